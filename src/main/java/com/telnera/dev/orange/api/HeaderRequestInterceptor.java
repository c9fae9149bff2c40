/*
 * Adds identity headers to each outgoing Retrofit request: the stored session as Cookie plus the
 * account number and username. It reads them from the injected Account at request time, so values
 * changed later are picked up.
 */
package com.telnera.dev.orange.api;

import android.text.TextUtils;

import com.telnera.dev.orange.app.injection.Account;

import javax.inject.Inject;

import retrofit.RequestInterceptor;

public class HeaderRequestInterceptor implements RequestInterceptor {

    private static final String HEADER_COOKIE = "Cookie";
    private static final String HEADER_USERNAME = "X-Itp-Username";
    private static final String HEADER_ACCOUNT_NUM = "X-Itp-Account";

    private Account account;

    @Inject
    public HeaderRequestInterceptor(Account account) {
        this.account = account;
    }

    @Override
    public void intercept(RequestFacade request) {
        // Null or empty values are skipped, so a header is left out rather than sent blank.
        if(!TextUtils.isEmpty(account.getSession())){
            request.addHeader(HEADER_COOKIE, account.getSession());
        }
        if(!TextUtils.isEmpty(account.getAccountNum())){
            request.addHeader(HEADER_ACCOUNT_NUM, account.getAccountNum());
        }
        if(!TextUtils.isEmpty(account.getUsername())){
            request.addHeader(HEADER_USERNAME, account.getUsername());
        }

    }
}
