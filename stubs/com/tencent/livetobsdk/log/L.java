package com.tencent.livetobsdk.log;

import android.util.Log;

/**
 * Stand-in for the app-store download SDK's logger (no registry serves the SDK): writes to the
 * Android log.
 */
public final class L {
    /** Whether the SDK logs its debug lines; the app's module switch sets it. */
    public static boolean isDebug;

    private L() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
