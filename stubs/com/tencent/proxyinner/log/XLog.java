package com.tencent.proxyinner.log;

import android.util.Log;

/**
 * Stand-in for the live-room proxy SDK's log (outside SDK, not served): Android's log.
 */
public final class XLog {
    private XLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
