package com.tencent.mtt.log.access;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the log SDK's entry point (the SDK is not served). Lines go to the Android log when
 * console logging is on; the profile, user id and tag filters are kept. No log server is reached,
 * so an upload answers its callback with a failure.
 */
public final class Logs {

    private static final int UPLOAD_FAILED = -1;

    private static volatile boolean consoleLog;
    private static volatile LogSdkProfile profile;
    private static volatile String userId;
    private static final Map<String, String[]> tagFilters = new HashMap<>();

    private Logs() {
    }

    public static void configure(LogSdkProfile logSdkProfile) {
        profile = logSdkProfile;
    }

    public static void init(Context context, String packageName, String appVersion, String appKey) {
    }

    public static void postInit() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void enableConsoleLog(boolean enable) {
        consoleLog = enable;
    }

    public static void addLogTagFilter(String name, String[] tags) {
        synchronized (tagFilters) {
            tagFilters.put(name, tags);
        }
    }

    public static void d(String tag, String message) {
        if (consoleLog) {
            Log.d(String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (consoleLog) {
            Log.i(String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (consoleLog) {
            Log.e(String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void upload(UploadSetting setting, UploadCallback callback) {
        if (callback != null) {
            callback.onResult(UPLOAD_FAILED, "no log server");
        }
    }
}
