/*
 * Supplies a MainActivity with its eight dependencies from Dagger providers. One Provider per
 * dependency is stored at construction. Each injectMembers call asks every provider for one value
 * and passes it to a static setter that assigns the MainActivity field of the same name. After a
 * successful call, every listed field holds whatever its provider returned. The static setters can
 * also be used on their own to set one field without going through any provider.
 */
package com.telnera.dev.orange.activity;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Account> accountProvider;

  private final Provider<Lines> linesProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ItpApp> itpAppProvider;

  private final Provider<ChatDialogManager> chatDialogManagerProvider;

  /**
   * Only stores the providers. No get() is called until injectMembers runs, so building the
   * injector does not itself request any dependency.
   */
  public MainActivity_MembersInjector(Provider<Account> accountProvider,
      Provider<Lines> linesProvider, Provider<ApiClient> apiClientProvider,
      Provider<CallManager> callManagerProvider, Provider<Handler> handlerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<ItpApp> itpAppProvider,
      Provider<ChatDialogManager> chatDialogManagerProvider) {
    this.accountProvider = accountProvider;
    this.linesProvider = linesProvider;
    this.apiClientProvider = apiClientProvider;
    this.callManagerProvider = callManagerProvider;
    this.handlerProvider = handlerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.itpAppProvider = itpAppProvider;
    this.chatDialogManagerProvider = chatDialogManagerProvider;
  }

  /**
   * Equivalent to the constructor, with the same parameter order. All eight providers have
   * distinct types, so a mis-ordered argument list fails to compile rather than wiring the wrong
   * object.
   */
  public static MembersInjector<MainActivity> create(Provider<Account> accountProvider,
      Provider<Lines> linesProvider, Provider<ApiClient> apiClientProvider,
      Provider<CallManager> callManagerProvider, Provider<Handler> handlerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<ItpApp> itpAppProvider,
      Provider<ChatDialogManager> chatDialogManagerProvider) {
    return new MainActivity_MembersInjector(accountProvider, linesProvider, apiClientProvider, callManagerProvider, handlerProvider, appSettingsProvider, itpAppProvider, chatDialogManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Providers are queried strictly in this order, with one get() each. If a provider throws, the
    // fields after it are left as they were, while the earlier ones keep their new values. Calling
    // injectMembers again on the same activity replaces all eight fields.
    injectAccount(instance, accountProvider.get());
    injectLines(instance, linesProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectItpApp(instance, itpAppProvider.get());
    injectChatDialogManager(instance, chatDialogManagerProvider.get());
  }

  public static void injectAccount(MainActivity instance, Account account) {
    instance.account = account;
  }

  public static void injectLines(MainActivity instance, Lines lines) {
    instance.lines = lines;
  }

  public static void injectApiClient(MainActivity instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectCallManager(MainActivity instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectHandler(MainActivity instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectAppSettings(MainActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  /**
   * Assigns the field directly, so itpApp, like the other seven fields, must not be private in
   * MainActivity.
   */
  public static void injectItpApp(MainActivity instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }

  public static void injectChatDialogManager(MainActivity instance,
      ChatDialogManager chatDialogManager) {
    instance.chatDialogManager = chatDialogManager;
  }
}
