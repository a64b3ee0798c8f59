/*
 * Reads identity facts about the running app from an Android Context: its package name, display
 * label, version name and code, and the name of the current process. The two version lookups share
 * one private helper that resolves the package name first and then asks the package manager for
 * its PackageInfo through InstalledAppListMonitor, so failures on that path end as a null
 * PackageInfo. Each public method returns a fallback rather than throwing: null, an empty string
 * or -1 depending on the method.
 */
package com.tencent.rflutter.apm.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

import java.util.List;

public class AppInfoUtils {
    private static final String TAG = "AppInfoUtils";

    /**
     * 获取应用的包名
     */
    public static String getPackageName(Context context) {
        // A null context yields null instead of an exception, and getPackageInfo relies on this to
        // treat an absent context like an empty name.
        if (context == null) {
            return null;
        }

        return context.getPackageName();
    }

    /**
     * 获取应用的名称
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The label is resolved from ApplicationInfo by the package manager; if either is
        // unavailable or the label comes back null, the method returns null.
        if (packageManager != null && applicationInfo != null) {
            CharSequence charSequence = packageManager.getApplicationLabel(applicationInfo);
            if (charSequence != null) {
                return charSequence.toString();
            }
        }
        return null;
    }

    /**
     * 获取应用的版本号
     */
    public static String getAppVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // A failed lookup gives an empty string, not null, so the app-info map carries "" for
        // appVersion in that case.
        return null != packageInfo ? packageInfo.versionName : "";
    }


    /**
     * 获取应用的VersionCode
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // -1 marks that no PackageInfo could be obtained; otherwise the int versionCode field is
        // returned as is.
        return null != packageInfo ? packageInfo.versionCode : -1;
    }

    /**
     * 获取当前进程名称
     */
    public static String getProcessName(Context context) {
        // Finds this process by matching its pid against the running-process list; the result is
        // null when the list itself is null, and an empty string when no entry carries this pid.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) Pandora.getSystemService(context, Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                InstalledAppListMonitor.getRunningAppProcesses(mActivityManager);
        if (appProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 获取 PackageInfo
     */
    private static PackageInfo getPackageInfo(Context context) {
        String pkgName = getPackageName(context);
        // TextUtils.isEmpty covers both a null context, which made getPackageName return null, and
        // an empty name, so the lookup is never attempted without a name.
        if (TextUtils.isEmpty(pkgName)) {
            LogUtils.e(TAG, "getPackageInfo | getPackageName is null");
            return null;
        }
        try {
            PackageInfo packageInfo = InstalledAppListMonitor.getPackageInfo(
                    context.getPackageManager(), pkgName, 0);
            if (packageInfo == null) {
                LogUtils.e(TAG, "getPackageInfo | packageInfo == null");
                return null;
            }
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "getPackageInfo | NameNotFoundException: " + e.getMessage());
        }
        return null;
    }
}
