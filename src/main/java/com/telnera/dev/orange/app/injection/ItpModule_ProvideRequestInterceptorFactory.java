/*
 * Builds the Retrofit RequestInterceptor by resolving an Account from its provider and passing it
 * to ItpModule.provideRequestInterceptor. The Factory from create resolves the Account on each
 * get(), while the static method takes one directly.
 */
package com.telnera.dev.orange.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RequestInterceptor;

public final class ItpModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final ItpModule module;

    private final Provider<Account> accountProvider;

    public ItpModule_ProvideRequestInterceptorFactory(ItpModule module, Provider<Account> accountProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
    }

    @Override
    public RequestInterceptor get() {
        // A new Account lookup happens on every call, so the interceptor is built from whatever
        // the provider returns at that moment.
        return provideRequestInterceptor(module, accountProvider.get());
    }

    public static ItpModule_ProvideRequestInterceptorFactory create(ItpModule module, Provider<Account> accountProvider) {
        return new ItpModule_ProvideRequestInterceptorFactory(module, accountProvider);
    }

    public static RequestInterceptor provideRequestInterceptor(ItpModule module, Account account) {
        // A null interceptor throws a NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(module.provideRequestInterceptor(account), "Cannot return null from a non-@Nullable @Provides method");
    }
}
