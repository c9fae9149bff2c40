/*
 * Marker event with no payload or fields of its own, signalling a canceled outbound invite.
 */
package com.telnera.dev.orange.events.sip;

import com.staticbloc.events.Event;

public class OutboundInviteCanceledEvent extends Event {
}
