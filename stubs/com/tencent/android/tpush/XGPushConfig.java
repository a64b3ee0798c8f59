package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the push SDK's (TPNS) settings: no registry serves the SDK and no push service
 * runs here, so there is no app badge kept by the SDK to reset, and no device token is ever
 * registered (getToken gives null, as the SDK does before registration succeeds).
 */
public class XGPushConfig {
    public static void resetBadgeNum(Context context) {
    }

    public static String getToken(Context context) {
        return null;
    }

    /** The SDK's debug log and its vendor (Mi push) keys: settings for a push service that does not run here. */
    public static void enableDebug(Context context, boolean debug) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }
}
