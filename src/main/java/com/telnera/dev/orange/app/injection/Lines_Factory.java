/*
 * A Dagger-style factory. `create()` returns one shared factory, and both `get()` and
 * `newInstance()` build a new `Lines` on every call.
 */
package com.telnera.dev.orange.app.injection;

import dagger.internal.Factory;

public final class Lines_Factory implements Factory<Lines> {
    private static final Lines_Factory INSTANCE = new Lines_Factory();

    @Override
    public Lines get() {
        return new Lines();
    }

    public static Lines_Factory create() {
        return INSTANCE;
    }

    public static Lines newInstance() {
        return new Lines();
    }
}
