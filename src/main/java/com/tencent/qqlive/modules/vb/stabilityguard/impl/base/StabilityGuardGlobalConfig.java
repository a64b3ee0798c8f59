/*
 * Stores the Application and debug flag given to setConfig, and lazily reads the app's versionName
 * from package info, caching it once a non-empty value is found; setConfig must run first for
 * either lookup to return anything useful.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

public class StabilityGuardGlobalConfig {
    private static boolean sIsDebug = false;
    private static Application sApplication = null;
    private static String sVersionName = null;
    private static final String TAG = "StabilityGuardGlobalConfig";

    public static Application getAppContext() {
        return sApplication;
    }

    /**
     * Returns "" with no Application; if the package lookup throws, the error is logged and the
     * still-null cache is returned, and the next call tries again because the emptiness check
     * fails.
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }

        if (sApplication == null) {
            return "";
        }

        try {
            sVersionName = InstalledAppListMonitor.getPackageInfo(sApplication.getPackageManager(),
                    sApplication.getPackageName(), 0).versionName;
        } catch (Exception e) {
            SGLogger.e(TAG, "e = " + e);
        }
        return sVersionName;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void setConfig(Application application, boolean debug) {
        sApplication = application;
        sIsDebug = debug;
    }
}
