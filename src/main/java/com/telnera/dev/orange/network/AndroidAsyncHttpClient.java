package com.telnera.dev.orange.network;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.AsyncHttpClient;

/**
 * The AndroidAsync HTTP client the app provides, running on the library's default server
 * thread.
 */
public class AndroidAsyncHttpClient extends AsyncHttpClient {
    public AndroidAsyncHttpClient() {
        super(AsyncServer.getDefault());
    }
}
