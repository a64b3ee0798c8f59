package com.tencent.mobileqq.pandora.util;

import android.util.Log;

/**
 * Stand-in for the privacy-call library's logger (no registry serves the library): debug lines go
 * to logcat only while debug is switched on; errors always do.
 */
public final class PandoraLog {
    private static volatile boolean debug = false;

    private PandoraLog() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
