/*
 * Gives a PhoneCallActivity its six dependencies. The injector keeps one Provider per dependency.
 * Each injectMembers call reads one value from every provider in a fixed order and assigns it
 * through a static setter to the activity's field of the same name. The static setters write the
 * fields directly and touch no provider, so a caller can set a single dependency alone.
 */
package com.telnera.dev.orange.activity;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.app.injection.CallAppearanceManager;
import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneCallActivity_MembersInjector implements MembersInjector<PhoneCallActivity> {
  private final Provider<CallManager> callManagerProvider;

  private final Provider<Lines> linesProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<Account> accountProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<CallAppearanceManager> callAppearanceManagerProvider;

  /**
   * Holds the providers only; none of them is queried here, so no dependency is requested until
   * injectMembers.
   */
  public PhoneCallActivity_MembersInjector(Provider<CallManager> callManagerProvider,
      Provider<Lines> linesProvider, Provider<Handler> handlerProvider,
      Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider,
      Provider<CallAppearanceManager> callAppearanceManagerProvider) {
    this.callManagerProvider = callManagerProvider;
    this.linesProvider = linesProvider;
    this.handlerProvider = handlerProvider;
    this.accountProvider = accountProvider;
    this.apiClientProvider = apiClientProvider;
    this.callAppearanceManagerProvider = callAppearanceManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. The six provider types are
   * all distinct, so swapping two arguments will not compile.
   */
  public static MembersInjector<PhoneCallActivity> create(Provider<CallManager> callManagerProvider,
      Provider<Lines> linesProvider, Provider<Handler> handlerProvider,
      Provider<Account> accountProvider, Provider<ApiClient> apiClientProvider,
      Provider<CallAppearanceManager> callAppearanceManagerProvider) {
    return new PhoneCallActivity_MembersInjector(callManagerProvider, linesProvider, handlerProvider, accountProvider, apiClientProvider, callAppearanceManagerProvider);
  }

  @Override
  public void injectMembers(PhoneCallActivity instance) {
    // CallManager is fetched first and CallAppearanceManager last. An exception in any get()
    // leaves the later fields at their previous values, while the earlier ones are already
    // replaced.
    injectCallManager(instance, callManagerProvider.get());
    injectLines(instance, linesProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectAccount(instance, accountProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectCallAppearanceManager(instance, callAppearanceManagerProvider.get());
  }

  /**
   * Overwrites any earlier value. The field must be visible to this package, and the same holds
   * for every setter below.
   */
  public static void injectCallManager(PhoneCallActivity instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectLines(PhoneCallActivity instance, Lines lines) {
    instance.lines = lines;
  }

  public static void injectHandler(PhoneCallActivity instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectAccount(PhoneCallActivity instance, Account account) {
    instance.account = account;
  }

  public static void injectApiClient(PhoneCallActivity instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectCallAppearanceManager(PhoneCallActivity instance,
      CallAppearanceManager callAppearanceManager) {
    instance.callAppearanceManager = callAppearanceManager;
  }
}
