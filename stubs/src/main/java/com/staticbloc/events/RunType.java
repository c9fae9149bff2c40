package com.staticbloc.events;

/**
 * Stand-in for the unserved com.staticbloc events library: where a handler runs.
 * DEFAULT: on the posting thread, inside post(). MAIN: queued on the main looper (always later,
 * even when posted from the main thread). BACKGROUND: on the bus's background thread.
 */
public enum RunType {
    DEFAULT, MAIN, BACKGROUND
}
