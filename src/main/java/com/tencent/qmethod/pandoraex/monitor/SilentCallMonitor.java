package com.tencent.qmethod.pandoraex.monitor;

import android.os.SystemClock;

/**
 * Notes when the user last touched the app, so that privacy-sensitive calls can be told apart
 * from calls made without the user.
 */
public class SilentCallMonitor {

    private static volatile long lastInteractionTime;

    public static void onUserInteraction() {
        lastInteractionTime = SystemClock.elapsedRealtime();
    }

    public static long getLastInteractionTime() {
        return lastInteractionTime;
    }
}
