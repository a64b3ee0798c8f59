package com.tencent.qqlive.mediaplayer.f;

import android.util.Log;

/**
 * Stand-in for the video player SDK's logger under the shortened name its module-update code calls
 * (outside SDK, not served). a(file, line, level, tag, message) writes the message under its tag to
 * the Android log, naming the calling file.
 */
public final class i {
    private i() {
    }

    public static void a(String file, int line, int level, String tag, String msg) {
        Log.i(tag, "[" + file + "] " + msg);
    }
}
