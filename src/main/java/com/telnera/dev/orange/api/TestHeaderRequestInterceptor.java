/*
 * Adds headers to each Retrofit request: the account's session string as Cookie and, when the
 * build defines a test type, that value as X-Itp-Test. Each header is left off when its value is
 * null or empty, so a request may carry neither, one or both.
 */
package com.telnera.dev.orange.api;

import android.text.TextUtils;

import com.telnera.dev.orange.BuildConfig;
import com.telnera.dev.orange.app.injection.Account;

import javax.inject.Inject;

import retrofit.RequestInterceptor;

public class TestHeaderRequestInterceptor implements RequestInterceptor {
    private static final String HEADER_COOKIE = "Cookie";
    private static final String HEADER_TEST = "X-Itp-Test";

    private Account account;

    @Inject public TestHeaderRequestInterceptor( Account account) {
        this.account = account;
    }

    @Override public void intercept( RequestFacade requestFacade ) {
        if( !TextUtils.isEmpty( account.getSession() ) ) {
            requestFacade.addHeader( HEADER_COOKIE, account.getSession() );
        }

        if( !TextUtils.isEmpty( BuildConfig.TEST_TYPE ) ) {
            requestFacade.addHeader( HEADER_TEST, BuildConfig.TEST_TYPE );
        }
    }
}
