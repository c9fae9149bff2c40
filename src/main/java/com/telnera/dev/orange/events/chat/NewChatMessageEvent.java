/*
 * Event carrying a new ChatMessageEntry with a null id; getNewMessage returns the entry given to
 * the constructor.
 */
package com.telnera.dev.orange.events.chat;

import com.telnera.dev.orange.app.injection.ChatMessageEntry;
import com.staticbloc.events.Event;

public class NewChatMessageEvent extends Event<ChatMessageEntry> {
    public NewChatMessageEvent(ChatMessageEntry extra) {
        super(null, extra);
    }

    public ChatMessageEntry getNewMessage() {
        return getExtra();
    }

}
