/*
 * Replaces the real SDK's Smack XMPP connection with REST calls. A connection counter lets each
 * receiver thread notice that a newer login or a logout has retired it. connected goes false only
 * when the current receiver's poll fails.
 */
package com.quickblox.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.Rest;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for QuickBlox's QBChatService (SDK not served): the chat login, the two chat managers
 * and the message history, over the backend stand-in's /chat routes. Messages are sent at once
 * (stored before sendMessage returns), so a history query right after a send finds them.
 * In place of the XMPP connection, a login opens a receiver that long-polls GET /inbox and hands
 * each incoming message to the listeners on the main thread. A new login replaces the connection
 * and its listeners (listeners are added after login); a lost connection ends the login.
 */
public class QBChatService {
    private static final QBChatService INSTANCE = new QBChatService();
    private final QBPrivateChatManager privateChatManager = new QBPrivateChatManager();
    private final QBGroupChatManager groupChatManager = new QBGroupChatManager();
    private QBUser user;
    private final List<QBMessageListener<QBChatService>> listeners = new CopyOnWriteArrayList<>();
    private volatile int connection;
    private volatile boolean connected;

    public static QBChatService getInstance() {
        return INSTANCE;
    }

    /** Logs the user in to chat; needs a session from QBAuth.createSession. */
    public void login(final QBUser user, final QBEntityCallback callback) {
        Rest.onMain(() -> {
            if (!Rest.hasToken()) {
                callback.onError(Collections.singletonList("no session: call QBAuth.createSession first"));
            } else {
                QBChatService.this.user = user;
                listeners.clear();
                receive(++connection, Rest.getToken());
                callback.onSuccess();
            }
        });
    }

    public QBUser getUser() {
        return user;
    }

    /** Ends the chat login: no user, no listeners, the receiver stops. */
    public void logout() {
        user = null;
        listeners.clear();
        connection++;
        connected = false;
    }

    public boolean isLoggedIn() {
        return user != null && connected && Rest.hasToken();
    }

