/*
 * Dagger members injector that sets the package-visible lines and callManager fields of
 * MediaButtonService from two providers.
 */
package com.telnera.dev.orange.media;

import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaButtonService_MembersInjector implements MembersInjector<MediaButtonService> {
  private final Provider<Lines> linesProvider;
  private final Provider<CallManager> callManagerProvider;

  public MediaButtonService_MembersInjector(Provider<Lines> linesProvider, Provider<CallManager> callManagerProvider) {
    this.linesProvider = linesProvider;
    this.callManagerProvider = callManagerProvider;
  }

  public static MembersInjector<MediaButtonService> create(Provider<Lines> linesProvider, Provider<CallManager> callManagerProvider) {
    return new MediaButtonService_MembersInjector(linesProvider, callManagerProvider);
  }

  @Override
  public void injectMembers(MediaButtonService instance) {
      // Each call asks both providers again, so whether the same instances come back depends on
      // how the providers are scoped.
      injectLines(instance, linesProvider.get());
      injectCallManager(instance, callManagerProvider.get());
  }

    /**
     * These static setters need no injector instance; each assigns the field directly, which works
     * only because the service is in the same package.
     */
    public static void injectLines(MediaButtonService instance, Lines lines) {
      instance.lines = lines;
  }

    public static void injectCallManager(MediaButtonService instance, CallManager callManager) {
      instance.callManager = callManager;
  }
}
