package com.tencent.okweb.utils;

import android.util.Log;

/**
 * Stand-in for the web container SDK's logger (no registry serves the SDK): writes to the Android log.
 */
public class OkWebLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printStackTrace(Throwable t) {
        Log.e("OkWebLog", Log.getStackTraceString(t));
    }
}
