/*
 * Holds process-wide stat-reporting state: a lazily built reported-info object and a one-time
 * StatConfig setup. Both methods lock on the class. getReportedInfo returns the same instance
 * after its first call. init applies its settings only on the first call.
 */
package com.tencent.qqlive.tvkplayer.report.stat;

import android.content.Context;

import com.tencent.odk.player.OdkStatReportedInfo;
import com.tencent.odk.player.StatConfig;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.AppInfoUtils;

public class StatReporter {
    private static OdkStatReportedInfo reportedInfo = null;
    private static boolean initialized = false;

    /**
     * Locks the class monitor, the same lock that init's block uses.
     */
    public static synchronized OdkStatReportedInfo getReportedInfo() {
        if (reportedInfo == null) {
            reportedInfo = new OdkStatReportedInfo();
            reportedInfo.setAppKey("YOUR_ODK_APP_KEY");
        }
        return reportedInfo;
    }

    public static void init(Context context, boolean isDebug) {
        // Configure the stat SDK only once
        synchronized (StatReporter.class) {
            if (initialized) {
                return;
            } else {
                // The flag is set inside the lock but before the settings below are applied. A
                // concurrent second caller therefore returns at once, and if a setting throws,
                // later calls will not attempt it again.
                initialized = true;
            }
        }
        StatConfig.setInstallChannel(String.valueOf(AppInfoUtils.getInstallChannel(context)));
        StatConfig.setMaxStoreEventCount(100000);
        StatConfig.setMaxSendRetryCount(3);
        StatConfig.setMaxBatchReportCount(30);
        StatConfig.setCustomUserId(context, AppInfoUtils.getDeviceId(context));
        StatConfig.setEnbleHttps(TVKMediaPlayerConfig.PlayerConfig.odk_enable_https.getValue());
        // The debug flag is set explicitly on both branches, so it always follows the isDebug
        // argument of the first call.
        if (isDebug) {
            StatConfig.setDebugEnable(true);
        } else {
            StatConfig.setDebugEnable(false);
        }
    }
}
