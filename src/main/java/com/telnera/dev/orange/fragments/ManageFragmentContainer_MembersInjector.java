/*
 * Assigns the account, lines, call manager, app and api client fields of a ManageFragmentContainer
 * from five Dagger providers. injectMembers asks each provider for one value per call, always in
 * that fixed order, and writes it straight into the matching package-visible field. The static
 * per-field methods do the same with a value the caller passes in, which allows any single field
 * to be set alone. The container requests injection in onAttach, and that has to finish before its
 * onCreateView reads account.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageFragmentContainer_MembersInjector implements MembersInjector<ManageFragmentContainer> {
  private final Provider<Account> accountProvider;

  private final Provider<Lines> linesProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<ItpApp> itpAppProvider;

  private final Provider<ApiClient> apiClientProvider;

  /**
   * The providers are only stored here and not called, so nothing is resolved until injectMembers
   * runs.
   */
  public ManageFragmentContainer_MembersInjector(Provider<Account> accountProvider,
      Provider<Lines> linesProvider, Provider<CallManager> callManagerProvider,
      Provider<ItpApp> itpAppProvider, Provider<ApiClient> apiClientProvider) {
    this.accountProvider = accountProvider;
    this.linesProvider = linesProvider;
    this.callManagerProvider = callManagerProvider;
    this.itpAppProvider = itpAppProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<ManageFragmentContainer> create(Provider<Account> accountProvider,
      Provider<Lines> linesProvider, Provider<CallManager> callManagerProvider,
      Provider<ItpApp> itpAppProvider, Provider<ApiClient> apiClientProvider) {
    return new ManageFragmentContainer_MembersInjector(accountProvider, linesProvider, callManagerProvider, itpAppProvider, apiClientProvider);
  }

  /**
   * If a provider throws, injection stops at that point, and the fields after it in this order
   * stay unset.
   */
  @Override
  public void injectMembers(ManageFragmentContainer instance) {
    injectAccount(instance, accountProvider.get());
    injectLines(instance, linesProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectItpApp(instance, itpAppProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectAccount(ManageFragmentContainer instance, Account account) {
    instance.account = account;
  }

  public static void injectLines(ManageFragmentContainer instance, Lines lines) {
    instance.lines = lines;
  }

  public static void injectCallManager(ManageFragmentContainer instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectItpApp(ManageFragmentContainer instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }

  public static void injectApiClient(ManageFragmentContainer instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
