/*
 * Dagger members injector for WakeupCallFragment. It is built from three providers, and
 * injectMembers takes a value from each and assigns it to the fragment's matching field. The
 * static inject helpers write the package-private fields directly, which is why this class must
 * sit in the fragment's package.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WakeupCallFragment_MembersInjector implements MembersInjector<WakeupCallFragment> {
  private final Provider<Account> accountProvider;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<ItpApp> itpAppProvider;

  public WakeupCallFragment_MembersInjector(
      Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<ItpApp> itpAppProvider) {  
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
    this.itpAppProvider = itpAppProvider;
  }

  public static MembersInjector<WakeupCallFragment> create(
      Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<ItpApp> itpAppProvider) {  
    return new WakeupCallFragment_MembersInjector(accountProvider, apiClientProvider, itpAppProvider);
  }

  /**
   * Each call asks every provider for a value; whether that value is new or shared depends on the
   * provider's binding.
   */
  @Override
  public void injectMembers(WakeupCallFragment instance) {  
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectItpApp(instance, itpAppProvider.get());
  }

  /**
   * These helpers write the field directly, so they can also be used on their own, without a
   * provider.
   */
  public static void injectAccount(WakeupCallFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(WakeupCallFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectItpApp(WakeupCallFragment instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }
}
