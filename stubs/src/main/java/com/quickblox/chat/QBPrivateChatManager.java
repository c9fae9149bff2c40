package com.quickblox.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for QuickBlox's private chat manager (SDK not served): one QBPrivateChat per opponent.
 */
public class QBPrivateChatManager {
    private final Map<Integer, QBPrivateChat> chats = new HashMap<>();

    public QBPrivateChat getChat(int opponentId) {
        return chats.get(opponentId);
    }

    /** listener: a message listener for the chat; the stand-in delivers no incoming traffic, and the app passes null. */
    public QBPrivateChat createChat(int opponentId, Object listener) {
        QBPrivateChat chat = new QBPrivateChat(opponentId);
        chats.put(opponentId, chat);
        return chat;
    }
}
