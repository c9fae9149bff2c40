package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * Stand-in for QuickBlox's one-to-one chat (SDK not served): sends to the opponent through the
 * chat service, in the message's dialog (or the pair's private dialog when it has none).
 */
public class QBPrivateChat {
    private final int participant;

    QBPrivateChat(int participant) {
        this.participant = participant;
    }

    public int getParticipant() {
        return participant;
    }

    public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        QBChatService.send(message, null, participant);
    }
}
