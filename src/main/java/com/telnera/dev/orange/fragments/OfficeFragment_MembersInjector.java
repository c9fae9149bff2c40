/*
 * Fills the dependency fields of an OfficeFragment by taking one value from each of eleven
 * providers and assigning it straight to the matching field. The providers are captured once,
 * through create or the constructor. Each injectMembers call then asks every provider for a value,
 * so whether the fragment gets a shared or a fresh object depends on how that provider is bound.
 * The static inject methods each do a single field write and can be called alone to set one
 * dependency without touching the others. These direct writes compile only because the target
 * fields on OfficeFragment are not private.
 */
package com.telnera.dev.orange.fragments;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallAppearanceManager;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.db.DB;
import com.portsip.PortSipSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeFragment_MembersInjector implements MembersInjector<OfficeFragment> {
  /**
   * Providers are held rather than their values, so each lookup happens when injectMembers runs,
   * not when the injector is built.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ItpApp> itpAppProvider;

  private final Provider<DB> dbProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<ChatDialogManager> chatManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<PortSipSdk> sdkProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CallAppearanceManager> callAppearanceManagerProvider;

  private final Provider<Lines> linesProvider;

  /**
   * Only stores the providers and resolves nothing, so building the injector creates no
   * dependency. There are no null checks: a null provider fails only when injectMembers calls get
   * on it.
   */
  public OfficeFragment_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider, Provider<DB> dbProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ChatDialogManager> chatManagerProvider, Provider<Handler> handlerProvider,
      Provider<PortSipSdk> sdkProvider, Provider<AppSettings> appSettingsProvider,
      Provider<CallAppearanceManager> callAppearanceManagerProvider,
      Provider<Lines> linesProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.itpAppProvider = itpAppProvider;
    this.dbProvider = dbProvider;
    this.callManagerProvider = callManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.handlerProvider = handlerProvider;
    this.sdkProvider = sdkProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.callAppearanceManagerProvider = callAppearanceManagerProvider;
    this.linesProvider = linesProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same arguments in the same order, for
   * callers that work through the MembersInjector interface.
   */
  public static MembersInjector<OfficeFragment> create(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider, Provider<DB> dbProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ChatDialogManager> chatManagerProvider, Provider<Handler> handlerProvider,
      Provider<PortSipSdk> sdkProvider, Provider<AppSettings> appSettingsProvider,
      Provider<CallAppearanceManager> callAppearanceManagerProvider,
      Provider<Lines> linesProvider) {
    return new OfficeFragment_MembersInjector(apiClientProvider, accountProvider, itpAppProvider, dbProvider, callManagerProvider, chatManagerProvider, handlerProvider, sdkProvider, appSettingsProvider, callAppearanceManagerProvider, linesProvider);
  }

  @Override
  public void injectMembers(OfficeFragment instance) {
    // Each get runs just before its own field write, in this fixed order. If a provider throws,
    // the fields earlier in the list are already set and the later ones keep their previous
    // values.
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectItpApp(instance, itpAppProvider.get());
    injectDb(instance, dbProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectChatManager(instance, chatManagerProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectSdk(instance, sdkProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectCallAppearanceManager(instance, callAppearanceManagerProvider.get());
    injectLines(instance, linesProvider.get());
  }

  /**
   * Plain assignment with no null check, so passing null clears the fragment's apiClient. The
   * other inject methods below behave the same way for their fields.
   */
  public static void injectApiClient(OfficeFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(OfficeFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectItpApp(OfficeFragment instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }

  public static void injectDb(OfficeFragment instance, DB db) {
    instance.db = db;
  }

  public static void injectCallManager(OfficeFragment instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectChatManager(OfficeFragment instance, ChatDialogManager chatManager) {
    instance.chatManager = chatManager;
  }

  public static void injectHandler(OfficeFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectSdk(OfficeFragment instance, PortSipSdk sdk) {
    instance.sdk = sdk;
  }

  public static void injectAppSettings(OfficeFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectCallAppearanceManager(OfficeFragment instance,
      CallAppearanceManager callAppearanceManager) {
    instance.callAppearanceManager = callAppearanceManager;
  }

  /**
   * Last field in the injectMembers sequence, so it is set only after every other provider has
   * returned without throwing.
   */
  public static void injectLines(OfficeFragment instance, Lines lines) {
    instance.lines = lines;
  }
}
