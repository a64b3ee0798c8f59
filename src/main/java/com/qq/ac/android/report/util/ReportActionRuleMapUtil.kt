/*
 * Keeps a table, held in a JSONObject, from jump action names to ItemTypeBean entries that give
 * each action an itemType and an itemId. On first use the object loads the rule map cached in
 * AppPreferences; if that is empty, unreadable or throws, it falls back to the built-in entries
 * from initJumpData. refreshRuleMap fetches a newer map from the server at most once per week, as
 * judged by TimeUtils2.isSameWeek. It saves the response and its time to preferences, then applies
 * it through setRuleMap, which rebuilds the defaults and lays the server entries over them.
 * Lookups and setRuleMap are synchronized on the object, so a refresh on the IO thread does not
 * interleave with reads.
 */
package com.qq.ac.android.report.util

import android.text.TextUtils
import app.dialog2.ApiClient
import com.google.gson.reflect.TypeToken
import com.qq.ac.android.bean.httpresponse.GenericResponse
import com.qq.ac.android.report.bean.ItemTypeBean
import com.qq.ac.android.report.bean.ReportActionRuleMapResponse
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 大分类至act的映射工具类，大分类是服务端下发的
 *
 */
object ReportActionRuleMapUtil {

    /**
     * Every value put here is an ItemTypeBean, whether from initJumpData or setRuleMap; the casts
     * in the lookup methods rely on this.
     */
    private var jumpTypeData = JSONObject()

    init {
        try {
            val map: Map<String, ItemTypeBean>? = fetchRuleMap()
            // A null map and an empty map are treated alike and both fall back to the built-in
            // table.
            if ((map?.size ?: 0) == 0) {
                initJumpData()
            } else {
                setRuleMap(map)
            }
        } catch (e: Exception) {
            // Reading or applying the cached map must not stop the object from starting, so any
            // exception falls back to the defaults.
            initJumpData()
        }
    }

    /**
     * 清空并初始化旧版原映射data
     */
    private fun initJumpData() {
        LogUtil.info("ReportActionRuleMapUtil", "initJumpData:jumpTypeData.size()=${jumpTypeData.length()}")
        // A new object replaces the old one, so entries from an earlier server map are gone until
        // setRuleMap adds them again.
        jumpTypeData = JSONObject()
        // Entries built with no arguments and entries built with two strings both serve as
        // defaults; getItemType2 and getItemId2 read itemType and itemId from them, and a null
        // value is returned as "".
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
        jumpTypeData.put("comic/reward/detail", ItemTypeBean())
        jumpTypeData.put("comic/month_ticket/vote",ItemTypeBean())
        jumpTypeData.put("comic/month_ticket/fans",ItemTypeBean())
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
        jumpTypeData.put("user/download",ItemTypeBean())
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
        jumpTypeData.put("webview/youzan2", ItemTypeBean("youzan", "url"))
        jumpTypeData.put("weex/ac", ItemTypeBean())
        jumpTypeData.put("welfare/index", ItemTypeBean())
        jumpTypeData.put("v_club/home", ItemTypeBean())
        jumpTypeData.put("v_club/join", ItemTypeBean())
        jumpTypeData.put("wechat_mini", ItemTypeBean())
        jumpTypeData.put("wxmini", ItemTypeBean("wxmini", "app_id"))
        jumpTypeData.put("ilive/view", ItemTypeBean("ilive", "room_id"))
        jumpTypeData.put("ilive/rank", ItemTypeBean())
        jumpTypeData.put("ilive/follow", ItemTypeBean())
        jumpTypeData.put("ilive/gift", ItemTypeBean())
        jumpTypeData.put("video/index", ItemTypeBean("animation", "feed_id"))
        jumpTypeData.put("video/feed", ItemTypeBean("animation", "feed_id"))
    }

