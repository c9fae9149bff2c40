/*
 * Dagger MembersInjector that fills GroupChatWizardActivity's seven @Inject fields from the
 * providers it holds since construction. injectMembers takes one value from each provider in field
 * order and assigns it through a static per-field method, and these methods can also be called one
 * at a time. Direct field writes work because the target fields are package-private and this class
 * lives in the same package.
 */
package com.telnera.dev.orange.activity;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;
import com.telnera.dev.orange.db.DB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupChatWizardActivity_MembersInjector implements MembersInjector<GroupChatWizardActivity> {
  /**
   * Each provider's get() runs once per injectMembers call; whether repeated calls return the same
   * instance depends on the provider's binding.
   */
  private final Provider<ItpApp> appProvider;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<Account> accountProvider;
  private final Provider<DB> dbProvider;
  private final Provider<CallManager> callManagerProvider;
  private final Provider<ChatDialogManager> chatProvider;
  private final Provider<ChatDialogs> dialogsProvider;

  public GroupChatWizardActivity_MembersInjector(Provider<ItpApp> appProvider, Provider<ApiClient> apiClientProvider, Provider<Account> accountProvider, Provider<DB> dbProvider, Provider<CallManager> callManagerProvider, Provider<ChatDialogManager> chatProvider, Provider<ChatDialogs> dialogsProvider) {  
    this.appProvider = appProvider;
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.dbProvider = dbProvider;
    this.callManagerProvider = callManagerProvider;
    this.chatProvider = chatProvider;
    this.dialogsProvider = dialogsProvider;
  }

  /**
   * Static factory that does nothing beyond calling the constructor with the same providers.
   */
  public static MembersInjector<GroupChatWizardActivity> create(Provider<ItpApp> appProvider, Provider<ApiClient> apiClientProvider, Provider<Account> accountProvider, Provider<DB> dbProvider, Provider<CallManager> callManagerProvider, Provider<ChatDialogManager> chatProvider, Provider<ChatDialogs> dialogsProvider) {  
      return new GroupChatWizardActivity_MembersInjector(appProvider, apiClientProvider, accountProvider, dbProvider, callManagerProvider, chatProvider, dialogsProvider);
  }

  @Override
  public void injectMembers(GroupChatWizardActivity instance) {  
    // The assignments don't depend on each other; the activity reads none of these fields until
    // its inject call returns.
    injectApp(instance, appProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectDb(instance, dbProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectChat(instance, chatProvider.get());
    injectDialogs(instance, dialogsProvider.get());
  }

  public static void injectApp(GroupChatWizardActivity instance, ItpApp app) {  
    instance.app = app;
  }

  public static void injectApiClient(GroupChatWizardActivity instance, ApiClient apiClient) {  
    instance.apiClient = apiClient;
  }

  public static void injectAccount(GroupChatWizardActivity instance, Account account) {  
    instance.account = account;
  }

  public static void injectDb(GroupChatWizardActivity instance, DB db) {  
    instance.db = db;
  }

  public static void injectCallManager(GroupChatWizardActivity instance, CallManager callManager) {  
    instance.callManager = callManager;
  }

  public static void injectChat(GroupChatWizardActivity instance, ChatDialogManager chat) {  
    instance.chat = chat;
  }

  public static void injectDialogs(GroupChatWizardActivity instance, ChatDialogs dialogs) {  
    instance.dialogs = dialogs;
  }
}
