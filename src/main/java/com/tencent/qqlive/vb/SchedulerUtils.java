/*
 * Wraps a native thread-scheduling library that is loaded once when the class initializes. The
 * running-thread queries return -1 until the load has worked and initSched has returned 0, so
 * callers must call initSched first. initSched is synchronized and remembers success, so later
 * calls return 0 at once without calling native code again.
 */
package com.tencent.qqlive.vb;

import android.util.Log;

public class SchedulerUtils {
    private static final String TAG = "ProcessUtils";
    private static boolean initSuccess = false;
    private static boolean loadSuccess = false;

    private SchedulerUtils() {}

    static {
        // A failed load is caught and only logged. loadSuccess stays false, so every later query
        // returns -1 instead of throwing.
        try {
            System.loadLibrary("thread_sched");
            loadSuccess = true;
        } catch (Throwable e) {
            Log.e(TAG, "System.loadLibrary exception:" + e);
        }
    }

    private static native int getRunningThreadCountForTids(int[] tids, int count);

    private static native int getRunningThreadCount();

    private static native int internalInit();

    private static native String dumpTrace();

    public static native void initHandlerThread();

    /**
     * Return -1 means init fail
     */
    public static int getPoolRunningCount(int[] tids) {
        int count = -1;
        if (loadSuccess && initSuccess) {
            // tids must be non-null, because its length is passed to native code as the count.
            count = getRunningThreadCountForTids(tids, tids.length);
        }
        return count;
    }

    /**
     * Return -1 means init fail
     */
    public static int getRunningCount() {
        int count = -1;
        if (loadSuccess && initSuccess) {
            count = getRunningThreadCount();
        }
        return count;
    }

    /**
     * Return 0 means success
     */
    public synchronized static int initSched() {
        if (initSuccess) {
            return 0;
        }
        int result = -1;
        if (loadSuccess) {
            result = internalInit();
            if (result == 0) {
                initSuccess = true;
            }
        }
        return result;
    }
}
