/*
 * Holds a rule table that maps a view action's name to an ItemTypeBean giving its report item type
 * and the params key that holds the item id. The table is a volatile JSONObject filled on first
 * use from the server response cached in SharedPreferences, or from a built-in list when that
 * cache is empty or unreadable. checkReportCommonActionRuleMap refreshes it from the server unless
 * TimeUtil says the last successful fetch was in the same week. It caches the new response and its
 * fetch time, then swaps the new table in. The lookup methods read the current table by action
 * name and fall back to false or an empty string for names without a rule.
 */
package com.qq.ac.android.report.report.util

import android.text.TextUtils
import app.dialog2.ApiClient
import com.google.gson.reflect.TypeToken
import com.qq.ac.android.bean.httpresponse.GenericResponse
import com.qq.ac.android.library.common.RequestHelper
import com.qq.ac.android.report.report.ItemTypeBean
import com.qq.ac.android.report.report.ReportActionRuleMapResponse
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.utils.TimeUtil
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

object ReportActionRuleMapUtil {
    /**
     * setActionRuleMap replaces the table by reference instead of editing it, and the field is
     * volatile, so lookups on other threads see the table assigned from the IO coroutine.
     */
    @Volatile
    private var jumpTypeData = JSONObject()
    private const val TAG = "ReportActionRuleMapUtil"

    /**
     * Runs once, on first access to the object. If reading or parsing the cache throws, the
     * built-in rules are loaded instead, so a bad cache still leaves a usable table.
     */
    init {
        try {
            val ruleMap: Map<String, ItemTypeBean>? = loadCachedRuleMap()
            if ((ruleMap?.size ?: 0) == 0) {
                initDefaultRuleMap()
            } else {
                setActionRuleMap(ruleMap)
            }
        } catch (e: Exception) {
            initDefaultRuleMap()
        }
    }

    fun loadCachedRuleMap(): Map<String, ItemTypeBean>? {
        // Parses the JSON string stored by checkReportCommonActionRuleMap and returns null when
        // the parsed response or its ruleMap is null.
        val reportActionRuleMapResponse: ReportActionRuleMapResponse? = GsonUtil.fromJson(SharedPreferencesUtil.getReportActionRuleMap(), ReportActionRuleMapResponse::class.java)
        return reportActionRuleMapResponse?.ruleMap
    }

    /**
     * 本周内已拉取过则跳过，否则从服务端拉取上报规则并缓存
     */
    fun checkReportCommonActionRuleMap() {
        // The fetch time is stored only after a successful response, so a failed fetch is retried
        // on the next call instead of waiting for the next week.
        val isSameWeek = TimeUtil.isSameWeek(SharedPreferencesUtil.getReportActionRuleMapTime())
        if (isSameWeek) {
            LogUtil.info(TAG, "getActionRuleMap:isSameWeek")
            return
        }
        // The coroutine runs on the IO dispatcher in GlobalScope, so it is tied to no caller's
        // lifecycle, and this method returns before the request completes.
        GlobalScope.launch(Dispatchers.IO) {
            val url = RequestHelper.getRequestUrl("Support/getReportCommonActionRuleMap")
            val response: GenericResponse<ReportActionRuleMapResponse>? = try {
                val json = ApiClient.httpGet(url)
                // The anonymous TypeToken subclass keeps the generic arguments, so Gson can build
                // the nested GenericResponse together with its typed data field.
                val type = object : TypeToken<GenericResponse<ReportActionRuleMapResponse?>?>() {}.type
                GsonUtil.getGson().fromJson<GenericResponse<ReportActionRuleMapResponse>>(
                    json,
                    type
                )
            } catch (e: Exception) {
                // A network or parse failure becomes null and takes the same error branch as an
                // unsuccessful response.
                e.printStackTrace()
                null
            }
            if (response != null && response.isSuccess() && response.data != null) {
                LogUtil.info(TAG, "getActionRuleMap:Success")
                // The time and JSON are cached before the table is swapped in, so the next process
                // start loads this same map in init.
                SharedPreferencesUtil.setReportActionRuleMapTime(System.currentTimeMillis())
                SharedPreferencesUtil.setReportActionRuleMap(GsonUtil.toJson(response.data))
                setActionRuleMap(response.data?.ruleMap)
            } else {
                LogUtil.info(TAG, "getActionRuleMap:Error")
            }
        }
    }

