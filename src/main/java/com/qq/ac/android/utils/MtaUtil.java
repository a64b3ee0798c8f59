/*
 * Builds the property sets for several app statistics events and hands them to MtaProxy, and
 * performs the one-time StatConfig setup. A single shared instance, kept in MtaContainer, carries
 * the initialized flag that MtaProxy checks to decide between caching and reporting. initStat
 * configures reporting, sets the custom user id through setUserInfo and, when the debug message
 * switch is on, enables debug output and starts or signals DebugLogService. setUserInfo packs
 * login, profile and qimei values into one JSON string used as the custom user id.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.service.DebugLogService;
import app.service2.ServiceUtil;
import com.qq.ac.android.library.util.AppPrefs;
import com.qq.ac.android.library.util.StringUtil;
import tracking.AdTagReporter;
import com.qq.ac.android.teen.manager.TeenManager;
import app.rxbus.RxBus;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MtaUtil {
    /**
     * Set true at the start of initStat, before any configuration, so a second initStat call does
     * nothing even if the first one threw partway.
     */
    public boolean initialized = false;

    public static void trackCommonDialogView(String reportPageId, String reportInfo) {
        Properties properties = new Properties();
        // A null or empty page id or info is left out of the properties rather than sent as an
        // empty value.
        if (!TextUtils.isEmpty(reportPageId)) {
            properties.put("page_id", reportPageId);
        }
        if (!TextUtils.isEmpty(reportInfo)) {
            properties.put("item_info", reportInfo);
        }
        MtaProxy.trackKVEvent(FrameworkApplication.getInstance(), "OnCommonDialogView", properties);
    }

    /**
     * properties goes to MtaProxy unchanged, so it must be non-null when the event is cached.
     */
    public static void trackCommonPageLoad(Properties properties) {
        MtaProxy.trackKVEvent(FrameworkApplication.getInstance(), "OnCommonPageLoad", properties);
    }


    /**
     * Uses the same event name and keys as trackReadingTimeBegin so the end call pairs with the
     * begin call. Chapter "3" of comic "12" gives comicId_chapterId "12:3"; a null chapterId
     * becomes "12:null", while a null comicId makes setProperty throw, because Properties rejects
     * null values. Null trace and session ids are sent as empty strings.
     */
    public static void trackReadingTimeEnd(String comicId, String chapterId, String traceId, String sessionId) {
        Properties properties = new Properties();
        properties.setProperty("comicId", comicId);
        properties.setProperty("comicId_chapterId", comicId + ":" + chapterId);
        properties.setProperty("trace_id", traceId == null ? "" : traceId);
        properties.setProperty("session_id", sessionId == null ? "" : sessionId);
        MtaProxy.trackEndKVEvent(FrameworkApplication.getInstance(), "OnReadingTime", properties);
    }

    /**
     * Builds exactly the same properties as trackReadingTimeEnd; see there for how each value is
     * formed.
     */
    public static void trackReadingTimeBegin(String comicId, String chapterId, String traceId, String sessionId) {
        Properties properties = new Properties();
        properties.setProperty("comicId", comicId);
        properties.setProperty("comicId_chapterId", comicId + ":" + chapterId);
        properties.setProperty("trace_id", traceId == null ? "" : traceId);
        properties.setProperty("session_id", sessionId == null ? "" : sessionId);
        MtaProxy.trackBeginKVEvent(FrameworkApplication.getInstance(), "OnReadingTime", properties);
    }

    /**
     * MtaContainer.instance starts as a new object, so the null branch only runs after
     * setInstance(null); MtaProxy and the instance methods here all reach the same object through
     * this call.
     */
    public static MtaUtil getInstance() {
        if (MtaContainer.getInstance() == null) {
            MtaContainer.setInstance(new MtaUtil());
        }

        return MtaContainer.getInstance();
    }

    public static void reportQQ(String tag) {
        MtaProxy.reportQQ(FrameworkApplication.getInstance(), tag);
    }

    /**
     * Logged in, login_type is "4" when isWxLogin, "2" when isQQLogin and absent otherwise, and
     * mode is errCode as text, so 0 becomes "0". Logged out, only uin "0" is sent and errCode is
     * ignored.
     */
    public static void trackNewLogin(int errCode) {
        Properties properties = new Properties();
        LoginManager loginManager = LoginManager.INSTANCE;
        if (loginManager.isLogin()) {
            properties.put("uin", loginManager.getUin());
            if (loginManager.isWxLogin()) {
                properties.put("login_type", "4");
            } else if (loginManager.isQQLogin()) {
                properties.put("login_type", "2");
            }

            properties.put("mode", errCode + "");
        } else {
            properties.put("uin", "0");
        }

        MtaProxy.trackKVEvent(FrameworkApplication.getInstance(), "OnNewLogin", properties);
    }

    public static void trackUpdateMsg() {
        // Any exception from reading the device type or building the event is printed and the
        // event is dropped.
        try {
            Properties properties = new Properties();
            properties.put("type", DeviceManager.getInstance().getDeviceType());
            MtaProxy.trackKVEvent(FrameworkApplication.getInstance(), "testUpdateMsg", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * StatConfig debug output is first turned off and only turned back on below when the debug
     * message switch is set. setUserInfo runs here, so when a qimei exists
     * MtaProxy.initCustomUserId finds qimeiReported already true afterwards.
     */
    public void initStat() {
        if (!initialized) {
            initialized = true;
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);
            StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
            StatConfig.setAppKey(FrameworkApplication.getInstance(), "YOUR_MTA_APP_KEY");
            StatConfig.setInstallChannel(DeviceManager.getInstance().getChannel());
            setUserInfo();
            //初始化实时日志上传mta
            if (SharedPreferencesUtil.isMtaDebugMsgSwitch()) {
                StatConfig.setDebugEnable(true);
                // If DebugLogService is running it is only signalled on RxBus; otherwise it is
                // enabled and started from the top activity, and with no top activity the service
                // is not started although it stays enabled.
                if (ServiceUtil.isServiceRunning(FrameworkApplication.getInstance(), DebugLogService.class.getName())) {
                    RxBus.getDefault().post(48, 2);
                } else {
                    DebugLogService.Companion.setEnabled(true);
                    Intent intent = new Intent(FrameworkApplication.getInstance(), DebugLogService.class);
                    Activity activity = ActivitiesManager.getTopActivity();
                    if (activity != null) {
                        activity.startService(intent);
                    }
                }
            }
        }
    }

    /**
     * LoginManager reads the login service live, so the id carries the current uin. If a JSON put
     * throws, the fields added so far are still sent.
     */
    public void setUserInfo() {
        LoginManager loginManager = LoginManager.INSTANCE;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uin", loginManager.getUin());
            jsonObject.put("gender", AppPrefs.getGender());
            jsonObject.put("call_adtag", AdTagReporter.INSTANCE.getAdTag());
            jsonObject.put("mod", TeenManager.INSTANCE.getTeenModeValue());
            // Sent as 1 when AppPreferences.isFirstActive is true and 2 otherwise.
            jsonObject.put("is_first_active", AppPreferences.isFirstActive() ? 1 : 2);
            BeaconUtil beaconUtil = BeaconUtil.INSTANCE;
            // qimei is added only when non-empty, and only then is MtaProxy.qimeiReported set,
            // which lets later initCustomUserId calls skip.
            if (!StringUtil.isEmpty(beaconUtil.getQimei())) {
                jsonObject.put("qimei", beaconUtil.getQimei());
                MtaProxy.qimeiReported = true;
            }
        } catch (JSONException e) {

        }

        StatConfig.setCustomUserId(FrameworkApplication.getInstance(), jsonObject.toString());
    }

    /**
     * Holds the shared MtaUtil; setInstance replaces it for every later getInstance call and
     * returns the object it was given.
     */
    public static class MtaContainer {
        public static MtaUtil instance = new MtaUtil();

        private MtaContainer() {
        }

        public static MtaUtil getInstance() {
            return instance;
        }

        public static MtaUtil setInstance(MtaUtil mtaUtil) {
            instance = mtaUtil;
            return mtaUtil;
        }
    }

    /**
     * actionName "open" gives {"action":{"name":"open"}}; the name is put after jsonAction is
     * attached, which works because jsonAll keeps a reference to that same object. On an exception
     * the empty string is returned.
     */
    public static String buildActionJson(String actionName) {
        try {
            JSONObject jsonAll = new JSONObject();
            JSONObject jsonAction = new JSONObject();
            jsonAll.put("action", jsonAction);
            jsonAction.put("name", actionName);
            return jsonAll.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
