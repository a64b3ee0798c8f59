/*
 * Decides whether an event is reported through 1-in-N sampling. getEventDenominatorValue picks a
 * settings key and a default N from the event type, from whether options marks the event as a
 * self-report (B15 equal to "event"), and from the kind of return code. queryDenominatorValue
 * applies a global switch on top of the per-key value. canReport then passes an event with a
 * chance of 1 in N.
 */
package com.tencent.highway.hlaccsdk.common.event;

import com.tencent.highway.hlaccsdk.common.base.SettingQuerier;
import com.tencent.highway.hlaccsdk.common.utils.HLAccLog;

import java.util.Map;
import java.util.Random;

public class SamplingUtils {
    private static final String TAG = "SamplingUtils";
    /**
     * 随机控制数据上报
     */
    public static boolean canReport(int sampling) {
        // An N of 0 or less turns reporting off. With N 100, only a draw of 0 out of 0..99 passes,
        // a 1-in-100 chance. With N 1, every event passes.
        if (sampling <= 0) {
            return false;
        }
        Random rand = new Random();
        int randNum = rand.nextInt(sampling);
        if (0 == randNum) {
            return true;
        }
        return false;
    }

    /**
     * 根据事件类型和返回码获取采样分母
     */
    public static int getEventDenominatorValue(String eventType,
                                               int process_channel, int retCode, Map<String, String> options) {
        int sampling = 0;
        String keyName = "";    // 配置项名称
        int def_val = 0;  // 配置项默认值
        // The self-report branch reads its key directly and skips queryDenominatorValue, so the
        // report_all_events switch does not apply to it.
        if ("HLHttpDirect".equals(eventType) && options != null && "event".equals(options.get("B15"))) {
            return getSelfReportDenominatorValue(eventType, retCode);
        } else if ("HLHttpDirect".equals(eventType)) {
            if (retCode == 0) {
                keyName = "report_req_succ_denominator_value";
                def_val = 10000;
            } else if (isNonetCode(retCode)) {
                keyName = "report_req_nonet_fail_denominator_value";
                def_val = 10000;
            } else {
                keyName = "report_req_other_fail_denominator_value";
                def_val = 100;
            }
            // The -1 marks that a key was chosen. Other event types keep 0, which canReport
            // rejects.
            sampling = -1;
        } else {
            HLAccLog.e(TAG, "SamplingEvent is not controlled, abandon event:.." + eventType);
        }
        if (sampling == -1) {
            sampling = queryDenominatorValue(keyName, def_val);
        }

        return sampling;
    }

    private static int getReportDenominatorValue(String keyName, int def_val) {    // 获取配置项值，达到对应分母
        int denominator = SettingQuerier.queryInt(keyName, 0, Integer.MAX_VALUE, def_val);
        HLAccLog.d(TAG, "getReportDenominatorValue for key:" + keyName + ",default:" + def_val + ",denominator:" + denominator);
        return denominator;
    }

    private static int getSelfReportDenominatorValue(String eventType, int retCode) {
        String keyName;
        int defVal;
        // In self-reports, the three codes from isNonetCode share the success key and its default
        // of 10000.
        if (retCode == 0 || isNonetCode(retCode)) {
            keyName = "self_report_succ_denominator_value";
            defVal = 10000;
        } else {
            keyName = "self_report_fail_denominator_value";
            defVal = 100;
        }
        return getReportDenominatorValue(keyName, defVal);
    }

    public static int queryDenominatorValue(String key, int val) {
        int denominator = 0;

        int all_event_sw = SettingQuerier.queryInt("report_all_events", -1, 1, 0);
        // A switch value of 1 reports every event, -1 reports none, and any other value falls back
        // to the per-key denominator.
        if (all_event_sw == 1) {
            denominator = 1;
        } else if (all_event_sw == -1) {
            denominator = 0;
        } else {
            denominator = getReportDenominatorValue(key, val);
        }

        return denominator;
    }

    private static boolean isNonetCode(int code) {
        // These three codes pick the nonet key in getEventDenominatorValue and count as success in
        // getSelfReportDenominatorValue.
        return code == -4 || code == -3 || code == -288;
    }
}
