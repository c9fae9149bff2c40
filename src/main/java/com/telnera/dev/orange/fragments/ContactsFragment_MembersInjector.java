/*
 * Fills the six @Inject fields of a ContactsFragment from Dagger Providers. The constructor, or
 * the create factory, stores one provider per dependency. injectMembers calls get on each provider
 * and hands the result to the matching static inject method, in the order apiClient, account, app,
 * db, callManager, chat. The static methods write the package-private fields directly, so this
 * class has to sit in the fragment's package.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.db.DB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ItpApp> appProvider;

  private final Provider<DB> dbProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<ChatDialogManager> chatProvider;

  public ContactsFragment_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> appProvider, Provider<DB> dbProvider,
      Provider<CallManager> callManagerProvider, Provider<ChatDialogManager> chatProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.appProvider = appProvider;
    this.dbProvider = dbProvider;
    this.callManagerProvider = callManagerProvider;
    this.chatProvider = chatProvider;
  }

  /**
   * Same as calling the constructor; the providers must be passed in the same order.
   */
  public static MembersInjector<ContactsFragment> create(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> appProvider, Provider<DB> dbProvider,
      Provider<CallManager> callManagerProvider, Provider<ChatDialogManager> chatProvider) {
    return new ContactsFragment_MembersInjector(apiClientProvider, accountProvider, appProvider, dbProvider, callManagerProvider, chatProvider);
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    // get is called on every injection, so whether the fragment gets a shared object or a new one
    // depends on each provider's scope.
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectApp(instance, appProvider.get());
    injectDb(instance, dbProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectChat(instance, chatProvider.get());
  }

  /**
   * Each static setter assigns a single field and leaves the others unchanged, so it can also be
   * called outside injectMembers.
   */
  public static void injectApiClient(ContactsFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(ContactsFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectApp(ContactsFragment instance, ItpApp app) {
    instance.app = app;
  }

  public static void injectDb(ContactsFragment instance, DB db) {
    instance.db = db;
  }

  public static void injectCallManager(ContactsFragment instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectChat(ContactsFragment instance, ChatDialogManager chat) {
    instance.chat = chat;
  }
}
