/*
 * Builds CallManager objects for dagger from six providers: the app, the PortSip SDK, lines,
 * account, API client and database. get() pulls each dependency from its provider at the time of
 * the call and passes them to the CallManager constructor in a fixed order. The static create and
 * newInstance methods give the same two paths without needing an instance first.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.db.DB;
import com.portsip.PortSipSdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallManager_Factory implements Factory<CallManager> {
  private final Provider<ItpApp> appProvider;

  private final Provider<PortSipSdk> sdkProvider;

  private final Provider<Lines> linesProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<DB> dbProvider;

  public CallManager_Factory(
      Provider<ItpApp> appProvider,
      Provider<PortSipSdk> sdkProvider,
      Provider<Lines> linesProvider,
      Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<DB> dbProvider) {
    this.appProvider = appProvider;
    this.sdkProvider = sdkProvider;
    this.linesProvider = linesProvider;
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
    this.dbProvider = dbProvider;
  }

  /**
   * Every call constructs a new CallManager; whether the dependencies are shared depends on what
   * each provider returns.
   */
  @Override
  public CallManager get() {
    return new CallManager(
        appProvider.get(),
        sdkProvider.get(),
        linesProvider.get(),
        accountProvider.get(),
        apiClientProvider.get(),
        dbProvider.get());
  }

  /**
   * Wraps the providers without resolving any of them; nothing is fetched until get() runs.
   */
  public static CallManager_Factory create(
      Provider<ItpApp> appProvider,
      Provider<PortSipSdk> sdkProvider,
      Provider<Lines> linesProvider,
      Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<DB> dbProvider) {
    return new CallManager_Factory(
        appProvider, sdkProvider, linesProvider, accountProvider, apiClientProvider, dbProvider);
  }

  /**
   * Builds a CallManager directly from already resolved dependencies, in the same argument order
   * as get().
   */
  public static CallManager newInstance(
      ItpApp app,
      PortSipSdk sdk,
      Lines lines,
      Account account,
      ApiClient apiClient,
      DB db) {
    return new CallManager(app, sdk, lines, account, apiClient, db);
  }
}
