/*
 * A Dagger MembersInjector for ForwardingFragment. injectMembers first sets the fields that
 * FeatureFragment declares, through that class's injector, and then sets this class's own
 * apiClient and account fields. It calls get on the ApiClient and Account providers once for each
 * field, so whether the two copies of a field are the same object depends on what the provider
 * returns.
 */
package com.telnera.dev.orange.features;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForwardingFragment_MembersInjector implements MembersInjector<ForwardingFragment> {
	/**
	 * Kept and queried on every injectMembers call rather than once at construction.
	 */
	private final Provider<ApiClient> apiClientProvider;
	  private final Provider<Account> accountProvider;
	  private final Provider<ItpApp> itpAppProvider;

	  public ForwardingFragment_MembersInjector(Provider<ApiClient> apiClientProvider,
	      Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider) {  
	    this.apiClientProvider = apiClientProvider;
	    this.accountProvider = accountProvider;    
	    this.itpAppProvider = itpAppProvider;
	  }

	  public static MembersInjector<ForwardingFragment> create(Provider<ApiClient> apiClientProvider,
	      Provider<Account> accountProvider, Provider<ItpApp> itpAppProvider) {  
	    return new ForwardingFragment_MembersInjector(apiClientProvider, accountProvider, itpAppProvider);
	  }

	  @Override
	  public void injectMembers(ForwardingFragment instance) {  
	    // Superclass fields are set first, then this class's own fields.
	    FeatureFragment_MembersInjector.injectApiClient(instance, apiClientProvider.get());
	    FeatureFragment_MembersInjector.injectAccount(instance, accountProvider.get());
	    FeatureFragment_MembersInjector.injectItpApp(instance, itpAppProvider.get());
	    injectApiClient(instance, apiClientProvider.get());
	    injectAccount(instance, accountProvider.get());    
	  }

	  /**
	   * Writes the package-private field directly, which needs this class to be in
	   * ForwardingFragment's package.
	   */
	  public static void injectApiClient(ForwardingFragment instance, ApiClient apiClient) {
	    instance.apiClient = apiClient;
	  }

	  public static void injectAccount(ForwardingFragment instance, Account account) {  
	    instance.account = account;
	  }
	  
}
