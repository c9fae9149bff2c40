/*
 * Dagger factory for the AsyncHttpClient binding; it needs no other dependency and calls
 * ItpModule.provideAndroidAsyncHttpClient on every get(), so each call yields a new client.
 */
package com.telnera.dev.orange.app.injection;

import com.koushikdutta.async.http.AsyncHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvideAndroidAsyncHttpClientFactory implements Factory<AsyncHttpClient> {
  private final ItpModule module;

  public ItpModule_ProvideAndroidAsyncHttpClientFactory(ItpModule module) {
    this.module = module;
  }

  @Override
  public AsyncHttpClient get() {
    return provideAndroidAsyncHttpClient(module);
  }

  public static ItpModule_ProvideAndroidAsyncHttpClientFactory create(ItpModule module) {
    return new ItpModule_ProvideAndroidAsyncHttpClientFactory(module);
  }

  /**
   * Static form, usable without a factory instance; a null result from the module throws
   * NullPointerException.
   */
  public static AsyncHttpClient provideAndroidAsyncHttpClient(ItpModule module) {
    return Preconditions.checkNotNull(
        module.provideAndroidAsyncHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
