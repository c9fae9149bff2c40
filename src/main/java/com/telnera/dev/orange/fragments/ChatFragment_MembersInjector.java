/*
 * Implements Dagger's MembersInjector for ChatFragment with five providers. injectMembers fetches
 * one value from each provider and writes it into the matching package-private field of the
 * fragment through a static setter.
 */
package com.telnera.dev.orange.fragments;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ChatDialogs> dialogsProvider;

  private final Provider<ChatDialogManager> chatProvider;

  private final Provider<ItpApp> appProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ApiClient> apiClientProvider;

  /**
   * Stores the providers without calling them; values are produced only during injectMembers.
   */
  public ChatFragment_MembersInjector(Provider<ChatDialogs> dialogsProvider,
      Provider<ChatDialogManager> chatProvider, Provider<ItpApp> appProvider,
      Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider) {
    this.dialogsProvider = dialogsProvider;
    this.chatProvider = chatProvider;
    this.appProvider = appProvider;
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<ChatDialogs> dialogsProvider, Provider<ChatDialogManager> chatProvider,
      Provider<ItpApp> appProvider, Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider) {
    // Parameter order matches the constructor, and the five types are all distinct, so a swapped
    // argument fails to compile.
    return new ChatFragment_MembersInjector(dialogsProvider, chatProvider, appProvider, accountProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // Each call asks every provider anew and overwrites all five fields, in the order dialogs,
    // chat, app, account, apiClient.
    injectDialogs(instance, dialogsProvider.get());
    injectChat(instance, chatProvider.get());
    injectApp(instance, appProvider.get());
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  /**
   * Writes the field directly, which requires ChatFragment's dialogs field to be visible from this
   * package.
   */
  public static void injectDialogs(ChatFragment instance, ChatDialogs dialogs) {
    instance.dialogs = dialogs;
  }

  public static void injectChat(ChatFragment instance, ChatDialogManager chat) {
    instance.chat = chat;
  }

  public static void injectApp(ChatFragment instance, ItpApp app) {
    instance.app = app;
  }

  public static void injectAccount(ChatFragment instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(ChatFragment instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
