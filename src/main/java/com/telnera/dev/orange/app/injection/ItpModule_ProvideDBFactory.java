/*
 * Returns the DB built by ItpModule.provideDB, through a Factory instance from create or directly
 * through the static method.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.db.DB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvideDBFactory implements Factory<DB> {
    private final ItpModule module;

    public ItpModule_ProvideDBFactory(ItpModule module) {
        this.module = module;
    }

    @Override
    public DB get() {
        return provideDB(module);
    }

    public static ItpModule_ProvideDBFactory create(ItpModule module) {
        return new ItpModule_ProvideDBFactory(module);
    }

    public static DB provideDB(ItpModule module) {
        // The module's result is checked, and a null one throws a NullPointerException.
        return Preconditions.checkNotNull(module.provideDB(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
