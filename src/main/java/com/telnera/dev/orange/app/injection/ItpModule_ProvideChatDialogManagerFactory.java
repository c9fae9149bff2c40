/*
 * Supplies a ChatDialogManager by resolving an ItpApp, ChatDialogs, Account, DB and ApiClient from
 * their providers and passing them to ItpModule.provideChatDialogManager. The instance returned by
 * create defers all of this to get(), while the static provideChatDialogManager accepts values
 * that are already resolved. Nothing is stored between calls, so each get() asks the providers and
 * the module again.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.db.DB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItpModule_ProvideChatDialogManagerFactory implements Factory<ChatDialogManager> {
    /**
     * The module passed in here builds the manager; this class keeps no result of its own.
     */
    private final ItpModule module;

    private final Provider<ItpApp> appProvider;
    private final Provider<ChatDialogs> dialogsProvider;
    private final Provider<Account> accountProvider;
    private final Provider<DB> dbProvider;
    private final Provider<ApiClient> apiClientProvider;

    public ItpModule_ProvideChatDialogManagerFactory(ItpModule module,
            Provider<ItpApp> appProvider,
            Provider<ChatDialogs> dialogsProvider,
            Provider<Account> accountProvider,
            Provider<DB> dbProvider,
            Provider<ApiClient> apiClientProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.dialogsProvider = dialogsProvider;
        this.accountProvider = accountProvider;
        this.dbProvider = dbProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public ChatDialogManager get() {
        // The arguments are evaluated left to right, so the dialogs are resolved before account,
        // db and apiClient, in that order, matching the module method's parameter order rather
        // than the field order.
        return provideChatDialogManager(module, appProvider.get(), dialogsProvider.get(), accountProvider.get(), dbProvider.get(), apiClientProvider.get());
    }

    public static ItpModule_ProvideChatDialogManagerFactory create(ItpModule module,
            Provider<ItpApp> appProvider,
            Provider<ChatDialogs> dialogsProvider,
            Provider<Account> accountProvider,
            Provider<DB> dbProvider,
            Provider<ApiClient> apiClientProvider) {
        return new ItpModule_ProvideChatDialogManagerFactory(module, appProvider, dialogsProvider, accountProvider, dbProvider, apiClientProvider);
    }

    public static ChatDialogManager provideChatDialogManager(ItpModule module,
            ItpApp app,
            ChatDialogs dialogs,
            Account account,
            DB db,
            ApiClient apiClient) {
        // If the module returns null, a NullPointerException with this message is thrown.
        return Preconditions.checkNotNull(module.provideChatDialogManager(app, dialogs, account, db, apiClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
