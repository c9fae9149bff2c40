/*
 * Dagger members injector for RecentCallsFragment. It holds one Provider per @Inject field of that
 * fragment, and injectMembers pulls a value from each provider and writes it straight into the
 * matching field. The static inject methods let a component set a single field without building an
 * injector.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.db.DB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentCallsFragment_MembersInjector implements MembersInjector<RecentCallsFragment> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<DB> dbProvider;

  private final Provider<CallManager> callManagerProvider;

  /**
   * Stores the providers without calling them; values are fetched only when injectMembers runs.
   */
  public RecentCallsFragment_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider,
      Provider<DB> dbProvider, Provider<CallManager> callManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
    this.dbProvider = dbProvider;
    this.callManagerProvider = callManagerProvider;
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<RecentCallsFragment> create(
      Provider<AppSettings> appSettingsProvider, Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider, Provider<DB> dbProvider,
      Provider<CallManager> callManagerProvider) {
    return new RecentCallsFragment_MembersInjector(appSettingsProvider, accountProvider, apiClientProvider, dbProvider, callManagerProvider);
  }

  @Override
  public void injectMembers(RecentCallsFragment instance) {
    // Each provider's get() is called once per injectMembers call, in this order; whether it
    // returns a new or shared object is decided by the provider.
    injectAppSettings(instance, appSettingsProvider.get());
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectDb(instance, dbProvider.get());
    injectCallManager(instance, callManagerProvider.get());
  }

  /**
   * Writes the field directly, which works only because the fragment's injected fields are
   * package-visible and this class shares its package.
   */
  public static void injectAppSettings(RecentCallsFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAccount(RecentCallsFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(RecentCallsFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectDb(RecentCallsFragment instance, DB db) {
    instance.db = db;
  }

  public static void injectCallManager(RecentCallsFragment instance, CallManager callManager) {
    instance.callManager = callManager;
  }
}
