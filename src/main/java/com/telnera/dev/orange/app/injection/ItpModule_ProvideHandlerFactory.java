/*
 * Hands out the Android Handler returned by ItpModule.provideHandler, either through a Factory
 * from create or directly through the static method.
 */
package com.telnera.dev.orange.app.injection;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvideHandlerFactory implements Factory<Handler> {
    private final ItpModule module;

    public ItpModule_ProvideHandlerFactory(ItpModule module) {
        this.module = module;
    }

    @Override
    public Handler get() {
        return provideHandler(module);
    }

    public static ItpModule_ProvideHandlerFactory create(ItpModule module) {
        return new ItpModule_ProvideHandlerFactory(module);
    }

    public static Handler provideHandler(ItpModule module) {
        // Null is refused here with a NullPointerException, so callers always get a Handler or an
        // exception.
        return Preconditions.checkNotNull(module.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
