/*
 * Assigns ItpApp's four injected fields from providers, one get call each per injectMembers, in
 * the order apiClient, account, handler, Android injector. The static inject methods write the
 * fields directly, which compiles only because those fields are package-private and this class is
 * in the same package; making any of them private would break it. create and the constructor build
 * the same object.
 */
package com.telnera.dev.orange.app;

import android.os.Handler;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ItpApp_MembersInjector implements MembersInjector<ItpApp> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Account> accountProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public ItpApp_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<Handler> handlerProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.handlerProvider = handlerProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<ItpApp> create(Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider, Provider<Handler> handlerProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new ItpApp_MembersInjector(apiClientProvider, accountProvider, handlerProvider, dispatchingAndroidInjectorProvider);
  }

  // The providers are asked again on every call, so a second injection, as in
  // onSessionExpiredResponse, gets whatever the bindings supply then, a new or a shared instance
  // depending on their scope.
  @Override
  public void injectMembers(ItpApp instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectAccount(instance, accountProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectApiClient(ItpApp instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccount(ItpApp instance, Account account) {
    instance.account = account;
  }

  public static void injectHandler(ItpApp instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectDispatchingAndroidInjector(ItpApp instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
