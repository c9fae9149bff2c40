/*
 * Gives out the ChatDialogs produced by ItpModule.provideChatDialogs, either through a Factory
 * instance from create or through the static method.
 */
package com.telnera.dev.orange.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItpModule_ProvideChatDialogsFactory implements Factory<ChatDialogs> {
    private final ItpModule module;

    public ItpModule_ProvideChatDialogsFactory(ItpModule module) {
        this.module = module;
    }

    @Override
    public ChatDialogs get() {
        return provideChatDialogs(module);
    }

    public static ItpModule_ProvideChatDialogsFactory create(ItpModule module) {
        return new ItpModule_ProvideChatDialogsFactory(module);
    }

    public static ChatDialogs provideChatDialogs(ItpModule module) {
        // A null result is rejected with a NullPointerException.
        return Preconditions.checkNotNull(module.provideChatDialogs(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
