/*
 * Builds analytics event payloads and passes each one to ComicBeaconConfig.onUserAction under a
 * fixed event name. Most methods fill a new insertion-ordered LinkedHashMap, turning numbers and
 * flags into strings and nulls into fallbacks, then log the map and send it. reportEvent and
 * reportByType send a map the caller supplies. The object keeps only constants and no mutable
 * state, so calls need no set order. Some methods send nothing when a guard fails, such as an
 * empty open key, a null bundle or an out-of-range duration. Reading time is also sent through
 * VideoReport, and every collect and uncollect helper goes through reportCollectEvent.
 */
package com.qq.ac.android.report.beacon

import android.os.Bundle
import android.text.TextUtils
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import app.user.UserStatusChecker
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.tencent.qqlive.module.videoreport.VideoReport
import org.json.JSONObject
import kotlin.math.ceil

/**
 * 信标上报
 */
object BeaconReporter {
    private const val TAG = "BeaconReport"
    /**
     * Upper bound on the reading duration in reportReadingTime, in seconds according to the
     * comment there (one hour); larger values are replaced by it rather than dropped.
     */
    private const val MAX_DU: Int = 60 * 60
    /**
     * Incoming report types checked by reportByType. EVENT_ON_VIEW and EVENT_ON_CLICK hold the
     * same strings as CONTENT_VIEW_EVENT and CONTENT_CLICK_EVENT, so a content event is sent under
     * its incoming name.
     */
    private const val EVENT_ON_PAGE = "OnPage"
    private const val EVENT_ON_VIEW = "OnView"
    private const val EVENT_ON_CLICK = "OnClick"
    private const val CONTENT_VIEW_EVENT = "OnView"
    private const val CONTENT_CLICK_EVENT = "OnClick"
    private const val MODULE_VIEW_EVENT = "OnPageMod"
    private const val BUTTON_CLICK_EVENT = "OnPageClick"

    /**
     * Keys that reportByType reads from, or writes into, the caller's map.
     */
    private const val KEY_PAGE_ID = "page_id"
    private const val KEY_DATA_TYPE = "data_type"
    private const val KEY_MOD_ID = "mod_id"
    private const val KEY_SUB_MOD_ID = "sub_mod_id"
    private const val KEY_BUTTON_ID = "button_id"
    private const val KEY_FROM_ID = "from_id"

    /**
     * Sends OnEvroVikPopover. Null ids become empty strings so every key is present, and item_type
     * and is_experience are derived from the two booleans.
     */
    fun reportEvroVikPopover(
        pageId: String?, comicId: String?, chapterId: String?,
        interceptType: Int, readState: Int, ticketState: Int, adState: Int, popType: Int,
        isComic: Boolean, isExperience: Boolean
    ) {
        val params = LinkedHashMap<String, String?>()
        params["page_id"] = pageId ?: ""
        params["comic_id"] = comicId ?: ""
        params["chapter_id"] = chapterId ?: ""
        params["intercept_type"] = interceptType.toString()
        params["read_state"] = readState.toString()
        params["ticket_state"] = ticketState.toString()
        params["ad_state"] = adState.toString()
        params["pop_type"] = popType.toString()
        //item_type：comic/novel
        params["item_type"] = if (isComic) "comic" else "novel"
        params["is_experience"] = if (isExperience) "1" else "0"
        LogUtil.error(TAG, "OnEvroVikPopover-->>$params")
        ComicBeaconConfig.onUserAction("OnEvroVikPopover", params)
    }


    /**
     * 阅读器截屏上报
     */
    fun reportReadingScreenShot(
        isComicContent: Boolean,
        itemId: String,
        chapterId: String,
        position: Int?,
        isPaidChapter: Boolean,
        protectionEnabled: Boolean,
        dailyUsedCount: Int,
        dailyLimit: Int
    ) {
        val params = LinkedHashMap<String, String?>()
        // A comic gives "1" and any other content gives "2".
        params["content_type"] = if (isComicContent) "1" else "2"
        params["content_id"] = itemId
        params["chapter_id"] = chapterId
        if (position != null) {
            params["position"] = position.toString()
        }
        params["is_paid_chapter"] = if (isPaidChapter) "2" else "1"
        params["daily_used_count"] = dailyUsedCount.toString()
        params["daily_limit"] = dailyLimit.toString()
        params["protection_enabled"] = if (protectionEnabled) "2" else "1"   //1：防截屏未开启, 2：防截屏已开启
        LogUtil.error(TAG, "OnReadingScreenShot-->>$params")
        ComicBeaconConfig.onUserAction("OnReadingScreenShot", params)
    }

