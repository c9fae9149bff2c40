/*
 * Fills the nine @Inject fields of a BootReceiver from Dagger providers. injectMembers calls each
 * provider's get() once per injection and assigns the result through a static setter for that
 * field. The setters can also be called alone to set a single field. They assign fields directly,
 * so those fields must stay visible within this package.
 */
package com.telnera.dev.orange.app;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;
import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<AppSettings> appSettingsProvider;
  private final Provider<Account> accountProvider;
  private final Provider<QBSettings> settingProvider;
  private final Provider<ChatDialogManager> chatDialogManagerProvider;
  private final Provider<QBSession> sessionProvider;
  private final Provider<ItpApp> appProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<ChatDialogs> dialogsProvider;
  private final Provider<ApiClient> apiProvider;

  /**
   * Providers are only stored here, and nothing is resolved until injectMembers runs. Each
   * injection therefore gets whatever instance its provider's binding yields at that moment.
   */
  public BootReceiver_MembersInjector(Provider<AppSettings> appSettingsProvider, Provider<Account> accountProvider, Provider<QBSettings> settingProvider, Provider<ChatDialogManager> chatDialogManagerProvider, Provider<QBSession> sessionProvider, Provider<ItpApp> appProvider, Provider<Handler> handlerProvider, Provider<ChatDialogs> dialogsProvider, Provider<ApiClient> apiProvider) {  
    this.appSettingsProvider = appSettingsProvider;
    this.accountProvider = accountProvider;
    this.settingProvider = settingProvider;
    this.chatDialogManagerProvider = chatDialogManagerProvider;
    this.sessionProvider = sessionProvider;
    this.appProvider = appProvider;
    this.handlerProvider = handlerProvider;
    this.dialogsProvider = dialogsProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * This is the static equivalent of the constructor. All nine provider types differ, so passing
   * two of them in swapped order will not compile.
   */
  public static MembersInjector<BootReceiver> create(Provider<AppSettings> appSettingsProvider, Provider<Account> accountProvider, Provider<QBSettings> settingProvider, Provider<ChatDialogManager> chatDialogManagerProvider, Provider<QBSession> sessionProvider, Provider<ItpApp> appProvider, Provider<Handler> handlerProvider, Provider<ChatDialogs> dialogsProvider, Provider<ApiClient> apiProvider) {  
    return new BootReceiver_MembersInjector(appSettingsProvider, accountProvider, settingProvider, chatDialogManagerProvider, sessionProvider, appProvider, handlerProvider, dialogsProvider, apiProvider);
  }

  @Override 
  public void injectMembers(BootReceiver instance) {  
    // Each provider is called exactly once per injection, in field order. No assignment depends on
    // another, so the order carries no meaning.
    injectAppSettings(instance, appSettingsProvider.get());
    injectAccount(instance, accountProvider.get());
    injectSetting(instance, settingProvider.get());
    injectChatDialogManager(instance, chatDialogManagerProvider.get());
    injectSession(instance, sessionProvider.get());
    injectApp(instance, appProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectDialogs(instance, dialogsProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectAppSettings(BootReceiver instance, AppSettings appSettings) {  
    instance.appSettings = appSettings;
  }

  public static void injectAccount(BootReceiver instance, Account account) {  
    instance.account = account;
  }

  public static void injectSetting(BootReceiver instance, QBSettings setting) {  
    instance.setting = setting;
  }

  public static void injectChatDialogManager(BootReceiver instance, ChatDialogManager chatDialogManager) {  
    instance.chatDialogManager = chatDialogManager;
  }

  /**
   * This only sets the starting session; BootReceiver's QuickBlox session callback later
   * overwrites the field.
   */
  public static void injectSession(BootReceiver instance, QBSession session) {  
    instance.session = session;
  }

  public static void injectApp(BootReceiver instance, ItpApp app) {  
    instance.app = app;
  }

  public static void injectHandler(BootReceiver instance, Handler handler) {  
    instance.handler = handler;
  }

  public static void injectDialogs(BootReceiver instance, ChatDialogs dialogs) {  
    instance.dialogs = dialogs;
  }

  public static void injectApi(BootReceiver instance, ApiClient api) {  
    instance.api = api;
  }
}
