/*
 * Marker event with no payload or fields of its own, signalling a re-registration.
 */
package com.telnera.dev.orange.events.sip;

import com.staticbloc.events.Event;

public class ReregisterEvent  extends Event {
}
