package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-report SDK's entry point (the SDK and its upload service are not here).
 * It keeps the details it is given and writes caught exceptions to the log; nothing is uploaded.
 */
public final class CrashReport {
    private static final String TAG = "CrashReport";

    private static String appChannel;
    private static String productVersion;
    private static String deviceModel;
    private static String deviceId;
    private static String rdmUuid;
    private static String userId;
    private static CrashStrategyBean strategy;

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

    public static void initCrashReport(Context context, String appId, boolean debug, CrashStrategyBean crashStrategy) {
        strategy = crashStrategy;
        Log.i(TAG, "initCrashReport: channel=" + appChannel + " version=" + productVersion + " model=" + deviceModel
                + " user=" + userId + " (no upload service)");
    }

    public static boolean handleCatchException(Thread thread, Throwable exception, String message, byte[] extraData) {
        Log.w(TAG, "caught exception: " + message, exception);
        return true;
    }
}
