package com.telnera.dev.orange.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static com.telnera.dev.orange.standin.BackendServer.Json.arr;
import static com.telnera.dev.orange.standin.BackendServer.Json.find;
import static com.telnera.dev.orange.standin.BackendServer.Json.i;
import static com.telnera.dev.orange.standin.BackendServer.Json.obj;
import static com.telnera.dev.orange.standin.BackendServer.Json.of;
import static com.telnera.dev.orange.standin.BackendServer.Json.s;

/**
 * Part of the backend stand-in (see BackendServer): the chat service that replaces QuickBlox's
 * servers, under /chat. One store (state "chat": users, dialogs, messages, files, sessions, inbox)
 * serves both the backend procedures (app_CreateChatGroup, app_SendChat, messageDelivered/Read,
 * chat_list) and the com.quickblox replacement. Users are the logins' chatUserIDs; their chat
 * login is in "users" (seeded; a session adds a missing one). Routes, all JSON except the blobs;
 * every one but GET /blobs/&lt;uid&gt; needs the header QB-Token from POST /session:
 * POST /session {user_id, login}; GET /users?login=a,b | id=1,2 (&amp;page, per_page);
 * POST /dialogs {name, type, occupants_ids}; POST /dialogs/&lt;id or room JID&gt;/update {name, push_all, pull_all};
 * POST /rooms/join {room_jid};
 * POST /messages {_id, chat_dialog_id | room_jid | recipient_id, message, attachments, properties};
 * GET /messages?chat_dialog_id=&amp;_id=a,b; POST /blobs?name= (raw bytes); GET /blobs/&lt;uid&gt;;
 * GET /inbox?wait=S: the messages sent to the user through this service (and system messages,
 * property notification_type 1 create / 3 update, for group dialogs), waiting up to S seconds;
 * only the user's newest session is answered (409 for an older one), as a new XMPP login replaces
 * the old connection. Messages sent through the backend (app_SendChat) and their receipts reach
 * the other users as pushes instead: the state's "pushes" log holds each push the backend would
 * send through FCM {to: chatUserID, token, type: chat | delivered | read, data: JSON text}.
 * Dialog and message ids are 24 hex digits; dates are seconds.
 */
public class ChatService {
    private final BackendServer server;
    private int counter;

    ChatService(BackendServer server) {
        this.server = server;
    }

    private JsonObject store() {
        return obj(server.state(), "chat");
    }

    /** A new 24-hex id: 8 digits of seconds, then a counter and random digits. */
    String newId() {
        return String.format("%08x%06x", System.currentTimeMillis() / 1000, ++counter & 0xffffff) + BackendServer.newId(5);
    }