    public void addMessageListener(QBMessageListener<QBChatService> listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * The connection's receiver: ends when a newer login replaces it or the service drops it. What
     * it has fetched goes to the listeners of the current login.
     */
    private void receive(final int id, final String token) {
        connected = true;
        Thread t = new Thread(() -> {
            while (id == connection) {
                try {
                    for (JsonElement e : Rest.call("GET", "/inbox?wait=5", null, token).getAsJsonArray()) {
                        final QBChatMessage m = message(e.getAsJsonObject());
                        Rest.onMain(() -> {
                            for (QBMessageListener<QBChatService> l : listeners) l.processMessage(this, m);
                        });
                    }
                } catch (IOException e) {
                    if (id == connection) connected = false;
                    return;
                }
            }
        }, "quickblox-receiver");
        t.setDaemon(true);
        t.start();
    }

    public QBPrivateChatManager getPrivateChatManager() {
        return privateChatManager;
    }

    public QBGroupChatManager getGroupChatManager() {
        return groupChatManager;
    }

    public static void getDialogMessages(final QBDialog dialog, final QBRequestGetBuilder builder,
                                         QBEntityCallback<ArrayList<QBChatMessage>> callback) {
        Rest.async(() -> {
            String path = "/messages?chat_dialog_id=" + URLEncoder.encode(dialog.getDialogId(), "UTF-8");
            // Only the builder's _id filter is sent; any other conditions, sorting or limits it
            // holds are ignored, unlike the real SDK.
            if (builder.getIn("_id") != null) path += "&_id=" + URLEncoder.encode(builder.getIn("_id"), "UTF-8");
            ArrayList<QBChatMessage> list = new ArrayList<>();
            for (JsonElement e : Rest.call("GET", path, null).getAsJsonArray()) list.add(message(e.getAsJsonObject()));
            return list;
        }, callback);
    }

    static QBChatMessage message(JsonObject m) {
        QBChatMessage msg = new QBChatMessage();
        msg.setId(m.get("_id").getAsString());
        msg.setDialogId(m.get("chat_dialog_id").getAsString());
        msg.setBody(m.get("message").getAsString());
        msg.setSenderId(m.get("sender_id").getAsInt());
        msg.setRecipientId(m.get("recipient_id").getAsInt());
        msg.setDateSent(m.get("date_sent").getAsLong());
        Integer me = INSTANCE.user == null ? null : INSTANCE.user.getId();
        msg.setRead(me != null && m.getAsJsonArray("read_ids").contains(new JsonPrimitive(me)));
        for (Map.Entry<String, JsonElement> p : m.getAsJsonObject("properties").entrySet()) {
            msg.setProperty(p.getKey(), p.getValue().getAsString());
        }
        for (JsonElement e : m.getAsJsonArray("attachments")) {
            JsonObject a = e.getAsJsonObject();
            QBAttachment att = new QBAttachment(a.get("type").getAsString());
            att.setId(a.get("id").getAsString());
            att.setUrl(a.get("url").getAsString());
            att.setName(a.get("name").getAsString());
            att.setSize(a.get("size").getAsDouble());
            att.setContentType(a.get("content_type").getAsString());
            msg.addAttachment(att);
        }
        return msg;
    }

    static QBDialog dialog(JsonObject d) {
        QBDialog dialog = new QBDialog(d.get("_id").getAsString());
        dialog.setRoomJid(d.get("xmpp_room_jid").getAsString());
        dialog.setName(d.get("name").getAsString());
        dialog.setType(QBDialogType.valueOf(d.get("type").getAsString()));
        ArrayList<Integer> ids = new ArrayList<>();
        for (JsonElement id : d.getAsJsonArray("occupants_ids")) ids.add(id.getAsInt());
        dialog.setOccupantsIds(ids);
        dialog.setUserId(d.get("user_id").getAsInt());
        dialog.setCreatedAt(new Date(d.get("created_at").getAsLong() * 1000));
        dialog.setLastMessage(d.get("last_message").getAsString());
        dialog.setLastMessageDateSent(d.get("last_message_date_sent").getAsLong());
        dialog.setPhoto(d.get("photo").getAsString());
        return dialog;
    }

    /** Sends a message to a room (roomJid) or a private opponent; the service stores it at once. */
    static void send(QBChatMessage message, String roomJid, int recipient) throws XMPPException, SmackException.NotConnectedException {
        if (INSTANCE.user == null) throw new SmackException.NotConnectedException("not logged in to chat");
        JsonObject body = new JsonObject();
        body.addProperty("_id", message.getId());
        if (message.getDialogId() != null) body.addProperty("chat_dialog_id", message.getDialogId());
        if (roomJid != null) body.addProperty("room_jid", roomJid);
        if (recipient > 0) body.addProperty("recipient_id", recipient);
        body.addProperty("message", message.getBody());
        JsonObject props = new JsonObject();
        for (Map.Entry<String, String> p : message.getProperties().entrySet()) props.addProperty(p.getKey(), p.getValue());
        body.add("properties", props);
        JsonArray atts = new JsonArray();
        for (QBAttachment a : message.getAttachments()) {
            JsonObject o = new JsonObject();
            o.addProperty("type", a.getType());
            o.addProperty("id", a.getId());
            o.addProperty("url", a.getUrl());
            o.addProperty("name", a.getName());
            o.addProperty("size", a.getSize());
            o.addProperty("content_type", a.getContentType());
            atts.add(o);
        }
        body.add("attachments", atts);
        try {
            // The real SDK sends over XMPP without waiting for the server; here the POST blocks
            // the calling thread until the message is stored.
            JsonObject m = Rest.call("POST", "/messages", body).getAsJsonObject();
            message.setSenderId(m.get("sender_id").getAsInt());
            message.setDialogId(m.get("chat_dialog_id").getAsString());
        } catch (Rest.Failure f) {
            if (f.code == 0 || f.code == 401) throw new SmackException.NotConnectedException(f.getMessage());
            throw error(f);
        } catch (IOException e) {
            throw new SmackException.NotConnectedException(e.toString());
        }
    }

    static XMPPException.XMPPErrorException error(Rest.Failure f) {
        XMPPError.Condition c = f.code == 404 ? XMPPError.Condition.item_not_found
                : f.code == 403 ? XMPPError.Condition.forbidden : XMPPError.Condition.bad_request;
        return new XMPPException.XMPPErrorException(f.getMessage(), new XMPPError(c));
    }
}
