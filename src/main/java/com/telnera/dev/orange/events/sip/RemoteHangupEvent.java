/*
 * Event for a hangup by the remote side, carrying a status message string that getCallDuration
 * returns.
 */
package com.telnera.dev.orange.events.sip;

import com.staticbloc.events.Event;

public class RemoteHangupEvent extends Event<String> {
    public RemoteHangupEvent(String statusMessage) {
        super(null, statusMessage);
    }

    public String getCallDuration() {
        return getExtra();
    }
}
