package com.tencent.rflutter.apm.base;

import android.util.Log;

/**
 * The plugin's logger: writes to the Android log.
 */
final class LogUtils {
    private LogUtils() {
    }

    static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
