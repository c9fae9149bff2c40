/*
 * Event reporting an outbound call's Session.State, with the line's session id stored as the event
 * id in decimal text so the line can be found again.
 */
package com.telnera.dev.orange.events.sip;

import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.app.injection.Lines;
import com.telnera.dev.orange.portsip.Session;
import com.staticbloc.events.Event;

public class OutboundCallEvent  extends Event<Session.State> {
    public OutboundCallEvent(Line line) {
        super(Long.toString(line.getSessionId()), line.getState());
    }

    public Session.State getState() {
        return getExtra();
    }

    /**
     * Parses the stored id back to a long and asks Lines for the matching line; an id that does
     * not parse yields null.
     */
    public Line getLine(Lines lines) {
        try {
            long sessionId = Long.parseLong(getId());
            return lines.findLineBySessionId(sessionId);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
