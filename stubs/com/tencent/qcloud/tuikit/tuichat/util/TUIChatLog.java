package com.tencent.qcloud.tuikit.tuichat.util;

import android.util.Log;

/**
 * Stand-in for the chat UI kit's logger (outside code, not served): the Android log.
 */
public final class TUIChatLog {
    private TUIChatLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
