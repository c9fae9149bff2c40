/*
 * Dagger MembersInjector for ITPGcmListenerService. It holds one Provider for each of the
 * service's ten @Inject fields and copies their values into the service. The constructor and
 * create only store the providers. injectMembers calls get() on each provider in field order and
 * passes the result to the matching static injectX method, which assigns the package-private field
 * directly.
 */
package com.telnera.dev.orange.gcm;

import android.media.AudioManager;
import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.AppSettings;
import com.telnera.dev.orange.app.injection.CallAppearanceManager;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.ChatDialogManager;
import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ITPGcmListenerService_MembersInjector
    implements MembersInjector<ITPGcmListenerService> {
  /**
   * Each Provider is asked again on every injectMembers call, so whether an instance is shared is
   * decided by whatever supplies the provider, not here.
   */
  private final Provider<Account> accountProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ItpApp> appProvider;

  private final Provider<CallAppearanceManager> callAppearanceManagerProvider;

  private final Provider<Lines> linesProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<ChatDialogManager> chatDialogManagerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * There are no null checks here; a null provider fails only when injectMembers calls get() on
   * it.
   */
  public ITPGcmListenerService_MembersInjector(
      Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<ItpApp> appProvider,
      Provider<CallAppearanceManager> callAppearanceManagerProvider,
      Provider<Lines> linesProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ChatDialogManager> chatDialogManagerProvider,
      Provider<Handler> handlerProvider) {
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
    this.appProvider = appProvider;
    this.callAppearanceManagerProvider = callAppearanceManagerProvider;
    this.linesProvider = linesProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.callManagerProvider = callManagerProvider;
    this.chatDialogManagerProvider = chatDialogManagerProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Takes the same argument order as the constructor and passes the arguments through unchanged.
   */
  public static MembersInjector<ITPGcmListenerService> create(
      Provider<Account> accountProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<ItpApp> appProvider,
      Provider<CallAppearanceManager> callAppearanceManagerProvider,
      Provider<Lines> linesProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ChatDialogManager> chatDialogManagerProvider,
      Provider<Handler> handlerProvider) {
    return new ITPGcmListenerService_MembersInjector(accountProvider, apiClientProvider, appProvider, callAppearanceManagerProvider, linesProvider, audioManagerProvider, appSettingsProvider, callManagerProvider, chatDialogManagerProvider, handlerProvider);
  }

  /**
   * The order of the assignments does not matter, because no injectX method reads another field.
   */
  @Override
  public void injectMembers(ITPGcmListenerService instance) {
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectApp(instance, appProvider.get());
    injectCallAppearanceManager(instance, callAppearanceManagerProvider.get());
    injectLines(instance, linesProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectChatDialogManager(instance, chatDialogManagerProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

  /**
   * Each injectX method writes straight to the field; this works because the fields are
   * package-private and this class is in the same package.
   */
  public static void injectAccount(ITPGcmListenerService instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(ITPGcmListenerService instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectApp(ITPGcmListenerService instance, ItpApp app) {
    instance.app = app;
  }

  public static void injectCallAppearanceManager(ITPGcmListenerService instance, CallAppearanceManager callAppearanceManager) {
    instance.callAppearanceManager = callAppearanceManager;
  }

  public static void injectLines(ITPGcmListenerService instance, Lines lines) {
    instance.lines = lines;
  }

  public static void injectAudioManager(ITPGcmListenerService instance, AudioManager audioManager) {
    instance.audioManager = audioManager;
  }

  public static void injectAppSettings(ITPGcmListenerService instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectCallManager(ITPGcmListenerService instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectChatDialogManager(ITPGcmListenerService instance, ChatDialogManager chatDialogManager) {
    instance.chatDialogManager = chatDialogManager;
  }

  /**
   * The Handler set here is the one that onMessageReceived posts dispatch to.
   */
  public static void injectHandler(ITPGcmListenerService instance, Handler handler) {
    instance.handler = handler;
  }
}
