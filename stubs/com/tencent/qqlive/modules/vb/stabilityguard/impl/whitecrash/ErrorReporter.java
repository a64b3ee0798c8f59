// Stand-in for the stability guard SDK's error reporter (outside code, a crash reporting service that
// is not rebuilt): a caught error that the guard reports goes to the guard's log.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.whitecrash;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;

public class ErrorReporter {
    public static void reportError(Throwable error) {
        SGLogger.e("ErrorReporter", error);
    }

    /** Reports the error for the given share of calls, a rate in percent (0 to 100). */
    public static void reportErrorWithSample(Throwable error, float sampleRate) {
        if (Math.random() * 100 < sampleRate) {
            reportError(error);
        }
    }
}
