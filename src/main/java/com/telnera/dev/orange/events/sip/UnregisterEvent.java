/*
 * Marker event with no payload or fields of its own, signalling an unregistration.
 */
package com.telnera.dev.orange.events.sip;

import com.staticbloc.events.Event;

public class UnregisterEvent  extends Event {
}
