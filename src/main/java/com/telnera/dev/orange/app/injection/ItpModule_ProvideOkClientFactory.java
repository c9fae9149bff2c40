/*
 * Builds the OkClient by resolving an ItpApp, an Account and a Retrofit RequestInterceptor from
 * their providers and passing them to ItpModule.provideOkClient. The Factory from create does this
 * each time get() runs. The static provideOkClient takes values that are already resolved. No
 * instance is stored here.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.network.OkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RequestInterceptor;

public final class ItpModule_ProvideOkClientFactory implements Factory<OkClient> {
    private final ItpModule module;

    private final Provider<ItpApp> appProvider;
    private final Provider<Account> accountProvider;
    /**
     * The interceptor comes from its own provider, which may in turn need an Account, so an
     * Account can be resolved more than once while one OkClient is being built.
     */
    private final Provider<RequestInterceptor> interceptorProvider;

    public ItpModule_ProvideOkClientFactory(ItpModule module, Provider<ItpApp> appProvider, Provider<Account> accountProvider, Provider<RequestInterceptor> interceptorProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.accountProvider = accountProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkClient get() {
        // The providers are asked left to right: app first, then account, then interceptor.
        return provideOkClient(module, appProvider.get(), accountProvider.get(), interceptorProvider.get());
    }

    public static ItpModule_ProvideOkClientFactory create(ItpModule module, Provider<ItpApp> appProvider, Provider<Account> accountProvider, Provider<RequestInterceptor> interceptorProvider) {
        return new ItpModule_ProvideOkClientFactory(module, appProvider, accountProvider, interceptorProvider);
    }

    public static OkClient provideOkClient(ItpModule module, ItpApp app, Account account, RequestInterceptor interceptor) {
        // A null result from the module is reported as a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideOkClient(app, account, interceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
