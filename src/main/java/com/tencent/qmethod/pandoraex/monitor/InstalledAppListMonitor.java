/*
 * Each method takes the PackageManager or ActivityManager the call is made on, forwards the
 * remaining arguments unchanged, and returns the system's list or object directly. Nothing is
 * filtered, wrapped or stored between calls.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Privacy monitor for reads of installed and running apps: passes each call through.
 */
public class InstalledAppListMonitor {

    public static List<PackageInfo> getInstalledPackages(PackageManager pm, int flags) {
        return pm.getInstalledPackages(flags);
    }

    public static Intent getLaunchIntentForPackage(PackageManager pm, String packageName) {
        return pm.getLaunchIntentForPackage(packageName);
    }

    /**
     * An unknown package name is not handled here: PackageManager's NameNotFoundException goes to
     * the caller, as the throws clause declares.
     */
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }

    /**
     * The method is named getRunTasks but calls the deprecated getRunningTasks. maxNum is passed
     * through as the cap on how many tasks the system returns.
     */
    @SuppressWarnings("deprecation")
    public static List<ActivityManager.RunningTaskInfo> getRunTasks(ActivityManager am, int maxNum) {
        return am.getRunningTasks(maxNum);
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager am) {
        return am.getRunningAppProcesses();
    }

    public static List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
        return pm.queryIntentActivities(intent, flags);
    }
}
