package com.quickblox.auth;

import com.google.gson.JsonObject;
import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBSettings;
import com.quickblox.core.Rest;
import com.quickblox.users.model.QBUser;

/**
 * Stand-in for QuickBlox's QBAuth (SDK not served): opens a session of the chat service (POST
 * /session on the backend stand-in) for a user; later calls of the same app carry its token.
 */
public class QBAuth {
    public static void createSession(final QBUser user, QBEntityCallback<QBSession> callback) {
        final Object app = QBSettings.getInstance().getApplication();
        Rest.async(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("user_id", user.getId());
            body.addProperty("login", user.getLogin());
            JsonObject reply = Rest.call("POST", "/session", body).getAsJsonObject();
            if (app == QBSettings.getInstance().getApplication()) Rest.setToken(reply.get("token").getAsString());
            return new QBSession(reply.get("token").getAsString(), reply.get("user_id").getAsInt());
        }, callback);
    }
}
