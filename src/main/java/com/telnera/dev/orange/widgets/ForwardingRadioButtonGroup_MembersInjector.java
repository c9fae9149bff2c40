/*
 * Dagger MembersInjector for ForwardingRadioButtonGroup: injectMembers asks accountProvider for an
 * Account on each call and assigns it to the group's package-private account field through
 * injectAccount, which can also be called directly with a given Account.
 */
package com.telnera.dev.orange.widgets;

import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForwardingRadioButtonGroup_MembersInjector implements MembersInjector<ForwardingRadioButtonGroup> {
  private final Provider<Account> accountProvider;

  public ForwardingRadioButtonGroup_MembersInjector(Provider<Account> accountProvider) {
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<ForwardingRadioButtonGroup> create(Provider<Account> accountProvider) {
    return new ForwardingRadioButtonGroup_MembersInjector(accountProvider);
  }

  @Override
  public void injectMembers(ForwardingRadioButtonGroup instance) {
    injectAccount(instance, accountProvider.get());
  }

  public static void injectAccount(ForwardingRadioButtonGroup instance, Account account) {
    instance.account = account;
  }
}
