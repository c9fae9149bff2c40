/*
 * Supplies the Gson instance returned by ItpModule.provideGson, through a Factory from create or
 * directly through the static method.
 */
package com.telnera.dev.orange.app.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvideGsonFactory implements Factory<Gson> {
    private final ItpModule module;

    public ItpModule_ProvideGsonFactory(ItpModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static ItpModule_ProvideGsonFactory create(ItpModule module) {
        return new ItpModule_ProvideGsonFactory(module);
    }

    public static Gson provideGson(ItpModule module) {
        // A null Gson from the module causes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
