package com.tencent.qqlive.mediaplayer.d;

import android.util.Log;

/**
 * Stand-in for the video player SDK's logger under the shortened name its download code calls
 * (outside SDK, not served). a(file, line, level, tag, message) writes the message under its tag to
 * the Android log, naming the calling file when one is given.
 */
public final class f {
    private f() {
    }

    public static void a(String file, int line, int level, String tag, String msg) {
        Log.i(tag, file == null ? msg : "[" + file + "] " + msg);
    }
}
