package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.util.Log;

/**
 * Stand-in for the video player SDK's logger under the shortened name its native-process code
 * calls (outside SDK, not served): a(tag, throwable) writes the throwable, c(tag, message) a line
 * and e(tag, message) an error line to the Android log.
 */
public final class k_2 {
    private k_2() {
    }

    public static void a(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
