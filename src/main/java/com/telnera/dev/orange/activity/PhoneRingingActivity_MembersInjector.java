/*
 * Sets each @Inject field of PhoneRingingActivity from a javax.inject Provider, as a Dagger
 * MembersInjector. injectMembers fetches one value per field and assigns it through the static
 * helpers, which write the activity's package-private fields directly.
 */
package com.telnera.dev.orange.activity;

import android.media.AudioManager;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneRingingActivity_MembersInjector implements MembersInjector<PhoneRingingActivity> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  /**
   * One provider serves both the itpApp and app fields; get is called separately for each.
   */
  private final Provider<ItpApp> appAndItpAppProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<Lines> linesProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public PhoneRingingActivity_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> appAndItpAppProvider,
      Provider<CallManager> callManagerProvider, Provider<Lines> linesProvider,
      Provider<AppSettings> appSettingsProvider, Provider<AudioManager> audioManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.appAndItpAppProvider = appAndItpAppProvider;
    this.callManagerProvider = callManagerProvider;
    this.linesProvider = linesProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<PhoneRingingActivity> create(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<ItpApp> appAndItpAppProvider,
      Provider<CallManager> callManagerProvider, Provider<Lines> linesProvider,
      Provider<AppSettings> appSettingsProvider, Provider<AudioManager> audioManagerProvider) {
    return new PhoneRingingActivity_MembersInjector(apiClientProvider, accountProvider, appAndItpAppProvider, callManagerProvider, linesProvider, appSettingsProvider, audioManagerProvider);
  }

  @Override
  public void injectMembers(PhoneRingingActivity instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectItpApp(instance, appAndItpAppProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectLines(instance, linesProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
    // Second get on the shared provider; itpApp and app hold the same instance only if that
    // provider returns a shared one.
    injectApp(instance, appAndItpAppProvider.get());
  }

  /**
   * Static helpers assign fields directly, so they only work from within the activity's package.
   */
  public static void injectApiClient(PhoneRingingActivity instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(PhoneRingingActivity instance, Account account) {
    instance.account = account;
  }

  public static void injectItpApp(PhoneRingingActivity instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }

  public static void injectCallManager(PhoneRingingActivity instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectLines(PhoneRingingActivity instance, Lines lines) {
    instance.lines = lines;
  }

  public static void injectAppSettings(PhoneRingingActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAudioManager(PhoneRingingActivity instance, AudioManager audioManager) {
    instance.audioManager = audioManager;
  }

  public static void injectApp(PhoneRingingActivity instance, ItpApp app) {
    instance.app = app;
  }
}
