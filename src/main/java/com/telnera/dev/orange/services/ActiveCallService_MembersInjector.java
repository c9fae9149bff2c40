/*
 * Dagger member injector for ActiveCallService that copies a Lines and a Handler from providers
 * into the service's package-private fields. injectMembers asks each provider once per call, lines
 * first and then handler. The static inject methods set one field each, so the fields must stay
 * non-private in this package.
 */
package com.telnera.dev.orange.services;

import android.os.Handler;

import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so each injectMembers call can receive new or shared
 * objects, depending on how the component scopes them.
 */
public final class ActiveCallService_MembersInjector
    implements MembersInjector<ActiveCallService> {
  private final Provider<Lines> linesProvider;

  private final Provider<Handler> handlerProvider;

  public ActiveCallService_MembersInjector(
      Provider<Lines> linesProvider, Provider<Handler> handlerProvider) {
    this.linesProvider = linesProvider;
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<ActiveCallService> create(
      Provider<Lines> linesProvider, Provider<Handler> handlerProvider) {
    return new ActiveCallService_MembersInjector(linesProvider, handlerProvider);
  }

  /**
   * Called from the component's inject(ActiveCallService), which onCreate invokes before touching
   * either field.
   */
  @Override
  public void injectMembers(ActiveCallService instance) {
    injectLines(instance, linesProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

  public static void injectLines(ActiveCallService instance, Lines lines) {
    instance.lines = lines;
  }

  public static void injectHandler(ActiveCallService instance, Handler handler) {
    instance.handler = handler;
  }
}
