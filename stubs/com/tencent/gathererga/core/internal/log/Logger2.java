package com.tencent.gathererga.core.internal.log;

import android.util.Log;

/**
 * Stand-in for the device-info gatherer SDK's logger (outside SDK, not served): writes to the
 * Android log.
 */
public final class Logger2 {
    private static final String TAG = "gathererga";

    private Logger2() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
