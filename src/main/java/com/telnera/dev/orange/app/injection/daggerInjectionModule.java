/*
 * A Dagger module that exposes the `ItpApp` given to its constructor as a singleton binding.
 */
package com.telnera.dev.orange.app.injection;

import com.telnera.dev.orange.app.ItpApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class daggerInjectionModule {

    ItpApp app;

    public daggerInjectionModule(ItpApp app){
        this.app = app;
    }

    @Provides
    @Singleton
    ItpApp provideItpApp(){
        return app;
    }

}
