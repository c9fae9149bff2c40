/*
 * Dagger members injector that sets NetworkStateService.apiClient. injectMembers takes one
 * ApiClient from the provider per call and assigns it straight to the package-private field, which
 * is possible because both classes share a package.
 */
package com.telnera.dev.orange.network;

import com.telnera.dev.orange.api.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkStateService_MembersInjector implements MembersInjector<NetworkStateService> {
  private final Provider<ApiClient> apiClientProvider;

  public NetworkStateService_MembersInjector(Provider<ApiClient> apiClientProvider) {  

    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<NetworkStateService> create(Provider<ApiClient> apiClientProvider) {  
      return new NetworkStateService_MembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(NetworkStateService instance) {  
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectApiClient(NetworkStateService instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
