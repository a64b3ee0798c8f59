/*
 * Reads integer and string settings by key for the current app id from the platform's setting
 * client, and defines the setting key names. queryInt parses the stored string and forces it into
 * a caller-given range. ParamContent holds a settings JSON object with a "confVersion" string and
 * a "data" object whose entries are looked up by key; its methods are synchronized on the instance
 * so updates and reads do not interleave.
 */
package com.tencent.highway.hlaccsdk.common.base;

import android.text.TextUtils;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.highway.hlaccsdk.common.platform.PlatformMgr;
import com.tencent.highway.hlaccsdk.common.utils.HLAccLog;
import com.tencent.highway.hlaccsdk.common.utils.Utils;

import org.json.JSONObject;

public class SettingQuerier {

    private final static String TAG = "SettingQuerier";

    public static final String K_upload_schedule_save_timeout = "upload_schedule_save_timeout";

    public static final String K_upload_schedule_sync_wait_timeout = "upload_schedule_sync_wait_timeout";

    // 完全为0时，不启用上报，完全不上报
    public static final String K_report_max_report_count = "report_max_report_count";

    // 上报时的高清采样概率(total)
    public static final String K_report_req_succ_denominator_value = "report_req_succ_denominator_value";

    // 上报时的高清采样成功概率（HlAccSuccess=false）
    public static final String K_report_req_other_fail_denominator_value = "report_req_other_fail_denominator_value";

    // 上报时的高清采样成功概率（netStatus=“0,否则即为HlAccSuccess=false”）
    public static final String K_report_req_nonet_fail_denominator_value = "report_req_nonet_fail_denominator_value";

    // 按业务池上报，上报失败的高清采样概率（total）
    public static final String K_self_report_fail_denominator_value = "self_report_fail_denominator_value";

    // 按业务上报，上报成功的高清采样概率（total）
    public static final String K_self_report_succ_denominator_value = "self_report_succ_denominator_value";

    // 上报间隔时间
    public static final String K_report_timer_interval = "report_timer_interval";

    // 按业务上报限制，最大单个业务上报个数
    public static final String K_report_interval_forbid_limit = "report_interval_forbid_limit";

    // 超过此条数，即全局主动上报（高清采样情况）
    public static final String K_report_insert_new_record_num_limit = "report_insert_new_record_num_limit";

    public static final String K_app_receive_pack_size = "app_receive_pack_size";

    public static final String K_apn_cache_num = "apn_cache_num";

    // 是否需要按业务上报
    public static final String K_access_report_detail = "access_report_detail";

    // 是否全量上报
    public static final String K_report_all_events = "report_all_events";

    // 是否启用定时上报，总开关,大于0，启用，否则不启用。
    public static final String K_report_real_timer_interval = "report_real_timer_interval";

    // 数据库内一共有多少新纪录，如果超过，立即上报
    public static final String K_report_new_record_num = "report_new_record_num";

    // 达到上报个数时，会删除最老的，保留最新的，该值即为保留的最新个数
    public static final String K_report_clear_db_num = "report_clear_db_num";

    public static final String K_http_platform_update_interval_fail = "http_platform_update_interval_fail";

    /**
     * 调度成功更新成功后，最短多长时间后，重新请求一次调度。
     */
    public static final String K_http_platform_update_interval_succ = "http_platform_update_interval_succ";

    public static final String K_http_platform_update_interval_nonet = "http_platform_update_interval_nonet";

    /**
     * http平台调度启动冷定时刷新的触发时间点，24小时用24表示, 4表示凌晨4点
     */
    public static final String K_http_platform_start_update_on = "http_platform_start_update_on";

    public static String querySetting(final String key) {
        // Needs SDKBaseInfo to be initialised, since the app id comes from the stored config.
        int appId = SDKBaseInfo.getAppId();
        String result = doQuerySetting(key, appId);

        return result;
    }

    /**
     * 取出int类型的配置，取不到时用defaultVal；结果不在[minVal,maxVal]内时，defaultVal在范围内则返回defaultVal，否则截断到范围内。
     */
    public static int queryInt(final String key, int minVal, int maxVal, int defaultVal) {
        int ret;
        try {
            String str = querySetting(key);
            // An unparsable or empty string makes parseInt throw, so the default is used.
            ret = Integer.parseInt(str);
        } catch (Throwable th) {
            ret = defaultVal;
        }
        // With range 0 to 300000 and default 500: "1000" gives 1000, "400000" gives 500 rather
        // than 300000, and "abc" gives 500. With range 0 to 10 and default 20, a stored 15 is
        // clamped to 10.
        if (ret < minVal || ret > maxVal) {
            if (defaultVal >= minVal && defaultVal <= maxVal) {
                ret = defaultVal;
            } else {
                ret = LimitValue(ret, minVal, maxVal);
            }
        }
        return ret;
    }

    private static int LimitValue(int value, int minValue, int maxValue) {
        return Math.min(Math.max(value, minValue), maxValue);
    }

    private static String doQuerySetting(String key, int appId) {
        // Only the key and app id are passed; the account and location arguments are always null
        // here.
        return PlatformMgr.getInstance().getSettingClient().queryParam(key, appId, null, null, null, null);
    }

    public static class ParamContent {
        private final static String Key_Version = "confVersion";
        private final static String Key_Data = "data";

        /**
         * Stays null until the first non-empty, parsable update, and is reset to null by clear.
         */
        private JSONObject paramObj;

        public synchronized void clear() {
            paramObj = null;
        }

        public synchronized String getJsonString() {
            return paramObj == null ? "" : paramObj.toString();
        }

        public synchronized String getVersion() {
            if (paramObj != null) {
                return paramObj.optString(Key_Version);
            } else {
                return "";
            }
        }

        public synchronized String queryParam(String key, int appId, String uin, String accountType,
                                              String longitude, String latitude) {
            // Only the key is used for lookup; appId, uin, account type and location are ignored,
            // and a missing object, key or data section gives "".
            if (paramObj == null || TextUtils.isEmpty(key)) {
                return "";
            }
            JSONObject param = paramObj.optJSONObject(Key_Data);
            if (param == null) {
                return "";
            }
            String queryResult = param.optString(key);
            if (Utils.isEmpty(queryResult)) {
                return "";
            }
            return queryResult;
        }

        public synchronized void update(String jsonData) {
            HLAccLog.i(TAG, "received new json data:" + jsonData);
            HLAccLog.i(TAG, "old json data:" + paramObj);
            // An empty payload is ignored and the current content is kept.
            if (TextUtils.isEmpty(jsonData)) {
                return;
            }
            try {
                JSONObject rsp = new JSONObject(jsonData);
                // The first payload is taken whole, even without a version or data section.
                if (paramObj == null) {
                    paramObj = rsp;
                } else {
                    JSONObject data = rsp.optJSONObject(Key_Data);
                    String version = rsp.optString(Key_Version);
                    // Later payloads must carry both a data object and a non-empty version,
                    // otherwise they are dropped and the old content stays.
                    if (data == null || TextUtils.isEmpty(version)) {
                        return;
                    }
                    // The whole data object is replaced, not merged key by key; other top-level
                    // fields from the first payload remain.
                    paramObj.putOpt(Key_Data, data);
                    paramObj.putOpt(Key_Version, version);
                    HLAccLog.i(TAG, "updated json data:" + paramObj);
                }
            } catch (Throwable th) {
                // Unparsable JSON is logged and ignored, leaving the previous content unchanged.
                HLAccLog.w(TAG, th);
            }
        }
    }
}
