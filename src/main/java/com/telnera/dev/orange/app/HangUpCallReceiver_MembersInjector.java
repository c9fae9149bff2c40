/*
 * Fills the Lines and CallManager fields of a HangUpCallReceiver from two Dagger providers.
 * injectMembers calls each provider once per injection and assigns through static setters, which
 * can also be used separately. Both fields must be set before onReceive hangs up, because it reads
 * the current line from lines and passes it to callManager.
 */
package com.telnera.dev.orange.app;

import com.telnera.dev.orange.app.injection.CallManager;
import com.telnera.dev.orange.app.injection.Lines;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HangUpCallReceiver_MembersInjector implements MembersInjector<HangUpCallReceiver> {
  private final Provider<Lines> linesProvider;
  private final Provider<CallManager> callManagerProvider;

  public HangUpCallReceiver_MembersInjector(Provider<Lines> linesProvider, Provider<CallManager> callManagerProvider) {  
    this.linesProvider = linesProvider;
    this.callManagerProvider = callManagerProvider;
  }

  public static MembersInjector<HangUpCallReceiver> create(Provider<Lines> linesProvider, Provider<CallManager> callManagerProvider) {  
    return new HangUpCallReceiver_MembersInjector(linesProvider, callManagerProvider);
  }

  @Override 
  public void injectMembers(HangUpCallReceiver instance) {  
    injectLines(instance, linesProvider.get());
    injectCallManager(instance, callManagerProvider.get());
  }

  public static void injectLines(HangUpCallReceiver instance, Lines lines) {  
    instance.lines = lines;
  }

  public static void injectCallManager(HangUpCallReceiver instance, CallManager callManager) {  
    instance.callManager = callManager;
  }
}
