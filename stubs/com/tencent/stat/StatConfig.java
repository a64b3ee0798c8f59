package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for the MTA analytics SDK's settings (outside SDK, not served). No analytics server is
 * reached: it keeps what the app sets; the online custom properties are never fetched, so each
 * read gives the caller's default, and no device id (mid) is ever assigned, so it is empty.
 */
public final class StatConfig {
    private static volatile String appKey;
    private static volatile String installChannel;
    private static volatile String customUserId;
    private static volatile boolean debugEnable;
    private static volatile boolean autoExceptionCaught;
    private static volatile StatReportStrategy sendStrategy = StatReportStrategy.INSTANT;

    private StatConfig() {
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static String getInstallChannel(Context context) {
        return installChannel;
    }

    public static void setCustomUserId(Context context, String id) {
        customUserId = id;
    }

    public static void setDebugEnable(boolean on) {
        debugEnable = on;
    }

    public static void setAutoExceptionCaught(boolean on) {
        autoExceptionCaught = on;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        sendStrategy = strategy;
    }

    public static String getCustomProperty(String key, String defaultValue) {
        return defaultValue;
    }

    public static String getMid(Context context) {
        return "";
    }
}
