package com.tencent.rtcengine.core.utils;

import android.util.Log;

/**
 * Stand-in for the real-time engine's logger (outside SDK, not served): each level goes to logcat
 * under the given tag.
 */
public final class RTCLog {
    private RTCLog() {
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

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
