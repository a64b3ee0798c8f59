/*
 * Reports user events to two analytics sinks at once. Each method builds the same key/value data
 * twice: once as Properties for MtaProxy.trackKVEvent, and once as a string map for
 * ComicBeaconConfig.reportEvent. It then logs the event ID with the data. The class holds no
 * state, so each call through the shared instance stands alone.
 */
package com.qq.ac.android.report.integration;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.report.beacon.ComicBeaconConfig;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MtaProxy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public final class IntegrationReport {
    public static final IntegrationReport instance = new IntegrationReport();

    /**
     * Tab and tab-menu reports share the entrance event ID, play-time reports use their own ID,
     * and action reports use the action ID.
     */
    public static final String eventEntrance = "OnEntrance";
    public static final String eventPlayTime = "OnPlayTime";
    public static final String eventAction = "OnEventAction";

    private IntegrationReport() {

    }

    public final void reportAction(String action, String task_type, String resource_type, int vol) {
        // Properties is a Hashtable and rejects null values, so action and task_type must be
        // non-null or put throws.
        Properties properties = new Properties();

        properties.put("action", action);
        properties.put("task_type", task_type);

        if (!TextUtils.isEmpty(resource_type)) {
            properties.put("resource_type", resource_type);
        }

        // A vol of zero is left out of both sinks, so zero cannot be reported as a volume.
        if (vol != 0) {
            // Stored as an Integer for MTA but as text in the Beacon map below.
            properties.put("vol", vol);
        }

        Application application = FrameworkApplication.getInstance();
        String eventId = eventAction;

        MtaProxy.trackKVEvent(application, eventId, properties);

        // LinkedHashMap keeps insertion order, so the logged string lists keys in the order they
        // were added.
        Map<String, String> params = new LinkedHashMap<>();

        params.put("action", action);
        params.put("task_type", task_type);

        if (!TextUtils.isEmpty(resource_type)) {
            params.put("resource_type", resource_type);
        }

        if (vol != 0) {
            params.put("vol", String.valueOf(vol));
        }

        ComicBeaconConfig.reportEvent(eventId, params);

        LogUtil.log(eventId, params.toString());
    }

    public final void reportTabMenu(String tab_name, String menu_name, int seq) {
        Properties properties = new Properties();

        properties.put("tab_name", tab_name);
        properties.put("menu_name", menu_name);
        // The same split applies here: an Integer for MTA and a String for Beacon.
        properties.put("seq", seq);

        Application application = FrameworkApplication.getInstance();
        String eventId = eventEntrance;

        MtaProxy.trackKVEvent(application, eventId, properties);

        Map<String, String> params = new LinkedHashMap<>();

        params.put("tab_name", tab_name);
        params.put("menu_name", menu_name);
        params.put("seq", String.valueOf(seq));

        ComicBeaconConfig.reportEvent(eventId, params);

        LogUtil.log(eventId, params.toString());
    }

    public final void reportTab(String tab_name) {
        Properties properties = new Properties();

        properties.put("tab_name", tab_name);

        Application application = FrameworkApplication.getInstance();
        String eventId = eventEntrance;

        MtaProxy.trackKVEvent(application, eventId, properties);

        Map<String, String> params = new LinkedHashMap<>();

        params.put("tab_name", tab_name);

        ComicBeaconConfig.reportEvent(eventId, params);

        LogUtil.log(eventId, params.toString());
    }

    public final void reportPlayTime(String pageId, Bundle bundle) {
        // Without a bundle or a page ID, nothing is sent to either sink.
        if (bundle == null) {
            return;
        }

        if (TextUtils.isEmpty(pageId)) {
            return;
        }

        // Parsing through Float accepts decimal text, which is then truncated toward zero. For
        // example, "12.7" becomes 12, and "0.4" becomes 0 and is then raised to 1. A missing key
        // throws on toString, and text that is not a number throws NumberFormatException.
        long du = (long) Float.parseFloat(bundle.get("du").toString());

        if (du < 1) {
            du = 1;
        }

        long cur = (long) Float.parseFloat(bundle.get("cur").toString());

        if (cur < 1) {
            cur = 1;
        }

        Properties properties = new Properties();

        properties.put("page_id", pageId);
        properties.put("du", String.valueOf(du));
        properties.put("cur", String.valueOf(cur));

        Object vId = bundle.get("v_id");

        if (vId != null) {
            properties.put("v_id", vId.toString());
        }

        Object total = bundle.get("total");

        if (total != null) {
            // Truncated in the same way but not clamped, so "0.5" is sent as "0".
            properties.put("total", String.valueOf((long) Float.parseFloat(total.toString())));
        }

        Object topic_id = bundle.get("topic_id");

        if (topic_id != null) {
            properties.put("topic_id", topic_id.toString());
        }

        Object isAuto = bundle.get("is_auto");

        if (isAuto != null) {
            properties.put("is_auto", isAuto.toString());
        }

        Object itemId = bundle.get("item_id");

        if (itemId != null) {
            properties.put("item_id", itemId.toString());
        }

        Object itemType = bundle.get("item_type");

        if (itemType != null) {
            properties.put("item_type", itemType.toString());
        }

        Application application = FrameworkApplication.getInstance();
        String eventId = eventPlayTime;

        MtaProxy.trackKVEvent(application, eventId, properties);

        // Every value put into properties above is a String, so this raw copy gives Beacon a
        // string-to-string map. It has no defined order.
        Map args = new HashMap<>();

        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            args.put(entry.getKey(), entry.getValue());
        }

        ComicBeaconConfig.reportEvent(eventId, args);

        LogUtil.log(eventPlayTime, properties.toString());
    }
}
