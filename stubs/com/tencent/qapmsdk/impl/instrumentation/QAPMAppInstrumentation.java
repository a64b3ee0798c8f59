// Stand-in for the performance monitor SDK's launch and activity timing hooks (outside code, not
// served): no monitor service runs here, so the begin and end marks are taken and nothing is
// measured or sent.
package com.tencent.qapmsdk.impl.instrumentation;

import android.content.Context;

public class QAPMAppInstrumentation {
    public static void applicationCreateBeginIns() {
    }

    public static void applicationCreateEndIns() {
    }

    public static void attachBaseContextBeginIns(Context context) {
    }

    public static void attachBaseContextEndIns() {
    }

    public static void activityCreateBeginIns(String activityName) {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String activityName) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String activityName) {
    }

    public static void activityStartEndIns() {
    }
}
