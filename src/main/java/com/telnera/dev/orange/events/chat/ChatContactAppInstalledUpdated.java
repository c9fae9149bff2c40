/*
 * Wraps a ChatContact as the payload of an Event with a null id, and getChatContact hands back
 * that same payload.
 */
package com.telnera.dev.orange.events.chat;

import com.telnera.dev.orange.app.injection.ChatContact;
import com.staticbloc.events.Event;

public class ChatContactAppInstalledUpdated extends Event<ChatContact> {
    public ChatContactAppInstalledUpdated(ChatContact extra) {
        super(null, extra);
    }


    public ChatContact getChatContact() {
        return getExtra();
    }
}
