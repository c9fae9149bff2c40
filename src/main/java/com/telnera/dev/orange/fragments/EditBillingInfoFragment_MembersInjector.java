/*
 * Dagger members injector that fills the account and apiClient fields of EditBillingInfoFragment.
 * injectMembers takes one instance from each provider and passes it to the matching static setter,
 * which writes the package-private field directly. create is the factory form of the constructor.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditBillingInfoFragment_MembersInjector implements MembersInjector<EditBillingInfoFragment> {
    private final Provider<Account> accountProvider;
    private final Provider<ApiClient> apiClientProvider;

    public EditBillingInfoFragment_MembersInjector(Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider) {
        this.accountProvider = accountProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public void injectMembers(EditBillingInfoFragment instance) {
        // Account is assigned before apiClient. Each call to injectMembers calls get on both
        // providers again, so a repeat injection overwrites both fields.
        injectAccount(instance, accountProvider.get());
        injectApiClient(instance, apiClientProvider.get());
    }

    public static MembersInjector<EditBillingInfoFragment> create(Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider) {
        return new EditBillingInfoFragment_MembersInjector(accountProvider, apiClientProvider);
    }

    public static void injectAccount(EditBillingInfoFragment instance, Account account) {
        instance.account = account;
    }

    public static void injectApiClient(EditBillingInfoFragment instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }

}
