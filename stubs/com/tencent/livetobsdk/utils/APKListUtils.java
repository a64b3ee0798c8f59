package com.tencent.livetobsdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Stand-in for the app-store download SDK's package helpers (no registry serves the SDK): the
 * package of the process in the foreground, as the system reports it ("" when none).
 */
public final class APKListUtils {
    private APKListUtils() {
    }

    public static String getForgroundPkgName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null && process.pkgList.length > 0) {
                    return process.pkgList[0];
                }
            }
        }
        return "";
    }
}
