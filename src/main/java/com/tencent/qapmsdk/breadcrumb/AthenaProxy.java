/*
 * Wraps an event-reporting library behind a few calls that do nothing, or return an empty id,
 * until install has set up the reporter. On API level 21 or higher, install takes the EventCon and
 * RecordManager singletons, configures EventCon from the app, user and URL data in BaseInfo,
 * starts it, and then starts action recording. Crash and lag events are sent through eventCon and
 * their ids are returned. resetFlag and setUserId update fields on that same instance. A skipped
 * or failed install leaves eventCon null, and every other method checks for that.
 */
package com.tencent.qapmsdk.breadcrumb;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.eventcon.core.EventCon;
import com.tencent.eventcon.core.IEventConConfig;
import com.tencent.eventcon.enums.Field;
import com.tencent.eventcon.events.EventCAL;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.base.meta.UrlMeta;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.trackrecordlib.core.IRecordCallback;
import com.tencent.trackrecordlib.core.IRecordConfig;
import com.tencent.trackrecordlib.core.RecordManager;

import java.util.HashMap;

/**
 * Athena 事件门面类
 */
public class AthenaProxy {

    private static final String TAG = "QAPM_breadcrumb_AthenaProxy";

    /**
     * Null until install succeeds, and set back to null if any setup step throws.
     */
    private EventCon eventCon = null;
    private RecordManager recordManager = null;

    /**
     * 生成Crash事件
     *
     * @return 事件ID
     */
    public String generateCrashEvent() {
        if (null == eventCon) {
            // With no installed reporter, no event is sent and the caller gets an empty id.
            return "";
        }
        EventCAL eventCAL = new EventCAL("_APM.CRASH");
        eventCAL.setValue(1);
        eventCon.sendEvent(eventCAL);
        // The event's own id is read after sending, and BreadCrumb passes it straight back to its
        // caller.
        return eventCAL.getId();
    }

    /**
     * 生成卡顿事件
     *
     * @return 事件ID
     */
    public String generateLagEvent() {
        if (null == eventCon) {
            return "";
        }
        EventCAL eventCAL = new EventCAL("_APM.LAG");
        eventCAL.setValue(1);
        eventCon.sendEvent(eventCAL);
        return eventCAL.getId();
    }

    public void install() {
        // Below API 21, install returns early and both fields stay null, so every other method
        // stays a no-op.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        //初始化Athena实例
        Logger.INSTANCE.d(TAG, "Init Athena");
        try {
            eventCon = EventCon.getInstance();
            recordManager = RecordManager.getInstance();
            // The config getters read BaseInfo.userMeta fields at the moment they are called, not
            // when this object is created.
            eventCon.init(BaseInfo.app, new IEventConConfig() {
                @Override
                public String getAppId() {
                    return String.valueOf(BaseInfo.userMeta.appId);
                }

                @Override
                public String getBuildId() {
                    return BaseInfo.userMeta.uuid;
                }

                @Override
                public String getLogBaseDir() {
                    return null;
                }

                @Override
                public String getUserId() {
                    return BaseInfo.userMeta.uin;
                }

                @Override
                public String getVersion() {
                    return BaseInfo.userMeta.version;
                }
            });
            eventCon.setDeviceId(BaseInfo.userMeta.deviceId);

            UrlMeta urlMeta = BaseInfo.urlMeta;
            // The report host is changed only when a domain is configured; a null or empty
            // athenaDomain leaves setReportHost uncalled.
            if (!TextUtils.isEmpty(urlMeta.athenaDomain)) {
                eventCon.setReportHost(urlMeta.athenaDomain);
            }

            // start runs after init, the device id and the report host have all been set, so it
            // begins with that configuration.
            eventCon.start();

            // Recording starts only after the reporter has started, and the callback below ignores
            // each recorded event.
            recordManager.startRecord(BaseInfo.app, new IRecordConfig() {
                @Override
                public int getCachedEventSize() {
                    return 0;
                }

                @Override
                public boolean isEnableRelease() {
                    return false;
                }

                @Override
                public String getTitleBarId() {
                    return null;
                }

                @Override
                public boolean isFilterUGC() {
                    return true;
                }
            }, new IRecordCallback() {
                @Override
                public void onRecordEvent(String s) {

                }
            });
        } catch (Exception | NoClassDefFoundError e) {
            // Any exception or missing class during setup clears both fields, so no
            // half-initialized instance is used later.
            eventCon = null;
            recordManager = null;
            Logger.INSTANCE.w(TAG, "no import athena jar");
        }
    }

    /**
     * 调整埋点事件所带的Flag
     *
     * @param flag 事件Flag
     */
    public void resetFlag(int flag) {
        if (null == eventCon) {
            return;
        }

        StringBuffer flagBuffer = new StringBuffer(64);
        // The loop reads bits from lowest to highest, so the digits come out in reverse order. For
        // example, flag 6 appends "0", "1", "1", and after reverse the value is "110".
        int tmp = flag;
        // For a zero or negative flag the loop never runs, and the value sent is empty.
        while (tmp > 0) {
            if ((tmp & 1) > 0) {

                flagBuffer.append("1");
            } else {
                flagBuffer.append("0");
            }
            tmp >>>= 1;
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("name", "apm_plugin");
        hashMap.put("value", flagBuffer.reverse().toString());
        // The binary string is sent as the FLAG field under the fixed name apm_plugin.
        eventCon.setField(Field.FLAG, hashMap);
    }

    public void setUserId(String userId) {
        // Before install the id is dropped, not kept for later.
        if (null != eventCon) {
            eventCon.setUserId(userId);
        }
    }
}
