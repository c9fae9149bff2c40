/*
 * Event carrying the count of new voicemail messages, boxed as an Integer payload and unboxed by
 * getNewMessageCount.
 */
package com.telnera.dev.orange.events.sip;

import com.staticbloc.events.Event;

public class NewVoicemailEvent extends Event<Integer> {
    public NewVoicemailEvent(int noOfMessages) {
        super(null, noOfMessages);
    }

    public int getNewMessageCount() {
        return getExtra().intValue();
    }
}
