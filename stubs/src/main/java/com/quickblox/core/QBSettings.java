package com.quickblox.core;

import android.content.Context;

/**
 * Stand-in for QuickBlox's QBSettings (SDK not served): the application credentials and the
 * endpoints of the chat service, here the backend stand-in's /chat routes named by the
 * getChatServer reply.
 */
public class QBSettings {
    private static final QBSettings INSTANCE = new QBSettings();
    private String applicationId;
    private String authorizationKey;
    private String authorizationSecret;
    private String apiEndpoint;
    private String chatEndpoint;

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    public QBSettings init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
        return this;
    }

    public QBSettings setEndpoints(String apiEndpoint, String chatEndpoint) {
        this.apiEndpoint = apiEndpoint;
        this.chatEndpoint = chatEndpoint;
        return this;
    }

    public String getApiEndpoint() {
        return apiEndpoint;
    }
}
