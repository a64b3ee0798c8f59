/*
 * Turns a JSON array of white-list entries into WhiteCrashInfo objects and hands the whole new
 * list to the manager. Each array element that is a JSON object yields one entry, and other
 * elements are skipped. Any exception during parsing is logged by updateWhiteCrashConfig. In that
 * case the existing list stays unchanged, because the manager update runs only after every element
 * has been parsed.
 */
package com.tencent.qqlive.whitecrash;

import android.text.TextUtils;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.whitecrash.info.DeviceInfo;
import com.tencent.qqlive.whitecrash.info.StatusInfo;
import com.tencent.qqlive.whitecrash.info.WhiteCrashInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RDWhiteCrashConfig {
    private static final String TAG = "RDWhiteCrashConfig";

    private static final String CRASH_NAME = "crashName";
    private static final String CRASH_MESSAGE = "crashMessage";
    private static final String MIN_APP_VERSION = "minAppVersion";
    private static final String MAX_APP_VERSION = "maxAppVersion";
    private static final String ANDROID_BUILD_VERSION = "androidBuildVersion";
    private static final String DEVICE_NAME = "deviceName";
    private static final String CRASH_STACKS = "crashStacks";
    private static final String SAMPLE_RATE = "sampleRate";
    private static final String WAIT_TIME = "waitTime";
    private static final String CLOSEABLE = "closeable";
    private static final String PAGE_RESUME = "pageResume";


    /**
     * 解析白名单配置并更新白名单列表
     *
     * @param jsonArray 白名单配置
     */
    private static void parseAndUpdateWhiteCrash(JSONArray jsonArray) {
        List<WhiteCrashInfo> whiteCrashList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (null != jsonObject) {
                parseWhiteCrashJsonObject(whiteCrashList, jsonObject);
            }
        }
        RDWhiteCrashManger.updateWhiteCrashList(whiteCrashList);
    }

    /**
     * 解析WhiteCrash信息并添加至白名单列表
     *
     * @param whiteCrashList 存放白名单的列表
     * @param jsonObject     获取到的白名单信息
     */
    private static void parseWhiteCrashJsonObject(List<WhiteCrashInfo> whiteCrashList, JSONObject jsonObject) {
        // optString returns an empty string for an absent key. The manager treats an empty
        // crashName or crashMessage as no filter on that field.
        WhiteCrashInfo whiteCrashInfo = new WhiteCrashInfo();
        whiteCrashInfo.crashName = jsonObject.optString(CRASH_NAME);
        whiteCrashInfo.crashMessage = jsonObject.optString(CRASH_MESSAGE);
        String minAppVersion = jsonObject.optString(MIN_APP_VERSION);
        String maxAppVersion = jsonObject.optString(MAX_APP_VERSION);
        String androidBuildVersion = jsonObject.optString(ANDROID_BUILD_VERSION);
        String deviceName = jsonObject.optString(DEVICE_NAME);
        // A DeviceInfo is attached only when at least one device field is non-empty. Otherwise
        // none is assigned here, and the manager treats a null deviceInfo as matching any device.
        if (!TextUtils.isEmpty(minAppVersion) ||
                !TextUtils.isEmpty(maxAppVersion) ||
                !TextUtils.isEmpty(androidBuildVersion) ||
                !TextUtils.isEmpty(deviceName)) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.minAppVersion = minAppVersion;
            deviceInfo.maxAppVersion = maxAppVersion;
            deviceInfo.androidBuildVersion = androidBuildVersion;
            // deviceName is the only device field turned into null. Empty version strings are
            // passed on to VersionUtils as they are.
            if (deviceName.equals("")) {
                // 空字符串转换为 null，表示不限制设备
                deviceName = null;
            }
            deviceInfo.deviceName = deviceName;
            whiteCrashInfo.deviceInfo = deviceInfo;
        }
        String crashStacks = jsonObject.optString(CRASH_STACKS);
        if (!TextUtils.isEmpty(crashStacks)) {
            // Patterns are split on commas without trimming, so "a.B, c.D" yields a second pattern
            // with a leading space. The manager compares pattern i with stack frame i.
            whiteCrashInfo.stackTraceInfoList = Arrays.asList(crashStacks.split(","));
        }

        StatusInfo statusInfo = new StatusInfo();
        // Absent status keys default to 0 or false. Those defaults turn off reporting, waiting,
        // exiting and page recreation in RDWhiteCrashHandle.
        statusInfo.sampleRate = (float) jsonObject.optDouble(SAMPLE_RATE, 0);
        statusInfo.waitTime = jsonObject.optLong(WAIT_TIME, 0);
        statusInfo.closeable = jsonObject.optBoolean(CLOSEABLE, false);
        statusInfo.pageResume = jsonObject.optBoolean(PAGE_RESUME, false);
        whiteCrashInfo.statusInfo = statusInfo;
        whiteCrashList.add(whiteCrashInfo);
    }


    /**
     * 解析并添加至白名单列表
     *
     * @param jsonArray 白名单信息
     */
    public static void updateWhiteCrashConfig(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        try {
            RDWhiteCrashConfig.parseAndUpdateWhiteCrash(jsonArray);
        } catch (Exception e) {
            SGLogger.e(TAG, "e = " + e);
        }
    }
}
