/*
 * Sets the apiClient, account and itpApp fields that ManageMenuFragment inherits from
 * ManageListFragment, taking one value from each stored Provider on every injectMembers call. The
 * static setters assign the fields directly, so those fields must stay non-private and in this
 * package. ManageMenuFragment requests injection in onAttach, before its request reads apiClient
 * and account.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageMenuFragment_MembersInjector implements MembersInjector<ManageMenuFragment> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ItpApp> itpAppProvider;

  public ManageMenuFragment_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.itpAppProvider = itpAppProvider;
  }

  public static MembersInjector<ManageMenuFragment> create(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider) {
    return new ManageMenuFragment_MembersInjector(apiClientProvider, accountProvider, itpAppProvider);
  }

  /**
   * Assigns in the order apiClient, account, itpApp, asking each provider again on every call.
   */
  @Override
  public void injectMembers(ManageMenuFragment instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectItpApp(instance, itpAppProvider.get());
  }

  public static void injectApiClient(ManageMenuFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(ManageMenuFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectItpApp(ManageMenuFragment instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }
}
