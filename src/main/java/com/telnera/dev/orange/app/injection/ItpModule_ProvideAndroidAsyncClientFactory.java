/*
 * Dagger factory that makes an AndroidAsyncClient by taking the ItpApp from its provider and
 * calling ItpModule.provideAndroidAsyncClient. The module method is unscoped and this factory
 * keeps nothing, so every get() returns a new client.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.network.AndroidAsyncClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItpModule_ProvideAndroidAsyncClientFactory implements Factory<AndroidAsyncClient> {
  private final ItpModule module;
  private final Provider<ItpApp> appProvider;

  public ItpModule_ProvideAndroidAsyncClientFactory(ItpModule module, Provider<ItpApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AndroidAsyncClient get() {
    return provideAndroidAsyncClient(module, appProvider.get());
  }

  public static ItpModule_ProvideAndroidAsyncClientFactory create(ItpModule module, Provider<ItpApp> appProvider) {
    return new ItpModule_ProvideAndroidAsyncClientFactory(module, appProvider);
  }

  /**
   * Static form, usable without a factory instance; Preconditions.checkNotNull turns a null result
   * from the module into a NullPointerException with the message below.
   */
  public static AndroidAsyncClient provideAndroidAsyncClient(ItpModule module, ItpApp app) {
    return Preconditions.checkNotNull(
        module.provideAndroidAsyncClient(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
