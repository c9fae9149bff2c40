/*
 * Event reporting chat session creation, with an Integer code as payload and a null id.
 */
package com.telnera.dev.orange.events.chat;

import com.staticbloc.events.Event;

public class ChatSessionCreated extends Event<Integer> {
    public ChatSessionCreated(Integer code) {
        super(null, code);
    }

    public Integer getCode() {
        return getExtra();
    }
}
