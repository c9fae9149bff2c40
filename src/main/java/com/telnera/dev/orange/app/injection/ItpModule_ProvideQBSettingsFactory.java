package com.telnera.dev.orange.app.injection;

import com.quickblox.core.QBSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvideQBSettingsFactory implements Factory<QBSettings> {
    private final ItpModule module;

    public ItpModule_ProvideQBSettingsFactory(ItpModule module) {
        this.module = module;
    }

    @Override
    public QBSettings get() {
        return provideQBSettings(module);
    }

    public static ItpModule_ProvideQBSettingsFactory create(ItpModule module) {
        return new ItpModule_ProvideQBSettingsFactory(module);
    }

    /**
     * No dependencies are needed. A null QBSettings from the module throws NullPointerException
     * here instead of at first use.
     */
    public static QBSettings provideQBSettings(ItpModule module) {
        return Preconditions.checkNotNull(module.provideQBSettings(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
