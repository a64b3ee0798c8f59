package com.tencent.tpns.utils;

import android.util.Log;

/**
 * Stand-in for the push SDK's (TPNS) logger, which no registry serves: writes to the Android log.
 */
public class TPNSLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
