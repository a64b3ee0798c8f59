package com.tencent.falco.base.libapi.log;

import android.util.Log;

/**
 * Stand-in for the live SDK's static logger (outside SDK, not served): it writes to the log
 * service it is set up with, or to Android's log before that.
 */
public final class LiveLogger {
    private static LogInterface logger;

    private LiveLogger() {
    }

    public static void init(LogInterface log, OnlineLogInterface onlineLog) {
        logger = log;
    }

    public static void i(String tag, String msg) {
        if (logger != null) {
            logger.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logger != null) {
            logger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
