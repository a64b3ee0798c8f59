package com.tencent.FlowPackage.util;

import android.util.Log;

/**
 * Stand-in for the carrier data-package SDK's logger (part of the SDK kept in the tree): writes to
 * the Android log.
 */
public class LogUtil {
    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
