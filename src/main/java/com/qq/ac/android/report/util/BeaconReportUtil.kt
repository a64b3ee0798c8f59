/*
 * Builds flat string maps for Beacon analytics events (OnClick, OnPageClick, OnPageMod, OnView,
 * OnPage and a few others) and sends each through ComicBeaconConfig.onUserAction. The
 * ReportBuilder-based reporters fill the map in a fixed order: page and item fields from
 * fillBaseParams, then experiment strings from fillExpParams, then the raw keys of the builder's
 * data object from putExtraParams. Later writes replace earlier ones with the same key. Event data
 * may be a JSONObject, a JSON string or any object; toJsonObject turns it into a JSONObject.
 * Experiment entries are encoded as exp_name~exp_group_id~page_id~mod_id and joined with ";".
 */
package com.qq.ac.android.report.util

import android.text.SpannableStringBuilder
import android.text.TextUtils
import app.ralratix.beacon.ReportTarget
import app.ralratix.beacon.ViewEventListener
import com.qq.ac.android.report.beacon.ReportPageBasic as BeaconContext
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.bean.BeaconInitBean
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject
import page.PageTracker
import locator.ServiceLocator

object BeaconReportUtil {

    /**
     * Same format as buildExpString, but takes the page id directly; a missing pageId becomes
     * "default", and missing exp_name or exp_group_id also become "default".
     */
    fun buildExpStringByModId(pageId: String?, modId: String?, o: JSONObject?): String {
        val expName = getStringOrDefault(o, "exp_name")
        val expGroupId = getStringOrDefault(o, "exp_group_id")
        return "${expName}~${expGroupId}~${pageId ?: "default"}~${modId}"
    }

