package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.Rest;

import com.google.gson.JsonObject;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;

import java.io.IOException;

/**
 * Stand-in for QuickBlox's group chat room (SDK not served): join checks with the chat service
 * that the room exists and the user is an occupant; messages go to the room's dialog; leave
 * quits the room (occupancy changes go through QBGroupChatManager.updateDialog, as in the SDK).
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
        try {
            Rest.call("POST", "/rooms/join", body);
            joined = true;
        } catch (Rest.Failure f) {
            if (f.code == 0 || f.code == 401) throw new SmackException.NotConnectedException(f.getMessage());
            throw QBChatService.error(f);
        } catch (IOException e) {
            throw new SmackException.NotConnectedException(e.getMessage());
        }
    }

    public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        if (!joined) throw new SmackException.NotConnectedException("not joined to " + roomJid);
        QBChatService.send(message, roomJid, 0);
    }

    public void leave() throws XMPPException, SmackException.NotConnectedException {
        joined = false;
    }
}
