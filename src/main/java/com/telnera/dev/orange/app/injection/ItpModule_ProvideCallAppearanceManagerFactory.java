/*
 * Dagger factory that makes a CallAppearanceManager from an Account and the ItpApp, each taken
 * from its own provider, by calling ItpModule.provideCallAppearanceManager. Both providers are
 * called on every get(), and the module passes on only the app's application context. The factory
 * keeps no instance, so sharing one manager depends on the wrapper Dagger places around it.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.app.ItpApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItpModule_ProvideCallAppearanceManagerFactory implements Factory<CallAppearanceManager> {
  private final ItpModule module;
  private final Provider<Account> accountProvider;
  private final Provider<ItpApp> appProvider;

  public ItpModule_ProvideCallAppearanceManagerFactory(ItpModule module, Provider<Account> accountProvider, Provider<ItpApp> appProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.appProvider = appProvider;
  }

  @Override
  public CallAppearanceManager get() {
    // The account is resolved before the app, in the same order as the module method's parameters.
    return provideCallAppearanceManager(module, accountProvider.get(), appProvider.get());
  }

  public static ItpModule_ProvideCallAppearanceManagerFactory create(ItpModule module, Provider<Account> accountProvider, Provider<ItpApp> appProvider) {
    return new ItpModule_ProvideCallAppearanceManagerFactory(module, accountProvider, appProvider);
  }

  /**
   * Static form, usable without a factory instance; a null result from the module throws
   * NullPointerException with the message below.
   */
  public static CallAppearanceManager provideCallAppearanceManager(ItpModule module, Account account, ItpApp app) {
    return Preconditions.checkNotNull(
        module.provideCallAppearanceManager(account, app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
