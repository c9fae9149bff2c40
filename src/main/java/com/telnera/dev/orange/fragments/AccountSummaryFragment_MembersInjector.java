/*
 * Sets AccountSummaryFragment's client and account fields from two providers. injectMembers reads
 * each provider once per call, client first. The static inject methods write one field each, so
 * either field can also be set directly from a value.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSummaryFragment_MembersInjector implements MembersInjector<AccountSummaryFragment> {
  private final Provider<ApiClient> clientProvider;

  private final Provider<Account> accountProvider;

  public AccountSummaryFragment_MembersInjector(Provider<ApiClient> clientProvider,
      Provider<Account> accountProvider) {
    this.clientProvider = clientProvider;
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<AccountSummaryFragment> create(Provider<ApiClient> clientProvider,
      Provider<Account> accountProvider) {
    return new AccountSummaryFragment_MembersInjector(clientProvider, accountProvider);
  }

  @Override
  public void injectMembers(AccountSummaryFragment instance) {
    injectClient(instance, clientProvider.get());
    injectAccount(instance, accountProvider.get());
  }

  /**
   * Writes the package-visible field directly. The fragment reads both fields from onCreateView
   * onward, so they must be set before then.
   */
  public static void injectClient(AccountSummaryFragment instance, ApiClient client) {
    instance.client = client;
  }

  public static void injectAccount(AccountSummaryFragment instance, Account account) {
    instance.account = account;
  }
}
