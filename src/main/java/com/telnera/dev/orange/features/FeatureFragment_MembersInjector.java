/*
 * Fills the three injected fields of a FeatureFragment from providers, calling each provider's get
 * once per injectMembers call.
 */
package com.telnera.dev.orange.features;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureFragment_MembersInjector implements MembersInjector<FeatureFragment> {
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<Account> accountProvider;
  private final Provider<ItpApp> itpAppProvider;

  public FeatureFragment_MembersInjector(
      Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider,
      Provider<ItpApp> itpAppProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.itpAppProvider = itpAppProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking its providers in the same order.
   */
  public static MembersInjector<FeatureFragment> create(
      Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider,
      Provider<ItpApp> itpAppProvider) {
    return new FeatureFragment_MembersInjector(
        apiClientProvider, accountProvider, itpAppProvider);
  }

  /**
   * Assigns in this order: API client, account, application.
   */
  @Override
  public void injectMembers(FeatureFragment instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectItpApp(instance, itpAppProvider.get());
  }

  /**
   * These static setters write FeatureFragment's package-private fields directly, which requires
   * this class to be in the same package.
   */
  public static void injectApiClient(FeatureFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(FeatureFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectItpApp(FeatureFragment instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }
}
