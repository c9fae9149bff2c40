/*
 * Supplies HeaderRequestInterceptor instances to Dagger. get() takes an Account from the provider
 * and passes it to the constructor, create() wraps a provider, and newInstance() builds from an
 * Account already in hand.
 */
package com.telnera.dev.orange.api;

import com.telnera.dev.orange.app.injection.Account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderRequestInterceptor_Factory implements Factory<HeaderRequestInterceptor> {
  private final Provider<Account> accountProvider;

  public HeaderRequestInterceptor_Factory(Provider<Account> accountProvider) {  
    this.accountProvider = accountProvider;
  }

  @Override 
  public HeaderRequestInterceptor get() {  
    // The provider is asked again on each get(), so the provider's own scoping decides whether
    // interceptors share one Account.
    return new HeaderRequestInterceptor(accountProvider.get());
  }

  public static HeaderRequestInterceptor_Factory create(Provider<Account> accountProvider) {  
    return new HeaderRequestInterceptor_Factory(accountProvider);
  }

  public static HeaderRequestInterceptor newInstance(Account account) {  
    return new HeaderRequestInterceptor(account);
  }
}
