/*
 * Lazily starts one HandlerThread named EventReporter and hands its Looper to every caller;
 * double-checked locking on the volatile field stops concurrent first calls from starting two
 * threads.
 */
package com.tencent.eventcon.report;

import android.os.HandlerThread;
import android.os.Looper;

public class ThreadManager
{
    private static volatile Looper reportLooper;

    public static Looper getReporterThreadLooper() {
        if (reportLooper == null)
            synchronized (ThreadManager.class)
            {
                if (reportLooper == null)
                {
                    HandlerThread thread = new HandlerThread("EventReporter");
                    thread.start();
                    reportLooper = thread.getLooper();
                }
            }
        return reportLooper;
    }
}
