/*
 * Runs a matched entry's status actions in a fixed order. First comes a sampled error report, then
 * an exit if the entry is closeable and the app is in the background. Next is a capped sleep on
 * the calling thread, and last is recreating the top activity on the main thread.
 */
package com.tencent.qqlive.whitecrash;

import android.app.Activity;
import android.os.SystemClock;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardProxy;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.whitecrash.ErrorReporter;
import com.tencent.qqlive.whitecrash.info.StatusInfo;
import com.tencent.qqlive.whitecrash.utils.ApplicationInfoUtils;
import com.tencent.qqlive.whitecrash.utils.LooperUtils;

public class RDWhiteCrashHandle {
    private static final String TAG = "RDWhiteCrashHandle";
    // 最大等待时间，单位：ms
    private static final long MAX_WAIT_TIME = 5000L;

    private static void waitTimeInCurThread(long waitTime) {
        // Caps the delay at 5000 ms: a configured 12000 sleeps 5000, while 300 sleeps 300. The
        // sleep blocks the caller, which is the main thread when called from
        // MainThreadCrashCatcher.
        SystemClock.sleep(Math.min(waitTime, MAX_WAIT_TIME));
    }

    private static void handlePageResume() {
        try {
            Activity activity = StabilityGuardProxy.getTopActivity();
            if (activity != null) {
                // A null top activity, or an exception while recreating it, skips the step and
                // only logs.
                activity.recreate();
            }
        } catch (Exception e) {
            SGLogger.e(TAG, "e = " + e);
        }
    }

    public static void handleWhiteCrashStatus(StatusInfo statusInfo, Throwable t) {
        if (statusInfo == null) {
            return;
        }
        float sampleRate = statusInfo.sampleRate;
        // Any rate outside (0, 100] skips reporting entirely.
        if (sampleRate > 0.0f && sampleRate <= 100.0f) {
            ErrorReporter.reportErrorWithSample(t, sampleRate);
        }
        if (statusInfo.closeable && !ApplicationInfoUtils.isAppOnForeground()) {
            // The return skips the wait and page-resume steps.
            ExceptionUtils.exitApp();
            return;
        }
        long waitTime = statusInfo.waitTime;
        if (waitTime > 0) {
            waitTimeInCurThread(waitTime);
        }
        if (statusInfo.pageResume) {
            LooperUtils.runOnMainThread(RDWhiteCrashHandle::handlePageResume);
        }
    }

}
