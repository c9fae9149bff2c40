/*
 * Dagger factory that makes an Account by taking a Gson from its provider and calling
 * ItpModule.provideAccount. It does no caching itself, so each get() calls the module again, and a
 * single shared Account depends on whatever wraps this factory.
 */
package com.telnera.dev.orange.app.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItpModule_ProvideAccountFactory implements Factory<Account> {
  private final ItpModule module;
  private final Provider<Gson> gsonProvider;

  public ItpModule_ProvideAccountFactory(ItpModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Account get() {
    return provideAccount(module, gsonProvider.get());
  }

  public static ItpModule_ProvideAccountFactory create(ItpModule module, Provider<Gson> gsonProvider) {
    return new ItpModule_ProvideAccountFactory(module, gsonProvider);
  }

  /**
   * Static form, usable without a factory; a null result throws NullPointerException with the
   * message below.
   */
  public static Account provideAccount(ItpModule module, Gson gson) {
    return Preconditions.checkNotNull(
        module.provideAccount(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
