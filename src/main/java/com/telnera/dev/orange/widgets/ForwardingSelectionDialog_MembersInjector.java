/*
 * Dagger members injector that fills the account field of a ForwardingSelectionDialog from an
 * Account provider.
 */
package com.telnera.dev.orange.widgets;

import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForwardingSelectionDialog_MembersInjector implements MembersInjector<ForwardingSelectionDialog> {
  private final Provider<Account> accountProvider;

  public ForwardingSelectionDialog_MembersInjector(Provider<Account> accountProvider) {
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<ForwardingSelectionDialog> create(
      Provider<Account> accountProvider) {
    return new ForwardingSelectionDialog_MembersInjector(accountProvider);
  }

  @Override
  public void injectMembers(ForwardingSelectionDialog instance) {
    // Each call asks the provider for an Account, so whether dialogs share one depends on the
    // provider's scope.
    injectAccount(instance, accountProvider.get());
  }

  public static void injectAccount(ForwardingSelectionDialog instance, Account account) {
    // Writes the package-private field directly, which needs this class to be in the dialog's
    // package.
    instance.account = account;
  }
}
