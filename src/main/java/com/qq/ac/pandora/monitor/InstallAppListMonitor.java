package com.qq.ac.pandora.monitor;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.mobileqq.pandora.util.PandoraLog;

import java.util.List;

public class InstallAppListMonitor {

    public static final String TAG = "InstallAppListMonitor";
    /**
     * The first call's flags and manager decide the cached lists; later calls with other flags get
     * the same list, and a null result is fetched again on the next call.
     */
    private static List<PackageInfo> packageInfoList;
    private static List<ApplicationInfo> applicationInfoList;

    /**
     * analytics: android.content.pm.PackageManager.getInstalledPackages(int flags)
     */
    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags) {
        PandoraLog.d(TAG, "getInstalledPackages");
        // 由于这个方法执行后会存储在一个静态变量中，所以多次调用也只会访问一次
        if (packageInfoList == null) {
            packageInfoList = packageManager.getInstalledPackages(flags);
        }
        return packageInfoList;
    }

    /**
     * analytics: android.content.pm.PackageManager.getInstalledApplications(int flag)
     */
    public static List<ApplicationInfo> getInstalledApplications(PackageManager packageManager, int flag) {
        PandoraLog.d(TAG, "getInstalledApplications");
        // Same caching as getInstalledPackages: the first non-null list is returned from then on.
        if (applicationInfoList == null) {
            applicationInfoList = packageManager.getInstalledApplications(flag);
        }
        return applicationInfoList;
    }

    /**
     * analytics: android.content.pm.PackageManager.queryIntentActivities(Intent intent,int flags)
     */
    public static List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, int flags) {
        // Logs at error level with a new Throwable so the caller's stack trace is recorded, then
        // passes the query straight through without caching.
        PandoraLog.e(TAG, "queryIntentActivities", new Throwable());
        return packageManager.queryIntentActivities(intent, flags);
    }

}
