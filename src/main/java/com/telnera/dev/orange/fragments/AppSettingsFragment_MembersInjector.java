/*
 * Sets the five dependencies of an AppSettingsFragment from providers, for use through Dagger's
 * MembersInjector interface. The constructor or the static create factory stores one provider per
 * dependency. injectMembers then asks each provider for a value and passes it to a static inject
 * method that writes it straight into the matching fragment field, so those fields cannot be
 * private.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSettingsFragment_MembersInjector implements MembersInjector<AppSettingsFragment> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ItpApp> itpAppProvider;

  private final Provider<Lines> linesProvider;

  /**
   * Only stores the providers. No get() runs here, so no dependency is built until injectMembers
   * is called.
   */
  public AppSettingsFragment_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<ItpApp> itpAppProvider,
      Provider<Lines> linesProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
    this.itpAppProvider = itpAppProvider;
    this.linesProvider = linesProvider;
  }

  public static MembersInjector<AppSettingsFragment> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<ItpApp> itpAppProvider,
      Provider<Lines> linesProvider) {
    return new AppSettingsFragment_MembersInjector(
        appSettingsProvider, accountProvider, apiClientProvider, itpAppProvider, linesProvider);
  }

  @Override
  public void injectMembers(AppSettingsFragment instance) {
    // Each call to injectMembers calls get() once on every provider, in this fixed order. Calling
    // it again overwrites all five fields with whatever the providers return then.
    injectAppSettings(instance, appSettingsProvider.get());
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectItpApp(instance, itpAppProvider.get());
    injectLines(instance, linesProvider.get());
  }

  /**
   * Each static setter can also be called alone to set a single field with a given value, without
   * going through the providers.
   */
  public static void injectAppSettings(AppSettingsFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAccount(AppSettingsFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(AppSettingsFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectItpApp(AppSettingsFragment instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }

  public static void injectLines(AppSettingsFragment instance, Lines lines) {
    instance.lines = lines;
  }
}
