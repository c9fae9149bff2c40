package com.telnera.dev.orange.app.injection;

import org.robolectric.annotation.Config;

@Config(application = ServerScratchTest.App.class)
public class ServerScratchTest extends BackendClientTest {
    public static class App extends com.telnera.dev.orange.app.ItpApp {
        @Override
        public void onCreate() {
            com.telnera.dev.orange.utils.Prefs.initPrefs(this);
        }
    }
}
