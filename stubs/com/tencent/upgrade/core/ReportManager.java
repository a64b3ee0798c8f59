package com.tencent.upgrade.core;

import com.tencent.upgrade.util.LogUtil;

/**
 * Stand-in for the upgrade SDK's event reports (download, install request, install result): no
 * report server is here, so each goes to the SDK's log.
 */
public class ReportManager {
    private static final String TAG = "ReportManager";

    public static void reportDownload(boolean success) {
        LogUtil.d(TAG, "reportDownload success = " + success);
    }

    public static void reportInstall() {
        LogUtil.d(TAG, "reportInstall");
    }

    public static void reportInstallSuccess(boolean success) {
        LogUtil.d(TAG, "reportInstallSuccess success = " + success);
    }
}
