/*
 * Fills the api client and account fields of a HomeSmartUsersFragment from two Dagger providers.
 * injectMembers asks each provider for a value on every call and assigns the api client before the
 * account. The static inject methods set either field directly from a value the caller supplies,
 * with no provider involved.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeSmartUsersFragment_MembersInjector implements MembersInjector<HomeSmartUsersFragment> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  public HomeSmartUsersFragment_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<HomeSmartUsersFragment> create(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider) {
    return new HomeSmartUsersFragment_MembersInjector(apiClientProvider, accountProvider);
  }

  @Override
  public void injectMembers(HomeSmartUsersFragment instance) {
    // get() runs once per injection, so whether two fragments share a client depends on how that
    // provider is scoped.
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
  }

  public static void injectApiClient(HomeSmartUsersFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(HomeSmartUsersFragment instance, Account account) {
    instance.account = account;
  }
}
