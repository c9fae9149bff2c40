package com.telnera.dev.orange.utils;

import android.util.Log;

/**
 * Short logging calls for screens, written to the app's log file through ITPLog.
 */
public class Logger {

    public static void w(String message) {
        ITPLog.Log(Log.WARN, message);
    }

    public static void e(String message, Throwable t) {
        ITPLog.Log(Log.ERROR, message + ": " + Log.getStackTraceString(t));
    }
}
