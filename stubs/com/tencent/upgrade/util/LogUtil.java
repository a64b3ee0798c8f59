package com.tencent.upgrade.util;

import android.util.Log;

/**
 * Stand-in for the upgrade SDK's logger: lines go to the app's logger when one is set in the
 * config, else to the Android log (debug lines only in debug mode).
 */
public class LogUtil {
    public interface Logger {
        void d(String tag, String msg);

        void e(String tag, String msg);
    }

    private static Logger logger;
    private static boolean debug;

    public static void setLogger(Logger customLogger, boolean debugMode) {
        logger = customLogger;
        debug = debugMode;
    }

    public static void d(String tag, String msg) {
        if (logger != null) {
            logger.d(tag, msg);
        } else if (debug) {
            Log.d(tag, msg);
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
