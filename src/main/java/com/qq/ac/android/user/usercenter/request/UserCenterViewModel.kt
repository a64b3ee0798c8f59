/*
 * Builds and maintains the card list behind the user center screen, and publishes it through
 * LiveData for the view to observe. loadUserCenter asks the repository for module descriptions and
 * genData turns them into card objects in a fixed order: header, head, limit card, account stats,
 * server modules, then default switch and tools cards. Modules that carry an async key are then
 * filled in by a second request, whose results dealAsyncSuccess and updateDataWithAsync merge into
 * the cards already published. Those later updates and the event handlers below all change the
 * published list in place and post the changed card's index to updatePosition, which is -1 when no
 * matching card exists. Values such as the limit card text, the lite account and the head ad are
 * also kept in fields, so the next rebuilt list starts from them.
 */
package com.qq.ac.android.user.usercenter.request

import app.ad.nativeloader.NativeAdLoader
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import user.api.UserApi
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.jectpack.recyclerview.HeaderItem
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.newusertask.WelroTorManager
import com.qq.ac.android.newusertask.data.LimitCardStateResponse
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.user.usercenter.data.AccountStatsGroup
import com.qq.ac.android.user.usercenter.data.AiChatCardItem
import com.qq.ac.android.user.usercenter.data.AuthorItem
import com.qq.ac.android.user.usercenter.data.DisplayNoneItem
import com.qq.ac.android.user.usercenter.data.DynamicMiniGameWrapper
import com.qq.ac.android.user.usercenter.data.DynamicSpan4Wrapper
import com.qq.ac.android.user.usercenter.data.DynamicSpan5Wrapper
import com.qq.ac.android.user.usercenter.data.GdtAdItem
import com.qq.ac.android.user.usercenter.data.HeadModule
import com.qq.ac.android.user.usercenter.data.HistoryModule
import com.qq.ac.android.user.usercenter.data.LimitCardWrapper
import com.qq.ac.android.user.usercenter.data.MiniGameModule
import com.qq.ac.android.user.usercenter.data.ModuleIdentifiable
import com.qq.ac.android.user.usercenter.data.Span2Module
import com.qq.ac.android.user.usercenter.data.SwitchItem
import com.qq.ac.android.user.usercenter.data.ToolsWrapper
import com.qq.ac.android.user.usercenter.request.api.LiteAccount
import com.qq.ac.android.user.usercenter.request.api.UserPopupData
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.welrotor.WelroTorCountdownManager
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.honormedal.UserMedalManager
import com.qq.ac.honormedal.UserMedalData
import com.qq.ac.tuiacbase.request.TUIChatViewModel
import com.qq.e.tg.nativ.NativeUnifiedADData
import app.event3.RecordCartoonAsyncData
import app.event3.RecordComicAsyncData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogsManager
import message.MessageManager
import app.resource3.Resource

/**
 * Every lookup in this class walks listData.value, and a list built by genData only becomes
 * visible once the caller stores it there. So any card update that runs before that only changes
 * fields such as limitCardModel or welroTorAdData, which genData reads on the next rebuild.
 */
class UserCenterViewModel : ViewModel() {
    /**
     * Set by setShowLimitCardTips and copied into each new HeadModule as its expanded flag, so the
     * tip survives a list rebuild.
     */
    private var showLimitCardTips = false
    /**
     * Last account from getLiteAccount, or null after a failed call. genData reads it for the
     * account counts, and it also supplies welroTorData to the head card.
     */
    private var liteAccount: LiteAccount? = null

    /**
     * Async head-ad data from dealAsyncSuccess. addCardForStyle prefers it over the server module,
     * and clearPendingData drops it.
     */
    private var welroTorAdData: DynamicViewData? = null
    /**
     * ai_chat card saved when the detail card replaces it, so reinsertAiChatCard can put it back
     * in the detail card's slot.
     */
    private var aiChatWrapper: DynamicSpan5Wrapper? = null
    /**
     * Head nickname text that goes with showLimitCardTips. It is either empty or the login tip
     * string set in setShowLimitCardTips.
     */
    private var limitCardTips = ""
    /**
     * Holds the latest limit-card time, tip and detail. Each genData copies them into a fresh
     * LimitCardWrapper, so updates made before a rebuild are kept.
     */
    private val limitCardModel = LimitCardWrapper()
    /**
     * Main list state. Updates change its ArrayList in place and report through updatePosition, so
     * observers of listData are not notified by those changes alone.
     */
    private val mutableListData = MutableLiveData<Resource<ArrayList<Any>>>()
    val listData: LiveData<Resource<ArrayList<Any>>> = mutableListData
    /**
     * Index of a card changed in place so the view can refresh one row. It is -1 when the card was
     * not found.
     */
    val updatePosition = MutableLiveData<Int>()
    val displayList = MutableLiveData<ArrayList<Any>>()
    /**
     * Set to true by updateHistoryComic when the local record has no coverUrl.
     */
    val coverMissing = MutableLiveData<Boolean>()
    private val mutablePopupData = MutableLiveData<UserPopupData>()
    val popupData: LiveData<UserPopupData> = mutablePopupData
    /**
     * Receives the list rebuilt by setListData when a load fails but data is still available,
     * separate from listData.
     */
    val userCenterList = MutableLiveData<ArrayList<Any>>()
    private val repository = UserCenterNetRepository()
    private val adData = MutableLiveData<NativeUnifiedADData?>()
    val adHelper: NativeAdLoader = NativeAdLoader("YOUR_AD_APP_ID", "YOUR_AD_POS_ID")
    /**
     * Used only by getAiChatDetailData, to fetch the chat card for the user center.
     */
    private val chatViewModel = TUIChatViewModel()

    companion object {

        // Maps a module style to a card instance. The map and its instances are created once for
        // the class, so each lookup hands out the same object every time it is used.
        private val styleWrappers: Map<String, Any> = mapOf(
            "user_card_1r1c_v_club" to AccountStatsGroup(),
            "user_card_1rnc_can_slide" to HistoryModule(),
            "user_card_1r5c_small" to DynamicSpan5Wrapper(),
            "user_card_1rnc_game" to DynamicMiniGameWrapper(),
            "user_card_1r1c_creator" to AuthorItem(),
            "user_card_ai_chat_detail" to AiChatCardItem()
        )
    }

