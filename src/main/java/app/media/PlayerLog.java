package app.media;

import android.util.Log;

/**
 * The player's log: each call writes one line to the system log under its tag, at its level.
 */
public final class PlayerLog {

    private PlayerLog() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
