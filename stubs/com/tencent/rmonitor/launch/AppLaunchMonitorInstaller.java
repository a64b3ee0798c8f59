// Stand-in for the performance-monitor SDK's launch monitor installer (outside code, not served):
// the app's AcAppLaunchMonitorInstaller provider installs it as the process starts. No launch
// timings are measured or reported here.
package com.tencent.rmonitor.launch;

import android.content.Context;

public final class AppLaunchMonitorInstaller {
    private AppLaunchMonitorInstaller() {
    }

    public static void install(Context context) {
    }
}
