package com.telnera.dev.orange.network;

import com.telnera.dev.orange.app.ItpApp;

/**
 * The app's AndroidAsync connection as ItpModule provides it (from the application); no class
 * injects it, so it holds nothing.
 */
public class AndroidAsyncClient {

    public AndroidAsyncClient(ItpApp app) {
    }
}
