/*
 * Dagger injector that fills ChatActivity's dependency fields. It keeps one provider per field,
 * and injectMembers asks each provider for a value once per call and assigns it straight to the
 * matching field; the static inject methods do the same assignment for a single field and accept a
 * value from any source. Whether two injected activities share an instance depends only on how
 * each provider is scoped.
 */
package com.telnera.dev.orange.activity;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.ChatDialogs;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.db.DB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
    /**
     * Eight providers, one for each injected field of ChatActivity.
     */
    private final Provider<ChatDialogs> dialogsProvider;
    private final Provider<ChatDialogManager> chatProvider;
    private final Provider<ItpApp> appProvider;
    private final Provider<Account> accountProvider;
    private final Provider<Lines> linesProvider;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<DB> dbProvider;
    private final Provider<Handler> handlerProvider;

    /**
     * Providers are only stored here; no value is fetched until injectMembers runs.
     */
    public ChatActivity_MembersInjector(Provider<ChatDialogs> dialogsProvider, Provider<ChatDialogManager> chatProvider, Provider<ItpApp> appProvider, Provider<Account> accountProvider, Provider<Lines> linesProvider, Provider<ApiClient> apiClientProvider, Provider<DB> dbProvider, Provider<Handler> handlerProvider) {
        this.dialogsProvider = dialogsProvider;
        this.chatProvider = chatProvider;
        this.appProvider = appProvider;
        this.accountProvider = accountProvider;
        this.linesProvider = linesProvider;
        this.apiClientProvider = apiClientProvider;
        this.dbProvider = dbProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<ChatActivity> create(Provider<ChatDialogs> dialogsProvider, Provider<ChatDialogManager> chatProvider, Provider<ItpApp> appProvider, Provider<Account> accountProvider, Provider<Lines> linesProvider, Provider<ApiClient> apiClientProvider, Provider<DB> dbProvider, Provider<Handler> handlerProvider) {
        return new ChatActivity_MembersInjector(dialogsProvider, chatProvider, appProvider, accountProvider, linesProvider, apiClientProvider, dbProvider, handlerProvider);
    }

    @Override
    public void injectMembers(ChatActivity instance) {
        // Fields are set in this order with one get() per provider; an exception from any provider
        // leaves the fields after it unset.
        injectDialogs(instance, this.dialogsProvider.get());
        injectChat(instance, this.chatProvider.get());
        injectApp(instance, this.appProvider.get());
        injectAccount(instance, this.accountProvider.get());
        injectLines(instance, this.linesProvider.get());
        injectApiClient(instance, this.apiClientProvider.get());
        injectDb(instance, this.dbProvider.get());
        injectHandler(instance, this.handlerProvider.get());
    }

    /**
     * Direct assignment compiles only because ChatActivity shares this package and these fields
     * are not private; making a field private would break its setter.
     */
    public static void injectDialogs(ChatActivity instance, ChatDialogs dialogs) {
        instance.dialogs = dialogs;
    }

    public static void injectChat(ChatActivity instance, ChatDialogManager chat) {
        instance.chat = chat;
    }

    public static void injectApp(ChatActivity instance, ItpApp app) {
        instance.app = app;
    }

    public static void injectAccount(ChatActivity instance, Account account) {
        instance.account = account;
    }

    public static void injectLines(ChatActivity instance, Lines lines) {
        instance.lines = lines;
    }

    public static void injectApiClient(ChatActivity instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectDb(ChatActivity instance, DB db) {
        instance.db = db;
    }

    public static void injectHandler(ChatActivity instance, Handler handler) {
        instance.handler = handler;
    }
}
