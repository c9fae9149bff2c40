/*
 * The Dagger factory for the module's `ItpApp` binding. Each `get()` asks the wrapped module for
 * the app and passes the result through `Preconditions.checkNotNull`, so a null app fails with the
 * given message instead of being injected.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.app.ItpApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class daggerInjectionModule_ProvideItpAppFactory implements Factory<ItpApp> {
    private final daggerInjectionModule module;

    public daggerInjectionModule_ProvideItpAppFactory(daggerInjectionModule module) {
        this.module = module;
    }

    @Override
    public ItpApp get() {
        return provideItpApp(this.module);
    }

    public static daggerInjectionModule_ProvideItpAppFactory create(daggerInjectionModule module) {
        return new daggerInjectionModule_ProvideItpAppFactory(module);
    }

    public static ItpApp provideItpApp(daggerInjectionModule module) {
        return Preconditions.checkNotNull(module.provideItpApp(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