    /**
     * Comma-separated character ids stored by saveViewedCharacterIds and sent with the chat card
     * request.
     */
    private fun getViewedCharacterIds(): String? {
        return AppPreferences.getUserCenterViewedCharacterIds()
    }

    /**
     * Removes the last ai_chat span card from the list and keeps it in aiChatWrapper. It then
     * republishes the list through displayList. It does nothing unless the argument is exactly
     * ai_chat or no such card exists.
     */
    private fun removeAiChatCard(aiChat: String) {
        if (aiChat == "ai_chat") {
            var aiChatCard: DynamicSpan5Wrapper? = null
            listData.value?.data?.forEach { any ->
                if (any is DynamicSpan5Wrapper && any.type == "ai_chat") {
                    aiChatCard = any
                }
            }
            val found = aiChatCard
            if (found != null) {
                listData.value?.data?.remove(found)
                aiChatWrapper = found
                postDisplayList()
            }
        }
    }

    private fun dealAsyncSuccessItem(
        itemData: Any,
        data: DynamicViewData,
        returnData: ArrayList<Any>,
        index: Int,
        model: UserCenterViewModel
    ) {
    }

    /**
     * Used on the failure path of loadUserCenter. An empty or null list gives the default cards,
     * otherwise the data is rebuilt as if it were cached.
     */
    private fun setListData(it: MutableList<DynamicViewData?>?) {
        if (it.isNullOrEmpty()) {
            userCenterList.value = genDefaultData()
        } else {
            userCenterList.value = genData(it, true)
        }
    }

    /**
     * Daily limit on the AI chat detail card. On a new day it returns true. On the same day it
     * allows the card while the stored count is at most 4. For example, once five successful loads
     * have taken the count to 5, it returns false for the rest of that day.
     */
    private fun checkShowAiChatDetail(): Boolean {
        val sSysTime = AppPreferences.getTimeToRefreshUserCenterCountTime()
        val isSameDay = DateUtil.isSameDay(sSysTime)
        if (isSameDay) {
            val sCount = AppPreferences.getTimeToRefreshUserCenterCount()
            LogsManager.debug("UserCenterViewModel", "checkShowAiChatDetailData count = $sCount")
            return sCount <= 4
        }
        LogsManager.debug("UserCenterViewModel", "checkShowAiChatDetailData true")
        return true
    }

    /**
     * Republishes the current list object through displayList. It does nothing while listData
     * holds no data.
     */
    private fun postDisplayList() {
        val targetList = listData.value?.data
        if (targetList != null) {
            displayList.value = targetList
        }
    }

    /**
     * Adds the card for one module to returnData. The styles listed in the when block build fresh
     * cards and return early. display_none adds a placeholder that keeps the module's async key
     * and id, so a later async result can find its slot. Any other style adds the shared instance
     * from styleWrappers, and nothing is added for a null module or an unmapped style.
     */
    private fun addCardForStyle(
        moduleData: DynamicViewData?,
        returnData: ArrayList<Any>
    ) {
        if (moduleData != null) {
            when (moduleData.style) {
                "user_card_1r1c_v_club" -> {
                    // This style adds no card. It fills the HeadModule that genData added before
                    // the module loop, so the head must already be in returnData. welroTorAdData is
                    // preferred when the async ad arrived earlier, so a rebuilt list keeps it.
                    val headModule = returnData.lastOrNull { (it is HeadModule) && it.type == "head" } as? HeadModule
                    headModule?.moduleData = welroTorAdData ?: moduleData
                    headModule?.welroTorData = liteAccount?.welroTorData
                    return
                }

                "user_card_1r2c_settings" -> {
                    val switch = SwitchItem()
                    switch.tip = moduleData.moduleId
                    returnData.add(switch)
                    return
                }

                "user_card_1rnc_medium" -> {
                    val d4 = DynamicSpan4Wrapper()
                    d4.setData(moduleData)
                    returnData.add(d4)
                    return
                }

                "user_card_2r4c_default_tools" -> {
                    val tool = ToolsWrapper()
                    tool.header = moduleData.moduleId
                    returnData.add(tool)
                    return
                }

                "user_card_1r1c_ad" -> {
                    val ad = GdtAdItem()
                    // The exposure is reported when the card is built, keyed by the module id. The
                    // first child's view title becomes the ad id.
                    ad.trackExposure(moduleData.moduleId)
                    moduleData.children?.firstOrNull()?.let { first ->
                        ad.adId = first.view?.title
                    }
                    returnData.add(ad)
                    return
                }

                "user_card_1r4c_group_card" -> {
                    val m = Span2Module()
                    m.loadItems(moduleData)
                    returnData.add(m)
                    return
                }
            }
        }
        // display_none is checked after the when block, so it only applies to styles that none of
        // the branches above returned from.
        if (moduleData != null && moduleData.style == "display_none") {
            returnData.add(DisplayNoneItem(moduleData.async, moduleData.moduleId))
        } else {
            val value = moduleData?.style?.let { styleWrappers[it] }
            value?.let { returnData.add(it) }
        }
    }

    /**
     * Both cards are appended at the end of the list, after all server modules, and only when no
     * card of that class was added already.
     */
    private fun ensureDefaultCards(returnData: ArrayList<Any>) {
        // 兜底：若模块数据中未包含 switch / tools，则使用默认实例
        val hasSwitch = returnData.find { it is SwitchItem } != null
        val hasTool = returnData.find { it is ToolsWrapper } != null
        if (!hasSwitch) returnData.add(SwitchItem())
        if (!hasTool) returnData.add(ToolsWrapper())
    }

