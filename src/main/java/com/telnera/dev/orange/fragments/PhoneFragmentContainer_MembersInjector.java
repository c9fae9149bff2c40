/*
 * Copies dependencies into PhoneFragmentContainer's package-private @Inject fields. Each
 * dependency comes from its own Provider, stored at construction. injectMembers asks each provider
 * once per call, in a fixed order, and passes the result to a static setter that only assigns the
 * field. The static setters can also be called on their own to set a single field.
 */
package com.telnera.dev.orange.fragments;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.db.DB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneFragmentContainer_MembersInjector implements MembersInjector<PhoneFragmentContainer> {
    private final Provider<Handler> handlerProvider;
    private final Provider<Lines> linesProvider;
    private final Provider<ItpApp> itpAppProvider;
    private final Provider<CallManager> callManagerProvider;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ChatDialogManager> chatProvider;
    private final Provider<DB> dbProvider;
    /**
     * Providers are only stored here, not called, so no dependency is obtained until injectMembers
     * runs.
     */
    public PhoneFragmentContainer_MembersInjector(Provider<Handler> handlerProvider, Provider<Lines> linesProvider, Provider<ItpApp> itpAppProvider, Provider<CallManager> callManagerProvider, Provider<ApiClient> apiClientProvider, Provider<ChatDialogManager> chatProvider, Provider<DB> dbProvider) {  
        this.handlerProvider = handlerProvider;
        this.linesProvider = linesProvider;
        this.itpAppProvider = itpAppProvider;
        this.callManagerProvider = callManagerProvider;
        this.apiClientProvider = apiClientProvider;
        this.chatProvider = chatProvider;
        this.dbProvider = dbProvider;
    }
    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<PhoneFragmentContainer> create(Provider<Handler> handlerProvider, Provider<Lines> linesProvider, Provider<ItpApp> itpAppProvider, Provider<CallManager> callManagerProvider, Provider<ApiClient> apiClientProvider, Provider<ChatDialogManager> chatProvider, Provider<DB> dbProvider) {  
        return new PhoneFragmentContainer_MembersInjector(handlerProvider, linesProvider, itpAppProvider, callManagerProvider, apiClientProvider, chatProvider, dbProvider);
    }

    @Override
    public void injectMembers(PhoneFragmentContainer instance) {  
        // Every call asks each provider again, so whether a fragment gets a shared or a fresh
        // instance depends on the provider, not on this class.
        injectHandler(instance, handlerProvider.get());
        injectLines(instance, linesProvider.get());
        injectItpApp(instance, itpAppProvider.get());
        injectCallManager(instance, callManagerProvider.get());
        injectApiClient(instance, apiClientProvider.get());
        injectChat(instance, chatProvider.get());
        injectDb(instance, dbProvider.get());
    }

    /**
     * These setters write the fields directly, which only works from the fragment's own package
     * because the fields have default access.
     */
    public static void injectHandler(PhoneFragmentContainer instance, Handler handler) {
        instance.handler = handler;
    }

    public static void injectLines(PhoneFragmentContainer instance, Lines lines) {
        instance.lines = lines;
    }

    public static void injectItpApp(PhoneFragmentContainer instance, ItpApp itpApp) {
        instance.itpApp = itpApp;
    }

    public static void injectCallManager(PhoneFragmentContainer instance, CallManager callManager) {
        instance.callManager = callManager;
    }

    public static void injectApiClient(PhoneFragmentContainer instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectChat(PhoneFragmentContainer instance, ChatDialogManager chat) {
        instance.chat = chat;
    }

    public static void injectDb(PhoneFragmentContainer instance, DB db) {
        instance.db = db;
    }

}
