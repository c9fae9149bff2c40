/*
 * Sets PhoneFreeAccount's injected account field from a Provider stored at construction.
 * injectMembers asks the provider on each call and passes the result to a static setter that
 * assigns the field.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneFreeAccount_MembersInjector implements MembersInjector<PhoneFreeAccount> {
    private final Provider<Account> accountProvider;
    public PhoneFreeAccount_MembersInjector(Provider<Account> accountProvider) {  
        this.accountProvider = accountProvider;
    }
    public static MembersInjector<PhoneFreeAccount> create(Provider<Account> accountProvider) {  
        return new PhoneFreeAccount_MembersInjector(accountProvider);
    }

    @Override
    public void injectMembers(PhoneFreeAccount instance) {  
        injectAccount(instance, accountProvider.get());
    }

    public static void injectAccount(PhoneFreeAccount instance, Account account) {
        instance.account = account;
    }

}
