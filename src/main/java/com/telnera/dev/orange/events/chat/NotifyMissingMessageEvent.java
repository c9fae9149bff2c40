/*
 * Event carrying a QuickBlox QBChatMessage reported as missing, with a null id; getNewMessage
 * returns that message.
 */
package com.telnera.dev.orange.events.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.staticbloc.events.Event;

public class NotifyMissingMessageEvent extends Event<QBChatMessage> {
    public NotifyMissingMessageEvent(QBChatMessage extra) {
        super(null, extra);
    }

    public QBChatMessage getNewMessage() {
        return getExtra();
    }
}
