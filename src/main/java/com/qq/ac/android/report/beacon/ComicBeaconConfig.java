/*
 * Holds process-wide Beacon SDK state and wraps the SDK calls the app uses. initBeacon starts the
 * SDK once and sets initialized; until then getOaidInternal returns "". fetchQimei asks the SDK
 * for device ids asynchronously, and its callback caches them, pushes qimei36 as an additional
 * parameter, posts a BeaconQimeiEvent and triggers a new-user check. reportEvent sends one event,
 * logs the EventResult and, when the debug switch allows, mirrors the event on the EventBus.
 */
package com.qq.ac.android.report.beacon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.channel.HuaWeiChannelReader;
import com.qq.ac.android.core.appconfig.CheckUserStatus;
import com.qq.ac.android.eventbus.event.BeaconQimeiEvent;
import com.qq.ac.android.eventbus.event.ReportBeaconMsgEvent;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.login.VideoLoginManager;
import com.qq.ac.android.report.dt.DTReport;
import com.qq.ac.android.service.DebugLogService;
import com.qq.ac.android.teen.manager.TeenManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.TraceUtil;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tracking.AdTagReporter;

public class ComicBeaconConfig {
    /**
     * Set only by initBeacon after both start sections have run; it gates the OAID lookup.
     */
    public static boolean initialized = false;
    /**
     * These hold "" until the Qimei callback or the load methods fill them.
     */
    public static String qimeiOld = "";
    public static String qimei36 = "";
    public static String oaid;

    public static String getQimeiOld() {
        return qimeiOld;
    }

    /**
     * Stores the value and returns the same argument.
     */
    public static String setQimeiOld(String qimeiOldA) {
        qimeiOld = qimeiOldA;
        return qimeiOldA;
    }

    public static String getQimei36() {
        return qimei36;
    }

    public static String setQimei36(String qimei36A) {
        qimei36 = qimei36A;
        return qimei36A;
    }

    public static void refreshAdditionalParams() {
        setQimeiParams();
    }

    public static void fetchQimei() {
        long startTime = System.currentTimeMillis();
        // Both collection flags are set before the id request below is made.
        BeaconReport.getInstance().setCollectMac(true);
        BeaconReport.getInstance().setCollectImei(true);

        BeaconReport.getInstance().getQimei(new IAsyncQimeiListener() {
            @Override
            public void onQimeiDispatch(Qimei qimei) {
                // Inside the callback, the ids are stored before refreshAdditionalParams, so the
                // qimei36 pushed to the SDK is the new one. The BeaconQimeiEvent carries the
                // old-format id.
                ComicBeaconConfig.setQimeiOld(qimei.getQimeiOld());
                ComicBeaconConfig.setQimei36(qimei.getQimeiNew());
                ComicBeaconConfig.refreshAdditionalParams();
                EventBus.getDefault().post(new BeaconQimeiEvent(getQimeiOld()));
                CheckUserStatus.checkNewUser(false);
                // The elapsed time is measured from fetchQimei's start to the callback's dispatch.
                long time = System.currentTimeMillis() - startTime;
                LogUtil.info("BeaconConfig", "initBeacon qimeiOld = " + ComicBeaconConfig.getQimeiOld() + " qimei36 = " + ComicBeaconConfig.getQimei36() + " time = " + time);
            }
        });
        // The OAID is read right away, without waiting for the callback, and before initialization
        // it is "".
        oaid = getOaidInternal();
    }

    public static String getOaidInternal() {
        if (!initialized) {
            return "";
        }
        return BeaconReport.getInstance().getOAID();
    }

    @Nullable
    public static String getOaid() {
        // Because an empty cache triggers another lookup, calls made before initialization keep
        // returning "" and retry on later calls.
        if (TextUtils.isEmpty(oaid)) {
            oaid = getOaidInternal();
        }
        return oaid;
    }

    public static String loadQimeiOld() {
        Qimei qimei = null;

        // The SDK is queried synchronously only when the cache is empty. If it returns null, the
        // cached value is returned unchanged.
        if (TextUtils.isEmpty(qimeiOld)) {
            qimei = BeaconReport.getInstance().getQimei();
        }
        if (qimei != null) {
            qimeiOld = qimei.getQimeiOld();
        }
        return qimeiOld;
    }

    public static String loadQimeiNew() {
        Qimei qimei = null;

        if (TextUtils.isEmpty(qimei36)) {
            qimei = BeaconReport.getInstance().getQimei();
        }
        if (qimei != null) {
            qimei36 = qimei.getQimeiNew();
        }
        return qimei36;
    }

