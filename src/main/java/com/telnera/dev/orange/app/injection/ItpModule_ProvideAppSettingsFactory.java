/*
 * Dagger factory that makes AppSettings by taking a Gson from its provider and calling
 * ItpModule.provideAppSettings. It caches nothing, so each get() calls the module again; a single
 * shared AppSettings depends on the wrapper around this factory.
 */
package com.telnera.dev.orange.app.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItpModule_ProvideAppSettingsFactory implements Factory<AppSettings> {
  private final ItpModule module;
  private final Provider<Gson> gsonProvider;

  public ItpModule_ProvideAppSettingsFactory(ItpModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppSettings get() {
    return provideAppSettings(module, gsonProvider.get());
  }

  public static ItpModule_ProvideAppSettingsFactory create(ItpModule module, Provider<Gson> gsonProvider) {
    return new ItpModule_ProvideAppSettingsFactory(module, gsonProvider);
  }

  /**
   * Static form, usable without a factory; a null result throws NullPointerException.
   */
  public static AppSettings provideAppSettings(ItpModule module, Gson gson) {
    return Preconditions.checkNotNull(
        module.provideAppSettings(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
