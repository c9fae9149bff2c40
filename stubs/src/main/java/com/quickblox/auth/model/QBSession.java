package com.quickblox.auth.model;

/**
 * Stand-in for QuickBlox's QBSession (SDK not served): a session of the chat service, its token
 * and the chat user it belongs to.
 */
public class QBSession {
    private String token;
    private Integer userId;

    public QBSession() {
    }

    public QBSession(String token, Integer userId) {
        this.token = token;
        this.userId = userId;
    }
}
