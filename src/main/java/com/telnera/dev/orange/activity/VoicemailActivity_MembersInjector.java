/*
 * Supplies a VoicemailActivity with its Account and ApiClient from two providers. create builds an
 * injector that holds both providers. injectMembers asks each provider once per call and writes
 * the results straight into the activity's fields, so those fields must stay non-private and
 * within this package.
 */
package com.telnera.dev.orange.activity;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoicemailActivity_MembersInjector implements MembersInjector<VoicemailActivity> {
  private final Provider<Account> accountProvider;

  private final Provider<ApiClient> apiClientProvider;

  public VoicemailActivity_MembersInjector(Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider) {
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<VoicemailActivity> create(Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider) {
    return new VoicemailActivity_MembersInjector(accountProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(VoicemailActivity instance) {
    // Each injection takes a fresh get() from the provider, so whether instances are shared
    // depends on the provider's scope.
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectAccount(VoicemailActivity instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(VoicemailActivity instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
