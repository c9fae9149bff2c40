/*
 * Dagger member injector for RingingCallService that fills six package-private fields from
 * providers: account, lines, audio manager, app settings, call manager and API client. The
 * constructor and the static create factory take the providers in the same order and only store
 * them. injectMembers asks each provider once per call and passes the result to a static setter
 * that assigns the field directly.
 */
package com.telnera.dev.orange.services;

import android.media.AudioManager;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stores providers rather than instances, so sharing between injections depends on the scope the
 * component gives each binding.
 */
public final class RingingCallService_MembersInjector
    implements MembersInjector<RingingCallService> {
  private final Provider<Account> accountProvider;

  private final Provider<Lines> linesProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  /**
   * Providers are matched by position; the order here must match create and the component's call.
   */
  public RingingCallService_MembersInjector(
      Provider<Account> accountProvider,
      Provider<Lines> linesProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ApiClient> apiClientProvider) {
    this.accountProvider = accountProvider;
    this.linesProvider = linesProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.callManagerProvider = callManagerProvider;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Equivalent to the constructor and does no caching: each call builds a new injector.
   */
  public static MembersInjector<RingingCallService> create(
      Provider<Account> accountProvider,
      Provider<Lines> linesProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ApiClient> apiClientProvider) {
    return new RingingCallService_MembersInjector(accountProvider, linesProvider, audioManagerProvider, appSettingsProvider, callManagerProvider, apiClientProvider);
  }

  /**
   * Called from the component's inject(RingingCallService) in onCreate. Each call asks every
   * provider again, so injecting the same instance twice replaces all six fields.
   */
  @Override
  public void injectMembers(RingingCallService instance) {
    injectAccount(instance, accountProvider.get());
    injectLines(instance, linesProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  /**
   * The setters assign without a null check, so a provider returning null leaves that field null
   * for the ringing paths in onStartCommand.
   */
  public static void injectAccount(RingingCallService instance, Account account) {
    instance.account = account;
  }

  public static void injectLines(RingingCallService instance, Lines lines) {
    instance.lines = lines;
  }

  /**
   * The audio manager set here is the one the service later passes to CallRinger.startRinging.
   */
  public static void injectAudioManager(RingingCallService instance,
      AudioManager audioManager) {
    instance.audioManager = audioManager;
  }

  public static void injectAppSettings(RingingCallService instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectCallManager(RingingCallService instance,
      CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectApiClient(RingingCallService instance,
      ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
