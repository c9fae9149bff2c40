/*
 * Each user is built from only the login and id of the reply, with no password. The values are
 * comma-joined and URL-encoded into one query parameter, so an empty collection sends an empty
 * filter.
 */
package com.quickblox.users;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.Rest;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.model.QBUser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for QuickBlox's QBUsers (SDK not served): finds chat users by login or id on the chat
 * service (GET /users on the backend stand-in). Unknown logins or ids are left out of the result.
 */
public class QBUsers {
    public static void getUsersByLogins(final Collection<String> logins, final QBPagedRequestBuilder builder,
                                        QBEntityCallback<ArrayList<QBUser>> callback) {
        Rest.async(() -> find("login", logins, builder), callback);
    }

    public static void getUsersByIDs(final Collection<?> ids, final QBPagedRequestBuilder builder,
                                     QBEntityCallback<ArrayList<QBUser>> callback) {
        Rest.async(() -> find("id", ids, builder), callback);
    }

    public static ArrayList<QBUser> getUsersByIDs(Collection<?> ids, QBPagedRequestBuilder builder) throws QBResponseException {
        try {
            return find("id", ids, builder);
        } catch (IOException e) {
            throw new QBResponseException(String.valueOf(e.getMessage()));
        }
    }

    private static ArrayList<QBUser> find(String field, Collection<?> values, QBPagedRequestBuilder builder) throws IOException {
        StringBuilder list = new StringBuilder();
        for (Object v : values) list.append(list.length() == 0 ? "" : ",").append(v);
        ArrayList<QBUser> users = new ArrayList<>();
        String path = "/users?" + field + "=" + URLEncoder.encode(list.toString(), "UTF-8")
                + "&page=" + builder.getPage() + "&per_page=" + builder.getPerPage();
        for (JsonElement e : Rest.call("GET", path, null).getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            QBUser user = new QBUser(u.get("login").getAsString(), null);
            user.setId(u.get("id").getAsInt());
            users.add(user);
        }
        return users;
    }
}
