// Stand-in for the performance monitor SDK's activity trace (outside code, not served): the
// resume end mark is taken and nothing is measured or sent.
package com.tencent.qapmsdk.impl.appstate;

public class ActivityTrace {
    public static void activityResumeEndIns() {
    }
}
