// Stand-in for the white-crash SDK's looper helper (outside code, not served).
package com.tencent.qqlive.whitecrash.utils;

import android.os.Handler;
import android.os.Looper;

public class LooperUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
