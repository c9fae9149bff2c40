/*
 * Sets AccountListFragment's injected account field, asking the provider once on each
 * injectMembers call.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountListFragment_MembersInjector
    implements MembersInjector<AccountListFragment> {
  private final Provider<Account> accountProvider;

  public AccountListFragment_MembersInjector(Provider<Account> accountProvider) {
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<AccountListFragment> create(Provider<Account> accountProvider) {
    return new AccountListFragment_MembersInjector(accountProvider);
  }

  @Override
  public void injectMembers(AccountListFragment instance) {
    injectAccount(instance, accountProvider.get());
  }

  /**
   * Assigns the package-private field directly, so this class must share the fragment's package.
   */
  public static void injectAccount(
      AccountListFragment instance, Account account) {
    instance.account = account;
  }
}
