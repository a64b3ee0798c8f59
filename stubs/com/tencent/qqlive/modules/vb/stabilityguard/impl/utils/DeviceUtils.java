/*
 * Stand-in for the stability guard's device helpers (not served by any registry): whether this
 * process is 64-bit and whether the app is in the foreground.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isProcess64Bit() {
        return Process.is64Bit();
    }

    public static boolean isAppOnForeground() {
        Application app = ActivityThreadUtils.getApplication();
        ActivityManager am = app == null ? null : (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == myPid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
