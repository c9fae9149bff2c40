/*
 * Marker event with no payload or fields of its own, signalling a canceled invite.
 */
package com.telnera.dev.orange.events.sip;

import com.staticbloc.events.Event;

public class InviteCanceledEvent  extends Event {
}
