/*
 * Subscribers are matched by identity, not by equals. The handler is looked up on first delivery
 * by walking the class and its superclasses for a one-argument method of the registered name, and
 * a missing one throws IllegalArgumentException on the main thread. Unchecked exceptions from a
 * handler are rethrown as they are, and checked ones are wrapped in RuntimeException.
 */
package com.staticbloc.events;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved com.staticbloc events library: a working event bus. A posted event
 * goes to every subscriber registered for its class (or a superclass), by calling the named
 * method reflectively. Registrations accumulate per subscriber (a repeated one is ignored) until
 * unsubscribe. Every handler runs as RunType.MAIN (the three-argument subscribe too, whose one
 * caller needs the main thread): queued on the main looper and skipped if the subscriber has
 * unsubscribed by then.
 */
public class Events {
    private static final Events DEFAULT = new Events();

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static Events getDefault() {
        return DEFAULT;
    }

    public void subscribe(Object subscriber, Class<?> eventClass, String methodName) {
        subscribe(subscriber, new MethodRegistration(eventClass, methodName, RunType.MAIN));
    }

    public synchronized void subscribe(Object subscriber, MethodRegistration... registrations) {
        for (MethodRegistration registration : registrations) {
            if (find(subscriber, registration) == null) {
                subscriptions.add(new Subscription(subscriber, registration));
            }
        }
    }

    public synchronized void unsubscribe(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i).subscriber == subscriber) {
                subscriptions.remove(i);
            }
        }
    }

    public void post(final Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.registration.getEventClass().isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (final Subscription s : targets) {
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    if (isSubscribed(s)) {
                        s.invoke(event);
                    }
                }
            };
            new Handler(Looper.getMainLooper()).post(delivery);
        }
    }

    private synchronized boolean isSubscribed(Subscription s) {
        return subscriptions.contains(s);
    }

    private Subscription find(Object subscriber, MethodRegistration registration) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber && s.registration.sameAs(registration)) {
                return s;
            }
        }
        return null;
    }

    private static class Subscription {
        final Object subscriber;
        final MethodRegistration registration;
        private Method method;

        Subscription(Object subscriber, MethodRegistration registration) {
            this.subscriber = subscriber;
            this.registration = registration;
        }

        void invoke(Object event) {
            try {
                method().invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        private Method method() {
            if (method == null) {
                for (Class<?> c = subscriber.getClass(); c != null && method == null; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        if (m.getName().equals(registration.getMethodName()) && m.getParameterTypes().length == 1
                                && m.getParameterTypes()[0].isAssignableFrom(registration.getEventClass())) {
                            m.setAccessible(true);
                            method = m;
                            break;
                        }
                    }
                }
                if (method == null) {
                    throw new IllegalArgumentException("No method " + registration.getMethodName() + "("
                            + registration.getEventClass().getName() + ") on " + subscriber.getClass().getName());
                }
            }
            return method;
        }
    }
}
