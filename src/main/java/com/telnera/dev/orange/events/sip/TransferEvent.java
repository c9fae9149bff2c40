/*
 * Event reporting a call transfer outcome as a boxed Boolean that isSuccess unboxes.
 */
package com.telnera.dev.orange.events.sip;

import com.staticbloc.events.Event;

public class TransferEvent extends Event<Boolean> {
    public TransferEvent(boolean success) {
        super(null, success);
    }

    public boolean isSuccess() {
        return getExtra().booleanValue();
    }
}
