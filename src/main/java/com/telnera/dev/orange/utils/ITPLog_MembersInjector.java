/*
 * Implements Dagger's MembersInjector for ITPLog by setting its account1 field to an Account taken
 * from the provider. Each injectMembers call asks the provider for an Account again, and create
 * builds an injector around a given provider.
 */
package com.telnera.dev.orange.utils;

import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ITPLog_MembersInjector implements MembersInjector<ITPLog> {
  private final Provider<Account> account1Provider;

  public ITPLog_MembersInjector(Provider<Account> account1Provider) {
    this.account1Provider = account1Provider;
  }

  public static MembersInjector<ITPLog> create(Provider<Account> account1Provider) {
    return new ITPLog_MembersInjector(account1Provider);
  }

  @Override
  public void injectMembers(ITPLog instance) {
    injectAccount1(instance, account1Provider.get());
  }

  public static void injectAccount1(ITPLog instance, Account account1) {
    instance.account1 = account1;
  }
}
