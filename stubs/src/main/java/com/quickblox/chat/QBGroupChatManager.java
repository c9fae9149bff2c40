/*
 * Dialog requests go as JSON to the endpoint set in QBSettings and come back through Rest.async,
 * and createGroupChat hands out one cached QBGroupChat per room JID from a map with no locking.
 */
package com.quickblox.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.Rest;
import com.quickblox.core.request.QBRequestUpdateBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for QuickBlox's group chat manager (SDK not served): creates and updates group dialogs
 * on the chat service (the service gives the id, room JID, owner and creation date) and hands
 * out one QBGroupChat per room.
 */
public class QBGroupChatManager {
    private final Map<String, QBGroupChat> rooms = new HashMap<>();

    public void createDialog(final QBDialog dialog, QBEntityCallback<QBDialog> callback) {
        Rest.async(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("name", dialog.getName());
            body.addProperty("type", dialog.getType() == null ? "GROUP" : dialog.getType().name());
            JsonArray ids = new JsonArray();
            for (Integer id : dialog.getOccupants()) ids.add(id);
            body.add("occupants_ids", ids);
            return QBChatService.dialog(Rest.call("POST", "/dialogs", body).getAsJsonObject());
        }, callback);
    }

    public QBGroupChat createGroupChat(String roomJid) {
        if (!rooms.containsKey(roomJid)) rooms.put(roomJid, new QBGroupChat(roomJid));
        return rooms.get(roomJid);
    }

    public void updateDialog(final QBDialog dialog, final QBRequestUpdateBuilder builder, QBEntityCallback<QBDialog> callback) {
        Rest.async(() -> {
            JsonObject body = new JsonObject();
            if (dialog.getName() != null) body.addProperty("name", dialog.getName());
            body.add("push_all", fields(builder.getPush()));
            body.add("pull_all", fields(builder.getPullAll()));
            return QBChatService.dialog(Rest.call("POST", "/dialogs/" + dialog.getDialogId() + "/update", body).getAsJsonObject());
        }, callback);
    }

    private static JsonObject fields(Map<String, List<Object>> map) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<Object>> e : map.entrySet()) {
            JsonArray values = new JsonArray();
            for (Object v : e.getValue()) values.add(v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(String.valueOf(v)));
            o.add(e.getKey(), values);
        }
        return o;
    }
}
