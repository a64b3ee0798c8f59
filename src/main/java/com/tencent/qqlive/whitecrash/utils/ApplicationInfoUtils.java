/*
 * Decides whether the app is in the foreground. It asks the ActivityManager, taken from
 * StabilityGuardGlobalConfig's app context, for the running processes, then looks for a
 * foreground-importance process whose package list includes this app's package name.
 */
package com.tencent.qqlive.whitecrash.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardGlobalConfig;

import java.util.List;

public class ApplicationInfoUtils {
    private static List<ActivityManager.RunningAppProcessInfo> getProcesses() {
        return InstalledAppListMonitor.getRunningAppProcesses((ActivityManager) StabilityGuardGlobalConfig.getAppContext().getSystemService(Context.ACTIVITY_SERVICE));
    }

    public static boolean isAppOnForeground() {
        List<ActivityManager.RunningAppProcessInfo> processes = getProcesses();
        // A null process list counts as background, so the processors that exit on background will
        // exit.
        if (processes == null) {
            return false;
        }
        String packageName = StabilityGuardGlobalConfig.getAppContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; processes of any other
            // importance are skipped even when they list this package.
            if (runningAppProcessInfo.importance == 100) {
                for (String str : runningAppProcessInfo.pkgList) {
                    if (str.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