    private fun reportExpEvent(
        pageInfo: BeaconContext?,
        modId: String?,
        o: Any?,
        eventName: String?,
    ) {
        // Only these three event names emit an OnTabTest event, so calls made for OnClick and
        // OnPageClick return here without sending anything.
        if (eventName != "OnView" && eventName != "OnPageMod" && eventName != "CUSTOM_EVENT") return
        try {
            val map = mutableMapOf<String, String>()
            val pageId = pageInfo?.pageId ?: "default"
            map["page_id"] = pageId
            map["mod_id"] = modId ?: "default"

            // Keys copied from the experiment object can overwrite the page_id and mod_id entries
            // set just above.
            val jsonObject = if (o is JSONObject) o else toJsonObject(o)
            val iterator = jsonObject?.keys()
            while (iterator != null && iterator.hasNext()) {
                val key = iterator.next()
                val value = jsonObject?.get(key) ?: ""
                if (isNotEmpty(key) && isNotEmpty(value.toString())) {
                    map[key] = normalizeValue(value).toString()
                }
            }

            LogUtil.error("BeaconReport", "OnTabTest-->>$map")
            ComicBeaconConfig.onUserAction("OnTabTest", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ========== 内部工具方法 ==========

    private fun fillBaseParams(
        reportType: String,
        reportInfo: ReportBuilder,
        map: MutableMap<String, String>,
    ) {
        // Missing page ids and item sequences are only logged as warnings; the event is still sent
        // without those keys.
        val pageId = reportInfo.pageInfo?.pageId
        if (pageId.isNullOrEmpty()) {
            LogUtil.warn("该页面${reportType}事件缺少pageId")
        }
        putIfNotEmpty("page_id", pageId, map)
        putIfNotEmpty("refer", reportInfo.pageInfo?.refer, map)

        // The same category value goes under button_id for page clicks and under sub_mod_id for
        // every other event type.
        if (!TextUtils.isEmpty(reportInfo.category)) {
            if (reportType == "OnPageClick") {
                putIfNotEmpty("button_id", reportInfo.category, map)
            } else {
                putIfNotEmpty("sub_mod_id", reportInfo.category, map)
            }
        }
        putIfNotEmpty("context_id", reportInfo.pageInfo?.contextId, map)

        // A null or non-positive count leaves item_seq out; for example, count 3 gives item_seq
        // "3", while 0 is skipped.
        val count = reportInfo.count ?: 0
        if (count > 0) {
            putIfNotEmpty("item_seq", count.toString(), map)
        } else if (reportType == "OnView" || reportType == "OnClick") {
            LogUtil.warn("该页面${reportType}事件缺少itemSeq")
        }
        val position = reportInfo.position ?: 0
        if (position > 0) {
            putIfNotEmpty("mod_seq", position.toString(), map)
        }

        // Only view and click events get from_id, which is the builder's source when it has one
        // and otherwise "pageId~modId".
        if (reportType == "OnView" || reportType == "OnClick") {
            putIfNotEmpty("from_id", buildFromId(reportInfo), map)
        }

        putIfNotEmpty("title", reportInfo.subtitle, map)
        putIfNotEmpty("trace_id", reportInfo.title, map)
        putIfNotEmpty("mod_id", reportInfo.eventType, map)

        putIfNotEmpty("jump_type", reportInfo.viewAction?.name, map)
        putIfNotEmpty("jump_params", ReportActionRuleMapUtil.serializeParams(reportInfo.viewAction), map)

        // The `?:` falls back only when tag is null, so an empty tag skips the rule lookup and
        // putIfNotEmpty then omits item_type. The same applies to label and item_id below.
        val itemType = reportInfo.tag ?: ReportActionRuleMapUtil.getItemType2(reportInfo.viewAction?.name)
        putIfNotEmpty("item_type", itemType, map)

        val itemId = reportInfo.label ?: ReportActionRuleMapUtil.getActionParamValue(reportInfo.viewAction)
        putIfNotEmpty("item_id", itemId, map)

        putExtParams(reportInfo.exts, map)
    }

    /**
     * Copies every non-empty top-level key of the event data into the map, after number
     * normalisation. It runs after fillExpParams, so a data key such as page_id or full_exp
     * replaces the value set earlier.
     */
    private fun putExtraParams(
        o: Any?,
        map: MutableMap<String, String>,
    ) {
        try {
            val jsonObject = if (o is JSONObject) o else toJsonObject(o)
            val iterator = jsonObject?.keys()
            while (iterator != null && iterator.hasNext()) {
                val key = iterator.next()
                val value = jsonObject?.get(key) ?: ""
                // exp and exp_group are skipped because fillExpParams has already flattened them
                // into the exp string.
                if (!isNotEmpty(key) || !isNotEmpty(value.toString()) || key == "exp" || key == "exp_group") {
                    continue
                }
                map[key] = normalizeValue(value).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun putExtParams(
        list: List<String>?,
        map: MutableMap<String, String>,
    ) {
        // The first non-empty value goes under "ext" and the rest under "ext1", "ext2", and so on,
        // by list index. An empty entry still uses its index, so ["", "b"] yields only ext1=b.
        list?.forEachIndexed { index, value ->
            val suffix = if (index == 0) "" else index.toString()
            putIfNotEmpty("ext$suffix", value, map)
        }
    }

    private fun putIfNotEmpty(
        key: String,
        value: String?,
        map: MutableMap<String, String>,
    ) {
        if (isNotEmpty(value)) {
            map[key] = value ?: ""
        }
    }

    /**
     * JSON numbers parsed as Double with no fractional part are reported as integers: 3.0 becomes
     * "3", while 3.5 stays "3.5".
     */
    private fun normalizeValue(value: Any?): Any? {
        if (value is Double) {
            val intValue = value.toInt()
            return if (value - intValue == 0.0) intValue else value
        }
        return value
    }

    private fun buildFromId(reportInfo: ReportBuilder): String {
        return if (TextUtils.isEmpty(reportInfo.source)) {
            joinPageMod(reportInfo.pageInfo?.pageId, reportInfo.eventType ?: "default")
        } else {
            reportInfo.source ?: ""
        }
    }

    /**
     * Returns "default" when the object is null, the key is absent, or reading the value throws.
     */
    private fun getStringOrDefault(
        jsonObject: JSONObject?,
        key: String,
    ): String {
        return try {
            if (jsonObject != null && jsonObject.has(key)) {
                val value = jsonObject.get(key)
                normalizeValue(value).toString()
            } else {
                "default"
            }
        } catch (e: Exception) {
            "default"
        }
    }

    private fun isNotEmpty(str: String?): Boolean {
        return !TextUtils.isEmpty(str)
    }

    // ========== 公开上报方法 ==========

    fun reportPage(
        pageId: String?,
        refer: String?,
        contextId: String?,
        duration: Long,
        exts: List<String>?,
    ) {
        // Page durations outside 300 to 1,000,000,000 inclusive are dropped silently. page_id is
        // always written, as an empty string when null.
        if (duration in 300..1000000000) {
            val map = mutableMapOf<String, String>()
            map["page_id"] = pageId ?: ""
            if (!TextUtils.isEmpty(refer)) {
                map["refer"] = refer ?: ""
            }
            if (!TextUtils.isEmpty(contextId)) {
                map["context_id"] = contextId ?: ""
            }
            map["du"] = duration.toString()
            putExtParams(exts, map)
            LogUtil.error("BeaconReport", "OnPage->>$map")
            ComicBeaconConfig.onUserAction("OnPage", map)
        }
    }

    fun reportPageClick(reportInfo: ReportBuilder) {
        // Records the module id as the page's last one before the event map is built; the view and
        // mod reporters skip this step.
        PageParamsUtil.setLastModId(reportInfo.pageInfo, reportInfo.eventType)
        val map = mutableMapOf<String, String>()
        fillBaseParams("OnPageClick", reportInfo, map)
        fillExpParams(reportInfo.pageInfo, reportInfo.eventType, reportInfo.data, map, "OnPageClick")
        putExtraParams(reportInfo.data, map)
        ComicBeaconConfig.onUserAction("OnPageClick", map)
        LogUtil.info("BeaconReport", "OnPageClick-->>$map")
    }

    /**
     * 简版 PageClick 上报。
     *
     * @param pageId   当前页面的 page_id
     * @param modId    模块 id
     * @param buttonId 按钮 id
     * @param refer    来源页面 id
     */
    fun reportSimplePageClick(pageId: String?, modId: String?, buttonId: String?, refer: String?) {
        // The last module id is stored on the page object PageTracker currently tracks, not on the
        // pageId passed in.
        PageParamsUtil.setLastModId(PageTracker.getPageObject(), modId)
        val map = mutableMapOf<String, String>()
        putIfNotEmpty("page_id", pageId, map)
        putIfNotEmpty("refer", refer, map)
        putIfNotEmpty("button_id", buttonId, map)
        putIfNotEmpty("mod_id", modId, map)
        ComicBeaconConfig.onUserAction("OnPageClick", map)
        LogUtil.info("BeaconReport", "OnPageClick-->>$map")
    }

    fun reportPageMod(reportInfo: ReportBuilder) {
        val map = mutableMapOf<String, String>()
        fillBaseParams("OnPageMod", reportInfo, map)
        fillExpParams(reportInfo.pageInfo, reportInfo.eventType, reportInfo.data, map, "OnPageMod")
        putExtraParams(reportInfo.data, map)
        ComicBeaconConfig.onUserAction("OnPageMod", map)
        LogUtil.info("BeaconReport", "OnPageMod-->>$map")
    }

    fun reportView(reportInfo: ReportBuilder) {
        val map = mutableMapOf<String, String>()
        fillBaseParams("OnView", reportInfo, map)
        fillExpParams(reportInfo.pageInfo, reportInfo.eventType, reportInfo.data, map, "OnView")
        putExtraParams(reportInfo.data, map)
        ComicBeaconConfig.onUserAction("OnView", map)
        LogUtil.info("BeaconReport", "OnView-->>$map")
    }

    fun joinExp(
        exp: String,
        fullExp: String,
    ): String {
        // Adds a ";" separator only when both sides are non-empty: ("a", "b") gives "a;b", ("",
        // "b") gives "b", and ("a", "") gives "a".
        val spannable = SpannableStringBuilder(exp)
        if (!TextUtils.isEmpty(spannable) && !TextUtils.isEmpty(fullExp)) {
            spannable.append(";")
        }
        spannable.append(fullExp)
        return spannable.toString()
    }

    // 格式：exp_name~exp_group_id~page_id~mod_id
    fun buildExpString(
        pageInfo: BeaconContext?,
        modId: String?,
        o: JSONObject?,
    ): String {
        // Missing exp_name or exp_group_id become "default", as does a null page. For example,
        // {exp_name: X, exp_group_id: 2} on page p1 with module m gives "X~2~p1~m".
        val expName = getStringOrDefault(o, "exp_name")
        val groupId = getStringOrDefault(o, "exp_group_id")
        val pageId = pageInfo?.pageId ?: "default"
        return "$expName~$groupId~$pageId~$modId"
    }

    /**
     * Returns the first two "~" parts, so "X~2~p1~m" gives (X, 2). A null key gives ("",
     * "default"), and a key without "~" throws inside the try and gives (null, null).
     */
    fun splitExpKey(key: String?): Pair<String?, String?> {
        return try {
            if (key == null) {
                Pair("", "default")
            } else {
                val splits = key.split("~")
                Pair(splits[0], splits[1])
            }
        } catch (e: Exception) {
            Pair(null, null)
        }
    }

    fun fillExpParams(
        pageInfo: BeaconContext?,
        modId: String,
        o: Any?,
        params: MutableMap<String, String>,
        eventName: String,
    ) {
        try {
            var exp = ""
            // When the data has exp_group, that array is used and any plain exp object is ignored;
            // each array entry adds one joined string and one OnTabTest event.
            if (hasExp(o)) {
                val jsonObject = toJsonObject(o)
                if (hasExpGroup(o)) {
                    val groupArray: JSONArray? = jsonObject?.getJSONArray("exp_group")
                    for (index in 0 until (groupArray?.length() ?: 0)) {
                        val groupObject: JSONObject? = groupArray?.getJSONObject(index)
                        // Two groups X/1 and Y/2 on page p1, module m, build "X~1~p1~m;Y~2~p1~m".
                        exp = joinExp(exp, buildExpString(pageInfo, modId, groupObject))
                        reportExpEvent(pageInfo, modId, groupObject, eventName)
                    }
                } else {
                    val expObject: JSONObject? = jsonObject?.getJSONObject("exp")
                    exp = joinExp("", buildExpString(pageInfo, modId, expObject))
                    reportExpEvent(pageInfo, modId, expObject, eventName)
                }
                params["exp"] = exp
            }
            // If the tracker samples the current page, full_exp is the page's stored full
            // experiment string followed by this event's exp; otherwise it equals exp. When there
            // is no experiment, it is an empty string.
            val pageReporter = PageTracker.getReporter()
            if (pageReporter?.isSampled(PageTracker.getPageObject()) == true) {
                val fullExp = PageParamsUtil.getFullExp(pageInfo)
                params["full_exp"] = joinExp(fullExp, exp)
            } else {
                params["full_exp"] = exp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fillExpParamsFromPage(
        target: ReportTarget?,
        modId: String,
        o: Any?,
        params: MutableMap<String, String> = mutableMapOf(),
        eventName: String = "CUSTOM_EVENT",
    ) {
        // Wraps the target's page id, refer and context id in a page context, so experiment
        // strings use that page id.
        val pageInfo = BeaconContext(target?.reportPageId, target?.reportPageRefer, target?.getReportContextId())
        fillExpParams(pageInfo, modId, o, params, eventName)
    }

    fun getBeaconInitBean(): BeaconInitBean {
        // The `!!` throws if no ViewEventListener service is registered with the locator.
        return ServiceLocator.getService(ViewEventListener::class.java)!!.getBeaconInitBean()
    }

    fun joinPageMod(
        pageId: String?,
        modId: String?,
    ): String {
        // An empty or null module id becomes "default": ("p1", "") gives "p1~default".
        val safeModId = if (TextUtils.isEmpty(modId)) "default" else modId
        return "$pageId~$safeModId"
    }

    fun toJsonObject(o: Any?): JSONObject? {
        var jsonObject: JSONObject? = null
        // Null input, or input whose toString is empty, returns null without parsing. Strings are
        // parsed as JSON text, and other objects are serialised by JsonUtils first. A parse
        // failure is swallowed and also returns null.
        if (!TextUtils.isEmpty(o?.toString())) {
            try {
                jsonObject = if (o is String) JSONObject(o) else JSONObject(JsonUtils.toJson(o))
            } catch (e: Exception) {
            }
        }
        return jsonObject
    }

    fun getJsonValue(o: Any?, key: String): String? {
        val jo = toJsonObject(o)
        // An absent key or unparsable input gives "", not null; a JSON null value gives the string
        // "null".
        return if (jo != null && jo.has(key)) jo.get(key)?.toString() else ""
    }

    fun getAdPos(o: Any?): String? = getJsonValue(o, "adpos")

    fun getKey(o: Any?): String? = getJsonValue(o, "key")

    fun getTraceId(o: Any?): String? = getJsonValue(o, "trace_id")

    /**
     * Each check reparses the input through toJsonObject, so hasExp may convert the same object
     * twice.
     */
    fun hasExp(o: Any?): Boolean {
        return hasExpField(o) || hasExpGroup(o)
    }

    fun hasExpField(o: Any?): Boolean {
        val jsonObject = toJsonObject(o)
        return jsonObject != null && jsonObject.has("exp")
    }

    fun hasExpGroup(o: Any?): Boolean {
        val jsonObject = toJsonObject(o)
        return jsonObject != null && jsonObject.has("exp_group")
    }

    // ========== Kotlin Extension Functions (receiver 风格) ==========

    /**
     * ReportBuilder.reportClickExt() - Click 上报扩展
     */
    fun ReportBuilder.reportClickExt() {
        // Same path as calling reportClick directly; the other extensions likewise forward to
        // their reporter.
        reportClick(this)
    }

    /**
     * ReportBuilder.reportPageClickExt() - PageClick 上报扩展
     */
    fun ReportBuilder.reportPageClickExt() {
        reportPageClick(this)
    }

    /**
     * ReportBuilder.reportPageModExt() - PageMod 上报扩展
     */
    fun ReportBuilder.reportPageModExt() {
        reportPageMod(this)
    }

    /**
     * ReportBuilder.reportViewExt() - Exposure 上报扩展
     */
    fun ReportBuilder.reportViewExt() {
        reportView(this)
    }

    /**
     * 开发者推送状态上报
     */
    fun reportDevPushState(state: String) {
        // Sends only is_open with the given state, without page, experiment or extra parameters.
        ComicBeaconConfig.onUserAction("DevPushState", mutableMapOf("is_open" to state))
    }

    /**
     * reportClick - Click 上报完整实现
     */
    fun reportClick(reportInfo: ReportBuilder) {
        // Same ordering as reportPageClick: the last module id is saved first. After that come
        // base fields, experiment fields, then raw data keys, which may replace earlier values.
        PageParamsUtil.setLastModId(reportInfo.pageInfo, reportInfo.eventType)
        val map = mutableMapOf<String, String>()
        fillBaseParams("OnClick", reportInfo, map)
        fillExpParams(reportInfo.pageInfo, reportInfo.eventType, reportInfo.data, map, "OnClick")
        putExtraParams(reportInfo.data, map)
        ComicBeaconConfig.onUserAction("OnClick", map)
        LogUtil.info("BeaconReport", "OnClick-->>$map")
    }

    /** The session id a jump out of a page's module reports: the page id and the module id joined. */
    fun buildSessionId(pageId: String, moduleId: String): String = "${pageId}_$moduleId"
}
