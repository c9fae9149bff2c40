/*
 * Supplies the ItpApp that ItpModule.provideItpApp returns, through a Factory from create or
 * directly through the static method.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.app.ItpApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvideItpAppFactory implements Factory<ItpApp> {

    private final ItpModule module;

    public ItpModule_ProvideItpAppFactory(ItpModule module) {
        this.module = module;
    }

    @Override
    public ItpApp get() {
        return provideItpApp(module);
    }

    public static ItpModule_ProvideItpAppFactory create(ItpModule module) {
        return new ItpModule_ProvideItpAppFactory(module);
    }

    public static ItpApp provideItpApp(ItpModule module) {
        // If the module has no app to return, the null becomes a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module.provideItpApp(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
