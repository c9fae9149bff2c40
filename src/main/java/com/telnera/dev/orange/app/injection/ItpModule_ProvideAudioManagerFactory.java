/*
 * Dagger factory that makes the AudioManager by taking the ItpApp from its provider and calling
 * ItpModule.provideAudioManager, which looks up the system audio service. Each get() repeats that
 * lookup, since this factory keeps no instance.
 */
package com.telnera.dev.orange.app.injection;

import android.media.AudioManager;

import com.telnera.dev.orange.app.ItpApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItpModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final ItpModule module;
  private final Provider<ItpApp> appProvider;

  public ItpModule_ProvideAudioManagerFactory(ItpModule module, Provider<ItpApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AudioManager get() {
    return provideAudioManager(module, appProvider.get());
  }

  public static ItpModule_ProvideAudioManagerFactory create(ItpModule module, Provider<ItpApp> appProvider) {
    return new ItpModule_ProvideAudioManagerFactory(module, appProvider);
  }

  /**
   * Static form, usable without a factory instance; if the system service lookup gives null,
   * checkNotNull throws NullPointerException with the message below.
   */
  public static AudioManager provideAudioManager(ItpModule module, ItpApp app) {
    return Preconditions.checkNotNull(
        module.provideAudioManager(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
