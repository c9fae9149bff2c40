/*
 * Dagger member injector for PortSipService that fills eight package-private fields from
 * providers: account, lines, the PortSipSdk, call manager, app settings, handler, API client and
 * database. The constructor and the static create factory take the same eight providers in the
 * same order and only store them. injectMembers then asks each provider once per call in a fixed
 * order and hands the result to the matching static setter. Because those setters write the fields
 * directly, PortSipService must keep these fields non-private and in this package.
 */
package com.telnera.dev.orange.services;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.db.DB;
import com.portsip.PortSipSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each field keeps a Provider rather than an instance, so whether two injections share an object
 * depends on the scope the component gives that binding.
 */
public final class PortSipService_MembersInjector
    implements MembersInjector<PortSipService> {
  private final Provider<Account> accountProvider;

  private final Provider<Lines> linesProvider;

  private final Provider<PortSipSdk> sdkProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<DB> dbProvider;

  /**
   * Argument order matters: the providers are matched by position, and swapping two of the same
   * type would go unnoticed.
   */
  public PortSipService_MembersInjector(
      Provider<Account> accountProvider,
      Provider<Lines> linesProvider,
      Provider<PortSipSdk> sdkProvider,
      Provider<CallManager> callManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<Handler> handlerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<DB> dbProvider) {
    this.accountProvider = accountProvider;
    this.linesProvider = linesProvider;
    this.sdkProvider = sdkProvider;
    this.callManagerProvider = callManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.handlerProvider = handlerProvider;
    this.apiClientProvider = apiClientProvider;
    this.dbProvider = dbProvider;
  }

  /**
   * Static factory the component calls; it is equivalent to the constructor and adds no caching,
   * so each call returns a new injector.
   */
  public static MembersInjector<PortSipService> create(
      Provider<Account> accountProvider,
      Provider<Lines> linesProvider,
      Provider<PortSipSdk> sdkProvider,
      Provider<CallManager> callManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<Handler> handlerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<DB> dbProvider) {
    return new PortSipService_MembersInjector(accountProvider, linesProvider, sdkProvider, callManagerProvider, appSettingsProvider, handlerProvider, apiClientProvider, dbProvider);
  }

  /**
   * Every provider is queried on each call, so injecting the same service twice replaces all eight
   * fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(PortSipService instance) {
    // Providers are queried in declaration order; a binding whose creation depends on another is
    // resolved by the component, not by this sequence.
    injectAccount(instance, accountProvider.get());
    injectLines(instance, linesProvider.get());
    injectSdk(instance, sdkProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectDb(instance, dbProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check, so a provider returning null leaves
   * that field null in the service.
   */
  public static void injectAccount(PortSipService instance, Account account) {
    instance.account = account;
  }

  public static void injectLines(PortSipService instance, Lines lines) {
    instance.lines = lines;
  }

  public static void injectSdk(PortSipService instance, PortSipSdk sdk) {
    instance.sdk = sdk;
  }

  public static void injectCallManager(PortSipService instance,
      CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectAppSettings(PortSipService instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectHandler(PortSipService instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectApiClient(PortSipService instance,
      ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectDb(PortSipService instance, DB db) {
    instance.db = db;
  }
}
