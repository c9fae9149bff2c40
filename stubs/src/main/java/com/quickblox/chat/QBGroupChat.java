package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.Rest;
import com.quickblox.users.model.QBUser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;

import java.io.IOException;

/**
 * Stand-in for QuickBlox's group chat room (SDK not served): join checks with the chat service
 * that the room exists and the user is an occupant; messages go to the room's dialog; leave
 * quits the room and takes the user out of the dialog's occupants on the service.
 */
public class QBGroupChat {
    private final String roomJid;
    private boolean joined;

    QBGroupChat(String roomJid) {
        this.roomJid = roomJid;
    }

    public void join(DiscussionHistory history) throws XMPPException, SmackException {
        if (QBChatService.getInstance().getUser() == null) throw new SmackException.NotConnectedException("not logged in to chat");
        JsonObject body = new JsonObject();
        body.addProperty("room_jid", roomJid);
        post("/rooms/join", body);
        joined = true;
    }

    public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        if (!joined) throw new SmackException.NotConnectedException("not joined to " + roomJid);
        QBChatService.send(message, roomJid, 0);
    }

    /** Quits the room and leaves its dialog: the user is no longer one of its occupants. */
    public void leave() throws XMPPException, SmackException.NotConnectedException {
        joined = false;
        QBUser me = QBChatService.getInstance().getUser();
        if (me == null) throw new SmackException.NotConnectedException("not logged in to chat");
        post("/dialogs/" + roomJid + "/update",
                JsonParser.parseString("{\"pull_all\":{\"occupants_ids\":[" + me.getId() + "]}}"));
    }

    private static void post(String path, JsonElement body) throws XMPPException, SmackException.NotConnectedException {
        try {
            Rest.call("POST", path, body);
        } catch (Rest.Failure f) {
            if (f.code == 0 || f.code == 401) throw new SmackException.NotConnectedException(f.getMessage());
            throw QBChatService.error(f);
        } catch (IOException e) {
            throw new SmackException.NotConnectedException(e.getMessage());
        }
    }
}
