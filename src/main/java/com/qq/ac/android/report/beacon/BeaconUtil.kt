/*
 * Builds parameter maps for named analytics events and hands each one to
 * ComicBeaconConfig.reportEvent; most methods also log the map under TAG. Each method takes a map
 * from its own arguments, and some also add login state from LoginManager, new-user state from
 * CheckUserStatus, or experiment fields from BeaconReportUtil. The only mutable state is
 * commonParams: setCommonParams fills it, and only reportByDataType merges it into outgoing
 * events. splitReferPair turns a combined from-id into a page and module pair for
 * reportReadingTime. The qimei accessors read ids through ComicBeaconConfig, and getPersistedId
 * also stores the old id in MMKV.
 */
package com.qq.ac.android.report.beacon

import android.os.Bundle
import android.text.TextUtils
import com.qq.ac.android.aclog.ACLogs
import com.qq.ac.android.core.appconfig.CheckUserStatus
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.report.report.util.DataTypeUtil
import com.qq.ac.android.utils.LogUtil
import com.utils.MMKVUtils
import kotlin.math.ceil

object BeaconUtil {

    /**
     * Every log line written by this object uses this tag, so one filter shows every event map
     * before or after it is sent.
     */
    const val TAG = "BeaconReport"
    const val PAGE_EVENT: String = "OnPage"
    const val VIEW_EVENT: String = "OnView"
    const val CLICK_EVENT: String = "OnClick"
    /**
     * These hold the same strings as VIEW_EVENT and CLICK_EVENT, so reportByDataType's content
     * branch keeps a view or click name as it is rather than renaming it.
     */
    const val CONTENT_VIEW_EVENT: String = "OnView"
    const val CONTENT_CLICK_EVENT: String = "OnClick"
    /**
     * reportByDataType is the only place that produces these two names, from a view on a module or
     * a click on a button.
     */
    const val MODULE_VIEW_EVENT: String = "OnPageMod"
    const val BUTTON_CLICK_EVENT: String = "OnPageClick"
    /**
     * reportByDataType reads and rewrites these keys in the caller's map; reportTabTest also
     * writes the page and module keys.
     */
    const val PAGE_ID_KEY: String = "page_id"
    const val DATA_TYPE_KEY: String = "data_type"
    const val MOD_ID_KEY: String = "mod_id"
    const val SUB_MOD_ID_KEY: String = "sub_mod_id"
    const val BUTTON_ID_KEY: String = "button_id"
    const val FROM_ID_KEY: String = "from_id"

    /**
     * OnPlayTime 上报
     * @param vId 视频id
     * @param du 时长，只上报 (0, 24小时) 之间的值
     * @param cur 播放的位置
     * @param isAuto 为 true 时 is_auto 上报 "2"，否则上报 "1"
     * @param item_id 主题ID
     * @param item_type 主题类型
     */
    fun reportPlayTime(
        page_id: String?,
        vId: String,
        du: Double,
        cur: Float,
        total: Long,
        isAuto: Boolean,
        ref_page_id: String?,
        ref_mod_id: String?,
        item_id: String?,
        item_type: String?
    ) {
        // Both bounds are exclusive: du = 86400 is dropped, and du = 86399.5 is kept and rounds up
        // to "86400" below.
        if (du <= 0 || du >= 24 * 60 * 60) {
            // 最大只让汇报24个小时长度的播放时间（超过24小时，则认为属于异常数据）
            return
        }
        val params = mutableMapOf<String, String?>()
        params["page_id"] = page_id
        params["v_id"] = vId
        // The value is rounded up to a whole number, so du = 12.1 is sent as "13".
        params["du"] = ceil(du).toLong().toString()
        // cur is rounded up as well, so 4.2 becomes "5" and 0.0 stays "0"; no range check is made
        // on cur or total.
        params["cur"] = ceil(cur.toDouble()).toFloat().toLong().toString()
        params["total"] = total.toString()
        params["is_auto"] = if (isAuto) "2" else "1"
        params["ref_page_id"] = ref_page_id
        params["ref_mod_id"] = ref_mod_id
        // The item keys are left out when null, while page_id and the ref fields above are stored
        // with a null value.
        item_id?.let { params["item_id"] = it }
        item_type?.let { params["item_type"] = it }
        ComicBeaconConfig.reportEvent("OnPlayTime", params)
        LogUtil.log(TAG, "OnPlayTime-->>$params")
    }