    /**
     * Sends OnRecharge only when LoginManager returns a non-empty open key. Otherwise it returns
     * before anything is logged or sent.
     */
    fun reportRecharge(offerId: String?, sourceRemark: String?, vol: String?) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        val loginManager = LoginManager
        params["faked_uin"] = (loginManager.getOpenKey() ?: "")
        // The guard reads the map entry just written, so both a null key (stored as "") and an
        // empty key stop the report.
        if (TextUtils.isEmpty(params["faked_uin"])) {
            return
        }
        params["offer_id"] = offerId
        params["vol"] = vol
        // type follows the login channel. When neither check holds, no type key is sent.
        if (loginManager.isWxLogin()) {
            params["type"] = "huyu_m_wx"
        } else if (loginManager.isQQLogin()) {
            params["type"] = "huyu_m_qq"
        }
        // user_type is always present, as "new" or "old" depending on UserStatusChecker.
        if (UserStatusChecker.isNewUser()) {
            params["user_type"] = "new"
        } else {
            params["user_type"] = "old"
        }
        params["source_remark"] = sourceRemark
        LogUtil.error(TAG, "OnRecharge-->>$params")
        ComicBeaconConfig.onUserAction("OnRecharge", params)
    }

    /**
     * Sends OnRefreshData, with page_id taken from the target's reportPageId and return_num as the
     * decimal count.
     */
    fun reportRefreshData(iMta: ReportTarget, refreshType: String, returnNum: Int) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["page_id"] = iMta.reportPageId
        params["refresh_type"] = refreshType
        params["return_num"] = returnNum.toString()
        LogUtil.error(TAG, "OnRefreshData-->>$params")
        ComicBeaconConfig.onUserAction("OnRefreshData", params)
    }


    /**
     * Logs, then forwards the caller's map unchanged. No keys are added, and no nulls are filtered
     * out.
     */
    fun reportEvent(eventName: String, params: Map<String, String>) {
        LogUtil.error(TAG, "$eventName-->>$params")
        ComicBeaconConfig.onUserAction(eventName, params)
    }

    /**
     * 直接上报tab测试数据
     */
    fun reportTabTest(payload: Any?) {
        try {
            val params = LinkedHashMap<String, String?>()
            val json = if (payload is JSONObject) payload else BeaconReportUtil.toJsonObject(payload)
            val keys = json?.keys()
            // The loop runs only when a JSON object was produced. Each value is stringified, and
            // pairs with an empty key or an empty value are skipped.
            while (keys != null && keys.hasNext()) {
                val key = keys.next()
                var value = json?.get(key)?.toString() ?: ""
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value)
                }
            }
            LogUtil.error(TAG, "OnTabTest-->>$params")
            ComicBeaconConfig.onUserAction("OnTabTest", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 解锁小说、漫画
     */
    fun reportUnlockModel(
        pageId: String?, comicId: String?, chapterId: String?,
        interceptType: Int, readState: Int, ticketState: Int, adState: Int, unlockMod: Int,
        fullExp: String?, fromId: String?, unlockVol: Int, isComic: Boolean
    ) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["page_id"] = pageId ?: ""
        params["comic_id"] = comicId ?: ""
        params["chapter_id"] = chapterId ?: ""
        params["intercept_type"] = interceptType.toString()
        params["read_state"] = readState.toString()
        params["ticket_state"] = ticketState.toString()
        params["ad_state"] = adState.toString()
        params["unlock_mod"] = unlockMod.toString()
        params["full_exp"] = fullExp ?: ""
        params["from_id"] = fromId ?: ""
        params["unlock_vol"] = unlockVol.toString()
        //item_type：comic/novel
        params["item_type"] = if (isComic) "comic" else "novel"
        LogUtil.error(TAG, "OnUnlockModel-->>$params")
        ComicBeaconConfig.onUserAction("OnUnlockModel", params)
    }

    /**
     * 阅读上报
     */
    fun reportReadingTime(
        iReport: ReportTarget, itemId: String?, chapterId: String?, start: Long, end: Long,
        du: Int, vipState: Int, source: Int, isPop: Int, readType: Int, comicState: Int, fromId: String?,
        fromItemId: String?, traceId: String?, readMod: Int = 3, screenType: Int = 1,
        readOpenType: Int = 1, readSpeed: Float = -1f
    ) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["item_id"] = itemId
        params["chapter_id"] = chapterId
        params["start"] = start.toString()
        params["end"] = end.toString()
        // 时长上限 MAX_DU 秒
        params["du"] = if (du > MAX_DU) MAX_DU.toString() else du.toString()
        params["source"] = source.toString()
        params["is_pop"] = isPop.toString()
        params["read_type"] = readType.toString()
        params["comic_state"] = comicState.toString()
        params["vip_state"] = vipState.toString()
        // refer_page_id and refer_mod_id come from splitting fromId, while the raw fromId is still
        // sent as from_id.
        val infos = BeaconReportUtil.splitExpKey(fromId)
        params["refer_page_id"] = infos.first
        params["refer_mod_id"] = infos.second
        params["from_id"] = fromId ?: ""
        // full_exp, from_item_id and trace_id are added only when non-empty, so their keys may be
        // absent.
        var fullExp = PageParamsUtil.getFullExp(iReport)
        if (!fullExp.isNullOrEmpty()) {
            params["full_exp"] = fullExp
        }
        if (!fromItemId.isNullOrEmpty()) {
            params["from_item_id"] = fromItemId
        }
        if (!traceId.isNullOrEmpty()) {
            params["trace_id"] = traceId
        }
        params["read_mod"] = readMod.toString()
        params["screen_type"] = screenType.toString()
        params["read_open_type"] = readOpenType.toString()
        // With the default readSpeed of -1f, Float.toString gives "-1.0".
        params["read_speed"] = readSpeed.toString()
        val autoReaderMode = if (AppPreferences.isShowAutoReader()) "2" else "1" //阅读器是否为自动阅读模式，自动阅读模式（2），其他模式（1）
        params["auto_reader"] = autoReaderMode
        LogsManager.info(TAG, "reportReadingTime-->>$params")
        ComicBeaconConfig.onUserAction("OnReadingTime", params)

        VideoReport.reportEvent("dt_comic_read", params)

    }

    /**
     * 深链打开失败
     */
    fun reportDeepLinkFailed(url: String?, reportUrl: String?) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["url"] = url ?: ""
        params["report_url"] = reportUrl ?: ""
        LogUtil.error(TAG, "OnDeepLinkFailed-->>$params")
        ComicBeaconConfig.onUserAction("OnDeepLinkFailed", params)
    }

    /**
     * Returns QimeiManager.getQimei16() unchanged; nothing page-specific is read.
     */
    fun getDefaultPageId(): String {
        return QimeiManager.getQimei16()
    }

    /**
     * Returns QimeiManager.getQimei36() unchanged.
     */
    fun getDefaultModId(): String {
        return QimeiManager.getQimei36()
    }

    /**
     * 根据不同事件类型，组装不同事件名上报
     */
    fun reportByType(report_type: String, params: MutableMap<String, String?>) {
        var type = EVENT_ON_PAGE //事件名称
        if (report_type != EVENT_ON_PAGE) {
            if (params.containsKey(KEY_DATA_TYPE)) {
                val dataType = params[KEY_DATA_TYPE]
                val dataTypeMap = com.qq.ac.android.report.report.util.DataTypeUtil.typeNames

                // For content data, OnView and OnClick keep their names, and from_id is added even
                // when the type ends up empty.
                if (dataType == dataTypeMap[com.qq.ac.android.report.report.util.DataTypeUtil.DataType.TYPE_CONTENT]) {
                    type = when (report_type) {
                        EVENT_ON_VIEW -> CONTENT_VIEW_EVENT
                        EVENT_ON_CLICK -> CONTENT_CLICK_EVENT
                        else -> ""
                    }
                    // 补充 from_id
                    params.put(KEY_FROM_ID, BeaconReportUtil.joinPageMod(params[KEY_PAGE_ID],params[KEY_MOD_ID]))
                } else if (dataType == dataTypeMap[com.qq.ac.android.report.report.util.DataTypeUtil.DataType.TYPE_MODULE]) {
                    // Module data is sent only for OnView, as OnPageMod.
                    type = when (report_type) {
                        EVENT_ON_VIEW -> MODULE_VIEW_EVENT
                        else -> ""
                    }
                } else if (dataType == dataTypeMap[com.qq.ac.android.report.report.util.DataTypeUtil.DataType.TYPE_BUTTON]) {
                    // Button data is sent only for OnClick, as OnPageClick. For example, OnClick
                    // with sub_mod_id "x" becomes OnPageClick carrying button_id "x".
                    type = when (report_type) {
                        EVENT_ON_CLICK -> BUTTON_CLICK_EVENT
                        else -> ""
                    }
                    // sub_mod_id 作为 button_id 上报
                    if (params.containsKey(KEY_SUB_MOD_ID)) {
                        params.put(KEY_BUTTON_ID, params[KEY_SUB_MOD_ID].toString())
                    }
                } else {
                    type = ""
                }
            } else {
                type = ""
            }
        }
        ComicBeaconConfig.onUserAction(type, params)
    }

    /**
     * 收藏上报
     */
    fun reportCollect(
        pageId: String,
        itemId: String?,
        chapterId: String?,
        itemType: String?,
        modId: String?,
        traceId: String? = ""
    ) {
        reportCollectEvent(null, pageId, modId, itemType, itemId, chapterId, "1", null, traceId)
    }

    /**
     * Sends OnBuyReadTicket with every field as given, since all of them are non-null. It logs at
     * debug level through LogsManager before sending.
     */
    fun reportBuyReadTicket(
        pageId: String, buySource: String, comicId: String, chapterId: String, buyType: String,
        ticketType: String, ticketVol: String, buyPlan: String
    ) {
        val params = LinkedHashMap<String, String?>()
        params["page_id"] = pageId
        params["buy_source"] = buySource
        params["comic_id"] = comicId
        params["chapter_id"] = chapterId
        params["buy_type"] = buyType
        params["ticket_type"] = ticketType
        params["ticket_vol"] = ticketVol
        params["buy_plan"] = buyPlan
        LogsManager.debug(TAG, "onBuyReadTicket: params=$params")
        ComicBeaconConfig.onUserAction("OnBuyReadTicket", params)
    }

    /**
     * Sends OnChannelManage, with null lists sent as empty strings. The map is logged after it is
     * sent.
     */
    fun reportChannelManage(pageId: String, displayList: String?, hideList: String?) {
        val params = LinkedHashMap<String, String?>()
        params["page_id"] = pageId
        params["display_list"] = displayList ?: ""
        params["hide_list"] = hideList ?: ""
        ComicBeaconConfig.onUserAction("OnChannelManage", params)
        LogUtil.error(TAG, "OnChannelManage-->>$params")
    }

    /**
     * Shared builder for OnCollect. A null modId is sent as "default", item_type, chapter_id and
     * trace_id are included only when non-empty, and item_id is always present.
     */
    fun reportCollectEvent(
        iReport: ReportTarget?,
        pageId: String,
        modId: String?,
        itemType: String?,
        itemId: String?,
        chapterId: String?,
        collectState: String,
        extParams: Any?,
        traceId: String?
    ) {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["page_id"] = pageId
        params["mod_id"] = modId ?: "default"
        if (itemType != null && itemType.isNotEmpty()) {
            params["item_type"] = itemType
        }
        params["item_id"] = itemId ?: ""
        if (!TextUtils.isEmpty(chapterId)) {
            params["chapter_id"] = chapterId ?: ""
        }
        if (!TextUtils.isEmpty(traceId)) {
            params["trace_id"] = traceId ?: ""
        }
        //收藏状态，  1收藏，0未收藏
        params["collect_state"] = collectState
        // Experiment params are merged only when both iReport and extParams are non-null, using
        // modId or an empty string and the event name OnCollect.
        iReport?.apply {
            extParams?.apply {
                BeaconReportUtil.fillExpParamsFromPage(
                    iReport,
                    modId ?: "",
                    extParams,
                    params,
                    "OnCollect"
                )
            }
        }
        ComicBeaconConfig.onUserAction("OnCollect", params)
        LogUtil.error(TAG, "OnCollect-->>$params")
    }

    /**
     * Collect with item_type fixed to "comic" and collect_state "1". It forwards the target and
     * ext params so experiment fields can be filled.
     */
    fun reportCollectComic(
        iReport: ReportTarget?,
        pageId: String,
        modId: String?,
        itemId: String?,
        chapterId: String?,
        extParams: Any?,
        traceId: String? = null
    ) {
        reportCollectEvent(
            iReport,
            pageId,
            modId,
            "comic",
            itemId,
            chapterId,
            "1",
            extParams,
            traceId
        )
    }

    /**
     * Sends OnComicReward, with is_recharge as "1" or "0" and the price and index as decimal
     * strings.
     */
    fun reportComicReward(
        comicId: String,
        isRecharge: Boolean,
        pageId: String,
        modId: String,
        rewardPrice: Int,
        rewardIndex: Int,
        rewardId: String
    ) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["comic_id"] = comicId
        params["is_recharge"] = if (isRecharge) "1" else "0"
        params["page_id"] = pageId
        params["mod_id"] = modId
        params["reward_price"] = rewardPrice.toString()
        params["reward_index"] = rewardIndex.toString()
        params["reward_id"] = rewardId
        ComicBeaconConfig.onUserAction("OnComicReward", params)
        LogUtil.error(TAG, "OnComicReward-->>$params")
    }

    /**
     * Uncollect with collect_state "0". modId is null, so mod_id becomes "default", and item_type
     * is omitted.
     */
    fun reportUncollect(
        pageId: String,
        itemId: String?,
        chapterId: String?,
        traceId: String? = ""
    ) {
        reportCollectEvent(null, pageId, null, null, itemId, chapterId, "0", null, traceId)
    }

    /**
     * Same as reportUncollect, but item_type is sent when the caller passes a non-empty value.
     */
    fun reportUncollectItem(
        pageId: String,
        itemId: String?,
        chapterId: String?,
        traceId: String?,
        itemType: String?
    ) {
        reportCollectEvent(null, pageId, null, itemType, itemId, chapterId, "0", null, traceId)
    }

    /**
     * 入口推荐上报
     */
    fun reportEntrance(tabName: String, menuName: String, seq: Int) {
        val params = LinkedHashMap<String, String?>()
        params["tab_name"] = tabName
        params["menu_name"] = menuName
        params["seq"] = seq.toString()

        ComicBeaconConfig.onUserAction("OnEntrance", params)
        LogUtil.error(TAG, "OnEntrance-->>$params")
    }

    fun reportEntranceTab(tabName: String) {
        val params = LinkedHashMap<String, String?>()
        params["tab_name"] = tabName
        ComicBeaconConfig.onUserAction("OnEntrance", params)
        LogUtil.error(TAG, "OnEntrance-->>$params")
    }

    /**
     * 事件Action埋点
     */

    fun reportEventAction(
        iReport: ReportTarget?, action: String, taskType: String,
        resourceType: String, vol: Int, extParams: Any?, ext1: String? = null
    ) {
        val params = LinkedHashMap<String, String>()
        params["action"] = action
        params["task_type"] = taskType
        if (!TextUtils.isEmpty(resourceType)) {
            params["resource_type"] = resourceType
        }
        if (vol != 0) {
            params["vol"] = vol.toString()
        }
        if (!TextUtils.isEmpty(ext1)) {
            params["ext1"] = ext1 ?: ""
        }
        BeaconReportUtil.fillExpParamsFromPage(iReport, "default", extParams, params)
        ComicBeaconConfig.onUserAction("OnEventAction", params)
        LogUtil.error(TAG, "OnEventAction-->>$params")
    }

    /**
     * Sends OnLogin, with source taken from the target's reportPageRefer.
     */
    fun reportLogin(iMta: ReportTarget, operationId: String?) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["source"] = iMta.reportPageRefer
        params["operation_id"] = operationId ?: ""
        LogUtil.error(TAG, "OnLogin-->>$params")
        ComicBeaconConfig.onUserAction("OnLogin", params)
    }

    /**
     * A null target gives an empty source. is_auto uses Boolean.toString, so it is "true" or
     * "false", not the digits used elsewhere.
     */
    fun reportLoginSucceed(
        iReport: ReportTarget?,
        operationId: String?,
        loginType: String,
        isAuto: Boolean
    ) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        val pageRefer = iReport?.reportPageRefer ?: ""
        params["source"] = pageRefer
        params["operation_id"] = operationId ?: ""
        params["login_type"] = loginType
        params["is_auto"] = isAuto.toString()
        LogUtil.error(TAG, "OnLoginSucceed-->>$params")
        ComicBeaconConfig.onUserAction("OnLoginSucceed", params)
    }

    /**
     * Sends OnMonthTicketPath. pre_step, pre_vol and pre_index are left out when zero, so zero
     * cannot be told apart from absent.
     */
    fun reportMonthTicketPath(
        comicId: String, curStep: Int, preStep: Int,
        preVol: Int, pageId: String, modID: String, preIndex: Int
    ) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["comic_id"] = comicId
        params["cur_step"] = curStep.toString()
        if (preStep != 0) {
            params["pre_step"] = preStep.toString()
        }
        if (preVol != 0) {
            params["pre_vol"] = preVol.toString()
        }
        params["page_id"] = pageId
        params["mod_id"] = modID
        if (preIndex != 0) {
            params["pre_index"] = preIndex.toString()
        }
        ComicBeaconConfig.onUserAction("OnMonthTicketPath", params)
        LogUtil.error(TAG, "OnMonthTicketPath-->>$params")
    }

    /**
     * 小说阅读上报
     */
    fun reportNovelReading(
        novelId: String,
        chapterId: String,
        expKey: String?,
        du: Int,
        chargeState: Int
    ) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["novel_id"] = novelId
        params["chapter_id"] = chapterId
        val exps = BeaconReportUtil.splitExpKey(expKey)
        params["refer_page_id"] = exps.first ?: ""
        params["refer_mod_id"] = exps.second ?: ""
        params["du"] = du.toString()
        params["charge_state"] = chargeState.toString()
        LogUtil.error(TAG, "OnNovelReading-->>$params")
        ComicBeaconConfig.onUserAction("OnNovelReading", params)
    }

    /**
     * Builds the OnOpenWelroTor map first, then drops the event if the open key is empty, so
     * nothing is logged or sent in that case.
     */
    fun reportOpenWelroTor(offerId: String, sourceRemark: String) {
        val params: MutableMap<String, String?> = LinkedHashMap()
        val loginManager = LoginManager
        params["faked_uin"] = (loginManager.getOpenKey() ?: "")
        params["offer_id"] = offerId
        params["source_remark"] = sourceRemark
        if (TextUtils.isEmpty(params["faked_uin"])) {
            return
        }
        LogUtil.error(TAG, "OnOpenWelroTor-->>$params")
        ComicBeaconConfig.onUserAction("OnOpenWelroTor", params)
    }


    /**
     * Sends OnPlayTime from a Bundle. A null bundle or an empty pageId sends nothing. du and cur
     * are parsed as floats, and unparsable values become 0. Both are then raised to at least 1. du
     * is rounded up and cur is truncated, so du "2.3" becomes "3" and cur "0.4" becomes "1".
     */
    fun reportPlayTime(pageId: String?, bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        if (TextUtils.isEmpty(pageId)) {
            return
        }
        var du = 0f
        try {
            val duObj = bundle["du"]
            if (duObj != null) {
                du = duObj.toString().toFloat()
            }
        } catch (e: NumberFormatException) {
            du = 0f
        }
        if (du < 1) {
            du = 1f
        }
        // 超过 5 小时的时长不上报
        if (du > 60 * 5 * 60) {
            return
        }
        var cur = 0f
        try {
            val curObj = bundle["cur"]
            if (curObj != null) {
                cur = curObj.toString().toFloat()
            }
        } catch (e: NumberFormatException) {
            cur = 0f
        }
        if (cur < 1) {
            cur = 1f
        }
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["page_id"] = pageId
        params["du"] = ceil(du.toDouble()).toLong().toString()
        params["cur"] = cur.toLong().toString()

        // Each optional bundle entry is copied as its toString only when present; missing keys are
        // left out of the map.
        val vid = bundle["vid"]
        if (vid != null) {
            params["vid"] = vid.toString()
        }
        val feedId = bundle["feed_id"]
        if (feedId != null) {
            params["feed_id"] = feedId.toString()
        }

        val vId = bundle["v_id"]
        if (vId != null) {
            params["v_id"] = vId.toString()
        }
        val total = bundle["total"]
        if (total != null) {
            params["total"] = total.toString()
        }
        val topicId = bundle["topic_id"]
        if (topicId != null) {
            params["topic_id"] = topicId.toString()
        }
        val isAuto = bundle["is_auto"]
        if (isAuto != null) {
            params["is_auto"] = isAuto.toString()
        }
        val itemId = bundle["item_id"]
        if (itemId != null) {
            params["item_id"] = itemId.toString()
        }
        val itemType = bundle["item_type"]
        if (itemType != null) {
            params["item_type"] = itemType.toString()
        }
        val traceId = bundle["trace_id"]
        if (traceId != null) {
            params["trace_id"] = traceId.toString()
        }
        val refPageId = bundle["ref_page_id"]
        if (refPageId != null) {
            params["ref_page_id"] = refPageId.toString()
        }
        val refModId = bundle["ref_mod_id"]
        if (refModId != null) {
            params["ref_mod_id"] = refModId.toString()
        }
        val unlockType = bundle["unlock_type"]
        if (unlockType != null) {
            params["unlock_type"] = unlockType.toString()
        }
        val payType = bundle["pay_type"]
        if (payType != null) {
            params["pay_type"] = payType.toString()
        }
        ComicBeaconConfig.onUserAction("OnPlayTime", params)
        LogUtil.error(TAG, "OnPlayTime-->>$params")
    }

    /**
     * 视频播放时长上报
     */
    fun reportVideoPlayTime(
        pageId: String?,
        vid: String?,
        vId: String?,
        du: Double,
        cur: Float,
        total: Long,
        isAuto: Boolean,
        refPageId: String?,
        refModId: String?,
        itemId: String?,
        itemType: String?,
        ext1: String?,
        ext2: String?
    ) {
        // Sends nothing unless du is strictly between 0 and 86400 (one day). The check runs before
        // any map is built.
        if (du <= 0 || du >= 60 * 60 * 24) {
            return
        }
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["page_id"] = pageId
        if (vId != null) {
            params["v_id"] = vId
        }
        if (vid != null) {
            params["vid"] = vid
        }
        // du and cur are both rounded up, so du 12.1 is sent as "13" and cur 0.2 as "1".
        params["du"] = ceil(du).toLong().toString()
        params["cur"] = ceil(cur.toDouble()).toLong().toString()
        params["total"] = total.toString()
        // is_auto uses "2" for auto and "1" otherwise. The ref ids are always present as keys,
        // even when null, whereas item and ext fields are added only when non-null.
        params["is_auto"] = if (isAuto) "2" else "1"
        params["ref_page_id"] = refPageId
        params["ref_mod_id"] = refModId
        if (itemId != null) {
            params["item_id"] = itemId
        }
        if (itemType != null) {
            params["item_type"] = itemType
        }
        if (ext1 != null) {
            params["ext1"] = ext1
        }
        if (ext2 != null) {
            params["ext2"] = ext2
        }
        ComicBeaconConfig.onUserAction("OnPlayTime", params)
        LogUtil.error(TAG, "OnPlayTime-->>$params")
    }
}
