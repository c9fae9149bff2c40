/*
 * Dagger member injector for SipUserInfoRefreshService that sets its package-private apiClient and
 * account fields. injectMembers asks each provider once per call, apiClient first and then
 * account, and passes each result to a static setter that assigns the field directly. The
 * component invokes it from the service's onCreate.
 */
package com.telnera.dev.orange.services;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SipUserInfoRefreshService_MembersInjector
    implements MembersInjector<SipUserInfoRefreshService> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  /**
   * Providers are matched by position, apiClient before account, the reverse of the field order in
   * the service.
   */
  public SipUserInfoRefreshService_MembersInjector(
      Provider<ApiClient> apiClientProvider, Provider<Account> accountProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<SipUserInfoRefreshService> create(
      Provider<ApiClient> apiClientProvider, Provider<Account> accountProvider) {
    return new SipUserInfoRefreshService_MembersInjector(apiClientProvider, accountProvider);
  }

  /**
   * Asks both providers again on every call, so whether injections share objects depends on the
   * bindings' scope.
   */
  @Override
  public void injectMembers(SipUserInfoRefreshService instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
  }

  public static void injectApiClient(
      SipUserInfoRefreshService instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(
      SipUserInfoRefreshService instance, Account account) {
    instance.account = account;
  }
}
