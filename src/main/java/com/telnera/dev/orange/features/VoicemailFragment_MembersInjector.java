/*
 * Fills a VoicemailFragment's injected fields from three providers. The api client, the account
 * and the app are set through FeatureFragment's injector, and then the app is set again into the
 * itpApp field declared on VoicemailFragment, which is the one its code reads. Each injectMembers
 * call asks every provider anew, so whether objects are shared depends on how the providers are
 * bound.
 */
package com.telnera.dev.orange.features;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoicemailFragment_MembersInjector
    implements MembersInjector<VoicemailFragment> {
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<Account> accountProvider;
  private final Provider<ItpApp> itpAppProvider;

  public VoicemailFragment_MembersInjector(
      Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider,
      Provider<ItpApp> itpAppProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountProvider = accountProvider;
    this.itpAppProvider = itpAppProvider;
  }

  /**
   * Static factory that returns the same result as calling the constructor.
   */
  public static MembersInjector<VoicemailFragment> create(
      Provider<ApiClient> apiClientProvider,
      Provider<Account> accountProvider,
      Provider<ItpApp> itpAppProvider) {
    return new VoicemailFragment_MembersInjector(
        apiClientProvider, accountProvider, itpAppProvider);
  }

  @Override
  public void injectMembers(VoicemailFragment instance) {
    FeatureFragment_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    FeatureFragment_MembersInjector.injectAccount(instance, accountProvider.get());
    FeatureFragment_MembersInjector.injectItpApp(instance, itpAppProvider.get());
    // Sets the field declared on VoicemailFragment itself; the call above reaches the field
    // through FeatureFragment's injector instead.
    injectItpApp(instance, itpAppProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in the fragment's package.
   */
  public static void injectItpApp(VoicemailFragment instance, ItpApp itpApp) {
    instance.itpApp = itpApp;
  }
}
