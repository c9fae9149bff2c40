/*
 * Dagger injector for FreeCustomerNotificationFragment that keeps one provider for each of its two
 * fields. Each injectMembers call takes a fresh value from each provider and assigns the fields in
 * the order account, then apiClient.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the account and apiClient fields of the dialog. These fields must remain non-private
 * and in this package for the static setters to reach them.
 */
public final class FreeCustomerNotificationFragment_MembersInjector implements MembersInjector<FreeCustomerNotificationFragment> {
    private final Provider<Account> accountProvider;
    private final Provider<ApiClient> apiClientProvider;

    /**
     * Only keeps the providers; no value is fetched until injectMembers runs.
     */
    public FreeCustomerNotificationFragment_MembersInjector(Provider<Account> accountProvider,
                                                             Provider<ApiClient> apiClientProvider) {
        this.accountProvider = accountProvider;
        this.apiClientProvider = apiClientProvider;
    }

    public static MembersInjector<FreeCustomerNotificationFragment> create(Provider<Account> accountProvider,
                                                                            Provider<ApiClient> apiClientProvider) {
        return new FreeCustomerNotificationFragment_MembersInjector(accountProvider, apiClientProvider);
    }

    @Override
    public void injectMembers(FreeCustomerNotificationFragment instance) {
        injectAccount(instance, accountProvider.get());
        injectApiClient(instance, apiClientProvider.get());
    }

    /**
     * A plain assignment that the caller can use for this single field; a null value overwrites
     * the field.
     */
    public static void injectAccount(FreeCustomerNotificationFragment instance, Account account) {
        instance.account = account;
    }

    public static void injectApiClient(FreeCustomerNotificationFragment instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }
}
