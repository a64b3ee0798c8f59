/*
 * Wraps the Beacon SDK singleton BeaconReport. initBeacon sets the channel ID and starts the SDK
 * with logging off. reportEvent builds and sends an event, logs the outcome by its error code, and
 * then passes the event to a single static listener. setUserInfo, applyBeaconInfo,
 * setCurrentUserInfo and setQimei push user attributes to the SDK as additional params and set the
 * user ID.
 */
package com.qq.ac.android.report.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.ac.android.report.bean.BeaconInitBean;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PrefUtil;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * 灯塔上报工具类
 */

public class BeaconReporter {

    /**
     * Static and shared by all callers; a later setListener call replaces it.
     */
    private static BeaconListener listener;

    public static void initBeacon(Context context, String accessId) {
        LogUtil.info("BeaconConfig", "initBeacon");
        // 设置渠道ID
        BeaconReport.getInstance().setChannelID(accessId);
        BeaconConfig conf = BeaconConfig.builder().build();
        BeaconReport beaconReport = BeaconReport.getInstance();
        beaconReport.setLogAble(false);
        beaconReport.start(context, "BEACON_APP_KEY_PLACEHOLDER", conf);
        Logger.info("BeaconConfig", "initBeacon init success");
    }

    private static void notifyListener(String eventCode, Map<String, String> params){
        if (listener != null){
            listener.onEvent(eventCode,params);
        }
    }

    /**
     * The listener is notified whether or not the SDK reported an error.
     */
    public static void reportEvent(final String eventCode, Map<String, String> eventParams) {

        BeaconEvent event = BeaconEvent.builder()
                .withCode(eventCode)
                .withParams(eventParams)
                .build();
        EventResult eventResult = BeaconReport.getInstance().report(event);
        // A nonzero errorCode is logged as an error, and zero as success; both log lines carry the
        // same fields.
        if (eventResult.errorCode != 0){
            LogUtil.error("BeaconConfig", "onUserAction error eventName " + eventCode
                    + " EventResult{ eventID:"+ eventResult.eventID
                    +", errorCode: "+ eventResult.errorCode
                    +", errorMsg: "+ eventResult.errMsg
                    +"}");
        }else {
            LogUtil.info("BeaconConfig", "onUserAction success eventName " + eventCode
                    + " EventResult{ eventID:"+ eventResult.eventID
                    +", errorCode: "+ eventResult.errorCode
                    +", errorMsg: "+ eventResult.errMsg
                    +"}");
        }


        notifyListener(eventCode,eventParams);

    }


    /**
     * Builds the common params map; faked_uin, call_adtag and mod are put even when null.
     */
    public static void setUserInfo(final BeaconInitBean info) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("faked_uin", info.getFakedUin());
        map.put("gender", String.valueOf(info.getGender()));
        map.put("call_adtag", info.getCallAdtag());
        map.put("mod", info.getMod());
        // Uses an uncommon encoding: true maps to "2" and false to "1", whereas is_ac_vip maps
        // true to "1".
        map.put("is_first_active", info.isFirstActive() ? "2" : "1");
        map.put("is_ac_vip", info.isAcVip() ? "1" : "0");
        map.put("user_state", String.valueOf(info.getUserState()));

        // isVip returns a Boolean, so a null value leaves the key out entirely instead of
        // reporting "0".
        if (info.isVip() != null) {
            map.put("is_vip", info.isVip() ? "1" : "0");
        }
        if (info.getVUserId() != null) {
            map.put("vuserid", info.getVUserId());
        }
        String adid = info.getAdId();
        // Adds ad_id only when it is non-empty; a null or empty id is omitted.
        if (!TextUtils.isEmpty(adid)) {
            map.put("ad_id", adid);
        }

        BeaconReport.getInstance().setAdditionalParams(map);

        String fakeUin = info.getFakedUin();
        // A null or empty faked uin sets an empty user ID and returns early.
        if (TextUtils.isEmpty(fakeUin)) {
            BeaconReport.getInstance().setUserID("");
            return;
        }
        BeaconReport.getInstance().setUserID(fakeUin);

    }

    public static void applyBeaconInfo(final BeaconInitBean info) {
        LogUtil.info("BeaconConfig", "setBeaconInfo");

        setUserInfo(info);

        // This can only switch SDK logging on; it stays as initBeacon left it when the switch is
        // off.
        if (PrefUtil.isMtaDebugMsgSwitch()) {
            BeaconReport.getInstance().setLogAble(true);
        }

    }

    /**
     * Re-applies user info from the bean held by ReportUtil.INSTANCE.
     */
    public static void setCurrentUserInfo() {
        ReportUtil reportUtil = ReportUtil.INSTANCE;
        final BeaconInitBean beaconInitBean = reportUtil.getBeaconInitBean();
        setUserInfo(beaconInitBean);
    }

    /**
     * Sends only the qimei36 key in this setAdditionalParams call.
     */
    public static void setQimei(final String qimei){
        Map<String, String> map = new HashMap<String, String>();
        map.put("qimei36",qimei);
        BeaconReport.getInstance().setAdditionalParams(map);
    }

    /**
     * Pass null to stop notifications; notifyListener skips a null listener.
     */
    public static void setListener(final BeaconListener l){
        listener = l;
    }
    public interface BeaconListener{
        public void onEvent(String eventCode,Map<String, String> params);
    }

}
