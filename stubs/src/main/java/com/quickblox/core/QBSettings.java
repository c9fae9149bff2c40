package com.quickblox.core;

import android.content.Context;

import com.quickblox.chat.QBChatService;

/**
 * Stand-in for QuickBlox's QBSettings (SDK not served): the API endpoint of the chat service,
 * here the backend stand-in's /chat routes named by the getChatServer reply (the application
 * credentials and the XMPP endpoint are not needed by the stand-in's service). The SDK's state
 * lives as long as the app's process: init from another application (a new process, as each
 * test's app is) starts with no session or chat login.
 */
public class QBSettings {
    private static final QBSettings INSTANCE = new QBSettings();
    private String apiEndpoint;
    private Context application;

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    public QBSettings init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            Rest.setToken(null);
            QBChatService.getInstance().logout();
        }
        return this;
    }

    public QBSettings setEndpoints(String apiEndpoint, String chatEndpoint) {
        this.apiEndpoint = apiEndpoint;
        return this;
    }

    /** The application of the current process, or null before init. */
    public Context getApplication() {
        return application;
    }

    public String getApiEndpoint() {
        return apiEndpoint;
    }
}
