/*
 * Routes custom key-value statistics events to StatService, holding them in a static list while
 * the shared MtaUtil instance is not yet initialized. Each track method checks isMtaReady: before
 * initialization it only records the event type, name and properties through cacheMtaEvent;
 * afterwards it calls initMta, which then only runs initCustomUserId, and reports at once. Cached
 * events wait until some caller runs initialization and then reportMtaCache, which replays them in
 * the order they were cached and empties the list. Plain key-value events reported directly are
 * also posted on EventBus for the debug log when its switch is on.
 */
package com.qq.ac.android.utils;

import android.content.Context;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.eventbus.event.ReportMtaMsgEvent;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.service.DebugLogService;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

/**
 * mta未初始化完毕时先缓存事件，之后再统一上报
 **/
public class MtaProxy {

    /**
     * Set by initCustomUserId after it has sent the user info with a non-empty qimei, and also by
     * MtaUtil.setUserInfo itself; once true, initCustomUserId no longer re-sends the user info.
     */
    public static boolean qimeiReported;

    /**
     * Filled only through cacheMtaEvent and drained by reportMtaCache; both are synchronized on
     * the MtaProxy class, so an add cannot interleave with the replay loop.
     */
    public static List<MtaEvent> cachedEvents = Collections.synchronizedList(new ArrayList<MtaEvent>());

    /**
     * prop must be non-null, since the log line calls toString on it before the event is stored.
     */
    public static synchronized void cacheMtaEvent(EventType eventType, String eventName, Properties prop) {
        LogUtil.log("MtaProxy", "cacheMtaEvent eventType = " + eventType + " event = " + eventName + " prop = " + prop.toString());
        MtaEvent mtaEvent = new MtaEvent();
        mtaEvent.type = eventType;
        mtaEvent.eventName = eventName;
        mtaEvent.properties = prop;
        cachedEvents.add(mtaEvent);
    }


    /**
     * Mta 是否已经初始化完毕
     */
    public static boolean isMtaReady() {
        // Reads the flag of the shared instance from MtaUtil.getInstance, which initStat sets to
        // true as its first step.
        return MtaUtil.getInstance().initialized;
    }

    /**
     * 调试日志上报到实时日志上，方便查错
     * @param eventName mta点
     * @param properties 上报当前点的属性
     */
    public static void sendDebugMtaEvent(String eventName, Properties properties) {
        // Posts only when the debug message switch is on and the debug log type is not
        // "TYPE_BEACON"; in this class only trackKVEvent calls it, so cached events replayed later
        // are not posted.
        if (SharedPreferencesUtil.isMtaDebugMsgSwitch() && !"TYPE_BEACON".equals(DebugLogService.Companion.getLogType())) {
            ReportMtaMsgEvent event = new ReportMtaMsgEvent(eventName, properties);
            EventBus.getDefault().post(event);
        }
    }

    public static void initMta() {
        // initStat is skipped once done, but initCustomUserId runs on every call; after the user
        // info has gone out with a qimei, qimeiReported turns it into a no-op.
        if (!MtaUtil.getInstance().initialized) {
            MtaUtil.getInstance().initStat();
        }
        initCustomUserId();
    }


    public static synchronized void reportMtaCache() {
        LogUtil.log("MtaProxy", "reportMtaCache mtaEventArrayList size  = " + cachedEvents.size());
        // An empty list returns early without touching StatService.
        if (cachedEvents == null || cachedEvents.isEmpty()) {
            return;
        }

        // Each cached type maps to the matching StatService call, with the application instance as
        // context, in the order the events were cached. If a call throws, the loop stops before
        // clear and all events stay in the list.
        for (MtaEvent event : cachedEvents) {
            LogUtil.log("MtaProxy", "reportMtaCache foreach  = " + event.type + " event = " + event.eventName + " prop = " + event.properties.toString());
            switch (event.type) {
                case CUSTOM_KV_EVENT:
                    StatService.trackCustomKVEvent(FrameworkApplication.getInstance(), event.eventName, event.properties);
                    break;
                case CUSTOM_BEGIN_KV_EVENT:
                    StatService.trackCustomBeginKVEvent(FrameworkApplication.getInstance(), event.eventName, event.properties);
                    break;
                case CUSTOM_ENG_KV_EVENT:
                    StatService.trackCustomEndKVEvent(FrameworkApplication.getInstance(), event.eventName, event.properties);
                    break;
                default:
                    break;
            }
        }

        // Clearing only after the loop means the list is emptied only when every event was handed
        // to StatService.
        cachedEvents.clear();
    }

    public static void reportQQ(Context context, String field) {
        // Makes sure statistics are initialized before StatService.reportQQ, unlike the track
        // methods, which cache instead of initializing.
        initMta();
        StatService.reportQQ(context, field);
    }

    public static void initCustomUserId() {
        String qimei = BeaconUtil.INSTANCE.getQimei();
        if (!StringUtil.isEmpty(qimei) && !qimeiReported) {
            MtaUtil.getInstance().setUserInfo();
            qimeiReported = true;
        }
    }

    public static void trackBeginKVEvent(Context cxt, String event, Properties properties) {
        // Before initialization only the event is cached; afterwards initMta just runs
        // initCustomUserId, because initialized is already true, and the event is sent with the
        // application context.
        if (!isMtaReady()) {
            cacheMtaEvent(EventType.CUSTOM_BEGIN_KV_EVENT, event, properties);
        } else {
            initMta();
            StatService.trackCustomBeginKVEvent(cxt.getApplicationContext(), event, properties);
        }
    }

    public static void trackEndKVEvent(Context cxt, String event, Properties properties) {
        if (!isMtaReady()) {
            cacheMtaEvent(EventType.CUSTOM_ENG_KV_EVENT, event, properties);
        } else {
            initMta();
            StatService.trackCustomEndKVEvent(cxt.getApplicationContext(), event, properties);
        }
    }

    public static void trackKVEvent(Context cxt, String event, Properties properties) {
        if (!isMtaReady()) {
            cacheMtaEvent(EventType.CUSTOM_KV_EVENT, event, properties);
        } else {
            initMta();
            StatService.trackCustomKVEvent(cxt.getApplicationContext(), event, properties);
            // Only plain key-value events reported directly are forwarded to the debug log
            // channel.
            sendDebugMtaEvent(event, properties);
        }
    }

    /**
     * Each constant selects one StatService call when cached events are replayed in
     * reportMtaCache.
     */
    public enum EventType {
        CUSTOM_KV_EVENT,
        CUSTOM_BEGIN_KV_EVENT,
        CUSTOM_ENG_KV_EVENT,
    }


    /**
     * Holds one cached call: its type, event name and properties, as given to cacheMtaEvent.
     */
    public static class MtaEvent {
        public EventType type;
        public String eventName;
        public Properties properties;
    }
}
