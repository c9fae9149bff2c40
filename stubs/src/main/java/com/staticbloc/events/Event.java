package com.staticbloc.events;

/**
 * Stand-in for the unserved com.staticbloc events library: the base class of every event posted
 * on {@link Events}, carrying an optional id and one extra value.
 */
public class Event<T> {
    private String id;
    private T extra;

    public Event() {
    }

    public Event(String id, T extra) {
        this.id = id;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public T getExtra() {
        return extra;
    }
}
