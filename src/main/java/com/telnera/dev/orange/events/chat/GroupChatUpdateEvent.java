/*
 * Event naming the dialog id of an updated group chat as its payload, while the event's own id
 * stays null.
 */
package com.telnera.dev.orange.events.chat;

import com.staticbloc.events.Event;

public class GroupChatUpdateEvent extends Event<String> {
    public GroupChatUpdateEvent(String dialogId) {
        super(null, dialogId);
    }

    public String getDialogId() {
        return getExtra();
    }
}
