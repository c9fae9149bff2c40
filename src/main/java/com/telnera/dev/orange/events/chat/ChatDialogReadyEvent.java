/*
 * Carries a list of ChatDialogEntry objects as an event payload with a null id, so subscribers can
 * read it through getDialogs.
 */
package com.telnera.dev.orange.events.chat;

import com.telnera.dev.orange.app.injection.ChatDialogEntry;
import com.staticbloc.events.Event;

import java.util.ArrayList;

public class ChatDialogReadyEvent extends Event<ArrayList<ChatDialogEntry>> {
    public ChatDialogReadyEvent(ArrayList<ChatDialogEntry> extra) {
        super(null, extra);
    }

    public ArrayList<ChatDialogEntry> getDialogs() {
        return getExtra();
    }
}
