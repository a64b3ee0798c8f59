/*
 * Thin wrappers over android.util.Log that prefix every tag with one fixed component label, so all
 * logged messages can be filtered together.
 */
package app.utils;

import android.util.Log;

/**
 * 日志输出<p/>
 */
public class SecurityLog {

    /**
     * For example, tag "X" becomes "SecurityComp10200300: X".
     */
    private static String tag(String tag) {
        return "SecurityComp10200300: " + tag;
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    // Intentionally does nothing; these messages are not logged.
    public static void discard(String tag, String msg) {
    }
}
