/*
 * Static pass-throughs that forward application and activity lifecycle markers to the QAPM SDK, so
 * callers can mark onCreate, attachBaseContext, restart, resume and start without using SDK
 * classes directly. Each begin method has a matching end method, and the pair is meant to be
 * called in that order around the same step.
 */
package com.qq.ac.android.library.monitor.qapm;

import android.content.Context;

import com.tencent.qapmsdk.impl.appstate.ActivityTrace;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;

public class QAPMTrace {

    public static void applicationCreateBegin() {
        QAPMAppInstrumentation.applicationCreateBeginIns();
    }

    public static void applicationCreateEnd() {
        QAPMAppInstrumentation.applicationCreateEndIns();
    }

    public static void attachBaseContextBegin(Context cxt) {
        QAPMAppInstrumentation.attachBaseContextBeginIns(cxt);
    }

    public static void attachBaseContextEnd() {
        QAPMAppInstrumentation.attachBaseContextEndIns();
    }

    public static void activityCreateBegin(String activityName) {
        QAPMAppInstrumentation.activityCreateBeginIns(activityName);
    }

    public static void activityCreateEnd() {
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    public static void activityRestartBegin(String activityName) {
        QAPMAppInstrumentation.activityRestartBeginIns(activityName);
    }

    public static void activityRestartEnd() {
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    public static void activityResumeBegin(String activityName) {
        QAPMAppInstrumentation.activityResumeBeginIns(activityName);
    }

    public static void activityResumeEnd() {
        // Unlike the other end hooks, resume end is sent to ActivityTrace rather than
        // QAPMAppInstrumentation.
        ActivityTrace.activityResumeEndIns();
    }

    public static void activityStartEnd() {
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * Started and stopped go to the SDK's application state monitor singleton by activity name,
     * separate from the begin and end instrumentation.
     */
    public static void activityStarted2(String activityName) {
        QAPMApplicationStateMonitor.getInstance().activityStarted(activityName);
    }

    public static void activityStopped2(String activityName) {
        QAPMApplicationStateMonitor.getInstance().activityStopped(activityName);
    }
}
