/*
 * Fills the seven injected fields of a VoicemailListFragment from Dagger Provider objects. The
 * constructor, or the static create factory that wraps it, keeps one Provider per dependency.
 * injectMembers then calls get() on each Provider in a fixed order: call manager, settings,
 * account, API client, database, chat, handler. Each result goes to a static setter that assigns
 * the matching fragment field directly, so those fields must be visible within this package.
 */
package com.telnera.dev.orange.fragments;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.db.DB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoicemailListFragment_MembersInjector implements MembersInjector<VoicemailListFragment> {
  /**
   * Each Provider is asked for a value on every injectMembers call. Whether two fragments share
   * one object therefore depends on how the Provider is bound, not on this class.
   */
  private final Provider<CallManager> callManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<DB> dbProvider;

  private final Provider<ChatDialogManager> chatProvider;

  private final Provider<Handler> handlerProvider;

  public VoicemailListFragment_MembersInjector(Provider<CallManager> callManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider, Provider<DB> dbProvider,
      Provider<ChatDialogManager> chatProvider, Provider<Handler> handlerProvider) {
    this.callManagerProvider = callManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
    this.dbProvider = dbProvider;
    this.chatProvider = chatProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Takes the same arguments as the constructor, in the same order. All seven parameters have
   * different types, so passing two of them in swapped positions would not compile.
   */
  public static MembersInjector<VoicemailListFragment> create(
      Provider<CallManager> callManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider,
      Provider<DB> dbProvider, Provider<ChatDialogManager> chatProvider,
      Provider<Handler> handlerProvider) {
    return new VoicemailListFragment_MembersInjector(
        callManagerProvider,
        appSettingsProvider,
        accountProvider,
        apiClientProvider,
        dbProvider,
        chatProvider,
        handlerProvider);
  }

  /**
   * Sets every field on each call, so injecting the same fragment again replaces all seven fields
   * with whatever the Providers return at that moment.
   */
  @Override
  public void injectMembers(VoicemailListFragment instance) {
    injectCallManager(instance, callManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectDb(instance, dbProvider.get());
    injectChat(instance, chatProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

  /**
   * These setters can be called on their own to assign a single field; they do not check for null,
   * so a null argument is stored as given.
   */
  public static void injectCallManager(VoicemailListFragment instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectAppSettings(VoicemailListFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAccount(VoicemailListFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(VoicemailListFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectDb(VoicemailListFragment instance, DB db) {
    instance.db = db;
  }

  public static void injectChat(VoicemailListFragment instance, ChatDialogManager chat) {
    instance.chat = chat;
  }

  public static void injectHandler(VoicemailListFragment instance, Handler handler) {
    instance.handler = handler;
  }
}
