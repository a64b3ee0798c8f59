/*
 * Sends custom key-value analytics events to StatService. An event is sent at once only when both
 * READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted; otherwise it is queued in eventCache.
 * Before each direct send, prepareStat initializes ReportUtil if needed and then runs initMta
 * once. reportMtaCache later sends the queued events in insertion order and empties the queue. The
 * static flags and the queue are shared by every caller in the process.
 */
package com.qq.ac.android.library.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.qq.ac.android.ComicApplication;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * MTA代理，未获得所需权限前先缓存事件，获得权限后再上报
 */

public class MtaProxy {
    /**
     * Once set to true it is never reset, so hasRequiredPermissions stops querying the system
     * after the first success.
     */
    public static boolean permissionGranted;
    /**
     * Set only after a non-blank channel has been reported, so ReportUtil.report runs at most once
     * per process.
     */
    public static boolean mtaInited;
    /**
     * Filled by cacheMtaEvent and drained by reportMtaCache; both lock the class, so the for-each
     * loop cannot see an add happen mid-iteration.
     */
    public static List<MtaEvent> eventCache = Collections.synchronizedList(new ArrayList<MtaEvent>());

    public enum EventType {
        CUSTOM_KV_EVENT,
        CUSTOM_BEGIN_KV_EVENT,
        /**
         * Maps to trackCustomEndKVEvent in reportMtaCache.
         */
        CUSTOM_ENG_KV_EVENT,
    }

    public static class MtaEvent {
        public EventType eventType;
        public String event;
        public Properties properties;
    }

    public static synchronized void cacheMtaEvent(EventType eventType, String event, Properties prop) {
        // prop.toString() is called here, so a null prop throws before the event is queued.
        LogUtil.log("MtaProxy", "cacheMtaEvent eventType = " + eventType + " event = " + event + " prop = " + prop.toString());
        MtaEvent mtaEvent = new MtaEvent();
        mtaEvent.eventType = eventType;
        mtaEvent.event = event;
        mtaEvent.properties = prop;
        eventCache.add(mtaEvent);
    }

    /**
     * Sends queued events with the application context instead of the caller's original one, and
     * does not run prepareStat or check permissions itself.
     */
    public static synchronized void reportMtaCache() {
        LogUtil.log("MtaProxy", "reportMtaCache mtaEventArrayList size  = " + eventCache.size());
        if (eventCache == null || eventCache.isEmpty()) return;
        for (MtaEvent event : eventCache) {
            LogUtil.log("MtaProxy", "reportMtaCache foreach  = " + event.eventType + " event = " + event.event + " prop = " + event.properties.toString());
            switch (event.eventType) {
                case CUSTOM_KV_EVENT:
                    StatService.trackCustomKVEvent(ComicApplication.getApp(), event.event, event.properties);
                    break;
                case CUSTOM_BEGIN_KV_EVENT:
                    StatService.trackCustomBeginKVEvent(ComicApplication.getApp(), event.event, event.properties);
                    break;
                case CUSTOM_ENG_KV_EVENT:
                    StatService.trackCustomEndKVEvent(ComicApplication.getApp(), event.event, event.properties);
                    break;
            }
        }
        // Emptying the list after the loop means a later call will not send the same events again.
        eventCache.clear();
    }

    /**
     * 检查是否具有MTA所需权限
     * @return 具有权限返回为true
     */
    public static boolean hasRequiredPermissions() {
        if (permissionGranted) return permissionGranted;
        // Both permissions must be granted; with only one, the flag stays false and the next call
        // checks again.
        if (ContextCompat.checkSelfPermission(ComicApplication.getApp(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ComicApplication.getApp(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        return permissionGranted;
    }

    private static void initMta() {
        String channel = AppChannel.getChannel();
        // A blank channel returns without setting mtaInited, so a later prepareStat retries
        // initialization.
        if (StringUtil.isBlank(channel) || mtaInited) return;
        ReportUtil.getInstance().report();
        mtaInited = true;
    }

    public static void reportQQ(Context context, String s) {
        // Unlike the KV methods, there is no permission check here, so this report is never
        // queued.
        prepareStat();
        StatService.reportQQ(context, s);
    }

    public static void reportKVEvent(Context context, String s, Properties properties) {
        // For example, without the phone-state permission, reportKVEvent(ctx, "open", p) only
        // queues a CUSTOM_KV_EVENT, and StatService sees it only when reportMtaCache runs.
        if (!hasRequiredPermissions()) {
            cacheMtaEvent(EventType.CUSTOM_KV_EVENT, s, properties);
        } else {
            prepareStat();
            StatService.trackCustomKVEvent(context.getApplicationContext(), s, properties);
        }
    }

    public static void reportBeginKVEvent(Context context, String s, Properties properties) {
        if (!hasRequiredPermissions()) {
            cacheMtaEvent(EventType.CUSTOM_BEGIN_KV_EVENT, s, properties);
        } else {
            prepareStat();
            StatService.trackCustomBeginKVEvent(context.getApplicationContext(), s, properties);
        }
    }

    public static void reportEndKVEvent(Context context, String s, Properties properties) {
        if (!hasRequiredPermissions()) {
            cacheMtaEvent(EventType.CUSTOM_ENG_KV_EVENT, s, properties);
        } else {
            prepareStat();
            StatService.trackCustomEndKVEvent(context.getApplicationContext(), s, properties);
        }
    }

    private static void prepareStat() {
        // ReportUtil is initialized before initMta, so its report call runs on an initialized
        // instance.
        if (!ReportUtil.getInstance().initialized) {
            ReportUtil.getInstance().init();
        }
        initMta();
    }
}
