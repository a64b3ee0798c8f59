/*
 * Measures elapsed wall-clock time between checkpoints using one static start time shared by all
 * callers.
 */
package util;

import com.qq.ac.android.utils.LogUtil;

public class ConsumeTimer {
    public static long startTime;

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    public static void logElapsed(String ex) {
        // Logs the milliseconds since the last mark or log, then restarts the clock. A mark at 0
        // with logs at 30 and 50 therefore reports 30ms, then 20ms.
        LogUtil.debug("ConsumeTimeLog", ex + ":" + (System.currentTimeMillis() - startTime) + "ms");
        startTime = System.currentTimeMillis();
    }
}
