/*
 * Dagger members injector for EditUsernamePasswordDialogFragment that fills its account, apiClient
 * and app fields. The constructor, or the static create, keeps three providers. Each injectMembers
 * call takes one instance from every provider and passes it to a static setter, which assigns the
 * package-private field of the same name. The static setters can also be called on their own to
 * assign a single field.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditUsernamePasswordDialogFragment_MembersInjector implements MembersInjector<EditUsernamePasswordDialogFragment> {
    private final Provider<Account> accountProvider;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ItpApp> appProvider;

    public EditUsernamePasswordDialogFragment_MembersInjector(Provider<Account> accountProvider,
                                                                            Provider<ApiClient> apiClientProvider,
                                                                            Provider<ItpApp> appProvider) {
        this.accountProvider = accountProvider;
        this.apiClientProvider = apiClientProvider;
        this.appProvider = appProvider;
    }

    @Override
    public void injectMembers(EditUsernamePasswordDialogFragment instance) {
        // Fields are set in the order account, apiClient, app, with one get on each provider per
        // call. Repeating injection therefore overwrites all three.
        injectAccount(instance, accountProvider.get());
        injectApiClient(instance, apiClientProvider.get());
        injectApp(instance, appProvider.get());
    }

    public static MembersInjector<EditUsernamePasswordDialogFragment> create(Provider<Account> accountProvider,
                                                                                           Provider<ApiClient> apiClientProvider,
                                                                                           Provider<ItpApp> appProvider) {
        return new EditUsernamePasswordDialogFragment_MembersInjector(accountProvider,
                apiClientProvider, appProvider);
    }

    public static void injectAccount(EditUsernamePasswordDialogFragment instance, Account account) {
        instance.account = account;
    }

    public static void injectApiClient(EditUsernamePasswordDialogFragment instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectApp(EditUsernamePasswordDialogFragment instance, ItpApp app) {
        instance.app = app;
    }
}
