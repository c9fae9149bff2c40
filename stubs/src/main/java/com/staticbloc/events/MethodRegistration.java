package com.staticbloc.events;

/**
 * Stand-in for the unserved com.staticbloc events library: names the subscriber method (by
 * string) that receives events of a class, and the {@link RunType} it runs with.
 */
public class MethodRegistration {
    private final Class<?> eventClass;
    private final String methodName;
    private final RunType runType;

    public MethodRegistration(Class<?> eventClass, String methodName, RunType runType) {
        this.eventClass = eventClass;
        this.methodName = methodName;
        this.runType = runType == null ? RunType.DEFAULT : runType;
    }

    public Class<?> getEventClass() {
        return eventClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public RunType getRunType() {
        return runType;
    }

    boolean sameAs(MethodRegistration o) {
        return eventClass == o.eventClass && methodName.equals(o.methodName);
    }
}
