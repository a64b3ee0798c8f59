/*
 * Keeps a concurrent map of string report fields and a JSON snapshot of them that callers read
 * without locking. Each add, and each remove that deletes something, rebuilds the snapshot from
 * the map under the class lock and then swaps it in. getReportJsonInfo returns that shared
 * snapshot object.
 */
package com.tencent.qmethod.pandoraex.core;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PandoraExReportInfoHelper {

    public static final String EXT_KEY_REPORT_EXTRA = "_ForReport";        // 自定义扩展信息
    public static final String EXT_KEY_API_CALL = "_ForApi";                // 调用方api名称

    public static final JSONObject EMPTY_JSON = new JSONObject();

    private static final String TAG = "PandoraExReportInfoHelper";

    private static final ConcurrentHashMap<String, String> exReportInfoMap = new ConcurrentHashMap<>();
    public static JSONObject sImmutableJson = EMPTY_JSON;  // get and update

    private PandoraExReportInfoHelper() {
    }

    public static void add(String key, String value) {
        // ConcurrentHashMap rejects nulls, so a null key or value is dropped here without a
        // rebuild.
        if (key == null || value == null) {
            return;
        }
        exReportInfoMap.put(key, value);
        updateReportJsonInfo();
    }


    public static boolean remove(String key) {
        boolean isRemoved = false;

        if (key != null) {
            isRemoved = exReportInfoMap.remove(key) != null;
        }

        // A null or absent key leaves the snapshot as it was.
        if (isRemoved) {
            updateReportJsonInfo();
        }

        return isRemoved;
    }


    public static JSONObject getReportJsonInfo() {
        return sImmutableJson;
    }


    public static synchronized void updateReportJsonInfo() {

        try {
            JSONObject jsonObject = new JSONObject();

            for (Map.Entry<String, String> entry : exReportInfoMap.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            // The new object is assigned only after it is filled, so a reader never gets a
            // half-built one.
            sImmutableJson = jsonObject;

        } catch (JSONException | NullPointerException | IllegalArgumentException e) {
            PLog.d(TAG, "getReportJsonInfo error", e);
            // On failure readers get the shared empty object rather than the previous snapshot.
            sImmutableJson = EMPTY_JSON;
        }

    }

}
