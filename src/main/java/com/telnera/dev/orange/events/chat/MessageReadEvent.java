/*
 * Event carrying the ChatMessageEntry that was read, with a null id; getNewMessage returns that
 * same entry.
 */
package com.telnera.dev.orange.events.chat;

import com.telnera.dev.orange.app.injection.ChatMessageEntry;
import com.staticbloc.events.Event;

public class MessageReadEvent extends Event<ChatMessageEntry> {
    public MessageReadEvent(ChatMessageEntry extra) {
        super(null, extra);
    }

    public ChatMessageEntry getNewMessage() {
        return getExtra();
    }

}
