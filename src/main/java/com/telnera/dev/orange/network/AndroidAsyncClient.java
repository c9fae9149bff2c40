package com.telnera.dev.orange.network;

import com.telnera.dev.orange.app.ItpApp;

/**
 * The app's AndroidAsync connection: the shared HTTP client bound to the application.
 */
public class AndroidAsyncClient {
    private final ItpApp app;
    private final AndroidAsyncHttpClient httpClient;

    public AndroidAsyncClient(ItpApp app) {
        this.app = app;
        this.httpClient = new AndroidAsyncHttpClient();
    }
}
