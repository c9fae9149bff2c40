package com.telnera.dev.orange.app.injection;

import com.quickblox.auth.model.QBSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvideQBSessionFactory implements Factory<QBSession> {

    private final ItpModule module;

    public ItpModule_ProvideQBSessionFactory(ItpModule module) {
        this.module = module;
    }

    @Override
    public QBSession get() {
        return provideQBSession(module);
    }

    public static ItpModule_ProvideQBSessionFactory create(ItpModule module) {
        return new ItpModule_ProvideQBSessionFactory(module);
    }

    /**
     * No dependencies are needed. A null QBSession from the module throws NullPointerException
     * here instead of at first use.
     */
    public static QBSession provideQBSession(ItpModule module) {
        return Preconditions.checkNotNull(module.provideQBSession(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
