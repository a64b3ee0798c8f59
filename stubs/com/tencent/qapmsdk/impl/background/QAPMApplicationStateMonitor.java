// Stand-in for the performance monitor SDK's application state monitor (outside code, not
// served): no monitor service runs here, so the started and stopped activities are taken and
// nothing is measured or sent.
package com.tencent.qapmsdk.impl.background;

public class QAPMApplicationStateMonitor {
    private static final QAPMApplicationStateMonitor INSTANCE = new QAPMApplicationStateMonitor();

    public static QAPMApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String activityName) {
    }

    public void activityStopped(String activityName) {
    }
}
