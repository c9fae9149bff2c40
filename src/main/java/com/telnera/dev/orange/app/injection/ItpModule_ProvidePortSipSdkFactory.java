package com.telnera.dev.orange.app.injection;

import com.portsip.PortSipSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvidePortSipSdkFactory implements Factory<PortSipSdk> {
    private final ItpModule module;

    public ItpModule_ProvidePortSipSdkFactory(ItpModule module) {
        this.module = module;
    }

    @Override
    public PortSipSdk get() {
        return providePortSipSdk(module);
    }

    public static ItpModule_ProvidePortSipSdkFactory create(ItpModule module) {
        return new ItpModule_ProvidePortSipSdkFactory(module);
    }

    /**
     * No dependencies are needed. A null PortSipSdk from the module throws NullPointerException
     * here rather than at the first SDK call.
     */
    public static PortSipSdk providePortSipSdk(ItpModule module) {
        return Preconditions.checkNotNull(module.providePortSipSdk(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
