/*
 * Event carrying the Line whose call UI should be updated, with a null id; getLine returns that
 * line.
 */
package com.telnera.dev.orange.events.sip;

import com.telnera.dev.orange.app.injection.Line;
import com.staticbloc.events.Event;

public class UpdateCallUiEvent extends Event<Line> {
    public UpdateCallUiEvent(Line line) {
        super(null, line);
    }

    public Line getLine() {
        return getExtra();
    }
}
