package com.qq.ac.android.utils;

/**
 * Performance marks of the pages (inflate start and end and the like): each mark is written to the
 * log under its tag.
 */
public final class PerfTracer {
    public static final String TAG = "PerfTracer";
    public static final String DEFAULT_TAG = TAG;

    private static final PerfTracer INSTANCE = new PerfTracer();

    public static PerfTracer getInstance() {
        return INSTANCE;
    }

    public void record(String tag, String message) {
        LogUtil.i(tag, message);
    }

    public void trace(String tag, String message) {
        record(tag, message);
    }
}
