/*
 * An empty event type with no fields; listeners tell it apart only by its class.
 */
package com.telnera.dev.orange.events;

import com.staticbloc.events.Event;

public class NetworkChangeEvent extends Event {
}
