/*
 * Fills the three injected fields of VoicemailMsgFragment (apiClient, account and db) from Dagger
 * Providers. The constructor, or the static create factory that wraps it, keeps one Provider each.
 * injectMembers calls get() on them in that order and passes each result to a static setter that
 * assigns the field directly, which needs those fields to be visible within this package.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.db.DB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoicemailMsgFragment_MembersInjector implements MembersInjector<VoicemailMsgFragment> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  private final Provider<DB> dbProvider;

  public VoicemailMsgFragment_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<DB> dbProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<VoicemailMsgFragment> create(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<DB> dbProvider) {
    return new VoicemailMsgFragment_MembersInjector(apiClientProvider, accountProvider, dbProvider);
  }

  /**
   * Each call fetches fresh values from all three Providers, so injecting the fragment again
   * replaces every field with what the Providers return at that moment.
   */
  @Override
  public void injectMembers(VoicemailMsgFragment instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectDb(instance, dbProvider.get());
  }

  public static void injectApiClient(VoicemailMsgFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(VoicemailMsgFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectDb(VoicemailMsgFragment instance, DB db) {
    instance.db = db;
  }
}
