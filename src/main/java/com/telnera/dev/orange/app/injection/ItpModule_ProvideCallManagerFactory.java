/*
 * Builds a CallManager by pulling an ItpApp, PortSipSdk, Lines, Account, ApiClient and DB from
 * their providers and handing all six to ItpModule.provideCallManager. Callers either use the
 * static create method to get a Factory whose get() does this work on demand, or call the static
 * provideCallManager directly with values they already hold. No result is kept here, so every
 * get() asks each provider and the module again, and any reuse of one CallManager depends on those
 * providers and the module.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.db.DB;
import com.portsip.PortSipSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Class for initialisation and providing of {@link com.telnera.dev.orange.app.injection.CallManager}.
 */
public final class ItpModule_ProvideCallManagerFactory implements Factory<CallManager> {
    /**
     * Module that performs the actual construction; the providers below are only resolved when
     * get() runs, not when this factory is built.
     */
    private final ItpModule module;

    private final Provider<ItpApp> appProvider;
    private final Provider<PortSipSdk> sdkProvider;
    private final Provider<Lines> linesProvider;
    private final Provider<Account> accountProvider;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<DB> dbProvider;

    public ItpModule_ProvideCallManagerFactory(ItpModule module,
            Provider<ItpApp> appProvider,
            Provider<PortSipSdk> sdkProvider,
            Provider<Lines> linesProvider,
            Provider<Account> accountProvider,
            Provider<ApiClient> apiClientProvider,
            Provider<DB> dbProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.sdkProvider = sdkProvider;
        this.linesProvider = linesProvider;
        this.accountProvider = accountProvider;
        this.apiClientProvider = apiClientProvider;
        this.dbProvider = dbProvider;
    }

    @Override
    public CallManager get() {
        // Java evaluates arguments left to right, so the providers are asked in the order app,
        // sdk, lines, account, apiClient, db, and an exception from one means the later ones are
        // never asked.
        return provideCallManager(module, appProvider.get(), sdkProvider.get(), linesProvider.get(), accountProvider.get(), apiClientProvider.get(), dbProvider.get());
    }

    public static ItpModule_ProvideCallManagerFactory create(ItpModule module,
            Provider<ItpApp> appProvider,
            Provider<PortSipSdk> sdkProvider,
            Provider<Lines> linesProvider,
            Provider<Account> accountProvider,
            Provider<ApiClient> apiClientProvider,
            Provider<DB> dbProvider) {
        return new ItpModule_ProvideCallManagerFactory(module, appProvider, sdkProvider, linesProvider, accountProvider, apiClientProvider, dbProvider);
    }

    public static CallManager provideCallManager(ItpModule module,
            ItpApp app,
            PortSipSdk sdk,
            Lines lines,
            Account account,
            ApiClient apiClient,
            DB db) {
        // A null from the module becomes a NullPointerException with this message instead of
        // reaching the caller.
        return Preconditions.checkNotNull(module.provideCallManager(app, sdk, lines, account, apiClient, db), "Cannot return null from a non-@Nullable @Provides method");
    }
}
