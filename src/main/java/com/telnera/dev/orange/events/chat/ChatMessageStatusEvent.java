/*
 * Event whose payload is a ChatMessageEntry whose status changed; the id is null, and getMessage
 * reads the payload through the superclass.
 */
package com.telnera.dev.orange.events.chat;

import com.telnera.dev.orange.app.injection.ChatMessageEntry;
import com.staticbloc.events.Event;

public class ChatMessageStatusEvent extends Event<ChatMessageEntry> {

    public ChatMessageStatusEvent(ChatMessageEntry extra) {
        super(null, extra);
    }

    public ChatMessageEntry getMessage() {
        return super.getExtra();
    }
}