    /**
     * Builds a new list from the module descriptions and starts the async request for their keys.
     * The input list is drained with removeAt(0), so the caller's list is empty afterwards. The
     * fixed cards come first, because the v_club style looks back for the HeadModule and needs it
     * to be in the list already.
     */
    private fun genData(list: MutableList<DynamicViewData?>, isCached: Boolean): ArrayList<Any> {
        val returnData = ArrayList<Any>()
        returnData.add(HeaderItem.create())
        val head = HeadModule()
        head.nickname = limitCardTips
        head.expanded = showLimitCardTips
        returnData.add(head)
        val limitCard = LimitCardWrapper()
        LogUtil.debug("UserCenterViewModel", "gen limitCard --->${limitCardModel.getTip()},${limitCardModel.getDetail()}")
        limitCard.setTime(limitCardModel.getTime())
        limitCard.setTip(limitCardModel.getTip())
        limitCard.setDetail(limitCardModel.getDetail())
        returnData.add(limitCard)
        val accountStatsGroup = AccountStatsGroup()
        // Counts fall back to "0" until getLiteAccount has succeeded.
        accountStatsGroup.readPoints.count = liteAccount?.readPointAmt?.toString() ?: "0"
        accountStatsGroup.coins.count = liteAccount?.coinAmt?.toString() ?: "0"
        accountStatsGroup.readCoupon.count = liteAccount?.readTicket?.toString() ?: "0"
        returnData.add(accountStatsGroup)
        var async = ""
        // Async keys are joined with a trailing bar. For example, modules with keys v_club_ad and
        // user_history_comic give "v_club_ad|user_history_comic|". Blank keys are skipped.
        while (list.isNotEmpty()) {
            val d = list.removeAt(0)
            addCardForStyle(d, returnData)
            // 将异步字段拼接到 async 字符串中
            if (d?.async.isNullOrBlank().not()) {
                async += d?.async + "|"
            }
        }
        ensureDefaultCards(returnData)
        if (async.isNotBlank()) {
            LogsManager.debug("UserCenterViewModel", "getAsyncData async = $async")
            // The callback ignores its Boolean result. After the first async batch has been
            // handled, it requests the chat detail card, as long as the daily limit allows it and
            // the joined keys contain ai_chat_detail.
            getAsyncData(async, isCached, {
                if (checkShowAiChatDetail()) {
                    getAiChatDetailData(async, null)
                } else {
                    LogsManager.debug("UserCenterViewModel", "getAsyncData checkShowAiChatDetailData false")
                }
            })
        }
        return returnData
    }

    /**
     * Fallback list used when the server returns no modules. It has the fixed cards plus history,
     * switch and tools, and it starts no async request.
     */
    private fun genDefaultData(): ArrayList<Any> {
        val returnData = ArrayList<Any>()
        returnData.add(HeaderItem.create())

        val head = HeadModule()
        head.nickname = limitCardTips
        head.expanded = showLimitCardTips
        returnData.add(head)

        val limitCard = LimitCardWrapper()
        limitCard.setTip(limitCardModel.getTip())
        limitCard.setDetail(limitCardModel.getDetail())
        returnData.add(limitCard)

        returnData.add(AccountStatsGroup())
        returnData.add(HistoryModule())
        returnData.add(SwitchItem())
        returnData.add(ToolsWrapper())

        return returnData
    }

    /**
     * Saves the minimum medal creation time only on the first run, when no time was stored before
     * (lastTime is 0) and the medal list is not empty.
     */
    private fun recordMedalCreateTime(medalInfo: UserMedalData?, lastTime: Long) {
        if (medalInfo != null && lastTime == 0L) {
            val medalList = medalInfo.medalList
            if (!medalList.isNullOrEmpty()) {
                UserMedalManager.saveLastTime(medalInfo.minMedalCreateTime)
            }
        }
    }

    /**
     * Adds a character id to the day's viewed list, keeping order and skipping duplicates. For
     * example, stored "a,b" plus "c" gives "a,b,c", while "b" leaves it unchanged. The list is
     * emptied when the last refresh-count time is not today, and that time is only moved forward
     * later by updateRefreshCount.
     */
    private fun saveViewedCharacterIds(characterId: String?) {
        if (TextUtils.isEmpty(characterId)) {
            return
        }
        val lastRefreshTime = AppPreferences.getTimeToRefreshUserCenterCountTime()
        if (!DateUtil.isSameDay(lastRefreshTime)) {
            LogsManager.debug("UserCenterViewModel", "saveViewedCharacterIds clear lastRefreshTime $lastRefreshTime")
            AppPreferences.setUserCenterViewedCharacterIds("")
        }
        val viewedIds = AppPreferences.getUserCenterViewedCharacterIds()
        if (viewedIds.isNullOrEmpty()) {
            AppPreferences.setUserCenterViewedCharacterIds(characterId)
        } else {
            val ids = viewedIds.split(",").toMutableList()
            if (!ids.contains(characterId)) {
                ids.add(characterId!!)
                val joined = ids.joinToString(",")
                AppPreferences.setUserCenterViewedCharacterIds(joined)
                LogsManager.debug("UserCenterViewModel", "saveViewedCharacterIds setUserCenterViewedCharacterIds $joined")
            }
        }
    }

    /**
     * Fetches the chat detail card and puts it in the list. The module id comes from the last
     * display_none placeholder keyed ai_chat_detail, or is empty when there is none. If a detail
     * card is already present, it is updated in place. Otherwise it is merged like any async
     * result and then the ai_chat card is removed. The callback gets false without a request when
     * async lacks ai_chat_detail.
     */
    private fun getAiChatDetailData(async: String, callback: ((Boolean) -> Unit)? = null) {
        LogsManager.debug("UserCenterViewModel", "getAiChatDetailData async = $async")
        if (!async.contains("ai_chat_detail")) {
            callback?.invoke(false)
            return
        }
        chatViewModel.getUserCenterComment(getViewedCharacterIds()) { ret, userInfo ->
            LogsManager.debug("UserCenterViewModel", "getUserCenterComment ret = $ret，name:${userInfo?.character?.name}")
            if (ret) {
                var index = -1
                listData.value?.data?.let {
                    it.asSequence().forEachIndexed { index2, any ->
                        if (any is DisplayNoneItem && any.getAsync() == "ai_chat_detail") {
                            index = index2
                        }
                    }
                }

                val targetList = listData.value?.data
                val asyncStr = if (targetList.isNullOrEmpty() || index < 0 || index >= targetList.size) {
                    ""
                } else {
                    (targetList[index] as? DisplayNoneItem)?.moduleId ?: ""
                }

                saveViewedCharacterIds(userInfo?.character?.characterId)

                val chatCardItem = AiChatCardItem().createChatCard(userInfo, asyncStr)
                var findAiChatDetail: AiChatCardItem? = null
                listData.value?.data?.forEach { any ->
                    if (any is AiChatCardItem && any.type == "ai_chat_detail") {
                        findAiChatDetail = any
                    }
                }
                if (findAiChatDetail != null) {
                    updateDataWithAsync(chatCardItem.async ?: "", arrayListOf(chatCardItem))
                } else {
                    dealAsyncSuccess(chatCardItem.async ?: "", arrayListOf(chatCardItem))
                    // 新增详情卡后移除 ai_chat 卡片
                    removeAiChatCard("ai_chat")
                }
                // Counted only on success, so failed requests do not use up the daily limit
                // checked by checkShowAiChatDetail.
                updateRefreshCount()
            }
            callback?.invoke(ret)
        }
    }

