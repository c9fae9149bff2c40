/*
 * Assembles the Retrofit RestAdapter by resolving a Client, a Gson and a RequestInterceptor from
 * their providers and passing them to ItpModule.provideRestAdapter. Getting the Client may itself
 * resolve an OkClient, and getting the interceptor may resolve an Account, so one get() can pull a
 * chain of other dependencies. The Factory from create defers all of this to get(). The static
 * method skips the providers entirely.
 */
package com.telnera.dev.orange.app.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class ItpModule_ProvideRestAdapterFactory implements Factory<RestAdapter> {
    private final ItpModule module;

    /**
     * Each of these three providers is called once per get() and never while the factory is being
     * constructed.
     */
    private final Provider<Client> clientProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<RequestInterceptor> requestInterceptorProvider;

    public ItpModule_ProvideRestAdapterFactory(ItpModule module,
            Provider<Client> clientProvider,
            Provider<Gson> gsonProvider,
            Provider<RequestInterceptor> requestInterceptorProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
        this.requestInterceptorProvider = requestInterceptorProvider;
    }

    @Override
    public RestAdapter get() {
        // The arguments are resolved left to right: client, then gson, then requestInterceptor. If
        // the client's chain fails, gson and the interceptor are never requested.
        return provideRestAdapter(module, clientProvider.get(), gsonProvider.get(), requestInterceptorProvider.get());
    }

    public static ItpModule_ProvideRestAdapterFactory create(ItpModule module,
            Provider<Client> clientProvider,
            Provider<Gson> gsonProvider,
            Provider<RequestInterceptor> requestInterceptorProvider) {
        return new ItpModule_ProvideRestAdapterFactory(module, clientProvider, gsonProvider, requestInterceptorProvider);
    }

    public static RestAdapter provideRestAdapter(ItpModule module,
            Client client,
            Gson gson,
            RequestInterceptor requestInterceptor) {
        // A null adapter from the module is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideRestAdapter(client, gson, requestInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
