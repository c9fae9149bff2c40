/*
 * Fills the seven @Inject fields of a DialPadFragment from Dagger providers. The constructor, or
 * the create factory, stores one Provider per field; injectMembers then takes one value from each
 * provider and hands it to a static setter that assigns the field directly. The setters write the
 * fields without reflection, so those fields must stay non-private and in this package.
 * DialPadFragment asks its app component for injection in onAttach, before its views use these
 * fields.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.db.DB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialPadFragment_MembersInjector implements MembersInjector<DialPadFragment> {
  private final Provider<Lines> linesProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ChatDialogManager> chatProvider;

  private final Provider<ItpApp> appProvider;

  private final Provider<DB> dbProvider;

  private final Provider<CallManager> callManagerProvider;

  /**
   * Only stores the providers; no provider is queried until injectMembers runs.
   */
  public DialPadFragment_MembersInjector(Provider<Lines> linesProvider,
      Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider,
      Provider<ChatDialogManager> chatProvider, Provider<ItpApp> appProvider,
      Provider<DB> dbProvider, Provider<CallManager> callManagerProvider) {
    this.linesProvider = linesProvider;
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
    this.chatProvider = chatProvider;
    this.appProvider = appProvider;
    this.dbProvider = dbProvider;
    this.callManagerProvider = callManagerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, from the same seven providers
   * in the same order.
   */
  public static MembersInjector<DialPadFragment> create(Provider<Lines> linesProvider,
      Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider,
      Provider<ChatDialogManager> chatProvider, Provider<ItpApp> appProvider,
      Provider<DB> dbProvider, Provider<CallManager> callManagerProvider) {
    return new DialPadFragment_MembersInjector(linesProvider, accountProvider, apiClientProvider, chatProvider, appProvider, dbProvider, callManagerProvider);
  }

  /**
   * Fields are assigned in declaration order, with one get() per provider on every call; whether
   * two calls receive the same instance depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(DialPadFragment instance) {
    injectLines(instance, linesProvider.get());
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectChat(instance, chatProvider.get());
    injectApp(instance, appProvider.get());
    injectDb(instance, dbProvider.get());
    injectCallManager(instance, callManagerProvider.get());
  }

  /**
   * Each static setter can fill a single field without an injector instance; it is a plain
   * assignment, so a null value simply overwrites the field.
   */
  public static void injectLines(DialPadFragment instance, Lines lines) {
    instance.lines = lines;
  }

  public static void injectAccount(DialPadFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(DialPadFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectChat(DialPadFragment instance, ChatDialogManager chat) {
    instance.chat = chat;
  }

  public static void injectApp(DialPadFragment instance, ItpApp app) {
    instance.app = app;
  }

  public static void injectDb(DialPadFragment instance, DB db) {
    instance.db = db;
  }

  public static void injectCallManager(DialPadFragment instance, CallManager callManager) {
    instance.callManager = callManager;
  }
}
