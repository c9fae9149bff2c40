/*
 * Event requesting a call-history refresh, carrying a reason string that getMessage returns.
 */
package com.telnera.dev.orange.events.sip;

import com.staticbloc.events.Event;

public class RefreshCallHistoryEvent extends Event<String> {
    public RefreshCallHistoryEvent(String reason) {
        super(null, reason);
    }

    public String getMessage() {
        return getExtra();
    }
}
