/*
 * Event carrying a QuickBlox QBGroupChat for a new group dialog, with a null id; getGroupChat
 * returns it.
 */
package com.telnera.dev.orange.events.chat;

import com.quickblox.chat.QBGroupChat;
import com.staticbloc.events.Event;

public class NewGroupChatDialogEvent extends Event<QBGroupChat> {
    public NewGroupChatDialogEvent(QBGroupChat extra) {
        super(null, extra);
    }

    public QBGroupChat getGroupChat() {
        return getExtra();
    }
}
