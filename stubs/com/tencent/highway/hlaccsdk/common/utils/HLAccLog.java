package com.tencent.highway.hlaccsdk.common.utils;

import android.util.Log;

/**
 * Stand-in for the network-acceleration SDK's log helper (outside SDK, not served): Android's log.
 */
public final class HLAccLog {
    private HLAccLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