    /**
     * Merges one batch of async results into the published cards. restKey starts as the requested
     * keys and loses each key that came back. For example, "v_club_ad|user_history_comic|" with
     * only v_club_ad answered leaves "user_history_comic|", and the loop after the batch handles
     * what is left.
     */
    private fun dealAsyncSuccess(
        async: String,
        asyncList: ArrayList<DynamicViewData>?
    ) {
        // The trailing bar makes each key match as "key|", so removing one key cannot remove part
        // of a longer key.
        var restKey = if (async.endsWith("|")) async else "$async|"
        asyncList?.forEach { data ->
            data.async?.let { dataAsync ->
                restKey = restKey.replace("$dataAsync|", "")
            }
            // In this when block, return@forEach moves on to the next result. It does not leave
            // the method.
            when (data.async) {
                "v_club_ad" -> {
                    var head: HeadModule? = null
                    var index = -1
                    listData.value?.data?.forEachIndexed { index1, obj ->
                        if (obj is HeadModule && obj.type == "head") {
                            head = obj
                            index = index1
                        }
                    }
                    head?.moduleData = data
                    // Kept so a list rebuilt later by addCardForStyle shows this ad instead of the
                    // plain server module.
                    welroTorAdData = data
                    head?.welroTorData = liteAccount?.welroTorData
                    updatePosition.value = index

                    data.view?.tag?.let { tag ->
                        WelroTorCountdownManager.startCountdown(ParseHelper.parseComicId(tag).toInt())
                    }
                    return@forEach
                }

                "treasure_box" -> {
                    var index = -1
                    var span4: DynamicSpan4Wrapper? = null
                    listData.value?.data?.forEachIndexed { index1, any ->
                        if (any is DynamicSpan4Wrapper && any.type == "dynamic_span4") {
                            span4 = any
                            index = index1
                        }
                    }

                    span4?.setData(data)
                    updatePosition.value = index
                    return@forEach
                }

                "user_history_comic" -> {
                    var index = -1
                    var historyModule: HistoryModule? = null
                    listData.value?.data?.asSequence()?.forEachIndexed { index1, obj ->
                        if (obj is HistoryModule && obj.type == "history") {
                            historyModule = obj
                            index = index1
                        }
                    }

                    // An empty or missing children list means the server sent no history, so the
                    // module loads its own local data instead.
                    if (data.children == null || data.children?.isEmpty() == true) {
                        historyModule?.loadData()
                    } else {
                        historyModule?.moduleData = data
                    }
                    updatePosition.value = index
                    return@forEach
                }

                else -> {}
            }

            // Results without a special branch go to the card whose getAsync matches their key.
            // This covers the display_none placeholders and other ModuleIdentifiable cards, and
            // the last match wins.
            val moduleAsync = data.async ?: ""
            var index = -1
            listData.value?.data?.forEachIndexed { index1, any ->
                if (any is ModuleIdentifiable && any.getAsync() == moduleAsync) {
                    index = index1
                }
            }
            val returnData = listData.value?.data
            if (returnData.isNullOrEmpty() || index < 0 || index >= returnData.size) {
                return
            }

            // A result whose style has no entry in styleWrappers is not merged.
            val itemData = data.style?.let {
                styleWrappers[it]
            } ?: return

            viewModelScope.launch(Dispatchers.Default) {
                dealAsyncSuccessItem(
                    itemData = itemData,
                    data = data,
                    returnData = returnData,
                    index = index,
                    model = this@UserCenterViewModel
                )
            }
        }
        // Split leaves an empty last token because of the trailing bar. Only a leftover
        // user_history_comic key is acted on, by loading local history when the server did not
        // answer for it.
        val asyncA = restKey.split("|")
        for (it in asyncA) {
            when (it) {
                "user_history_comic" -> {
                    var index = -1
                    var historyItem: HistoryModule? = null
                    listData.value?.data?.asSequence()?.forEachIndexed { i, obj ->
                        if (obj is HistoryModule && obj.type == "history") {
                            historyItem = obj
                            index = i
                        }
                    }
                    historyItem?.loadData()
                    updatePosition.value = index

                    LogsManager.debug("UserCenterViewModel", "dealAsyncSuccess RECENT_READ no data fill local cache")
                }

                else -> {}
            }
        }
    }

    /**
     * Resets the count to 1 when the stored time is set and belongs to an earlier day. Otherwise
     * it adds one, including when no time is stored yet. In both cases it then stamps the current
     * time, which both checkShowAiChatDetail and saveViewedCharacterIds compare against.
     */
    private fun updateRefreshCount() {
        val sysTime = AppPreferences.getTimeToRefreshUserCenterCountTime()
        if (sysTime > 0L && !DateUtil.isSameDay(sysTime)) {
            AppPreferences.setTimeToRefreshUserCenterCount(1L)
            LogsManager.debug("UserCenterFragment", "setRefreshDataByTimeSpValue reset count")
        } else {
            val sCount = AppPreferences.getTimeToRefreshUserCenterCount()
            AppPreferences.setTimeToRefreshUserCenterCount(sCount + 1L)
            LogsManager.debug("UserCenterFragment", "setRefreshDataByTimeSpValue set count ${sCount + 1L}")
        }
        AppPreferences.setTimeToRefreshUserCenterCountTime(System.currentTimeMillis())
    }

