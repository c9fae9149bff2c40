/*
 * Returns the Lines object built by ItpModule.provideLines, through a Factory from create or
 * directly through the static method.
 */
package com.telnera.dev.orange.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvideLinesFactory implements Factory<Lines> {
    private final ItpModule module;

    public ItpModule_ProvideLinesFactory(ItpModule module) {
        this.module = module;
    }

    @Override
    public Lines get() {
        return provideLines(module);
    }

    public static ItpModule_ProvideLinesFactory create(ItpModule module) {
        return new ItpModule_ProvideLinesFactory(module);
    }

    public static Lines provideLines(ItpModule module) {
        // Only a non-null Lines is returned; null throws a NullPointerException.
        return Preconditions.checkNotNull(module.provideLines(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
