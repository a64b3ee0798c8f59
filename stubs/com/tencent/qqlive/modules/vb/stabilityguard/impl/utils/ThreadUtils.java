/*
 * Stand-in for the stability guard's thread helper (not served by any registry).
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
