/*
 * Supplies the Retrofit Client by taking an OkClient from its provider and passing it to
 * ItpModule.provideClient. The Factory from create performs this inside get(), and the static
 * provideClient does the same with an OkClient already in hand.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.network.OkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.client.Client;

public final class ItpModule_ProvideClientFactory implements Factory<Client> {
    private final ItpModule module;

    private final Provider<OkClient> clientProvider;

    public ItpModule_ProvideClientFactory(ItpModule module, Provider<OkClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public Client get() {
        // The OkClient is resolved on every call, then the module decides which Client to return
        // for it.
        return provideClient(module, clientProvider.get());
    }

    public static ItpModule_ProvideClientFactory create(ItpModule module, Provider<OkClient> clientProvider) {
        return new ItpModule_ProvideClientFactory(module, clientProvider);
    }

    public static Client provideClient(ItpModule module, OkClient client) {
        // A null Client from the module raises a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideClient(client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
