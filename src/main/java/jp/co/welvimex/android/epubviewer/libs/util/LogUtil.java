/*
 * Thin wrappers over android.util.Log, plus helpers that log heap use, a full exception cause
 * chain, and the name of the calling method.
 */
package jp.co.welvimex.android.epubviewer.libs.util;

import android.util.Log;

public final class LogUtil {
    public static final void showMemoryUsage(String caption) {
        final Runtime rt = Runtime.getRuntime();
        final long total = rt.totalMemory();
        // used is the allocated heap minus the free part of it; the division by 1000 gives
        // approximate KB.
        final long used  = total - rt.freeMemory();

        v(caption, String.format("Memory usage = %dKB / %dKB (%d / %d)",
                used / 1000, total / 1000, used, total));
    }

    public static final void dumpStackTrace(String tag, Throwable e) {
        if (e != null) {
            e(tag, e.toString());
            for (StackTraceElement tr : e.getStackTrace()) {
                e(tag, tr.toString());
            }

            // Recursing into the cause means each nested cause prints its own trace after the
            // outer one.
            Throwable cause = e.getCause();
            if (cause != null) {
                dumpStackTrace(tag, cause);
            }
        } else {
            e(tag, "dumpStacktrace exception object is null");
        }
    }

    public static final void mark() {
        // Frame 0 is mark itself, so frame 1 is its caller. The class name is cut to its last dot
        // segment, so a.b.Foo logs as Foo#method.
        final StackTraceElement[] stacktraces = (new Exception()).getStackTrace();
        if (stacktraces != null && stacktraces.length > 1) {
            final StackTraceElement st = stacktraces[1];

            final String[] packageSplited = st.getClassName().split("\\.");
            v("Guardian", String.format("##Called## %s#%s",
                    packageSplited.length > 0 ? packageSplited[packageSplited.length - 1] : "Unknown",
                    st.getMethodName()));
        } else {
            v("Guardian", "Could not get stacktrace.");
        }
    }

    public static final void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static final void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static final void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static final void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static final void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
