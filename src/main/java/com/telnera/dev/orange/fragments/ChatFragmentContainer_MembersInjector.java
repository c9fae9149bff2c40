/*
 * Implements Dagger's MembersInjector for ChatFragmentContainer. It holds one Provider per
 * injected field, and on injectMembers it asks each provider for a value and assigns it straight
 * to the matching field. Because these assignments reach the fields directly, the container's
 * injected fields must stay non-private and in this package.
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

public final class ChatFragmentContainer_MembersInjector implements MembersInjector<ChatFragmentContainer> {
  private final Provider<ChatDialogManager> chatProvider;

  private final Provider<ItpApp> itpAppProvider;

  private final Provider<Account> accountProvider;

  private final Provider<DB> dbProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<Lines> linesProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public ChatFragmentContainer_MembersInjector(Provider<ChatDialogManager> chatProvider,
      Provider<ItpApp> itpAppProvider, Provider<Account> accountProvider, Provider<DB> dbProvider,
      Provider<ApiClient> apiClientProvider, Provider<CallManager> callManagerProvider,
      Provider<Lines> linesProvider) {
    this.chatProvider = chatProvider;
    this.itpAppProvider = itpAppProvider;
    this.accountProvider = accountProvider;
    this.dbProvider = dbProvider;
    this.apiClientProvider = apiClientProvider;
    this.callManagerProvider = callManagerProvider;
    this.linesProvider = linesProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor; every parameter has a distinct
   * type, so a misordered call fails to compile.
   */
  public static MembersInjector<ChatFragmentContainer> create(
      Provider<ChatDialogManager> chatProvider, Provider<ItpApp> itpAppProvider,
      Provider<Account> accountProvider, Provider<DB> dbProvider,
      Provider<ApiClient> apiClientProvider, Provider<CallManager> callManagerProvider,
      Provider<Lines> linesProvider) {
    return new ChatFragmentContainer_MembersInjector(chatProvider, itpAppProvider, accountProvider, dbProvider, apiClientProvider, callManagerProvider, linesProvider);
  }

  @Override
  public void injectMembers(ChatFragmentContainer instance) {
    // Fetches from each provider on every injection, so whether two containers share an object
    // depends on the provider's scope; each field is overwritten whatever it held before.
    injectChat(instance, chatProvider.get());
    injectItpApp(instance, itpAppProvider.get());
    injectAccount(instance, accountProvider.get());
    injectDb(instance, dbProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectLines(instance, linesProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so a single dependency can be set without the
   * others.
   */
  public static void injectChat(ChatFragmentContainer instance, ChatDialogManager chat) {
    instance.chat = chat;
  }

  public static void injectItpApp(ChatFragmentContainer instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }

  public static void injectAccount(ChatFragmentContainer instance, Account account) {
    instance.account = account;
  }

  public static void injectDb(ChatFragmentContainer instance, DB db) {
    instance.db = db;
  }

  public static void injectApiClient(ChatFragmentContainer instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectCallManager(ChatFragmentContainer instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectLines(ChatFragmentContainer instance, Lines lines) {
    instance.lines = lines;
  }
}
