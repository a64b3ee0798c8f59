package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash report SDK (outside SDK, not served). No report server is reached and no
 * crash handler is installed: it keeps the app's details and strategy, and a caught exception that
 * the app hands in is written to the Android log with those details.
 */
public final class CrashReport {
    private static final String TAG = "CrashReport";
    private static volatile String appChannel;
    private static volatile String productVersion;
    private static volatile String deviceModel;
    private static volatile String deviceId;
    private static volatile String rdmUuid;
    private static volatile String userId;
    private static volatile CrashStrategyBean strategy;

    private CrashReport() {
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setProductVersion(Context context, String version) {
        productVersion = version;
    }

    public static void setDeviceModel(Context context, String model) {
        deviceModel = model;
    }

    public static void setDeviceId(Context context, String id) {
        deviceId = id;
    }

    public static void setRdmUuid(String uuid) {
        rdmUuid = uuid;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void initCrashReport(Context context, String appId, boolean debug, CrashStrategyBean bean) {
        strategy = bean;
    }

    public static boolean handleCatchException(Thread thread, Throwable exception, String message, byte[] extra) {
        Log.w(TAG, "caught exception in " + (thread == null ? "?" : thread.getName()) + ": " + message
                + " (channel=" + appChannel + ", version=" + productVersion + ", model=" + deviceModel
                + ", device=" + deviceId + ", user=" + userId + ", rdm=" + rdmUuid + ")", exception);
        return true;
    }
}
