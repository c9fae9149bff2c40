/*
 * Thin static wrapper over the app's default SharedPreferences, holding the registration flag and
 * the last contact-sync time plus typed get/put helpers for any key. initPrefs must run before any
 * other call, because every accessor goes through get(), which dereferences the stored ItpApp.
 * Each put method builds its own editor and calls apply(), so writes are queued asynchronously
 * rather than committed before returning.
 */
package com.telnera.dev.orange.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telnera.dev.orange.app.ItpApp;

public class Prefs {
    /**
     * Set once by initPrefs; all lookups resolve preferences through this application's context.
     */
    private static ItpApp app;

    private static final String REGISTERED_KEY = "REGISTERED";
    private static final String CONTACT_SYNC_KEY = "contact_sync";

    public static void initPrefs(ItpApp app1) {
        app = app1;
    }

    private Prefs() {
    }


    public static void registered(){
        putBoolean(REGISTERED_KEY, true);
    }
    public static void unregistered(){
        putBoolean(REGISTERED_KEY, false);
    }

    public static boolean isRegistered(){
        return getBoolean(REGISTERED_KEY,false);
    }

    /**
     * Returns 0 when no sync time has ever been stored, so callers can treat 0 as "never synced".
     */
    public static long getLastTimeContactsSynced(){
        return getLong(CONTACT_SYNC_KEY,0L);
    }

    public static void setLastTimeContactsSynced(long time){
        putLong(CONTACT_SYNC_KEY,time);
    }



    private static SharedPreferences get() {
        return get(null);
    }

    /**
     * A null name selects the default preferences file; any other name opens that private file.
     * The public helpers only ever pass null.
     */
    private static SharedPreferences get(String name) {
        if (name == null) {
            return PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
        } else {
            return app.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns a fresh editor whose changes take effect only when the caller applies or commits it.
     */
    public static SharedPreferences.Editor edit() {
        return get().edit();
    }

    public static String getString(String key, String defValue) {
        return get().getString(key, defValue);
    }

    public static void putString(String key, String val) {
        get().edit().putString(key, val).apply();
    }

    public static int getInt(String key, int defValue) {
        return get().getInt(key, defValue);
    }

    public static void putInt(String key, int val) {
        get().edit().putInt(key, val).apply();
    }

    public static long getLong(String key, long defValue) {
        return get().getLong(key, defValue);
    }

    public static void putLong(String key, long val) {
        get().edit().putLong(key, val).apply();
    }

    public static float getFloat(String key, float defValue) {
        return get().getFloat(key, defValue);
    }

    public static void putFloat(String key, float val) {
        get().edit().putFloat(key, val).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean val) {
        get().edit().putBoolean(key, val).apply();
    }

    public static boolean contains(String key) {
        return get().contains(key);
    }

    /**
     * Removing a key makes later getters return their supplied default.
     */
    public static void remove(String key) {
        get().edit().remove(key).apply();
    }

}
