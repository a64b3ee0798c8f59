/*
 * Stand-in for the stability guard's process helpers (not served by any registry): this process's
 * name and the milliseconds since it started.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import android.app.Application;
import android.os.Process;
import android.os.SystemClock;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String currProcessName() {
        return Application.getProcessName();
    }

    public static long getProcessStartTime() {
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }
}
