package com.staticbloc.events;

/**
 * Stand-in for the unserved com.staticbloc events library: names the subscriber method (by
 * string) that receives events of a class. The {@link RunType} is always MAIN, the one there is.
 */
public class MethodRegistration {
    private final Class<?> eventClass;
    private final String methodName;

    public MethodRegistration(Class<?> eventClass, String methodName, RunType runType) {
        this.eventClass = eventClass;
        this.methodName = methodName;
    }

    public Class<?> getEventClass() {
        return eventClass;
    }

    public String getMethodName() {
        return methodName;
    }

    boolean sameAs(MethodRegistration o) {
        return eventClass == o.eventClass && methodName.equals(o.methodName);
    }
}