    /**
     * Reverses removeAiChatCard: it drops the detail card and puts the saved ai_chat card at the
     * same index. The card is only reinserted when a detail card was found, but the list is
     * republished in every case where the argument is ai_chat.
     */
    private fun reinsertAiChatCard(aiChat: String) {
        if (aiChat == "ai_chat") {
            var aiChatCard: AiChatCardItem? = null
            var index = -1
            listData.value?.data?.forEachIndexed { index1, any ->
                if (any is AiChatCardItem && any.type == "ai_chat_detail") {
                    aiChatCard = any
                    index = index1
                }
            }

            val found = aiChatCard
            if (found != null) {
                listData.value?.data?.remove(found)
            }

            // 在详情卡原来的位置恢复 ai_chat 卡片
            aiChatWrapper?.let {
                if (index >= 0) {
                    listData.value?.data?.add(index, it)
                }
            }
            postDisplayList()
        }
    }

    /**
     * Countdown mode of the limit card. The time text is built from restTime, and the picked-count
     * detail is only set when totalNum is positive, so with num 2 and totalNum 5 the detail reads
     * 2 of 5. The tip is cleared. The model is updated even when no card is shown, so the next
     * genData picks it up.
     */
    private fun updateHeaderLimitCardTime(limitCart: LimitCardStateResponse) {
        LogUtil.debug("UserCenterViewModel", "updateHeaderLimitCardTime restTime=${limitCart.restTime}")
        var index = -1
        var headerItem: LimitCardWrapper? = null
        listData.value?.data?.asSequence()?.forEachIndexed { index1, any ->
            if (any is LimitCardWrapper && any.type == "limit_card") {
                headerItem = any
                index = index1
            }
        }
        val time = "剩余${TimeUtils2.formatDurationDayHourCn(limitCart.restTime)}"
        var detail = ""
        if (limitCart.totalNum > 0) {
            detail = "已选${limitCart.num}/${limitCart.totalNum}本"
        }
        LogUtil.debug("UserCenterViewModel", "d=${headerItem} $time")
        limitCardModel.setTime(time)
        limitCardModel.setDetail(detail)
        limitCardModel.setTip("")
        headerItem?.let {
            it.setTime(time)
            it.setDetail(detail)
            it.setTip("")
            updatePosition.value = index
        }
    }

    /**
     * Result mode of the limit card. It shows desc as the tip on success and empties the tip on
     * failure, and always clears the time and detail.
     */
    private fun updateLimitCardCallState(isSuccess: Boolean, limitCart: LimitCardStateResponse) {
        LogUtil.debug("UserCenterViewModel", "call---> ${limitCart.desc}")
        var index = -1
        var headerItem: LimitCardWrapper? = null
        listData.value?.data?.asSequence()?.forEachIndexed { index1, any ->
            if (any is LimitCardWrapper && any.type == "limit_card") {
                headerItem = any
                index = index1
            }
        }
        LogUtil.debug("UserCenterViewModel", "d=${headerItem} ${limitCart.desc}")
        limitCardModel.setTip(if (isSuccess) limitCart.desc else "")
        limitCardModel.setTime("")
        limitCardModel.setDetail("")
        headerItem?.let {
            it.setTip(if (isSuccess) limitCart.desc else "")
            it.setTime("")
            it.setDetail("")
            updatePosition.value = index
        }
    }
    /**
     * 加载个人中心模块数据
     */

    fun loadUserCenter(isCached: Boolean = false) {
        // A failure with no cached data from either side publishes an error. Otherwise whatever
        // data came back is rebuilt into userCenterList. On success a fresh, non-cached answer
        // stamps the refresh time, and a null list falls back to the default cards.
        repository.getUserCard(viewModelScope, isCached, object : ResponseCallback<List<DynamicViewData?>> {
            override fun onFailed(response: Response<List<DynamicViewData?>>?, e: Throwable?) {
                val isCache = response?.isCachedData() ?: false
                if (isCache.not() && isCached.not()) {
                    mutableListData.value = Resource.error()
                } else {
                    setListData(response?.data?.toMutableList())
                }
            }

            override fun onSuccess(response: Response<List<DynamicViewData?>>) {
                val list = response.data?.toMutableList()
                if (response.isCachedData().not()) {
                    AppPreferences.setTimeToRefreshUserCenterMsg(System.currentTimeMillis())
                }
                mutableListData.value = Resource.success(if (list == null) genDefaultData() else genData(list, response.isCachedData()))
            }
        })
    }

    /**
     * Loads the module list from the server again, for a list whose cards changed while the page
     * was hidden.
     */
    fun refreshListData() {
        loadUserCenter(false)
    }

