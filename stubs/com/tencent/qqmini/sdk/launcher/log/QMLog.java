package com.tencent.qqmini.sdk.launcher.log;

import android.util.Log;

/**
 * Stand-in for the mini-program SDK's logger (outside SDK, not served): Android's log.
 */
public final class QMLog {
    private QMLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
