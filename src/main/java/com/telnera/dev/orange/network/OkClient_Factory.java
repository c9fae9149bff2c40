/*
 * Dagger factory for OkClient. get() builds a new OkClient on every call, taking one ItpApp,
 * Account and RequestInterceptor from the providers each time; whether those are shared instances
 * depends on the providers' scope. newInstance builds one directly from given arguments, bypassing
 * the providers.
 */
package com.telnera.dev.orange.network;

import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;

/**
 * This factory class provides necessary constructor arguments
 * to create instance of {@link OkClient}.
 *
 */
public final class OkClient_Factory implements Factory<OkClient> {
    private final Provider<ItpApp> appProvider;
    private final Provider<Account> accountProvider;
    private final Provider<RequestInterceptor> interceptorProvider;

    public OkClient_Factory(Provider<ItpApp> appProvider, Provider<Account> accountProvider, Provider<RequestInterceptor> interceptorProvider) {  

        this.appProvider = appProvider;
        this.accountProvider = accountProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkClient get() {  
        // Each call creates a separate OkClient with its own OkHttp client and isReAuth flag.
        return new OkClient(appProvider.get(), accountProvider.get(), interceptorProvider.get());
    }

    public static OkClient_Factory create(Provider<ItpApp> appProvider, Provider<Account> accountProvider, Provider<RequestInterceptor> interceptorProvider) {
        return new OkClient_Factory(appProvider, accountProvider, interceptorProvider);
    }

    public static OkClient newInstance(ItpApp app, Account account, RequestInterceptor interceptor) {
        return new OkClient(app, account, interceptor);
    }
}
