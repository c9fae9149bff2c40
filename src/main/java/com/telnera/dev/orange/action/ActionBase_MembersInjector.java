/*
 * Sets the account, app and API client fields of an existing ActionBase from three providers. The
 * constructor or create keeps the providers. injectMembers asks each provider for a value on every
 * call and writes it through the static inject methods, which can also be called on their own to
 * set a single field.
 */
package com.telnera.dev.orange.action;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActionBase_MembersInjector implements MembersInjector<ActionBase> {
  private final Provider<Account> accountProvider;

  private final Provider<ItpApp> itpAppProvider;

  private final Provider<ApiClient> apiClientProvider;

  public ActionBase_MembersInjector(Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider,
      Provider<ApiClient> apiClientProvider) {
    this.accountProvider = accountProvider;
    this.itpAppProvider = itpAppProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<ActionBase> create(Provider<Account> accountProvider,
      Provider<ItpApp> itpAppProvider, Provider<ApiClient> apiClientProvider) {
    return new ActionBase_MembersInjector(accountProvider, itpAppProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(ActionBase instance) {
    // Fields are set in the order account, app, client, and each provider is read once per call.
    injectAccount(instance, accountProvider.get());
    injectItpApp(instance, itpAppProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  // This is static, so a caller that already holds a value can set the field without any provider.
  // It writes the package-visible field directly.
  public static void injectAccount(ActionBase instance, Account account) {
    instance.account = account;
  }

  public static void injectItpApp(ActionBase instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }

  public static void injectApiClient(ActionBase instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
