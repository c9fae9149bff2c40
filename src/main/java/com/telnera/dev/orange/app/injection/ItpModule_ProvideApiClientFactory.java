/*
 * Dagger factory that makes the ApiClient by taking a RestAdapter from its provider and calling
 * ItpModule.provideApiClient. The factory caches nothing: each get() resolves the adapter again
 * and asks Retrofit for a new implementation, so one shared ApiClient depends on the wrapper
 * Dagger puts around it.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.api.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ItpModule_ProvideApiClientFactory implements Factory<ApiClient> {
  private final ItpModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public ItpModule_ProvideApiClientFactory(ItpModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public ApiClient get() {
    return provideApiClient(module, restAdapterProvider.get());
  }

  public static ItpModule_ProvideApiClientFactory create(ItpModule module, Provider<RestAdapter> restAdapterProvider) {
    return new ItpModule_ProvideApiClientFactory(module, restAdapterProvider);
  }

  /**
   * Static form, usable without a factory instance; a null result throws NullPointerException with
   * the message below.
   */
  public static ApiClient provideApiClient(ItpModule module, RestAdapter restAdapter) {
    return Preconditions.checkNotNull(
        module.provideApiClient(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
