package com.tencent.paysdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video payment SDK's main-thread helper (outside code, not served by any
 * registry): runs a task on the main looper.
 */
public final class AuthSDKUIHandlerUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AuthSDKUIHandlerUtil() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
