/*
 * Builds string parameter maps for Beacon analytics events and sends them through
 * ComicBeaconConfig.reportEvent. Module events start from a ReportBean: fillReportParams copies
 * the bean's page, module, action and ext fields into an ordered map, skipping empty values, and
 * putExpIfPresent then adds experiment keys parsed from the bean's JSON text. Page-level helpers
 * build their maps directly. Several public helpers parse that same JSON text again on every call
 * to read single fields.
 */
package com.qq.ac.android.report.beacon;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.qq.ac.android.report.util.ReportActionRuleMapUtil;
import com.qq.ac.android.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stateless singleton, reached through INSTANCE. The private constructor blocks other instances.
 */
public final class BeaconReportUtil {

    public static final BeaconReportUtil INSTANCE = new BeaconReportUtil();

    private BeaconReportUtil() {
    }

    /**
     * 新建Builder
     */
    public static final Builder newBuilder(String event) {
        return new Builder(event);
    }

    public static final class Builder {

        public final String event;

        public final ArrayMap<String, String> params;

        public Builder(String event) {
            this.event = event;
            this.params = new ArrayMap<>();
        }

        public final Builder put(String key, String value) {
            // Pairs whose key or value is null or empty are silently dropped, so chaining never
            // fails on missing data.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return this;
            }
            params.put(key, value);
            return this;
        }