    void handle(BackendServer.Exchange ex, String path, String origin) {
        String method = ex.method;
        byte[] body = ex.body;
        Map<String, String> query = query(ex.query);
        if (method.equals("GET") && path.startsWith("/blobs/")) {
            JsonObject file;
            synchronized (server) {
                file = find(arr(store(), "files"), "uid", path.substring(7));
            }
            if (file == null) {
                BackendServer.json(ex, 404, of("errors", "file not found"));
            } else {
                BackendServer.send(ex, 200, s(file, "content_type"), Base64.getDecoder().decode(s(file, "data")));
            }
            return;
        }
        int code = 200;
        JsonElement reply;
        synchronized (server) {
            Integer user = null;
            JsonElement u = obj(store(), "sessions").get(String.valueOf(ex.header("QB-Token")));
            if (u != null) user = u.getAsInt();
            if (path.equals("/session")) {
                reply = createSession(BackendServer.parse(body));
            } else if (user == null) {
                reply = of("errors", "Token is required");
            } else if (path.equals("/blobs")) {
                reply = saveFile(query.get("name"), ex.header("Content-Type"), body, origin);
            } else if (method.equals("GET") && path.equals("/messages")) {
                reply = findMessages(query.get("chat_dialog_id"), query.get("_id"), user);
            } else if (method.equals("GET") && path.equals("/users")) {
                reply = findUsers(query);
            } else if (method.equals("GET") && path.equals("/inbox")) {
                reply = inbox(user, ex.header("QB-Token"), query.get("wait"));
            } else {
                reply = post(path, BackendServer.parse(body), user);
            }
            if (reply.isJsonObject() && reply.getAsJsonObject().has("errors")) {
                String err = s(reply.getAsJsonObject(), "errors");
                code = err.startsWith("Token") || err.startsWith("Unauthorized") ? 401 : err.startsWith("not found") ? 404
                        : err.startsWith("forbidden") ? 403 : err.startsWith("conflict") ? 409 : 422;
            }
        }
        BackendServer.json(ex, code, reply);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private JsonObject createSession(JsonObject req) {
        int id = i(req, "user_id");
        if (id <= 0 || find(arr(server.state(), "logins"), "chatUserID", String.valueOf(id)) == null) {
            return of("errors", "Unauthorized: unknown chat user " + id);
        }
        String token = BackendServer.newId(20);
        obj(store(), "sessions").addProperty(token, id);
        obj(store(), "connections").addProperty(String.valueOf(id), token);
        if (find(arr(store(), "users"), "id", String.valueOf(id)) == null) {
            arr(store(), "users").add(of("id", id, "login", s(req, "login")));
        }
        return of("token", token, "user_id", id, "created_at", System.currentTimeMillis() / 1000);
    }

    private JsonObject post(String path, JsonObject req, int user) {
        if (path.equals("/dialogs")) {
            JsonArray ids = arr(req, "occupants_ids");
            if (!ids.contains(new JsonPrimitive(user))) ids.add(user);
            JsonObject d = createDialog(s(req, "name"), s(req, "type").isEmpty() ? "GROUP" : s(req, "type"), ids, user);
            if (s(d, "type").equals("GROUP")) notifyOccupants(d, user, "1", "Group created");
            return d;
        }
        if (path.startsWith("/dialogs/") && path.endsWith("/update")) {
            JsonObject d = dialog(path.substring(9, path.length() - 7));
            if (d == null) return of("errors", "not found: dialog");
            if (i(d, "user_id") != user && !arr(d, "occupants_ids").contains(new JsonPrimitive(user))) {
                return of("errors", "forbidden: not an occupant");
            }
            if (req.has("name")) d.addProperty("name", s(req, "name"));
            JsonArray occupants = arr(d, "occupants_ids");
            for (JsonElement id : arr(obj(req, "pull_all"), "occupants_ids")) occupants.remove(id);
            for (JsonElement id : arr(obj(req, "push_all"), "occupants_ids")) {
                if (!occupants.contains(id)) occupants.add(id);
            }
            notifyOccupants(d, user, "3", "Group info updated");
            return d;
        }
        if (path.equals("/rooms/join")) {
            JsonObject d = dialog(s(req, "room_jid"));
            if (d == null) return of("errors", "not found: room " + s(req, "room_jid"));
            return arr(d, "occupants_ids").contains(new JsonPrimitive(user)) ? d : of("errors", "forbidden: not an occupant");
        }
        if (path.equals("/messages")) {
            JsonObject d = dialog(s(req, "chat_dialog_id"));
            if (d == null) d = dialog(s(req, "room_jid"));
            int recipient = i(req, "recipient_id");
            if (d == null && recipient > 0) {
                JsonArray pair = new JsonArray();
                pair.add(user);
                pair.add(recipient);
                d = findPrivate(pair);
                if (d == null) d = createDialog("", "PRIVATE", pair, user);
            }
            if (d == null) return of("errors", "not found: dialog");
            if (!arr(d, "occupants_ids").contains(new JsonPrimitive(user))) return of("errors", "forbidden: not an occupant");
            String id = s(req, "_id").isEmpty() ? newId() : s(req, "_id");
            JsonObject m = store(id, s(d, "_id"), user, recipient, s(req, "message"), arr(req, "attachments"), obj(req, "properties"));
            deliver(d, m);
            return m;
        }
        return of("errors", "not found: " + path);
    }

    private JsonArray findMessages(String dialogId, String ids, int user) {
        JsonArray out = new JsonArray();
        JsonObject d = dialog(dialogId);
        if (d == null || !arr(d, "occupants_ids").contains(new JsonPrimitive(user))) return out;
        for (JsonElement e : arr(store(), "messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!s(m, "chat_dialog_id").equals(s(d, "_id"))) continue;
            if (ids != null && !("," + ids + ",").contains("," + s(m, "_id") + ",")) continue;
            out.add(m);
        }
        return out;
    }

    private JsonArray findUsers(Map<String, String> query) {
        String field = query.containsKey("login") ? "login" : "id";
        String values = "," + query.getOrDefault(field, "") + ",";
        int perPage = query.containsKey("per_page") ? Integer.parseInt(query.get("per_page")) : 10;
        int skip = (query.containsKey("page") ? Integer.parseInt(query.get("page")) - 1 : 0) * perPage;
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(store(), "users")) {
            if (!values.contains("," + s(e.getAsJsonObject(), field) + ",")) continue;
            if (skip-- <= 0 && out.size() < perPage) out.add(e);
        }
        return out;
    }

    /** The user's waiting messages, after waiting up to wait seconds for one; this session must be the newest. */
    private JsonElement inbox(int user, String token, String wait) {
        long end = System.currentTimeMillis() + 1000L * (wait == null ? 0 : Integer.parseInt(wait));
        while (true) {
            if (obj(store(), "sessions").get(token) == null) return of("errors", "Token is required");
            if (!s(obj(store(), "connections"), String.valueOf(user)).equals(token)) {
                return of("errors", "conflict: a newer session of user " + user + " is connected");
            }
            JsonArray box = arr(obj(store(), "inbox"), String.valueOf(user));
            long left = end - System.currentTimeMillis();
            if (box.size() > 0 || left <= 0) {
                obj(store(), "inbox").add(String.valueOf(user), new JsonArray());
                return box;
            }
            try {
                server.wait(left);
            } catch (InterruptedException e) {
                return new JsonArray();
            }
        }
    }

    /** Queues a message for the dialog's occupants other than its sender. */
    private void deliver(JsonObject d, JsonObject m) {
        for (JsonElement id : arr(d, "occupants_ids")) {
            if (id.getAsInt() != i(m, "sender_id")) arr(obj(store(), "inbox"), id.getAsString()).add(m);
        }
        server.notifyAll();
    }

    /** A system message about a group dialog (notification_type 1 created, 3 updated) to its other occupants. */
    private void notifyOccupants(JsonObject d, int sender, String type, String text) {
        StringBuilder ids = new StringBuilder();
        for (JsonElement id : arr(d, "occupants_ids")) ids.append(ids.length() == 0 ? "" : ",").append(id.getAsString());
        JsonObject user = find(arr(store(), "users"), "id", String.valueOf(sender));
        JsonObject props = of("notification_type", type, "_id", s(d, "_id"), "name", s(d, "name"),
                "room_jid", s(d, "xmpp_room_jid"), "occupants_ids", ids.toString(), "sender_login", s(user, "login"));
        deliver(d, of("_id", newId(), "chat_dialog_id", s(d, "_id"), "sender_id", sender, "recipient_id", 0,
                "message", text, "date_sent", System.currentTimeMillis() / 1000, "attachments", new JsonArray(),
                "properties", props, "delivered_ids", new JsonArray(), "read_ids", new JsonArray()));
    }

    private JsonObject saveFile(String name, String type, byte[] data, String origin) {
        JsonArray files = arr(store(), "files");
        String uid = BackendServer.newId(16);
        JsonObject f = of("id", files.size() + 1, "uid", uid, "name", name == null ? uid : name,
                "content_type", type == null ? "application/octet-stream" : type, "size", data.length,
                "public_url", origin + "/chat/blobs/" + uid, "data", Base64.getEncoder().encodeToString(data));
        files.add(f);
        JsonObject reply = f.deepCopy();
        reply.remove("data");
        return reply;
    }

    // ------------------------------------------------------------------ shared with Commands and tests

    /** A dialog by id or room JID, or null. */
    public JsonObject dialog(String idOrJid) {
        if (idOrJid == null || idOrJid.isEmpty()) return null;
        JsonObject d = find(arr(store(), "dialogs"), "_id", idOrJid);
        return d != null ? d : find(arr(store(), "dialogs"), "xmpp_room_jid", idOrJid);
    }

    JsonObject findPrivate(JsonArray ids) {
        for (JsonElement e : arr(store(), "dialogs")) {
            JsonObject d = e.getAsJsonObject();
            JsonArray o = arr(d, "occupants_ids");
            if (s(d, "type").equals("PRIVATE") && o.size() == ids.size()) {
                boolean same = true;
                for (JsonElement id : ids) same &= o.contains(id);
                if (same) return d;
            }
        }
        return null;
    }

    JsonObject createDialog(String name, String type, JsonArray occupants, int owner) {
        String id = newId();
        JsonObject d = of("_id", id, "name", name, "type", type, "occupants_ids", occupants, "user_id", owner,
                "created_at", System.currentTimeMillis() / 1000, "last_message", "", "last_message_date_sent", 0,
                "last_message_user_id", 0, "photo", "",
                "xmpp_room_jid", type.equals("GROUP") ? s(store(), "appId") + "_" + id + "@muc.chat.standin" : "");
        arr(store(), "dialogs").add(d);
        return d;
    }

    /** Stores a message and makes it the dialog's last one; an id already stored is kept as it was. */
    JsonObject store(String id, String dialogId, int sender, int recipient, String text, JsonArray attachments, JsonObject props) {
        JsonObject old = find(arr(store(), "messages"), "_id", id);
        if (old != null) return old;
        long now = System.currentTimeMillis() / 1000;
        JsonObject m = of("_id", id, "chat_dialog_id", dialogId, "sender_id", sender, "recipient_id", recipient,
                "message", text, "date_sent", now, "attachments", attachments, "properties", props,
                "delivered_ids", new JsonArray(), "read_ids", new JsonArray());
        arr(store(), "messages").add(m);
        JsonObject d = dialog(dialogId);
        d.addProperty("last_message", text);
        d.addProperty("last_message_date_sent", now);
        d.addProperty("last_message_user_id", sender);
        return m;
    }

    /** Marks a message delivered to or read by userId and pushes the receipt to its sender. */
    public void mark(String msgId, String key, int userId) {
        synchronized (server) {
            JsonObject m = find(arr(store(), "messages"), "_id", msgId);
            if (m != null && !arr(m, key).contains(new JsonPrimitive(userId))) {
                arr(m, key).add(userId);
                push(i(m, "sender_id"), key.equals("read_ids") ? "read" : "delivered", of("messageID", msgId));
            }
        }
    }

    /** Pushes a message sent through the backend to the dialog's other occupants (type chat). */
    void pushMessage(JsonObject m) {
        JsonObject sender = find(arr(server.state(), "logins"), "chatUserID", s(m, "sender_id"));
        for (JsonElement id : arr(dialog(s(m, "chat_dialog_id")), "occupants_ids")) {
            if (id.getAsInt() == i(m, "sender_id")) continue;
            JsonArray data = new JsonArray();
            data.add(of("txt", s(m, "message"), "messageID", s(m, "_id"), "from", s(m, "sender_id"), "to", id.getAsString(),
                    "dialogID", s(m, "chat_dialog_id"), "msgType", 1, "senderNumber", s(sender, "cellNumber")));
            push(id.getAsInt(), "chat", data);
        }
    }

    /** Logs the push FCM would carry to the chat user's device (its last push token, if any). */
    private void push(int chatUser, String type, JsonElement data) {
        JsonObject login = find(arr(server.state(), "logins"), "chatUserID", String.valueOf(chatUser));
        String token = "";
        for (Map.Entry<String, JsonElement> d : obj(server.state(), "devices").entrySet()) {
            JsonObject device = d.getValue().getAsJsonObject();
            if (login != null && i(device, "loginID") == i(login, "loginID") && !s(device, "pushToken").isEmpty()) {
                token = s(device, "pushToken");
            }
        }
        arr(server.state(), "pushes").add(of("to", chatUser, "token", token, "type", type, "data", BackendServer.GSON.toJson(data)));
    }

    void rename(String dialogId, String name) {
        JsonObject d = dialog(dialogId);
        if (d != null) d.addProperty("name", name);
    }

    /** The account's system dialogs in the getChatServer chat_list shape, occupants from the logins. */
    JsonArray systemDialogs(String acctNum) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(store(), "dialogs")) {
            JsonObject d = e.getAsJsonObject();
            if (!s(d, "system_account").equals(acctNum)) continue;
            out.add(of("QuickBloxDialogID", s(d, "_id"), "QuickBloxRoomJID", s(d, "xmpp_room_jid"),
                    "DialogName", s(d, "name"), "GroupType", s(d, "group_type"), "Occupants", occupants(d), "account_num", acctNum));
        }
        return out;
    }

    /** A dialog's occupants in the "Occupants" shape of the backend's replies, from the logins. */
    JsonArray occupants(JsonObject d) {
        JsonArray occupants = new JsonArray();
        for (JsonElement id : arr(d, "occupants_ids")) {
            JsonObject l = find(arr(server.state(), "logins"), "chatUserID", id.getAsString());
            if (l != null) occupants.add(of("QbChatUserID", i(l, "chatUserID"), "PhoneNumber", s(l, "cellNumber"),
                    "DisplayName", (s(l, "firstName") + " " + s(l, "lastName")).trim()));
        }
        return occupants;
    }

    // ------------------------------------------------------------------ another user's device (tests)

    /** The chat user fromUser sends text through the backend (app_SendChat): stored and pushed. */
    public JsonObject sendChat(int fromUser, String dialogId, String text) {
        synchronized (server) {
            if (dialog(dialogId) == null) throw new IllegalArgumentException("no dialog " + dialogId);
            JsonObject m = store(newId(), dialogId, fromUser, 0, text, new JsonArray(), new JsonObject());
            pushMessage(m);
            return m;
        }
    }

    /** The chat user fromUser sends a file through the chat service: uploaded, stored and delivered. */
    public JsonObject sendFile(int fromUser, String dialogId, String text, String name, String type, byte[] data) {
        synchronized (server) {
            JsonObject d = dialog(dialogId);
            if (d == null) throw new IllegalArgumentException("no dialog " + dialogId);
            JsonObject f = saveFile(name, type, data, "http://127.0.0.1:" + server.port());
            JsonArray atts = new JsonArray();
            atts.add(of("type", type, "id", s(f, "id"), "url", s(f, "public_url"), "name", name, "size", data.length, "content_type", type));
            JsonObject m = store(newId(), s(d, "_id"), fromUser, 0, text, atts, of("save_to_history", "1"));
            deliver(d, m);
            return m;
        }
    }

    /** The chat user owner creates a group dialog with the occupants; the others get its system message. */
    public JsonObject createGroup(int owner, String name, int... occupants) {
        synchronized (server) {
            JsonArray ids = new JsonArray();
            for (int id : occupants) ids.add(id);
            JsonObject d = createDialog(name, "GROUP", ids, owner);
            notifyOccupants(d, owner, "1", "Group created");
            return d;
        }
    }

    /** The bytes of an uploaded file, by its public URL. */
    public byte[] file(String publicUrl) {
        synchronized (server) {
            JsonObject f = find(arr(store(), "files"), "public_url", publicUrl);
            return f == null ? null : Base64.getDecoder().decode(s(f, "data"));
        }
    }
}
