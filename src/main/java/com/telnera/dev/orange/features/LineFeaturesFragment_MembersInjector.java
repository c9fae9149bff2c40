/*
 * Dagger members injector that fills LineFeaturesFragment's injected fields from three providers.
 * LineFeaturesFragment declares its own apiClient, account and itpApp fields as well as the ones
 * it inherits from FeatureFragment. injectMembers therefore fills the inherited set first through
 * FeatureFragment_MembersInjector and then the subclass's own set. Each assignment calls its
 * provider's get() separately, so whether both sets hold the same instance depends on how the
 * providers are scoped.
 */
package com.telnera.dev.orange.features;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineFeaturesFragment_MembersInjector
    implements MembersInjector<LineFeaturesFragment> {
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<Account> accountProvider;
  private final Provider<ItpApp> itpAppProvider;

  public LineFeaturesFragment_MembersInjector(
      Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider,
      Provider<ItpApp> itpAppProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.itpAppProvider = itpAppProvider;
  }

  public static MembersInjector<LineFeaturesFragment> create(
      Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider,
      Provider<ItpApp> itpAppProvider) {
    return new LineFeaturesFragment_MembersInjector(apiClientProvider, accountProvider, itpAppProvider);
  }

  @Override
  public void injectMembers(LineFeaturesFragment instance) {
    FeatureFragment_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    FeatureFragment_MembersInjector.injectAccount(instance, accountProvider.get());
    FeatureFragment_MembersInjector.injectItpApp(instance, itpAppProvider.get());
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectItpApp(instance, itpAppProvider.get());
  }

  public static void injectAccount(LineFeaturesFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(LineFeaturesFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectItpApp(LineFeaturesFragment instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }
}