    fun getParamsJson(viewAction: ViewAction?): String? {
        // Returns an empty string rather than null when there are no params or they serialize to
        // the empty object {}.
        var paramsJson = ""
        val params = viewAction?.params
        if (params != null) {
            val json = GsonUtil.toJson(params)
            if (!TextUtils.isEmpty(json) && json != "{}") {
                paramsJson = json
            }
        }
        return paramsJson
    }

    fun isReportEnabled(name: String?): Boolean {
        // A name is enabled only when it has a rule and that bean's hasItemType() is true. Unknown
        // names are disabled. Both fill paths store ItemTypeBean values, which the cast relies on.
        return if (jumpTypeData.has(name)) {
            (jumpTypeData.get(name) as ItemTypeBean).hasItemType()
        } else {
            false
        }
    }

    /**
     * An unknown name and a rule with a null itemType both yield an empty string.
     */
    fun getType(name: String?): String? {
        return if (jumpTypeData.has(name)) {
            (jumpTypeData.get(name) as ItemTypeBean).itemType ?: ""
        } else {
            ""
        }
    }

    /**
     * Gives the params key under which getIdValue looks up the item id, or an empty string when
     * the name has no rule or no itemId.
     */
    fun getIdKey(name: String?): String? {
        return if (jumpTypeData.has(name)) {
            (jumpTypeData.get(name) as ItemTypeBean).itemId ?: ""
        } else {
            ""
        }
    }