    /**
     * Merges ai_chat and ai_chat_detail results into existing cards without adding new ones. Other
     * keys are ignored. restKey is trimmed the same way as in dealAsyncSuccess but is not read
     * afterwards.
     */
    private fun updateDataWithAsync(async: String, asyncList: ArrayList<DynamicViewData>?) {
        var restKey = if (async.endsWith("|")) async else "$async|"
        asyncList?.forEach { data ->
            restKey = restKey.replace("${data.async}|", "")
            when (data.async) {
                "ai_chat" -> {
                    var aiChatWrapper: DynamicSpan5Wrapper? = null
                    var index = -1
                    listData.value?.data?.forEachIndexed { index1, any ->
                        if (any is DynamicSpan5Wrapper && any.type == "ai_chat") {
                            aiChatWrapper = any
                            index = index1
                        }
                    }

                    aiChatWrapper?.let {
                        it.setData(data)
                        // Kept so that a later removeAiChatCard and reinsertAiChatCard pair
                        // restores the updated card.
                        this.aiChatWrapper = it
                        updatePosition.value = index
                    }
                }

                "ai_chat_detail" -> {
                    var aiChatDetailWrapper: AiChatCardItem? = null
                    var index = -1
                    listData.value?.data?.forEachIndexed { index1, any ->
                        if (any is AiChatCardItem && any.type == "ai_chat_detail") {
                            aiChatDetailWrapper = any
                            index = index1
                        }
                    }

                    aiChatDetailWrapper?.let {
                        it.setData(data)
                        updatePosition.value = index
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Lets the head card reload its own state, then posts its index.
     */
    fun refreshHead() {
        var index = -1
        var headerItem: HeadModule? = null
        listData.value?.data?.asSequence()?.forEachIndexed { index1, any ->
            if (any is HeadModule && any.type == "head") {
                headerItem = any
                index = index1
            }
        }

        headerItem?.refresh()
        updatePosition.value = index
    }

    /**
     * Loads account balances and applies them to the account card when one exists. On failure the
     * counts go to "0", the message badge is cleared and the recharge icon is restored. On success
     * the response is also kept for later rebuilds and its welroTor data is handed to
     * WelroTorManager.
     */
    fun getLiteAccount() {
        val api = RetrofitManager.retrofit.create(UserApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.getLiteAccount()
        }, object : ResponseCallback<LiteAccount> {
            override fun onFailed(response: Response<LiteAccount>?, throwable: Throwable?) {
                liteAccount = null
                var account: AccountStatsGroup? = null
                var index = -1
                listData.value?.data?.asSequence()?.forEachIndexed { index1, any ->
                    if (any is AccountStatsGroup && any.type == "account") {
                        index = index1
                        account = any
                    }
                }
                account?.let {
                    it.readPoints.count = "0"
                    it.coins.count = "0"
                    it.readCoupon.count = "0"
                    it.coins.icon = DrawableRes2.user_center_dq_tag_recharge
                    it.message.count = ""
                    it.message.flag = false
                    updatePosition.value = index
                }

            }

            override fun onSuccess(response: Response<LiteAccount>) {
                liteAccount = response.data
                WelroTorManager.instance.setWelroTorData(response.data?.welroTorData)
                var accountStatsGroup: AccountStatsGroup? = null
                var index = -1
                listData.value?.data?.asSequence()?.forEachIndexed { index1, any ->
                    if (any is AccountStatsGroup && any.type == "account") {
                        accountStatsGroup = any
                        index = index1
                    }
                }
                accountStatsGroup?.let {
                    response.data?.let { account ->
                        it.readPoints.count = account.readPointAmt?.toString()
                        it.coins.count = account.coinAmt?.toString()
                        it.readCoupon.count = account.readTicket?.toString()
                        it.message.count = MessageManager.getUnreadBadgeText()
                        it.message.flag = MessageManager.isSystemUnread()
                        it.coins.icon = account.getRechargeIcon()
                        updatePosition.value = index
                    }
                }
            }
        })
    }

    /**
     * Requests popup data for a logged-in user and publishes at most one popup type. lastTime is
     * read before the request so the medal check and recordMedalCreateTime compare against the
     * same value.
     */
    fun getUserPopupData() {
        if (!LoginManager.isLoggedIn()) {
            return
        }
        val lastTime = UserMedalManager.getLastTime()
        val api = RetrofitManager.retrofit.create(UserApi::class.java)
        RetrofitExecutor.executeLegacy({
            getUserPopupDataRequest(api, lastTime)
        }, object : ResponseCallback<UserPopupData> {
            override fun onFailed(response: Response<UserPopupData>?, throwable: Throwable?) {
                LogsManager.error("UserCenterViewModel", "getUserPopupData fail throwable=" + throwable)
            }

            override fun onSuccess(response: Response<UserPopupData>) {
                response.data?.let {
                    val gradeUpFromNum = AppPreferences.getGradeUpFromNum()
                    // A level-up popup (type 1) takes priority over the season popup (type 2) and
                    // the medal popup (type 3). It counts as a level-up when the grade exceeds the
                    // stored grade (-1 means none stored), or exceeds LoginManager.getGrade()
                    // when that value is positive.
                    val isLevelUp =
                        (gradeUpFromNum > -1 && (it.levelInfo?.grade ?: 0) > gradeUpFromNum) ||
                            (LoginManager.getGrade() > 0 && (it.levelInfo?.grade ?: 0) > LoginManager.getGrade())
                    if (!isLevelUp) {
                        //签约季
                        if ((it.seasonInfo?.grade ?: 0) > (AppPreferences.getPreference("user_season_grade", 0) as Number).toInt()) {
                            it.popUpType = 2
                            it.seasonInfo?.setWelroTorType()
                            AppPreferences.putPreference("user_season_grade", it.seasonInfo?.grade ?: 0)
                            recordMedalCreateTime(it.medalInfo, lastTime)
                            mutablePopupData.value = it
                        }
                        //荣誉勋章
                        else if ((it.medalInfo?.currentTime ?: 0L) > lastTime && (it.medalInfo?.medalList.isNullOrEmpty().not())) {
                            it.popUpType = 3
                            mutablePopupData.value = it
                        }
                        return
                    }
                    //会员升级
                    it.popUpType = 1
                    // The starting level is the stored one when set (above -1), otherwise the
                    // current login level. The new grade and level are then stored, so the same
                    // grade does not count as a level-up again.
                    val originalLevel = AppPreferences.getLevelUpFromNum()
                    it.levelInfo?.originalLevel =
                        if (originalLevel > -1) originalLevel
                        else LoginManager.getLevel()
                    AppPreferences.setGradeUpFromNum(it.levelInfo?.grade ?: 0)
                    AppPreferences.setLevelUpFromNum(it.levelInfo?.level ?: 0)
                    recordMedalCreateTime(it.medalInfo, lastTime)
                    mutablePopupData.value = it
                }
            }
        })
    }

    /**
     * A positive restTime means a card is counting down. Zero or less shows the call result
     * instead.
     */
    fun updateLimitCard(isSuccess: Boolean, limitCart: LimitCardStateResponse) {
        if (limitCart.restTime > 0L) {
            updateHeaderLimitCardTime(limitCart)
        } else {
            updateLimitCardCallState(isSuccess, limitCart)
        }
    }

    /**
     * Brings one cartoon to the front of the history card. A child with the same animation id is
     * refreshed with the local record and moved to index 0. Otherwise, if the list holds 10 or
     * more, its last entry is dropped and a new child is built at index 0. Without a local record
     * or a loaded history module, nothing changes.
     */
    fun updateHistoryCover(event: RecordCartoonAsyncData) {
        val animationId = event.value ?: return
        var history: HistoryModule? = null
        var index = -1
        listData.value?.data?.forEachIndexed { index1, any ->
            if (any is HistoryModule && any.type == "history") {
                index = index1
                history = any
            }
        }
        history?.moduleData?.children?.let {
            // The return@let skips only the block below. It does not leave the method.
            val cartoonHistory = CartoonCollectHistoryFacade.getHistory(animationId) ?: return@let
            for (children in it) {
                if (animationId == children.action?.params?.animationId) {
                    children.view?.description = "${cartoonHistory.getSeqNo()}集/${cartoonHistory.getSeqTotal()}集"
                    children.view?.subTitle = cartoonHistory.getSubTitle()
                    children.view?.pic = cartoonHistory.getPic()
                    it.remove(children)
                    it.add(0, children)
                    updatePosition.value = index
                    return
                }
            }

            // Dropping the last entry before inserting keeps a list of 10 at 10 entries.
            if (it.size >= 10) {
                it.removeAt(it.size - 1)
            }
            val view = SubViewData(
                description = "${cartoonHistory.getSeqNo()}集/${cartoonHistory.getSeqTotal()}集",
                subTitle = cartoonHistory.getSubTitle(),
                pic = cartoonHistory.getPic(),
                title = cartoonHistory.getTitle()
            )
            val params = ActionParams(animationId = animationId)
            // Short-video and new-video records open with their vid, while any other record uses
            // its play vid, each under its own route name.
            val action = when {
                cartoonHistory.isShortVideoType() -> {
                    params.vid = cartoonHistory.getVid()
                    ViewAction(name = "animation/view/pgc", params = params)
                }
                cartoonHistory.isNewVideoType() -> {
                    params.vid = cartoonHistory.getVid()
                    ViewAction(name = "animation/view/agc", params = params)
                }
                else -> {
                    params.vid = cartoonHistory.getPlayVid()
                    ViewAction(name = "animation/view/v_qq", params = params)
                }
            }
            it.add(0, DySubViewActionBase(view, null, action, null, 0, ""))

            updatePosition.value = index
        }
    }

    fun initAdManager(context: Context?) {
        adHelper.preloadAd(context)
    }

    /**
     * Comic version of updateHistoryCover, with the same move-to-front and 10-entry limit. A child
     * matches by comic id in its action params, or, for H5 comics, by the view's comic id. The
     * event value is parsed as a Long to read the local record.
     */
    fun updateHistoryComic(event: RecordComicAsyncData) {
        var history: HistoryModule? = null
        var index = -1
        listData.value?.data?.forEachIndexed { index1, any ->
            if (any is HistoryModule && any.type == "history") {
                index = index1
                history = any
            }
        }

        val comicId = event.value ?: return
        history?.moduleData?.children?.let {
            val comicHistory = ComicHistoryFacade.getHistory(comicId.toLong()) ?: return@let
            for (children in it) {
                val action = children.action?.params?.comicId ?: ""
                // H5 漫画按 view 中的 comicId 匹配
                if (comicId == action || (comicHistory.isH5Comic() && comicHistory.comicId == children.view?.comicId)) {
                    children.view?.description = "${comicHistory.getLastReadSeqno()}话/${comicHistory.latedSeqno}话"
                    children.action?.params?.chapterId = comicHistory.chapterId
                    // H5 comics also take the chapter URL and both ids, so the card opens the
                    // chapter that was read last.
                    if (comicHistory.isH5Comic()) {
                        children.action?.params?.url = comicHistory.chapterUrl
                        children.view?.comicId = comicHistory.comicId
                        children.view?.chapterId = comicHistory.chapterId
                    }
                    it.remove(children)
                    it.add(0, children)
                    updatePosition.value = index
                    return
                }
            }

            if (it.size >= 10) {
                it.removeAt(it.size - 1)
            }
            val view = SubViewData(
                pic = comicHistory.extraCoverUrl ?: "",
                title = comicHistory.title ?: "",
                description = "${comicHistory.getLastReadSeqno()}话/${comicHistory.latedSeqno}话",
                comicId = comicHistory.comicId ?: "",
                chapterId = comicHistory.chapterId ?: ""
            )
            // A non-empty chapterUrl routes the new child to the web view, otherwise to the native
            // comic view.
            val action = ViewAction(
                name = if (!TextUtils.isEmpty(comicHistory.chapterUrl)) "webview/ac"
                else "comic/view",
                params = ActionParams(
                    null,
                    null,
                    comicHistory.comicId,
                    comicHistory.chapterId,
                    comicHistory.chapterUrl
                )
            )
            it.add(0, DySubViewActionBase(view, null, action, null, 0, ""))

            updatePosition.value = index
            if (TextUtils.isEmpty(comicHistory.coverUrl)) {
                coverMissing.value = true
            }
        }
    }

    /**
     * Refreshes only the message badge on the account card, leaving the balances as they are.
     */
    fun updateAccountItem() {
        var accountStatsGroup: AccountStatsGroup? = null
        var index = -1
        listData.value?.data?.forEachIndexed { index1, any ->
            if (any is AccountStatsGroup && any.type == "account") {
                index = index1
                accountStatsGroup = any
            }
        }
        accountStatsGroup?.message?.count = MessageManager.getUnreadBadgeText()
        accountStatsGroup?.message?.flag = MessageManager.isSystemUnread()
        updatePosition.value = index
    }

    /**
     * Finds no data to change. It only posts the switch card's index so the view redraws it.
     */
    fun updateSwitchItem() {
        var switchItem: SwitchItem? = null
        var index = -1
        listData.value?.data?.forEachIndexed { index1, any ->
            if (any is SwitchItem && any.type == "switch") {
                index = index1
                switchItem = any
            }
        }
        updatePosition.value = index
    }

    /**
     * refreshHead runs on the main thread after getUserBusinessInfo returns. The coroutine is not
     * tied to this ViewModel's scope.
     */
    fun refreshUserInfo() {
        if (!LoginManager.isLoggedIn()) return
        GlobalScope.launch(Dispatchers.Main) {
            LoginManager.getUserBusinessInfo()
            refreshHead()
        }
    }

    /**
     * Clearing moduleData empties the history card in place. A later user_history_comic result or
     * loadData can fill it again.
     */
    fun clearHistoryData() {
        var index = -1
        var historyModule: HistoryModule? = null
        listData.value?.data?.forEachIndexed { index1, any ->
            if (any is HistoryModule && any.type == "history") {
                historyModule = any
                index = index1
            }
        }
        historyModule?.moduleData = null
        updatePosition.value = index
    }

    /**
     * When the daily limit still allows it, the detail card is reloaded. Otherwise the plain
     * ai_chat card is put back and refreshed with a new ai_chat request.
     */
    fun refreshAiChatDetailData() {
        if (checkShowAiChatDetail()) {
            getAiChatDetailData("ai_chat_detail", null)
        } else {
            LogsManager.debug("UserCenterViewModel", "refreshAiChatDetailData show ai_chat")
            reinsertAiChatCard("ai_chat")
            repository.getAsyncData(viewModelScope, "ai_chat", false) { async, asyncList ->
                updateDataWithAsync(async, asyncList)
            }
        }
    }

    /**
     * Makes the next rebuilt list use the server module for the head again instead of the last
     * async ad.
     */
    fun clearPendingData() {
        welroTorAdData = null
    }

    /**
     * The callback gets true when the batch came back with a list, even an empty one. The merge
     * itself runs before the callback in both cases.
     */
    fun getAsyncData(async: String, isCached: Boolean, callback: ((Boolean) -> Unit)? = null) {
        repository.getAsyncData(viewModelScope, async, isCached) { async, asyncList ->
            dealAsyncSuccess(async, asyncList)
            callback?.invoke(asyncList != null)
        }
    }

    /**
     * The event value lists entries separated by bars, and the text before the first underscore of
     * each entry is the animation id. For example, "12_3|45_6" removes the children with ids 12
     * and 45.
     */
    fun removeHistoryChildren(event: RecordCartoonAsyncData) {
        val aniIds = event.value ?: return
        var history: HistoryModule? = null
        var index = -1
        listData.value?.data?.forEachIndexed { index1, any ->
            if (any is HistoryModule && any.type == "history") {
                index = index1
                history = any
            }
        }
        history?.moduleData?.children?.let {
            val remove = ArrayList<DySubViewActionBase>()
            val anis = aniIds.split("|")
            val removeAnis = ArrayList<String>()
            anis.forEach {
                val ani = it.split("_")
                removeAnis.add(ani[0])
            }
            for (children in it) {
                val animationId = children.action?.params?.animationId
                if (removeAnis.contains(animationId)) remove.add(children)
            }
            it.removeAll(remove)
            updatePosition.value = index

        }
    }

    /**
     * Same id format as removeHistoryChildren. A child is removed when either its action comic id
     * or its view comic id is listed, which also covers H5 comics. Exceptions in the parsing are
     * printed, not rethrown.
     */
    fun removeHistoryItems(event: RecordComicAsyncData) {
        var history: HistoryModule? = null
        var index = -1
        listData.value?.data?.forEachIndexed { index1, any ->
            if (any is HistoryModule && any.type == "history") {
                index = index1
                history = any
            }
        }

        try {
            val comicId = event.value ?: return
            history?.moduleData?.children?.let {
                val remove = ArrayList<DySubViewActionBase>()
                val comics = comicId.split("|")
                val removeComics = ArrayList<String>()
                comics.forEach {
                    val comic = it.split("_")
                    removeComics.add(comic[0])
                }
                for (children in it) {
                    val comicupid = children.action?.params?.comicId
                    if (removeComics.contains(comicupid) || removeComics.contains(children.view?.comicId)) remove.add(children)
                }
                it.removeAll(remove)

                updatePosition.value = index

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Posts the head card's index so the view rebinds it without any data change.
     */
    fun updateHeadState() {
        var headerItem: HeadModule? = null
        var index = -1
        listData.value?.data?.forEachIndexed { index1, any ->
            if (any is HeadModule && any.type == "head") {
                index = index1
                headerItem = any
            }
        }
        updatePosition.value = index
    }

    /**
     * Marks every game item with this id as recently played. It builds new items from copies of
     * their settings and replaces the module's item list with the result. Other items are kept as
     * they are.
     */
    fun updateMiniGameState(gameId: String) {
        var miniGameModule: MiniGameModule? = null
        var index = -1
        listData.value?.data?.forEachIndexed { i, any ->
            if (any is MiniGameModule && any.type == "mini_game") {
                index = i
                miniGameModule = any
            }
        }

        miniGameModule?.let { module ->
            val updatedItems = module.items.map { item ->
                when {
                    // 只更新匹配 gameId 的 GameItem
                    item is MiniGameModule.MiniGameItem.GameItem && item.setting.gameId == gameId -> {
                        MiniGameModule.MiniGameItem.GameItem(item.setting.copy(isRecentlyPlayed = true))
                    }
                    // 其他项目保持不变
                    else -> item
                }
            }
            module.items = updatedItems
            updatePosition.value = index
        }
    }

    /**
     * The ad card is removed in place, so the same list object is set again to notify listData
     * observers. Without an ad card, only the loader data is cleared.
     */
    fun removeAdItem() {
        adHelper.clearData()
        val ad = mutableListData.value?.data?.find { it is GdtAdItem } ?: return
        mutableListData.value?.data?.remove(ad)
        //刷新一下数据
        mutableListData.value = mutableListData.value
    }

    /**
     * Stores the tip state for future rebuilds, then updates the head card if one is shown.
     */
    fun setShowLimitCardTips(isShow: Boolean) {
        LogUtil.debug("UserCenterViewModel", "updateHeaderLimitCardTime showLimitCardTips=${isShow}")
        var index = -1
        var head: HeadModule? = null
        listData.value?.data?.forEachIndexed { index1, any ->
            if (any is HeadModule && any.type == "head") {
                index = index1
                head = any
            }
        }
        showLimitCardTips = isShow
        limitCardTips = if (isShow) "登录即得限免卡" else ""
        head?.let {
            it.expanded = isShow
            it.nickname = if (isShow) "登录即得限免卡" else ""
            updatePosition.value = index
        }
    }

    /**
     * Returns the last index of the account card in the given list, or -1 when there is none. It
     * never returns null.
     */
    fun getAccountIndex(returnData: ArrayList<Any>): Int? {
        var accountStatsGroup: AccountStatsGroup? = null
        var index = -1
        returnData.asSequence().forEachIndexed { index1, any ->
            if (any is AccountStatsGroup && any.type == "account") {
                index = index1
                accountStatsGroup = any
            }
        }
        return index
    }
}