    /**
     * 刷新映射弱菜单
     * 1.1 若本地映射存储时间在一周前（isSameWeek==false），就走网络重新加载
     *
     */
    fun refreshRuleMap() {

        //1.1 若本地映射存储时间在一周前（isSameWeek==false），就走网络重新加载
        if (TimeUtils2.isSameWeek(AppPreferences.getReportActionRuleMapTime())){
            // The call returns early without a request when the saved time falls in the same week.
            LogUtil.info("ReportActionRuleMapUtil", "getActionRuleMap:isSameWeek")
            return
        }

        // Runs in GlobalScope on the IO dispatcher, so the request is not tied to any screen and
        // the caller does not wait for it.
        GlobalScope.launch(Dispatchers.IO) { //访问网络

            val url = ApiClient.getRequestUrl("Support/getReportCommonActionRuleMap")
            var response: GenericResponse<ReportActionRuleMapResponse>? = null
            try {
                // Any failure in the request or in parsing leaves response null. This takes the
                // error branch without saving a new time, so the next call tries again.
                val jsonStr: String = ApiClient.httpGet(url)
                response = JsonUtils.getGson().fromJson<GenericResponse<ReportActionRuleMapResponse>>(jsonStr,
                        object : TypeToken<GenericResponse<ReportActionRuleMapResponse>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }


            if (response == null || !response.isSuccess() || response.data == null) {
                LogUtil.info("ReportActionRuleMapUtil", "getActionRuleMap:Error")
            } else {
                LogUtil.info("ReportActionRuleMapUtil", "getActionRuleMap:Success")
                //更新并重置map
                AppPreferences.setReportActionRuleMapTime(System.currentTimeMillis())
                AppPreferences.setReportActionRuleMap(JsonUtils.toJson(response.data))
                val data = response.data
                // setRuleMap takes the object lock, so readers see either the old table or the
                // complete new one.
                setRuleMap(data?.ruleMap)
            }
        }
    }

    /**
     * 根据“大分类”（请开发者）获取itemId
     * PS：请以后ItemId全部都开放到公开类中，
     * 以避免后期有一些界面不能获得itemtype而需求在此处手动扩充情况（包括这些界面的内部扩展实现）
     * @param key（内部决定）
     * @return itemId（内部决定）
     */
    @Synchronized
    fun getItemId2(key: String?): String {
        var itemId = ""
        if (jumpTypeData.has(key)) {
            // An entry with a null itemId gives "", the same result as an unknown key.
            itemId = (jumpTypeData.get(key) as ItemTypeBean).itemId ?: ""
        }
        return itemId
    }

    fun getActionParamValue(action: ViewAction?): String {
        return try {
            // When serializeParams returns "", the JSONObject constructor throws and the catch
            // returns "".
            val jsonObject = JSONObject(serializeParams(action))
            // The action's name chooses which params key to read. For example, if its entry's
            // itemId is comic_id and the params are {"comic_id":"123"}, the result is "123".
            val key = getItemId2(action?.name)
            if (jsonObject.has(key)) {
                jsonObject.getString(key)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 根据“大分类”（请开发者）获取itemId
     * PS：请以后ItemId全部都开放到公开类中，
     * 以避免后期有一些界面不能获得itemtype而需求在此处手动扩充情况（包括这些界面的内部扩展实现）
     * @param key  开发就需要先写好对应的groupId
     * @return itemId
     */
    @Synchronized
    fun getItemType2(key: String?): String {
        var itemType = ""
        if (jumpTypeData.has(key)) {
            // An unknown key, or an entry with a null itemType, gives "".
            itemType = (jumpTypeData.get(key) as ItemTypeBean).itemType ?: ""
        }
        return itemType
    }

    /**
     * 获取map中对应的json内容
     * @param action
     * @return
     */
    fun serializeParams(action: ViewAction?): String {
        var json = ""
        // A null action or null params give "".
        if (action != null && action.params != null) {
            json = JsonUtils.toJson(action.params)
            // An empty serialization and an empty object "{}" are both turned into "", so callers
            // can test for "" alone.
            if (TextUtils.isEmpty(json) || json == "{}") {
                json = ""
            }
        }
        return json
    }

    /**
     * 读取本地缓存map
     */
    fun fetchRuleMap(): Map<String, ItemTypeBean>? {
        val mapResponse  = JsonUtils.fromJson(AppPreferences.getReportActionRuleMap(),
                ReportActionRuleMapResponse::class.java)
        // Returns null when the cached JSON yields no response object or no ruleMap.
        return mapResponse?.ruleMap
    }

    /**
     * 判断本地itemType映射表中是否有改key
     * @param key 开发写好的对应的groupId
     * @return 有返回true，没有返回false
     */
    @Synchronized
    fun hasItemType2(key: String?): Boolean {
        var ret = false
        if (jumpTypeData.has(key)) {
            // A key missing from the table gives false without calling hasItemType.
            ret = (jumpTypeData.get(key) as ItemTypeBean).hasItemType()
        }
        return ret
    }

    /**
     * 应用新的map范式
     */
    @Synchronized
    fun setRuleMap(map: Map<String, ItemTypeBean>?) {
        //set前，先清空原本全部映射
        initJumpData()
        // A null map leaves only the built-in entries in the table.
        if (map != null) {
            for ((key, value) in map) {
                // A server entry with the same name as a default replaces it, and new names are
                // added.
                jumpTypeData.put(key,value)
            }
        }
        LogUtil.info("ReportActionRuleMapUtil", "setActionRuleMap:jumpTypeData.size()=${jumpTypeData.length()}")
    }

}
