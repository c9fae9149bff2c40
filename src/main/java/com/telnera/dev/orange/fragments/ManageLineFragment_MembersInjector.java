/*
 * Sets the apiClient, account and itpApp fields that ManageLineFragment inherits from
 * ManageListFragment. Each call to injectMembers takes one value from each stored Provider. The
 * static setters assign the fields directly, so those fields must stay non-private and in this
 * package. ManageLineFragment requests injection in onAttach, before onViewCreated uses apiClient
 * and account.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageLineFragment_MembersInjector implements MembersInjector<ManageLineFragment> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ItpApp> itpAppProvider;

  public ManageLineFragment_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.itpAppProvider = itpAppProvider;
  }

  public static MembersInjector<ManageLineFragment> create(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider) {
    return new ManageLineFragment_MembersInjector(apiClientProvider, accountProvider, itpAppProvider);
  }

  /**
   * Assigns in the order apiClient, account, itpApp, querying each provider again on every call.
   */
  @Override
  public void injectMembers(ManageLineFragment instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectItpApp(instance, itpAppProvider.get());
  }

  public static void injectApiClient(ManageLineFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(ManageLineFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectItpApp(ManageLineFragment instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }
}
