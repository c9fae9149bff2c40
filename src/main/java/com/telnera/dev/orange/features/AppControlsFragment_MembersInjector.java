/*
 * Fills an AppControlsFragment's injected fields from three providers. injectMembers first sets
 * the FeatureFragment fields for the API client, account and app, then sets the fragment's own
 * apiClient and account fields. create builds an injector from the providers.
 */
package com.telnera.dev.orange.features;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppControlsFragment_MembersInjector implements MembersInjector<AppControlsFragment> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ItpApp> itpAppProvider;

  public AppControlsFragment_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.itpAppProvider = itpAppProvider;
  }

  @Override
  public void injectMembers(AppControlsFragment instance) {
    // Each field takes its own get() call, so the base and subclass fields receive whatever the
    // provider returns on each separate call.
    FeatureFragment_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    FeatureFragment_MembersInjector.injectAccount(instance, accountProvider.get());
    FeatureFragment_MembersInjector.injectItpApp(instance, itpAppProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
  }

  public static MembersInjector<AppControlsFragment> create(
      Provider<ApiClient> apiClientProvider, Provider<Account> accountProvider,
      Provider<ItpApp> itpAppProvider) {
    return new AppControlsFragment_MembersInjector(apiClientProvider, accountProvider, itpAppProvider);
  }

  /**
   * Assigns the field directly, which works because the field is package-visible and this class is
   * in the same package.
   */
  public static void injectApiClient(AppControlsFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(AppControlsFragment instance, Account account) {
    instance.account = account;
  }
}
