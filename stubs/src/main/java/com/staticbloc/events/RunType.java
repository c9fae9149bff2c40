package com.staticbloc.events;

/**
 * Stand-in for the unserved com.staticbloc events library: where a handler runs. MAIN, the one
 * the app uses: queued on the main looper (always later, even when posted from the main thread).
 */
public enum RunType {
    MAIN
}
