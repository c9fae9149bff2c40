/*
 * Sets the two @Inject fields of ContactUsFragment from Dagger providers. injectMembers asks each
 * provider for a value on every call, then assigns it through the static setters. Those setters
 * can write the fields directly because they share the fragment's package and the fields are not
 * private.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsFragment_MembersInjector implements MembersInjector<ContactUsFragment> {
	/**
	 * One provider per injected field, kept for the injector's whole lifetime.
	 */
	private final Provider<Account> accountProvider;
	private final Provider<ApiClient> apiClientProvider;

	public ContactUsFragment_MembersInjector(Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider) {
		this.accountProvider = accountProvider;
		this.apiClientProvider = apiClientProvider;
	}

	public static MembersInjector<ContactUsFragment> create(Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider) {
		return new ContactUsFragment_MembersInjector(accountProvider, apiClientProvider);
	}

	@Override
	public void injectMembers(ContactUsFragment instance) {
		injectAccount(instance, accountProvider.get());
		injectApiClient(instance, apiClientProvider.get());
	}

	public static void injectAccount(ContactUsFragment instance, Account account) {
		instance.account = account;
	}

	public static void injectApiClient(ContactUsFragment instance, ApiClient apiClient) {
		instance.apiClient = apiClient;
	}
}
