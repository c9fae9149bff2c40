/*
 * Supplies TestHeaderRequestInterceptor instances to Dagger. get() resolves an Account from the
 * provider for the constructor, create() wraps a provider, and newInstance() builds from an
 * Account the caller already has.
 */
package com.telnera.dev.orange.api;

import com.telnera.dev.orange.app.injection.Account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestHeaderRequestInterceptor_Factory implements Factory<TestHeaderRequestInterceptor> {
  private final Provider<Account> accountProvider;

  public TestHeaderRequestInterceptor_Factory(Provider<Account> accountProvider) {  
    this.accountProvider = accountProvider;
  }

  @Override 
  public TestHeaderRequestInterceptor get() {  
    // The provider is called on every get(), so whether interceptors share an Account depends on
    // its binding.
    return new TestHeaderRequestInterceptor(accountProvider.get());
  }

  public static TestHeaderRequestInterceptor_Factory create(Provider<Account> accountProvider) {  
    return new TestHeaderRequestInterceptor_Factory(accountProvider);
  }

  public static TestHeaderRequestInterceptor newInstance(Account account) {  
    return new TestHeaderRequestInterceptor(account);
  }
}
