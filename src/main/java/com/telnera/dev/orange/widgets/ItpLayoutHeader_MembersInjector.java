/*
 * Sets the header's account field from a Provider. injectMembers asks the provider for a value on
 * each call and hands it to the static injectAccount, which writes the package-visible field
 * directly.
 */
package com.telnera.dev.orange.widgets;

import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItpLayoutHeader_MembersInjector
    implements MembersInjector<ItpLayoutHeader> {
  private final Provider<Account> accountProvider;

  public ItpLayoutHeader_MembersInjector(Provider<Account> accountProvider) {
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<ItpLayoutHeader> create(Provider<Account> accountProvider) {
    return new ItpLayoutHeader_MembersInjector(accountProvider);
  }

  @Override
  public void injectMembers(ItpLayoutHeader instance) {
    injectAccount(instance, accountProvider.get());
  }

  public static void injectAccount(ItpLayoutHeader instance, Account account) {
    instance.account = account;
  }
}