    /**
     * For example, if the rule for viewAction.name has itemId "comic_id" and the params serialize
     * to {"comic_id":"123"}, the result is "123". With no params, getParamsJson returns "" and
     * JSONObject("") throws, which the catch turns into "". A key that is absent from the params
     * also gives "".
     */
    fun getIdValue(viewAction: ViewAction?): String? {
        return try {
            val paramsJson = getParamsJson(viewAction)
            val jsonObject = JSONObject(paramsJson)
            val idKey = getIdKey(viewAction?.name)
            if (jsonObject.has(idKey)) jsonObject.getString(idKey) else ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Adds the built-in rules into the current table instead of building a new one, so each put
     * replaces any rule already stored under the same name. The logged size is the count before
     * these entries are added.
     */
    fun initDefaultRuleMap() {
        LogUtil.info(TAG, "initJumpData:jumpTypeData.size()=" + jumpTypeData.length())
        jumpTypeData.put("home/tab", ItemTypeBean())
        jumpTypeData.put("comic/list", ItemTypeBean())
        jumpTypeData.put("comic/detail", ItemTypeBean("comic", "comic_id"))
        jumpTypeData.put("comic/fans", ItemTypeBean())
        jumpTypeData.put("comic/preview", ItemTypeBean("comic", "comic_id"))
        jumpTypeData.put("comic/view", ItemTypeBean("comic", "comic_id"))
        jumpTypeData.put("comic/rank", ItemTypeBean())
        jumpTypeData.put("comic/classify_rank", ItemTypeBean())
        jumpTypeData.put("comic/classify", ItemTypeBean())
        jumpTypeData.put("comic/group", ItemTypeBean("tag", "comic_id"))
        jumpTypeData.put("comic/gachapon/view", ItemTypeBean())
        jumpTypeData.put("comic/month_ticket/detail", ItemTypeBean())
        jumpTypeData.put("comic/month_ticket/vote", ItemTypeBean())
        jumpTypeData.put("comic/month_ticket/fans", ItemTypeBean())
        jumpTypeData.put("comic/month_ticket/rank", ItemTypeBean())
        jumpTypeData.put("comic/search/result", ItemTypeBean())
        jumpTypeData.put("novel/index", ItemTypeBean())
        jumpTypeData.put("novel/list", ItemTypeBean())
        jumpTypeData.put("novel/booklist", ItemTypeBean())
        jumpTypeData.put("novel/booklist/detail", ItemTypeBean())
        jumpTypeData.put("novel/detail", ItemTypeBean("novel", "novel_id"))
        jumpTypeData.put("novel/view", ItemTypeBean("novel", "novel_id"))
        jumpTypeData.put("bookshelf", ItemTypeBean())
        jumpTypeData.put("animation/view", ItemTypeBean("animation", "animation_id"))
        jumpTypeData.put("animation/view/v_qq", ItemTypeBean("animation", "animation_id"))
        jumpTypeData.put("sociality/tab/follow", ItemTypeBean())
        jumpTypeData.put("sociality/tab/ilive", ItemTypeBean())
        jumpTypeData.put("sociality/tab/zhaiquan", ItemTypeBean())
        jumpTypeData.put("sociality/tab/recommend", ItemTypeBean())
        jumpTypeData.put("sociality/tag/index", ItemTypeBean())
        jumpTypeData.put("sociality/tag/search", ItemTypeBean())
        jumpTypeData.put("user/card", ItemTypeBean())
        jumpTypeData.put("user/avatar_box", ItemTypeBean())
        jumpTypeData.put("user/level", ItemTypeBean())
        jumpTypeData.put("user/account", ItemTypeBean())
        jumpTypeData.put("user/feedback", ItemTypeBean())
        jumpTypeData.put("user/message", ItemTypeBean())
        jumpTypeData.put("user/message/detail", ItemTypeBean())
        jumpTypeData.put("user/download", ItemTypeBean())
        jumpTypeData.put("user/history", ItemTypeBean())
        jumpTypeData.put("user/history/recommend", ItemTypeBean())
        jumpTypeData.put("user/read_task", ItemTypeBean())
        jumpTypeData.put("user/weekly_task", ItemTypeBean())
        jumpTypeData.put("user/push", ItemTypeBean())
        jumpTypeData.put("topic/view", ItemTypeBean("topic", "topic_id"))
        jumpTypeData.put("topic/comment_view", ItemTypeBean("topic", "topic_id"))
        jumpTypeData.put("topic/list", ItemTypeBean("tag", "tag_id"))
        jumpTypeData.put("comment/view", ItemTypeBean())
        jumpTypeData.put("gift/list", ItemTypeBean())
        jumpTypeData.put("pay/coupon", ItemTypeBean())
        jumpTypeData.put("pay/month_ticket", ItemTypeBean())
        jumpTypeData.put("pay/read_ticket", ItemTypeBean())
        jumpTypeData.put("webview/ac", ItemTypeBean("activity", "url"))
        jumpTypeData.put("webview/youzan", ItemTypeBean("youzan", "url"))
        jumpTypeData.put("weex/ac", ItemTypeBean())
        jumpTypeData.put("welfare/index", ItemTypeBean())
        jumpTypeData.put("v_club/home", ItemTypeBean())
        jumpTypeData.put("v_club/join", ItemTypeBean())
        jumpTypeData.put("qqmini", ItemTypeBean())
        jumpTypeData.put("wechat_mini", ItemTypeBean())
        jumpTypeData.put("ilive/view", ItemTypeBean("ilive", "room_id"))
        jumpTypeData.put("ilive/rank", ItemTypeBean())
        jumpTypeData.put("ilive/follow", ItemTypeBean())
        jumpTypeData.put("ilive/gift", ItemTypeBean())
    }

    fun setActionRuleMap(ruleMap: Map<String, ItemTypeBean>?) {
        // The new table is built in a fresh object and assigned in one step, so readers see either
        // the old table or the complete new one, never a partly filled copy. A null map yields an
        // empty table, which disables every name.
        val data = JSONObject()
        if (ruleMap != null) {
            for (key in ruleMap.keys) {
                data.put(key, ruleMap[key])
            }
        }
        jumpTypeData = data
        LogUtil.info(TAG, "setActionRuleMap:jumpTypeData.size()=" + jumpTypeData.length())
    }
}
