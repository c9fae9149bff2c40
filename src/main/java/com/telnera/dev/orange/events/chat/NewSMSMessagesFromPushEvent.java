/*
 * Event carrying a batch of SMSFromPush messages that arrived by push, held as an ArrayList
 * payload with a null id; getMessages returns that list.
 */
package com.telnera.dev.orange.events.chat;

import com.telnera.dev.orange.models.SMSFromPush;
import com.staticbloc.events.Event;

import java.util.ArrayList;

public class NewSMSMessagesFromPushEvent extends Event<ArrayList<SMSFromPush>> {
    public NewSMSMessagesFromPushEvent(ArrayList<SMSFromPush> extra) {
        super(null, extra);
    }

    public ArrayList<SMSFromPush> getMessages() {
        return getExtra();
    }
}
