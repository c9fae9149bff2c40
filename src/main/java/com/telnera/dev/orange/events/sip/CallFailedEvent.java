/*
 * Event reporting a failed call, with the failed line's Participant as payload and a reason string
 * and numeric code kept as fields.
 */
package com.telnera.dev.orange.events.sip;

import android.content.Context;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.Line;
import com.telnera.dev.orange.portsip.Participant;
import com.staticbloc.events.Event;

public class CallFailedEvent extends Event<Participant> {
    private String reason;
    private int code;

    /**
     * The participant is read from the line here, so passing a null line throws at construction.
     */
    public CallFailedEvent(Line line, String reason, int code) {
        super(null, line.getParticipant());
        this.reason = reason;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Formats a string resource with the participant's number; the stored reason and code play no
     * part in this text.
     */
    public String getReasonForToast(Context context) {
        Participant participant = getExtra();
        return String.format(context.getString(R.string.phone_outbound_failed_error), participant.getNumber());
    }
}
