/*
 * Event asking for a chat's messages to be refreshed, carrying the dialog id as its payload.
 */
package com.telnera.dev.orange.events.chat;

import com.staticbloc.events.Event;

public class RefreshChatMessageEvent extends Event<String> {
    public RefreshChatMessageEvent(String extra) {
        super(null, extra);
    }

    public String getDialogId() {
        return getExtra();
    }
}
