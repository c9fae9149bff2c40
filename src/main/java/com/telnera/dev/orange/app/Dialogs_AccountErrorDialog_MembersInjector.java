/*
 * Sets the Account field of an AccountErrorDialog from a Dagger provider. injectMembers calls
 * get() once per injection and hands the result to the static injectAccount, which assigns the
 * field directly and can also be called on its own.
 */
package com.telnera.dev.orange.app;

import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Dialogs_AccountErrorDialog_MembersInjector implements MembersInjector<Dialogs.AccountErrorDialog> {
  private final Provider<Account> accountProvider;

  public Dialogs_AccountErrorDialog_MembersInjector(Provider<Account> accountProvider) {  
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<Dialogs.AccountErrorDialog> create(Provider<Account> accountProvider) {  
    return new Dialogs_AccountErrorDialog_MembersInjector(accountProvider);
  }

  @Override 
  public void injectMembers(Dialogs.AccountErrorDialog instance) {  
    injectAccount(instance, accountProvider.get());
  }

  public static void injectAccount(Dialogs.AccountErrorDialog instance, Account account) {  
    instance.account = account;
  }
}