    /**
     * 仅当实验存在时上报 OnTabTest，并附带实验参数
     */
    fun reportTabTest(
        pageId: String?,
        modId: String?,
        expName: String?,
    ) {
        try {
            // When the experiment is absent, the method returns before it builds a map, so no
            // event is sent.
            if (!BeaconReportUtil.INSTANCE.hasExp(expName)) {
                return
            }
            val params = mutableMapOf<String, String?>()
            params[PAGE_ID_KEY] = pageId.orEmpty()
            params[MOD_ID_KEY] = modId.orEmpty()
            BeaconReportUtil.INSTANCE.putExpIfPresent(expName, params)
            LogUtil.log(TAG, "OnTabTest-->>$params")
            ComicBeaconConfig.reportEvent("OnTabTest", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 直播礼物消费上报
     */
    fun reportLiveGiftConsume(map: Map<String, String>) {
        // The caller's map is forwarded unchanged, with no logging and no added fields.
        ComicBeaconConfig.reportEvent("OnILiveGiftConsume", map)
    }

    fun reportLiveViewDuration(referPageId: String?, referModId: String?, anchorUin: String, du: Int) {
        val params = mutableMapOf<String, String?>()
        // Null refer values are stored as null rather than "", unlike most other methods here.
        params["refer_page_id"] = referPageId
        params["refer_mod_id"] = referModId
        params["anchor_faked_uin"] = anchorUin
        params["du"] = du.toString()
        LogUtil.print(TAG, "reportLiveViewDuration-->>$params")
        ComicBeaconConfig.reportEvent("OnILiveTime", params)
    }

    /**
     * OnReadingTime 上报
     * fromId 拆分为 "refer_page_id" 和 "refer_mod_id"，原值作为 "from_id" 上报
     */
    fun reportReadingTime(
        itemId: String?,
        chapterId: String?,
        start: Long,
        end: Long,
        du: Int,
        vipState: Int,
        source: Int,
        isPop: Int,
        read_type: Int,
        comic_state: Int,
        expName: String?,
        fromId: String?,
    ) {
        val params = mutableMapOf<String, String?>()
        params["item_id"] = itemId
        params["chapter_id"] = chapterId
        params["start"] = start.toString()
        params["end"] = end.toString()
        params["du"] = du.toString()
        params["source"] = source.toString()
        params["is_pop"] = isPop.toString()
        params["read_type"] = read_type.toString()
        params["comic_state"] = comic_state.toString()
        params["vip_state"] = vipState.toString()
        // For example, fromId "home_banner" gives refer_page_id "home" and refer_mod_id "banner",
        // and from_id keeps "home_banner".
        val referPair = splitReferPair(fromId)
        params["refer_page_id"] = referPair.first
        params["refer_mod_id"] = referPair.second
        // A null fromId is sent as "", while splitReferPair gives "" and "default" for the refer
        // pair.
        params["from_id"] = fromId ?: ""
        // If the experiment lookup fails, the error is printed and the event is still sent without
        // experiment fields.
        try {
            BeaconReportUtil.INSTANCE.putExpIfPresent(expName, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtil.print(TAG, "reportReadingTime-->>$params")
        ComicBeaconConfig.reportEvent("OnReadingTime", params)
    }

    fun reportAbTest(testId: String, bucketId: String, ext1: String?, ext2: String?, ext3: String?) {
        val params = mutableMapOf<String, String?>()
        params["test_id"] = testId
        params["bucket_id"] = bucketId
        // Each ext key is added only when it is non-empty; orEmpty only turns the nullable type
        // into a String.
        if (!TextUtils.isEmpty(ext1)) {
            params["ext1"] = ext1.orEmpty()
        }
        if (!TextUtils.isEmpty(ext2)) {
            params["ext2"] = ext2.orEmpty()
        }
        if (!TextUtils.isEmpty(ext3)) {
            params["ext3"] = ext3.orEmpty()
        }
        LogUtil.log(TAG, "OnABTest-->>$params")
        ComicBeaconConfig.reportEvent("OnABTest", params)
    }

    fun reportCollect(pageId: String, itemId: String?, chapterId: String?) {
        // State "1" marks a collect, and reportCancelCollect sends "0" through the same method.
        reportCollectState(pageId, itemId, chapterId, "1")
    }

    fun reportCollectState(pageId: String, itemId: String?, chapterId: String?, collectState: String) {
        val params = mutableMapOf<String, String?>()
        params["page_id"] = pageId
        // item_id is always present and is "" when null, while chapter_id is left out when it is
        // null or empty.
        params["item_id"] = itemId.orEmpty()
        if (!TextUtils.isEmpty(chapterId)) {
            params["chapter_id"] = chapterId.orEmpty()
        }
        params["collect_state"] = collectState
        ComicBeaconConfig.reportEvent("OnCollect", params)
        LogUtil.log(TAG, "OnCollect-->>$params")
    }

    /**
     * 取消收藏上报
     */
    fun reportCancelCollect(pageId: String, itemId: String?, chapterId: String?) {
        reportCollectState(pageId, itemId, chapterId, "0")
    }

    /**
     *  [OnEventAction] 上报
     * "action": 行为,
     * "task_type": 任务名,
     * "resource_type": 资源类型，为空时不上报,
     * "vol": 资源数量，为0时不上报,
     */
    fun reportEventAction(action: String, taskType: String, resourceType: String, vol: Int) {

        val params = mutableMapOf<String, String?>()
        params["action"] = action
        params["task_type"] = taskType
        // The resource type is left out when it is empty, and vol is left out only when it is
        // exactly 0, so negative volumes are still sent.
        if (!TextUtils.isEmpty(resourceType)) {
            params["resource_type"] = resourceType
        }

        if (vol != 0) {
            params["vol"] = vol.toString()
        }

        ComicBeaconConfig.reportEvent("OnEventAction", params)
        LogUtil.log(TAG, "OnEventAction-->>$params")
    }

    /**
     * 此处不做曝光去重了
     */
    fun reportClick(
        pageId: String?,
        modId: String,
        subModId: String?,
        contextId: String?,
        itemExt: String? = ""
    ) {
        val params = mutableMapOf<String, String?>()
        // Nullable ids become "", so all five keys are present in every click event.
        params["page_id"] = pageId.orEmpty()
        params["mod_id"] = modId
        params["sub_mod_id"] = subModId.orEmpty()
        params["context_id"] = contextId.orEmpty()

        // Both the default and an explicit null give "".
        params["item_ext"] = itemExt.orEmpty()

        LogUtil.log(TAG, "OnClick-->>$params")
        ComicBeaconConfig.reportEvent("OnClick", params)
    }

    fun reportView(
        pageId: String?,
        modId: String,
        contextId: String?,
    ) {
        val params = mutableMapOf<String, String?>()
        params["page_id"] = pageId.orEmpty()
        params["mod_id"] = modId
        params["context_id"] = contextId.orEmpty()
        LogUtil.log(TAG, "OnView-->>$params")
        ComicBeaconConfig.reportEvent("OnView", params)
    }

    fun reportLogin(
        iMta: IReport,
        operationId: String?,
    ) {
        val params = mutableMapOf<String, String?>()
        // The source is the calling page's reportPageRefer, taken as it is.
        params["source"] = iMta.reportPageRefer
        params["operation_id"] = operationId.orEmpty()
        LogUtil.log(TAG, "OnLogin-->>$params")
        ComicBeaconConfig.reportEvent("OnLogin", params)
    }

    /**
     * 登录成功上报
     * @param report 导致登录跳转的页面
     * @param id 操作id
     * @param loginType 登录方式
     * @param is_auto 是否自动登录
     */
    fun reportLoginSucceed(report: IReport?, id: String?, loginType: String, is_auto: Boolean) {
        val params = mutableMapOf<String, String?>()

        // A null report sends an empty source instead of skipping the key.
        params["source"] = report?.reportPageRefer ?: ""

        params["operation_id"] = id.orEmpty()
        params["login_type"] = loginType
        // is_auto is sent as "true" or "false", unlike reportPlayTime, which sends "2" or "1".
        params["is_auto"] = is_auto.toString()

        LogUtil.log(TAG, "OnLoginSucceed-->>$params")
        ComicBeaconConfig.reportEvent("OnLoginSucceed", params)
    }

    /**
     * 上报小说页面阅读时长
     */
    fun reportNovelReading(
        novelId: String,
        chapterId: String,
        referPageId: String?,
        referModId: String?,
        du: Int,
    ) {
        val params = mutableMapOf<String, String?>()
        params["novel_id"] = novelId
        params["chapter_id"] = chapterId
        // The refer ids become "" when null; du is sent as given, with no range check.
        params["refer_page_id"] = referPageId.orEmpty()
        params["refer_mod_id"] = referModId.orEmpty()
        params["du"] = du.toString()
        LogUtil.log(TAG, "OnNovelReading-->>$params")
        ComicBeaconConfig.reportEvent("OnNovelReading", params)
    }

    fun reportOpenWelroTor(offerId: String, sourceRemark: String, expName: String?) {
        val params = mutableMapOf<String, String?>()
        // No fake uin means no OnOpenWelroTor event. The experiment fields are still looked up before
        // this check.
        params["faked_uin"] = LoginManager.getFakeUin() ?: ""
        params["offer_id"] = offerId
        params["source_remark"] = sourceRemark
        BeaconReportUtil.INSTANCE.putExpIfPresent(expName, params)
        if (TextUtils.isEmpty(params["faked_uin"])) {
            return
        }
        LogUtil.log(TAG, "OnOpenWelroTor-->>$params")
        ComicBeaconConfig.reportEvent("OnOpenWelroTor", params)
    }

    /**
     * 阅读页付费弹窗统计上报
     */
    fun reportEvroVikPopover(
        pageId: String?,
        comicId: String?,
        chapterId: String?,
        interceptType: Int,
        readState: Int,
        ticketState: Int,
        adState: Int,
        popType: Int,
    ) {

        val params = mutableMapOf<String, String?>()
        params["page_id"] = pageId.orEmpty()
        params["comic_id"] = comicId.orEmpty()
        params["chapter_id"] = chapterId.orEmpty()
        params["intercept_type"] = interceptType.toString()
        params["read_state"] = readState.toString()
        params["ticket_state"] = ticketState.toString()
        params["ad_state"] = adState.toString()
        params["pop_type"] = popType.toString()
        LogUtil.log(TAG, "OnEvroVikPopover-->>$params")
        ComicBeaconConfig.reportEvent("OnEvroVikPopover", params)
    }

    fun reportRecharge(offerId: String?, sourceRemark: String?, vol: String?, expName: String?) {
        val params = mutableMapOf<String, String?>()
        // Without a fake uin the method returns before it reads login type, user status or
        // experiments, so nothing is sent.
        params["faked_uin"] = LoginManager.getFakeUin() ?: ""
        if (TextUtils.isEmpty(params["faked_uin"])) {
            return
        }
        params["offer_id"] = offerId
        params["vol"] = vol
        // When the login is neither QQ nor WX, no type key is added.
        when {
            LoginManager.isQQLogin() -> {
                params["type"] = "huyu_m_qq"
            }

            LoginManager.isWXLogin() -> {
                params["type"] = "huyu_m_wx"
            }
        }
        // user_type is always present and is either "new" or "old".
        if (CheckUserStatus.isNewUser()) {
            params["user_type"] = "new"
        } else {
            params["user_type"] = "old"
        }
        params["source_remark"] = sourceRemark
        // Experiment fields are added last, after the other fields are set.
        BeaconReportUtil.INSTANCE.putExpIfPresent(expName, params)
        LogUtil.log(TAG, "OnRecharge-->>$params")
        ComicBeaconConfig.reportEvent("OnRecharge", params)
    }

    /**
     * 上报刷新事件
     * @param refreshType 刷新的方式
     * @param returnNum 刷新返回的数量
     */
    fun reportRefreshData(iMta: IReport, refreshType: String, returnNum: Int) {
        val params = mutableMapOf<String, String?>()
        // The page id comes from the IReport, not from the caller's arguments.
        params["page_id"] = iMta.reportPageId
        params["refresh_type"] = refreshType
        params["return_num"] = returnNum.toString()
        LogUtil.log(TAG, "OnRefreshData-->>$params")
        ComicBeaconConfig.reportEvent("OnRefreshData", params)
    }

    /**
     * This is a generic passthrough: the caller's map is logged and sent unchanged, without
     * commonParams.
     */
    fun reportEvent(eventName: String, params: Map<String, String?>) {
        LogUtil.log(TAG, "$eventName-->>$params")
        ComicBeaconConfig.reportEvent(eventName, params)
    }

    /**
     * 解锁方式数据上报
     */
    fun reportUnlockModel(
        pageId: String?,
        comicId: String?,
        chapterId: String?,
        interceptType: Int,
        readState: Int,
        ticketState: Int,
        adState: Int,
        unlockMod: Int,
    ) {

        // The fields are the same as in reportEvroVikPopover, except that unlock_mod replaces
        // pop_type.
        val params = mutableMapOf<String, String?>()
        params["page_id"] = pageId.orEmpty()
        params["comic_id"] = comicId.orEmpty()
        params["chapter_id"] = chapterId.orEmpty()
        params["intercept_type"] = interceptType.toString()
        params["read_state"] = readState.toString()
        params["ticket_state"] = ticketState.toString()
        params["ad_state"] = adState.toString()
        params["unlock_mod"] = unlockMod.toString()
        LogUtil.log(TAG, "OnUnlockModel-->>$params")
        ComicBeaconConfig.reportEvent("OnUnlockModel", params)
    }


    /**
     * 在 "_" 处分割 s1（以 "weex_" 开头时跳过该前缀）
     * @return 分隔符前后两部分；未找到分隔符时为 (null, null)；s1 为 null 时为 ("", "default")
     */
    @Suppress("SpellCheckingInspection")
    fun splitReferPair(s1: String?): Pair<String?, String?> {
        // Examples: "home_banner" gives ("home", "banner"), "home_a_b" gives ("home", "a_b"),
        // "home_" gives ("home", ""), and "home" gives (null, null).
        s1?.let {
            // When the id starts with "weex_" in any case, the search starts at index 5, so
            // "weex_home_banner" splits at the second underscore into ("weex_home", "banner"), and
            // the prefix stays in the first part.
            val index = it.indexOf("_", if (it.startsWith("weex_", true)) {
                5
            } else {
                0
            }, true)
            // A separator at index 0 does not count, so "_home" gives (null, null).
            return if (index > 0) {
                try {
                    Pair(it.substring(0, index), it.substring(index + 1, it.length))
                } catch (e: Exception) {
                    Pair(null, null)
                }
            } else {
                Pair(null, null)
            }
        } ?: run {
            return Pair("", "default")
        }
    }

    fun getPersistedId(): String {
        // Each call writes the loaded id into MMKV before returning it.
        val persistedId = ComicBeaconConfig.loadQimeiOld()
        MMKVUtils.setQimei(persistedId)
        return persistedId
    }

    fun getBeaconId(): String {
        // The new qimei is returned directly, and nothing is stored.
        return ComicBeaconConfig.loadQimeiNew()
    }

    /**
     * 按 data_type 转换事件名后上报，无法识别时事件名为空串
     */
    /**
     * Parameters set once for every later report (the live part's, LiveDependenceImpl.setCommonParams).
     */
    private val commonParams = HashMap<String, String>()

    /**
     * Entries are merged, so a later call replaces values for the same keys; nothing in this
     * object removes entries.
     */
    fun setCommonParams(map: Map<String, String>) {
        commonParams.putAll(map)
    }

    fun reportByDataType(report_type: String, params: MutableMap<String, String>) {
        // Common params overwrite any keys of the same name that the caller set, and the caller's
        // map itself is changed, which includes the rewrites below.
        params.putAll(commonParams)
        var tReportType = report_type
        // An OnPage event is sent under its own name, with only common params added.
        if (report_type == PAGE_EVENT) {
            // 页面事件直接上报
        } else {
            // A non-page event without data_type falls to the else branch and gets an empty event
            // name.
            if (params.containsKey(DATA_TYPE_KEY)) {
                val dataType: Any? = params[DATA_TYPE_KEY]
                // The content, module and button names are looked up in DataTypeUtil.typeNames;
                // any other data_type empties the event name.
                if (dataType == DataTypeUtil.typeNames[DataTypeUtil.DataType.TYPE_CONTENT]) {
                    if (tReportType == VIEW_EVENT) {
                        tReportType = CONTENT_VIEW_EVENT
                    } else if (tReportType == CLICK_EVENT) {
                        tReportType = CONTENT_CLICK_EVENT
                    } else {
                        tReportType = ""
                    }
                    // The from_id rewrite runs only when from_id is already present; with page_id
                    // "p1" and mod_id "m2" it becomes "p1_m2".
                    if (params.containsKey(FROM_ID_KEY)) {
                        if (params[PAGE_ID_KEY] != null && params[MOD_ID_KEY] != null) {
                            params[FROM_ID_KEY] = "${params[PAGE_ID_KEY]}_${params[MOD_ID_KEY]}"
                        } else {
                            // Without both ids, everything up to and including the first "_" is
                            // removed: "a_b_c" becomes "b_c", and a value with no "_" stays the
                            // same, since indexOf gives -1 and the cut starts at 0.
                            params[FROM_ID_KEY] =
                                params[FROM_ID_KEY].toString()
                                    .substring(params[FROM_ID_KEY].toString().indexOf("_", 0, false) + 1, params[FROM_ID_KEY].toString().length)
                        }
                    }
                } else if (dataType == DataTypeUtil.typeNames[DataTypeUtil.DataType.TYPE_MODULE]) {
                    // A module only maps a view, to OnPageMod; a module click gets an empty name.
                    if (tReportType == VIEW_EVENT) {
                        tReportType = MODULE_VIEW_EVENT
                    } else {
                        tReportType = ""
                    }
                } else if (dataType == DataTypeUtil.typeNames[DataTypeUtil.DataType.TYPE_BUTTON]) {
                    // A button only maps a click, to OnPageClick, and button_id is copied from
                    // sub_mod_id when that key exists, even if the event name was emptied.
                    if (tReportType == CLICK_EVENT) {
                        tReportType = BUTTON_CLICK_EVENT
                    } else {
                        tReportType = ""
                    }
                    if (params.containsKey(SUB_MOD_ID_KEY)) {
                        params[BUTTON_ID_KEY] = params[SUB_MOD_ID_KEY].toString()
                    }
                } else {
                    tReportType = ""
                }
            } else {
                tReportType = ""
            }
        }
        // The event is sent even when its name ends up as "".
        ComicBeaconConfig.reportEvent(tReportType, params)
    }


    /**
     * 购买阅读券上报
     */
    fun reportBuyReadTicket(
        pageId: String,
        buySource: String,
        comicId: String,
        chapterId: String,
        buyType: String,
        ticketType: String,
        ticketVol: String,
    ) {
        val params = mutableMapOf<String, String?>()
        params["page_id"] = pageId
        params["buy_source"] = buySource
        params["comic_id"] = comicId
        params["chapter_id"] = chapterId
        params["buy_type"] = buyType
        params["ticket_type"] = ticketType
        params["ticket_vol"] = ticketVol
        // This method logs through ACLogs.debug instead of LogUtil, still under TAG.
        ACLogs.debug(TAG, "onBuyReadTicket: params=$params")
        ComicBeaconConfig.reportEvent("OnBuyReadTicket", params)
    }


    /**
     * 入口点击上报
     */
    fun reportEntrance(tabName: String, menuName: String, seq: Int) {
        val params = mutableMapOf<String, String?>()
        params["tab_name"] = tabName
        params["menu_name"] = menuName
        params["seq"] = seq.toString()
        // reportEntranceTab sends the same event name with only tab_name.
        ComicBeaconConfig.reportEvent("OnEntrance", params)
        LogUtil.log(TAG, "OnEntrance-->>$params")
    }

    /**
     * 入口点击上报，仅包含 tab_name
     */
    fun reportEntranceTab(tabName: String) {
        val params = mutableMapOf<String, String?>()
        params["tab_name"] = tabName
        ComicBeaconConfig.reportEvent("OnEntrance", params)
        LogUtil.log(TAG, "OnEntrance-->>$params")
    }

    fun reportMonthTicketPath(
        comicId: String,
        curStep: Int,
        preStep: Int,
        preVol: Int,
    ) {
        val params = mutableMapOf<String, String?>()
        params["comic_id"] = comicId
        params["cur_step"] = curStep.toString()
        // pre_step and pre_vol are left out when 0, and cur_step is always sent.
        if (preStep != 0) {
            params["pre_step"] = preStep.toString()
        }
        if (preVol != 0) {
            params["pre_vol"] = preVol.toString()
        }
        ComicBeaconConfig.reportEvent("OnMonthTicketPath", params)
        LogUtil.log(TAG, "OnMonthTicketPath-->>$params")
    }

    /**
     * 转换 Bundle 为 OnPlayTime事件 Map 并上报
     *
     * @param bundle 汇总信息
     * "v_id"	视频id
     * "du"	时长
     * "cur"	播放的位置
     * "total", "topic_id", "is_auto"
     * "item_id"	主题ID
     * "item_type"	主题类型
     */
    fun reportPlayTimeFromBundle(page_id: String?, bundle: Bundle?) {
        // The method returns silently for a missing bundle or an empty page_id.
        if (bundle == null) {
            return
        }
        if (TextUtils.isEmpty(page_id)) {
            return
        }
        var du = 0f
        // Any value type is parsed through its toString, so both 12 and "12.5" work; text that
        // cannot be parsed gives 0.
        try {
            val any = bundle["du"]
            if (any != null) {
                du = any.toString()?.toFloat() ?: 0f
            }
        } catch (e: NumberFormatException) {
            du = 0f
        }
        // du never goes below 1: "0.4" becomes 1, and "12.2" is rounded up to "13" below; unlike
        // reportPlayTime, there is no upper limit.
        if (du < 1f) {
            // 时长最小1s
            du = 1f;
        }
        var cur = 0f
        try {
            val any = bundle["cur"]
            if (any != null) {
                cur = any.toString()?.toFloat() ?: 0f
            }
        } catch (e: NumberFormatException) {
        }
        // cur is also raised to at least 1, but it is truncated instead of rounded up, so 4.7 is
        // sent as "4".
        if (cur < 1f) {
            cur = 1f
        }

        val params = mutableMapOf<String, String?>()
        params["page_id"] = page_id
        params["du"] = ceil(du).toLong().toString()
        params["cur"] = cur.toLong().toString()
        // The remaining keys are copied as strings only when they are present in the bundle.
        val any = bundle["v_id"]
        if (any != null) {
            params["v_id"] = any.toString()
        }
        val total = bundle["total"]
        if (total != null) {
            params["total"] = total.toString()
        }

        val topic_id = bundle["topic_id"]
        if (topic_id != null) {
            params["topic_id"] = topic_id.toString()
        }

        val is_auto = bundle["is_auto"]
        if (is_auto != null) {
            // is_auto is copied as stored in the bundle, without reportPlayTime's "2"/"1" mapping.
            params["is_auto"] = is_auto.toString()
        }

        val itemId = bundle["item_id"]
        val itemType = bundle["item_type"]
        if (itemId != null) {
            params["item_id"] = itemId.toString()
        }
        if (itemType != null) {
            params["item_type"] = itemType.toString()
        }
        // The event is sent first and logged after.
        ComicBeaconConfig.reportEvent("OnPlayTime", params)
        LogUtil.log(TAG, "OnPlayTime-->>$params")
    }

    /** The device's qimei as the stat and log modules take it: the 16-character id, the one BeaconQimeiEvent carries. */
    fun getQimei(): String = QimeiManager.getQimei16()
}