        public final void report() {
            // Nothing is sent when the event name is empty or every put call was dropped.
            if (TextUtils.isEmpty(this.event) || params.isEmpty()) {
                return;
            }
            ComicBeaconConfig.reportEvent(event, params);
        }
    }

    /**
     * 页面点击
     */
    public final void reportPageClick(String pageId, String modId, String buttonId, String refer) {
        //pageId、buttonId、refer 必传，值为空则不上报
        Map<String, String> params = new LinkedHashMap<>();
        // Empty arguments only omit their key; the event is still sent. The LinkedHashMap keeps
        // the insertion order page_id, refer, button_id, mod_id in the log line.
        putIfNotEmpty("page_id", pageId, params);
        putIfNotEmpty("refer", refer, params);
        putIfNotEmpty("button_id", buttonId, params);
        putIfNotEmpty("mod_id", modId, params);

        ComicBeaconConfig.reportEvent("OnPageClick", params);

        LogUtil.debug("BeaconReport", "OnPageClick-->>" + params);
    }

    public final JSONObject toJsonObject(Object defalut) {
        try {
            // Null input or an empty toString gives null. Text that JSONObject cannot parse also
            // gives null, because the exception is caught.
            if (TextUtils.isEmpty(defalut != null ? defalut.toString() : null)) {
                return null;
            }
            return new JSONObject(defalut != null ? defalut.toString() : null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns "" when the input does not parse or lacks the key, and otherwise returns the value's
     * toString. For example, with the text {"key":5} and the key key, it returns "5". Any
     * throwable is rethrown unchanged through sneakyThrow.
     */
    public final String getFieldValue(Object defalut, String key) {
        try {
            JSONObject obj = toJsonObject(defalut);
            if (obj != null && obj.has(key)) {
                Object value = obj.get(key);
                return value != null ? value.toString() : null;
            }
            return "";
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final boolean hasTraceId(Object defalut) {
        JSONObject obj = toJsonObject(defalut);
        return obj != null && obj.has("trace_id");
    }

    public final boolean hasExp(Object defalut) {
        JSONObject obj = toJsonObject(defalut);
        return obj != null && obj.has("exp");
    }

    public final String getExpName(Object defalut) {
        return getFieldValue(defalut, "exp_name");
    }

    public final String getExpGroupId(Object defalut) {
        return getFieldValue(defalut, "exp_group_id");
    }

    public final String getKey(Object defalut) {
        return getFieldValue(defalut, "key");
    }

    public final String getAdpos(Object defalut) {
        return getFieldValue(defalut, "adpos");
    }

    public final String getTraceId(Object defalut) {
        return getFieldValue(defalut, "trace_id");
    }

    public final boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * 上报开发者推送状态
     */
    public final void reportDevPushState(String state) {
        // The singleton map holds state exactly as passed, including null.
        Map<String, String> params = Collections.singletonMap("is_open", state);
        ComicBeaconConfig.reportEvent("DevPushState", params);
    }

    /**
     * 上报推送Token值
     */
    public final void reportDevToken(String pushToken) {
        Map<String, String> params = new HashMap<>();
        // A null token is sent as an empty string, so the token key is always present.
        params.put("token", pushToken == null ? "" : pushToken);
        ComicBeaconConfig.reportEvent("DevTokenRegister", params);
    }

    /**
     * 模块点击
     */
    public final void reportOnClick(ReportBean reportInfo) {
        Map<String, String> params = new LinkedHashMap<>();
        fillReportParams("OnClick", reportInfo, params);
        // Experiment keys are added after the standard fields, so an experiment key with the same
        // name, such as mod_id, replaces the earlier value.
        putExpIfPresent(reportInfo.getExpJson(), params);

        ComicBeaconConfig.reportEvent("OnClick", params);

        LogUtil.debug("BeaconReport", "OnClick-->>" + params);
    }

    /**
     * 模块点击
     */
    public final void reportOnPageClick(ReportBean reportInfo) {
        Map<String, String> params = new LinkedHashMap<>();
        fillReportParams("OnPageClick", reportInfo, params);
        putExpIfPresent(reportInfo.getExpJson(), params);

        ComicBeaconConfig.reportEvent("OnPageClick", params);
        LogUtil.debug("BeaconReport", "OnPageClick-->>" + params);
    }

    /**
     * 模块曝光
     */
    public final void reportOnPageMod(ReportBean reportInfo) {
        Map<String, String> params = new LinkedHashMap<>();
        fillReportParams("OnPageMod", reportInfo, params);
        putExpIfPresent(reportInfo.getExpJson(), params);

        ComicBeaconConfig.reportEvent("OnPageMod", params);
        LogUtil.debug("BeaconReport", "OnPageMod-->>" + params);

        // After the Beacon event, the same page id (null without a page), module id and experiment
        // JSON go to BeaconUtil.reportTabTest.
        BeaconUtil.INSTANCE.reportTabTest(reportInfo.getReportPage() == null ? null
                : reportInfo.getReportPage().getReportPageId(), reportInfo.getModId(), reportInfo.getExpJson());
    }

    /**
     * 模块曝光
     */
    public final void reportOnView(ReportBean reportInfo) {
        Map<String, String> params = new LinkedHashMap<>();
        fillReportParams("OnView", reportInfo, params);
        putExpIfPresent(reportInfo.getExpJson(), params);

        ComicBeaconConfig.reportEvent("OnView", params);
        LogUtil.debug("BeaconReport", "OnView-->>" + params);

        BeaconUtil.INSTANCE.reportTabTest(reportInfo.getReportPage() == null ? null : reportInfo.getReportPage().getReportPageId(), reportInfo.getModId(), reportInfo.getExpJson());
    }

    /**
     * 页面曝光 OnPage
     *
     * @param pageId     页面id
     * @param refer      上一页 page id
     * @param contextId  当前页面context
     */
    public final void reportOnPage(String pageId, String refer, String contextId, long du) {
        // Durations outside 50 to 1000000000 inclusive are dropped. For example, du = 49 is not
        // sent and du = 50 is sent.
        if (du < 50 || du > 1000000000) { // 时长异常，数据不上报
            return;
        }

        Map<String, String> params = new LinkedHashMap<>();
        // page_id is always present, as an empty string when pageId is null, while refer and
        // context_id appear only when non-empty.
        params.put("page_id", pageId == null ? "" : pageId);
        if (!TextUtils.isEmpty(refer)) {
            params.put("refer", refer == null ? "" : refer);
        }

        if (!TextUtils.isEmpty(contextId)) {
            params.put("context_id", contextId == null ? "" : contextId);
        }
        params.put("du", String.valueOf(du));

        LogUtil.error("BeaconReport", "OnPage->>" + params);

        ComicBeaconConfig.reportEvent("OnPage", params);
    }

    public final String buildFromId(ReportBean reportInfo) {
        // With no report page, string concatenation puts the text null before the underscore. A
        // page id of home with a null modId gives home_default.
        String pageId = reportInfo.getReportPage() == null ? null : reportInfo.getReportPage().getReportPageId();
        return pageId + "_" + (reportInfo.getModId() == null ? "default" : reportInfo.getModId());
    }

    public final void addExts(List<String> exts, Map<String, String> params) {
        if (exts != null) {
            int size = exts.size();
            for (int i = 0; i < size; i++) {
                // Keys run ext, ext1, ext2 by list index. Empty entries are skipped but still use
                // up an index, so ["a","","c"] gives ext=a and ext2=c.
                putIfNotEmpty("ext" + (i == 0 ? "" : Integer.valueOf(i)), exts.get(i), params);
            }
        }
    }

    /**
     * Fills params in a fixed insertion order, and putIfNotEmpty keeps every empty value out.
     */
    public final void fillReportParams(String event, ReportBean reportInfo, Map<String, String> params) {
        putIfNotEmpty("page_id", reportInfo.getReportPage() == null ? null : reportInfo.getReportPage().getReportPageId(), params);
        putIfNotEmpty("refer", reportInfo.getReportPage() == null ? null : reportInfo.getReportPage().getReportPageRefer(), params);
        // 二级模块
        if (!TextUtils.isEmpty(reportInfo.getSubModId())) {
            // For OnPageClick, the second-level module id is reported as button_id; every other
            // event names it sub_mod_id.
            if ("OnPageClick".equals(event)) {
                putIfNotEmpty("button_id", reportInfo.getSubModId(), params);
            } else {
                putIfNotEmpty("sub_mod_id", reportInfo.getSubModId(), params);
            }
        }
        putIfNotEmpty("context_id", reportInfo.getReportPage() == null ? null : reportInfo.getReportPage().getReportContextId(), params);
        // A null sequence counts as 0, and only positive values are sent. For example, modSeq 3
        // becomes "3", while 0 is omitted.
        if ((reportInfo.getModSeq() == null ? 0 : reportInfo.getModSeq()) > 0) {
            putIfNotEmpty("mod_seq", String.valueOf(reportInfo.getModSeq()), params);
        }
        if ((reportInfo.getItemSeq() == null ? 0 : reportInfo.getItemSeq()) > 0) {
            putIfNotEmpty("item_seq", String.valueOf(reportInfo.getItemSeq()), params);
        }
        // from_id is added only for OnView and OnClick, so OnPageMod and OnPageClick maps never
        // carry it.
        if ("OnView".equals(event) || "OnClick".equals(event)) {
            putIfNotEmpty("from_id", buildFromId(reportInfo), params);
        }

        putIfNotEmpty("trace_id", reportInfo.getTraceId(), params);
        putIfNotEmpty("mod_id", reportInfo.getModId(), params);
        putIfNotEmpty("jump_type", reportInfo.getAction() == null ? null : reportInfo.getAction().getName(), params);
        putIfNotEmpty("jump_params", ReportActionRuleMapUtil.INSTANCE.serializeParams(reportInfo.getAction()), params);
        putIfNotEmpty("item_type", ReportActionRuleMapUtil.INSTANCE.getItemType2(reportInfo.getAction() == null ? null : reportInfo.getAction().getName()), params);
        putIfNotEmpty("item_id", ReportActionRuleMapUtil.INSTANCE.getActionParamValue(reportInfo.getAction()), params);
        putIfNotEmpty("flow_id", reportInfo.getFlowId(), params);
        addExts(reportInfo.getExts(), params);
    }

    public final void putExpIfPresent(String expJson, Map<String, String> params) {
        try {
            // The JSON text is parsed once by hasExp and again inside putExpParams. Failures are
            // printed, not thrown.
            if (hasExp(expJson)) {
                putExpParams(expJson, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void putExpParams(String defalut, Map<String, String> params) {
        try {
            JSONObject json = toJsonObject(defalut);

            // getJSONObject throws when exp is not an object. The catch below then stops the loop,
            // and keys copied before the failure stay in params.
            JSONObject expObj = json != null ? json.getJSONObject("exp") : null;
            Iterator<String> keys = expObj != null ? expObj.keys() : null;

            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                String value = expObj != null && expObj.get(key) != null ? expObj.get(key).toString() : "";

                // Experiment entries with an empty key or an empty toString value are skipped.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                params.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void putIfNotEmpty(String key, String value, Map<String, String> params) {
        if (isNotEmpty(value)) {
            params.put(key, value == null ? "" : value);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
