/*
 * Dagger members injector that copies an Account from a Provider into Network's package-visible
 * account field after a Network has been constructed.
 */
package com.telnera.dev.orange.portsip;

import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Network_MembersInjector implements MembersInjector<Network> {
  private final Provider<Account> accountProvider;

  public Network_MembersInjector(Provider<Account> accountProvider) {
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<Network> create(Provider<Account> accountProvider) {
    return new Network_MembersInjector(accountProvider);
  }

  @Override
  public void injectMembers(Network instance) {
    // Asks the provider once per call, so each Network gets whatever the provider returns at that
    // moment.
    injectAccount(instance, accountProvider.get());
  }

  public static void injectAccount(Network instance, Account account) {
    instance.account = account;
  }
}
