/*
 * Fills the five dependency fields of a LoginActivity from Dagger providers. The constructor or
 * create stores one Provider per dependency. injectMembers then pulls one value from each provider
 * and hands it to the matching static setter, which writes the activity field directly. The static
 * setters touch no provider, so a caller can set a single field on its own.
 */
package com.telnera.dev.orange.activity;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallAppearanceManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<CallAppearanceManager> callAppearanceManagerProvider;

  private final Provider<ChatDialogManager> chatDialogManagerProvider;

  public LoginActivity_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<Handler> handlerProvider,
      Provider<CallAppearanceManager> callAppearanceManagerProvider,
      Provider<ChatDialogManager> chatDialogManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.handlerProvider = handlerProvider;
    this.callAppearanceManagerProvider = callAppearanceManagerProvider;
    this.chatDialogManagerProvider = chatDialogManagerProvider;
  }

  /**
   * Same as the constructor. The five providers have distinct types, so passing them in the wrong
   * order fails to compile rather than injecting the wrong object.
   */
  public static MembersInjector<LoginActivity> create(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<Handler> handlerProvider,
      Provider<CallAppearanceManager> callAppearanceManagerProvider,
      Provider<ChatDialogManager> chatDialogManagerProvider) {
    return new LoginActivity_MembersInjector(apiClientProvider, accountProvider, handlerProvider, callAppearanceManagerProvider, chatDialogManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each provider's get() is called once per injectMembers call, in this fixed order. If one
    // throws, the fields after it are not assigned, while those before it keep their new values.
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectCallAppearanceManager(instance, callAppearanceManagerProvider.get());
    injectChatDialogManager(instance, chatDialogManagerProvider.get());
  }

  /**
   * Writes the field directly, so LoginActivity must keep apiClient visible to this package. The
   * same holds for every setter below, and each call overwrites any earlier value.
   */
  public static void injectApiClient(LoginActivity instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(LoginActivity instance, Account account) {
    instance.account = account;
  }

  public static void injectHandler(LoginActivity instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectCallAppearanceManager(LoginActivity instance,
      CallAppearanceManager callAppearanceManager) {
    instance.callAppearanceManager = callAppearanceManager;
  }

  public static void injectChatDialogManager(LoginActivity instance,
      ChatDialogManager chatDialogManager) {
    instance.chatDialogManager = chatDialogManager;
  }
}