    public static void startBeacon(Context context) {
        LogUtil.info("BeaconConfig", "initBeacon");
        // The channel id and the private-info setup are applied before start. Logging starts off;
        // setBeaconInfo can turn it on later.
        BeaconReport.getInstance().setChannelID(DeviceManager.getInstance().getChannel());

        BeaconConfig mConfig = BeaconConfig.builder().build();
        BeaconPrivateInfoKt.setBeaconPrivateInfo();
        BeaconReport.getInstance().setLogAble(false);
        BeaconReport.getInstance().start(context, "YOUR_BEACON_APP_KEY", mConfig);
    }

    public static void initBeacon(final Context context) {
        // Second and later calls only log, so the SDK and video reporting start once per process
        // flag.
        if (!initialized) {
            TraceUtil.INSTANCE.traceSection("initBeacon", () -> {
                startBeacon(context);
                return null;
            });

            TraceUtil.INSTANCE.traceSection("initBeacon", () -> {
                DTReport.startVideoReport(FrameworkApplication.getInstance());
                return null;
            });
            initialized = true;
            LogUtil.info("BeaconConfig", "initBeanCon init beacon");
        } else {
            LogUtil.info("BeaconConfig", "initBeanCon have init beacon");
        }
    }

    public static void postBeaconMsgEvent(String beaconCode, Map<String, String> params) {
        //只有开启相应的日志开关，才提交数据
        if (SharedPreferencesUtil.isMtaDebugMsgSwitch()) {
            if ("TYPE_BEACON".equals(DebugLogService.Companion.getLogType()) || TextUtils.equals("OnReadingTime", beaconCode)) {
                EventBus.getDefault().post(new ReportBeaconMsgEvent(beaconCode, params));
            }
        }
    }

    public static void reportEvent(final String eventCode, Map<String, String> maps) {
        BeaconEvent event = BeaconEvent.builder()
                .withCode(eventCode)
                .withParams(maps)
                .build();
        EventResult result = BeaconReport.getInstance().report(event);
        // A non-zero errorCode is logged at error level. Both branches print the event id, code
        // and message.
        if (result.errorCode != 0) {
            LogUtil.error("BeaconConfig", "onUserAction error eventName "
                    + eventCode
                    + " EventResult{ "
                    + "eventID:" + result.eventID
                    + ", errorCode: " + result.errorCode
                    + ", errorMsg: " + result.errMsg + "}");
        } else {
            LogUtil.info("BeaconConfig", "onUserAction success eventName "
                    + eventCode
                    + " EventResult{ "
                    + "eventID:" + result.eventID
                    + ", errorCode: " + result.errorCode
                    + ", errorMsg: " + result.errMsg + "}");
        }

        //设置开关为true，代表需要写入日志
        postBeaconMsgEvent(eventCode, maps);
    }

    public static void setAdditionalUserParams() {
        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("faked_uin", LoginManager.INSTANCE.getFakeUin());
        additionalParams.put("gender", String.valueOf(SharedPreferencesUtil.getUserSexual()));
        additionalParams.put("call_adtag", AdTagReporter.INSTANCE.getAdTag());
        additionalParams.put("mod", TeenManager.INSTANCE.getTeenModeValue());
        // is_first_active is "2" when isFirstActive returns true and "1" otherwise.
        additionalParams.put("is_first_active", AppPreferences.isFirstActive() ? "2" : "1");
        additionalParams.put("is_ac_vip", LoginManager.INSTANCE.isVip() ? "1" : "0");
        // isVip returns a nullable Boolean, so it is checked before unboxing. is_vip and vuserid
        // appear only when the video login values are non-null.
        if (VideoLoginManager.isVip() != null) {
            additionalParams.put("is_vip", VideoLoginManager.isVip() ? "1" : "0");
        }
        if (VideoLoginManager.getVideoUid() != null) {
            additionalParams.put("vuserid", VideoLoginManager.getVideoUid());
        }
        String referrer = HuaWeiChannelReader.FACTORY.getReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            additionalParams.put("ad_id", referrer);
        }

        BeaconReport.getInstance().setAdditionalParams(additionalParams);

        String openId = LoginManager.INSTANCE.getFakeUin();
        // A blank fake uin clears the SDK user id to "".
        if (StringFormatUtils.isBlank(openId)) {
            BeaconReport.getInstance().setUserID("");
        } else {
            BeaconReport.getInstance().setUserID(openId);
        }
    }

    public static void setBeaconInfo() {
        LogUtil.info("BeaconConfig", "setBeaconInfo");
        setAdditionalUserParams();
        // This method can only switch SDK logging on; it never turns it back off.
        if (SharedPreferencesUtil.isMtaDebugMsgSwitch()) {
            BeaconReport.getInstance().setLogAble(true);
        }
    }

    public static void setQimeiParams() {
        Map<String, String> additionalParams = new HashMap<>();
        // qimei36 is "" until an id has been fetched or loaded.
        additionalParams.put("qimei36", qimei36);
        BeaconReport.getInstance().setAdditionalParams(additionalParams);
    }

}
