/*
 * Renders the user center page as one RecyclerView with a fixed top slot, a user header row, one
 * row per server-described module in infoList and a settings footer, so module index i sits at
 * adapter position i + 2. UserCenterPresenter fills infoList, first from its cache and then from
 * the network through showDynamicViews. rebuildAsyncIndex then maps each module's async key to its
 * index, and later module responses, reading-history events from EventBus and exposure reports use
 * that map to find and patch the right row. Reading-history edits are also written back into the
 * presenter's cached user center. Receivers, RxBus and EventBus subscriptions are set up from
 * onViewCreated through initRecyclerView and released in onDestroyView.
 */
package com.qq.ac.android.user

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.OnCompositionLoadedListener
import com.gyf.immersionbar.ImmersionBar
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.R
import com.qq.ac.android.aclog.ACLogs
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.History
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.bean.httpresponse.SignResponse
import com.qq.ac.android.bean.httpresponse.UserCenterResponse
import com.qq.ac.android.community.message.MessageNoticeManager
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeAvatar
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeNewUser
import com.qq.ac.android.eventbus.event.HybrideSendMessageGetTaskReward
import com.qq.ac.android.eventbus.event.RecordComicAsyncData
import com.qq.ac.android.eventbus.event.RecordEventType
import com.qq.ac.android.guide.GuideHelper
import com.qq.ac.android.library.LottieUtil
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.db.facade.CacheFacade
import com.qq.ac.android.library.db.facade.ComicFacade
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.usertask.TaskManager
import com.qq.ac.android.library.manager.usertask.UserTaskHelper
import com.qq.ac.android.presenter.UserCenterPresenter
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.BeaconUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.setting.SettingActivity
import com.qq.ac.android.setting.privacy.PrivacySettingActivity
import app.rxbus.RxBus
import com.qq.ac.android.user.UserCenterFragment.Companion.DyViewStyle
import com.qq.ac.android.user.dialog.UserCenterWelfareGuideDialog
import com.qq.ac.android.user.view.CustomUserCard1r1cCreator
import com.qq.ac.android.user.view.CustomUserCard1rNcCanSlide
import com.qq.ac.android.user.view.CustomUserCard1rNcMedium
import com.qq.ac.android.user.view.CustomUserCard1rNcSmall
import com.qq.ac.android.user.view.CustomUserCardEvent
import com.qq.ac.android.user.view.CustomUserCardILive
import com.qq.ac.android.user.view.CustomUserCardWelroTor
import com.qq.ac.android.user.view.CustomUserCardWelfare
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.android.utils.KeyboardUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.utils.getNavigationBarHeight
import com.qq.ac.android.utils.getScreenHeight
import com.qq.ac.android.utils.logI
import com.qq.ac.android.utils.skin.SkinManager
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.LevelNumView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.activity.MyMessageActivity
import com.qq.ac.android.view.activity.UserAccountActivity
import com.qq.ac.android.view.activity.VipListActivity
import com.qq.ac.android.view.dynamicview.DyViewDisplayNone
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.dialog.SigninDialog
import com.qq.ac.android.view.interfacev.IUserCenter
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.functions.Action1

/**
 * initRecyclerView passes the fragment to UserCenterPresenter as its IUserCenter view, and the
 * presenter's results come back through overrides such as showDynamicViews, showUserCenter and
 * showUserSign.
 */
class UserCenterFragment : ComicBaseFragment(), IUserCenter {
    companion object {
        /**
         * Each constant's ordinal doubles as a RecyclerView view type in InfoListAdapter, so the
         * values 0 to 9 must stay clear of the fixed types 100, 1000 and 1001. Both sides read
         * ordinal, so reordering constants changes the numbers but not the behaviour. DY_DEFAULT
         * has no entry in dyViewStyleMap, so no module resolves to it.
         */
        enum class DyViewStyle {
            DY_DEFAULT,
            DY_DISPLAY_NONE,
            DY_USER_CARD_2R2C_WELFARE,
            DY_USER_CARD_1RNC_CAN_SLIDE,
            DY_USER_CARD_1RNC_SMALL,
            DY_USER_CARD_1R1C_CREATOR,
            USER_CARD_1RNC_MEDIUM,
            USER_CARD_1R1C_V_CLUB,
            USER_CARD_1R1C_EVENT,
            USER_CARD_1RNC_ILIVE,
        }

        /**
         * Maps the style string of a DynamicViewData to its card style. getItemViewType falls back
         * to DY_DISPLAY_NONE for any string not listed here, so a new card style needs both an
         * entry here and a branch in onCreateViewHolder.
         */
        val dyViewStyleMap = mapOf(
            "display_none" to DyViewStyle.DY_DISPLAY_NONE,
            "user_card_1rnc_small" to DyViewStyle.DY_USER_CARD_1RNC_SMALL,
            "user_card_2r2c_welfare" to DyViewStyle.DY_USER_CARD_2R2C_WELFARE,
            "user_card_1r1c_creator" to DyViewStyle.DY_USER_CARD_1R1C_CREATOR,
            "user_card_1rnc_medium" to DyViewStyle.USER_CARD_1RNC_MEDIUM,
            "user_card_1r1c_v_club" to DyViewStyle.USER_CARD_1R1C_V_CLUB,
            "user_card_1r1c_event" to DyViewStyle.USER_CARD_1R1C_EVENT,
            "display_none" to DyViewStyle.DY_DISPLAY_NONE,
            "user_card_1rnc_can_slide" to DyViewStyle.DY_USER_CARD_1RNC_CAN_SLIDE,
            "user_card_1rnc_small" to DyViewStyle.DY_USER_CARD_1RNC_SMALL,
            "user_card_1r1c_creator" to DyViewStyle.DY_USER_CARD_1R1C_CREATOR,
            "user_card_1rnc_medium" to DyViewStyle.USER_CARD_1RNC_MEDIUM,
            "user_card_1r1c_v_club" to DyViewStyle.USER_CARD_1R1C_V_CLUB,
            "user_card_1rnc_ilive" to DyViewStyle.USER_CARD_1RNC_ILIVE
        )
    }

    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000). onPageShow reloads the page when the
     * saved refresh timestamp is older than this.
     */
    private val REFRESH_INTERVAL = 10 * 60 * 1000 // user center msg refresh interval

    // async modules key
    private val USER_MESSAGE = "user_message"
    /**
     * These keys are compared with the getAsync value of modules and of their children. For
     * logged-out users, EVENT_CENTER, DB_MALL, WEEKLY_TASK and GACHAPON_MACHINE children send them
     * to login instead of jumping, and SIGN children always open the sign-in dialog.
     */
    private val WEEKLY_TASK = "weekly_task"
    private val SIGN = "sign"
    private val EVENT_CENTER = "event_center"
    private val GACHAPON_MACHINE = "gachapon_machine"
    private val DB_MALL = "db_mall"

    /**
     * Async key of the reading-history module, the one row that history events, exposure reports
     * and the logout handler edit in place.
     */
    private val HISTORY_COMIC = "user_history_comic_v2"
    /**
     * Async key of the welfare module, whose page-module exposure is reported by
     * reportWelfareExposure.
     */
    private val ASYNC_WELFARE = "user_welfare_comic_v2"
    /**
     * Used as both the module id and the sub-module value when the teen-mode entry is clicked.
     */
    private val TEEN_AGE = "teenager"

    private var recyclerView: RefreshRecyclerview? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: InfoListAdapter? = null
    private var presenter: UserCenterPresenter? = null
    /**
     * Response last read from the presenter's cache in loadCachedData. While it is still marked
     * default, onPageShow forces a reload.
     */
    private var cachedResponse: UserCenterResponse? = null

    /**
     * Module rows between the header and the footer. The element at index i is shown at adapter
     * position i + 2, which is why every notifyItemChanged on a module adds 2.
     */
    private val infoList = ArrayList<DynamicViewData>()
    /**
     * Rebuilt by rebuildAsyncIndex whenever infoList is replaced. A stale map would make
     * mergeAsyncResponse overwrite the wrong rows.
     */
    private var mAsyncHomeDataMap = HashMap<String?, Int?>() // async => index in infoList

    /**
     * Set on the first footer bind so the sex toggle's Lottie composition is loaded once per
     * fragment instance, not on every rebind.
     */
    private var isShowSexAnim = false
    /**
     * Lottie compositions keyed by asset path. The read-prize and sex animations share this cache,
     * so each asset is parsed once.
     */
    private val lottieMap = HashMap<String?, LottieComposition>()

    // flush dynamic history data
    private var isFlushHistoryData = false
    /**
     * Read minutes seen at the last header bind. bindHeader replays the read-prize animation only
     * when the current value differs, and the logged-out bind sets this to -1 so the next
     * logged-in bind with a prize always differs.
     */
    private var readMinutes: Int? = 0

    private var signSuccStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    /**
     * Adapter position of the module whose first child has the SIGN async key, recorded in
     * onBindViewHolder. It stays -1 until that row is bound, and showUserSign skips the row
     * refresh while it is -1.
     */
    private var welfareItemPosition = -1

    /**
     * Set in onCreateView and read by initRecyclerView, so onCreateView must run first.
     */
    private lateinit var mRootView: View

    /**
     * A tab-click broadcast scrolls the list back to the top.
     */
    private val mTabClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            recyclerView?.smoothScrollToPosition(0)
        }
    }

    private var isLoginStateChanged = false

    /**
     * True between onPageShow and onPageHide. The notice observer redraws the header only while
     * this is true.
     */
    private var isVisibility = false
    /**
     * Starts true so the first onPageShow redraws the header row. The notice observer sets it
     * again while the page is hidden, so the next show picks up the change.
     */
    private var isFirstLoad = true
    /**
     * Every broadcast first clears the presenter cache, before the action is checked.
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            presenter?.clearCache()
            if ("com.qq.ac.intent.action.ACTION_USER_LOGIN" == action) {
                val state = intent.getSerializableExtra("state") as LoginBroadcastState
                when (state) {
                    // A fresh login reloads the page with showNegativeScreen true, which sends a
                    // sign-in request even if today is already marked signed.
                    LoginBroadcastState.LOGIN_SUCCESS -> {
                        isLoginStateChanged = true
                        refreshData(true)
                    }
                    // On logout the history module's children are set to null, so the list no
                    // longer shows the logged-out user's reading history while the reload is
                    // pending. The full notify redraws the header and every row.
                    LoginBroadcastState.LOGOUT -> {
                        isLoginStateChanged = true
                        refreshData(false)
                        mergeAsyncResponse(null)
                        for (data in infoList) {
                            if (data.getAsync() == HISTORY_COMIC) {
                                data.setChildren(null)
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
                    // Position 1 is the user header row.
                    LoginBroadcastState.REFRESH_SUCCESS -> {
                        adapter?.notifyItemChanged(1)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun hideUserCenterLoading() {
    }

    /**
     * Replaces all modules with the presenter's list. The index must be rebuilt before
     * requestAsyncData, which sends the map's keys, and before mergeAsyncResponse, which writes
     * through the mapped indices. refreshUserMessageItem works before the rebuild because it
     * searches infoList directly.
     */
    override fun showDynamicViews(list: ArrayList<DynamicViewData>) {
        infoList.clear()
        infoList.addAll(list)
        refreshUserMessageItem()
        adapter?.notifyDataSetChanged()
        rebuildAsyncIndex()
        // request for history comic and other async data
        requestAsyncData()
        // 兼顾刷新中罢工情况，当有缓存数据时在此merge一次
        mergeAsyncResponse(presenter?.getCachedUserCenter())
        // mark this response data as not default data
        cachedResponse?.setDefault(false)
        // update UserCenter data cache timestamp
        SharedPreferencesUtil.setTimeToRefreshUserCenterMsg(System.currentTimeMillis())
    }


    /**
     * Runs on page show. When updateHistoryComic has flagged a record with no cover URL, it asks
     * the presenter to reload only the history module. If the map lacks the history key, the flag
     * is cleared without a request; a negative index returns early and leaves the flag set.
     */
    private fun reloadHistoryIfNeeded() {
        if (!isFlushHistoryData) {
            return
        }
        try {
            if (mAsyncHomeDataMap.containsKey(HISTORY_COMIC)) {
                if (infoList.size != 0) {
                    val index = mAsyncHomeDataMap[HISTORY_COMIC] ?: -1
                    if (index < 0) {
                        return
                    }
                    if (isFlushHistoryData) {
                        presenter?.loadModules(HISTORY_COMIC)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isFlushHistoryData = false
    }

    /**
     * Only a successful response with isSign equal to 2 stores the miss-day count and caches the
     * whole response as JSON under SIGN_DATA. The sign row is refreshed whenever its position is
     * known, whatever the result.
     */
    override fun showUserSign(response: SignResponse) {
        if (response.getData() != null && response.isSuccess) {
            val signInInfo = response.getData() as SignResponse.SignData
            if (signInInfo.isSign == 2) {
                SharedPreferencesUtil.setMissDayTimes(signInInfo.missDays)
                CacheFacade.putCache("SIGN_DATA", GsonUtil.toJson(response))
            }
        }
        if (welfareItemPosition >= 0) {
            adapter?.notifyItemChanged(welfareItemPosition)
        }
    }

    /**
     * Opens the button's jump action with the button title attached. moduleSeq is the row's
     * adapter position minus one, so the first module row at position 2 reports 1; with no layout
     * manager it becomes -1.
     */
    override fun showButtons(view: View, moduleId: String, info: ButtonsData) {
        val action = DynamicViewBase.getViewJumpAction(info.getAction())
        val params = action.params
        params?.title = info.getTitle()

        var pos = layoutManager?.getPosition(view) ?: 0
        pos--
        action.params?.moduleSeq = pos


        action.startToJump(
            requireActivity(),
            action,
            getFromId(moduleId)
        )
        // Both v_club actions are reported under the fixed V会员 sub-module value; other buttons
        // report their title.
        val actionName = (info.getAction())?.getName() ?: ""
        // 根据action判断是否是会员开通按钮
        if ("v_club/home" == actionName || "v_club/join" == ((info.getAction())?.getName() ?: "")) {
            ReportBean().run {
                withReportPage(this@UserCenterFragment)
                withModId(moduleId)
                withSubModIdValue("V会员")
                BeaconReportUtil.reportOnPageClick(this)
            }
        } else {
            ReportBean().run {
                withReportPage(this@UserCenterFragment)
                withModId(moduleId)
                withSubModIdValue(info.getTitle())
                BeaconReportUtil.reportOnPageClick(this)
            }
        }
    }

    /**
     * Reports a view event for each visible history cover not yet in reportedPicList, looking up
     * the history row at adapter position index + 2. modSeq is the 1-based place among the visible
     * children, so the third visible cover reports 3. An off-screen row yields no view and reports
     * nothing, and errors are printed and swallowed.
     */
    private fun reportHistoryExposure() {
        // 上报 lastRead 曝光
        if (adapter != null && mAsyncHomeDataMap.containsKey(HISTORY_COMIC)) {
            try {
                val index = mAsyncHomeDataMap[HISTORY_COMIC] ?: -1
                if (index < 0) {
                    return
                }
                val childView = layoutManager?.findViewByPosition(index + 2)
                if (childView is DynamicViewBase) {
                    val data = childView.getData() ?: return
                    val list = ArrayList<DySubViewActionBase>()
                    for (info in childView.getVisiableChildList()) {
                        // Covers with an empty pic URL are never reported, and each pic URL is
                        // reported at most once while reportedPicList holds it.
                        if (!TextUtils.isEmpty(info.getView()?.getPic()) && !reportedPicList.contains(info.getView()?.getPic())) {
                            if (childView.getData() != null) {
                                val modeSeq = childView.getVisiableChildList().indexOf(info) + 1
                                ReportBean().run {
                                    withReportPage(this@UserCenterFragment)
                                    withModId(data.getModuleId())
                                    withActionParams("comic/view", info.getAction()?.getParams()?.getComicId() ?: "")
                                    withModSeq(modeSeq)
                                    BeaconReportUtil.reportOnView(this)
                                }
                                reportedPicList.add(info.getView()?.getPic() ?: "")
                                list.add(info)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 删除历史记录对应的cache，去除脏数据
    private fun removeHistoryComics(data: RecordComicAsyncData) {
        // Removes deleted comics from the visible history row, then from the presenter's cached
        // user center. Any failure in the first phase returns before the cache is touched.
        val comicIds = ArrayList<String>()
        try {
            val valueStr: String? = data.value
            if (!mAsyncHomeDataMap.containsKey(HISTORY_COMIC)) {
                return
            }
            if (infoList.size == 0 || valueStr == null) {
                return
            }
            val index = mAsyncHomeDataMap.get(HISTORY_COMIC) ?: -1
            if (index < 0) {
                return
            }
            val children = infoList[index].getChildren()
            if (children == null || children.size == 0) {
                return
            }
            // The event value lists records as pairs joined by _ and separated by |, and only the
            // part before the first _ is kept: 123_4|567_8 yields the ids 123 and 567.
            val value = valueStr.split("|")
            for (id in value) {
                val comicId = id.split("_")
                comicIds.add(comicId[0])
            }
            val removeItems = ArrayList<DySubViewActionBase>()
            for (info in children) {
                if (comicIds.contains(info.getAction()?.getParams()?.getComicId()) || comicIds.contains(
                        info.getView()?.getComicId()
                    )
                ) {
                    removeItems.add(info)
                }
            }
            // Children are removed after the scan rather than during it, so the list is not
            // changed while it is iterated. The row is redrawn only when something was removed.
            children.removeAll(removeItems)
            if (removeItems.size != 0) {
                adapter?.notifyItemChanged(index + 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // update localCache
        try {
            // The cache pass matches only on the action's comic id, unlike the screen pass, which
            // also checks the view's comic id. It saves the cache even when nothing was removed,
            // and its errors are ignored.
            val removeUserCenterItems = ArrayList<DySubViewActionBase>()
            val origData = presenter?.getCachedUserCenter()
            for (i in 0 until (origData?.getData()?.size ?: 0)) {
                if (origData?.getData()?.get(i)?.getAsync() == HISTORY_COMIC) {
                    val count = origData.getData()?.get(i)?.getChildren()?.size ?: 0
                    for (j in 0 until count) {
                        val comicId =
                            origData.getData()?.get(i)?.getChildren()?.get(j)?.getAction()?.getParams()
                                ?.getComicId()
                        if (comicIds.contains(comicId)) {
                            val info =
                                origData.getData()?.get(i)?.getChildren()?.get(j)
                            info?.let { removeUserCenterItems.add(it) }
                        }
                    }
                    for (info in removeUserCenterItems) {
                        origData.getData()?.get(i)?.getChildren()?.remove(info)
                    }
                }
            }
            origData?.let { presenter?.saveUserCenter(it) }
        } catch (e: Exception) {
        }
    }

    /**
     * Replaces each module that carries an async key with the response's version at the index
     * recorded in mAsyncHomeDataMap; modules without an async key are skipped. It returns at once
     * while infoList is empty or the response has no data. A key absent from the map ends the
     * merge through the catch, keeping the replacements already made.
     */
    private fun mergeAsyncResponse(response: UserCenterResponse?) {
        try {
            if (infoList.isEmpty() || response == null || response.getData() == null) {
                return
            }
            val newData = ArrayList<DynamicViewData>()
            for (data in response.getData()!!) {
                if (!TextUtils.isEmpty(data.getAsync())) {
                    newData.add(data)
                }
            }
            for (info in newData) {
                if (!TextUtils.isEmpty(info.getAsync())) {
                    val index = mAsyncHomeDataMap[info.getAsync()]
                    infoList[index!!] = info
                }
            }
            refreshUserMessageItem()
            adapter?.notifyDataSetChanged()
            // The exposure checks are posted so that they run after the notify has laid out the
            // new rows.
            recyclerView?.post {
                reportHistoryExposure()
                reportWelfareExposure(recyclerView!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var sessionStartTime: Long = 0

    /**
     * Joins the persisted beacon id, the time of the last onPageShow and the page id with the
     * fixed parts -1 and 50100, giving persistedId_sessionStartTime_UserCenterPage_-1_50100.
     */
    private fun buildTraceId(): String {
        val traceId = "${BeaconUtil.getPersistedId()}_${sessionStartTime}_${reportPageId}_-1_50100"
        return traceId
    }

    /**
     * Does nothing when logged out. Otherwise it redraws the header when business info is
     * available, and it shows the level-up dialog when a stored level of at least 0 is below the
     * current level, with a missing current level counting as 0. For example, stored 3 and current
     * 4 shows the dialog; stored -1 never does.
     */
    private fun loadUserInfo() {
        if (!LoginManager.isLogin()) {
            return
        }
        // The main dispatcher is used because the result goes straight to the adapter and to a
        // dialog.
        GlobalScope.launch(Dispatchers.Main) {
            val data = LoginManager.getBusinessInfo()
            if (data != null) {
                adapter?.notifyItemChanged(1)
            }
            if (SharedPreferencesUtil.getLastUserLevel() >= 0 && SharedPreferencesUtil.getLastUserLevel() < LoginManager.getCurLevel() ?: 0) {
                DialogHelper.showLevelUpDialog(activity)
            }
        }
    }

    /**
     * Applies a reading-history change for one comic, whose id is the event value and must parse
     * as an Int. An existing child that matches by action comic id, or an H5 record that matches
     * by view comic id, gets its progress updated, moves to the front and is saved. Otherwise a
     * new child is built from the local history record and inserted at the front.
     */
    private fun updateHistoryComic(data: RecordComicAsyncData) {
        val valueStr = data.value
        if (!mAsyncHomeDataMap.containsKey(HISTORY_COMIC)) {
            return
        }
        if (infoList.size == 0 || valueStr == null) {
            return
        }
        val index = mAsyncHomeDataMap[HISTORY_COMIC] ?: -1
        if (index < 0) {
            return
        }
        if (infoList[index].getChildren() == null) {
            infoList[index].setChildren(ArrayList<DySubViewActionBase>())
        }
        val children = infoList[index].getChildren()!!
        val comicRecord: History? = ComicFacade.getHistory(valueStr.toInt())
        for (info in children) {
            val itemComicId = info.getAction()?.getParams()?.getComicId() ?: ""
            if (valueStr == itemComicId || comicRecord != null && comicRecord.isH5Comic() && comicRecord.comicId == info.getView()?.getComicId()) {
                val item: History? = ComicFacade.getHistory(valueStr.toInt())
                if (item != null) {
                    // Progress text is the last-read chapter over the latest chapter, for example
                    // 12话/30话.
                    info.getView()?.setDescription("${item.getLastReadSeqno()}话/${item.latedSeqno}话")
                    info.getAction()?.getParams()?.setChapterId(item.chapterId)
                    if (item.isH5Comic()) {
                        info.getAction()?.getParams()?.setUrl(item.chapterUrl)
                        info.getView()?.setComicId(item.comicId)
                        info.getView()?.setChapterId(item.chapterId)
                    }
                    // Returning right after the move keeps the loop from continuing over the list
                    // it just changed.
                    children.remove(info)
                    children.add(0, info)
                    saveHistoryChildren(children)
                    adapter?.notifyItemChanged(index + 2)
                    return
                }
            }
        }
        // Keeps at most 10 entries: with 10 already present, the last entry is dropped before the
        // new one is added at the front.
        if (children.size >= 10) {
            children.removeAt(children.size - 1)
        }
        // When the local record lacks a field, the new child gets null params or empty strings for
        // it.
        val params = ActionParams(null, null, comicRecord?.comicId, comicRecord?.chapterId, comicRecord?.chapterUrl)
        val view = SubViewData(
            null, comicRecord?.extraCoverUrl ?: "", comicRecord?.title ?: "", null, null, null, null,
            "${comicRecord?.getLastReadSeqno()}话/${comicRecord?.latedSeqno}话",
            null, null, null, null, null, null, null, null, null, null, null, null, null,
            comicRecord?.comicId ?: "", comicRecord?.chapterId ?: ""
        )
        // Records with a chapter URL open through webview/ac; the others use comic/view.
        val action = if (!TextUtils.isEmpty(comicRecord?.chapterUrl)) {
            ViewAction("webview/ac", params)
        } else {
            ViewAction("comic/view", params)
        }
        val newInfo = DySubViewActionBase(
            view,
            null,
            action,
            null,
            0,
            ""
        )
        children.add(0, newInfo)
        saveHistoryChildren(children)
        adapter?.notifyItemChanged(index + 2)

        // to avoid insert null, try to re-get history data when coverUrl isEmpty
        if (TextUtils.isEmpty(comicRecord?.coverUrl)) {
            isFlushHistoryData = true
        }
    }

    /**
     * When the user is a member but the header still hides the membership icon, the header was
     * bound before membership was known, so it is rebound and the async modules are requested
     * again. The message button's selected state is refreshed on every call.
     */
    private fun updateHeaderState() {
        if (LoginManager.isWelroTor() || LoginManager.isYearWelroTor()) {
            val headerViewHolder = adapter?.getHeaderHolder()
            if (headerViewHolder != null && headerViewHolder.welroTorIcon.visibility == View.GONE) {
                adapter?.bindHeader(headerViewHolder)
                requestAsyncData()
            }
        }
        val headViewHolder = adapter?.getHeaderHolder()
        headViewHolder?.msgButton?.isSelected = MessageNoticeManager.hasNewMessage() || MessageNoticeManager.getRedPointType() == 1
    }

    /**
     * Redraws the first module with the USER_MESSAGE async key at its adapter position, index + 2.
     * Nothing happens when there is no such module.
     */
    private fun refreshUserMessageItem() {
        for (data in infoList) {
            if (USER_MESSAGE == data.getAsync()) {
                adapter?.notifyItemChanged(infoList.indexOf(data) + 2)
                break
            }
        }
    }

    /**
     * Opens the message list and reports a click on the module's more entry.
     */
    override fun showUserMessage(moduleId: String?) {
        UIHelper.showMessageActivity(context as Activity, 0)

        ReportBean().run {
            withReportPage(this@UserCenterFragment)
            withModId(moduleId)
            withSubModIdValue("more")
            BeaconReportUtil.reportOnPageClick(this)
        }

    }

    override fun showUserCenterEmpty() {

    }

    /**
     * Page id used by every ReportBean built here through withReportPage, and inside buildTraceId.
     */
    override val reportPageId: String get() = "UserCenterPage"

    /**
     * Reports the click, then routes it. History children always report modSeq 1, other last-read
     * items report their 1-based position (position 3 gives 4), and everything else reports a page
     * click with the view title.
     */
    override fun showSubViewAction(
        view: View,
        moduleId: String,
        position: Int,
        info: DySubViewActionBase,
        isLastRead: Boolean
    ) {
        // report
        if (HISTORY_COMIC == info.getAsync()) {
            ReportBean().run {
                withReportPage(this@UserCenterFragment)
                withModId(moduleId)
                withActionParams("comic/view", info.getAction()?.getParams()?.getComicId())
                withModSeq(1)
                BeaconReportUtil.reportOnClick(this)
            }
        } else if (isLastRead) {
            ReportBean().run {
                withReportPage(this@UserCenterFragment)
                withModId(moduleId)
                withActionParams("comic/view", info.getAction()?.getParams()?.getComicId())
                withModSeq(position + 1)
                BeaconReportUtil.reportOnClick(this)
            }
        } else {
            ReportBean().run {
                withReportPage(this@UserCenterFragment)
                withModId(moduleId)
                withSubModId(info.getView()?.getTitle())
                BeaconReportUtil.reportOnPageClick(this)
            }
        }


        // Logged-out users who tap event center, mall, weekly task or gachapon entries are sent to
        // login and the jump is skipped. Other entries jump even when logged out.
        if (!LoginManager.isLogin()) {
            if (EVENT_CENTER == info.getAsync() || DB_MALL == info.getAsync() ||
                WEEKLY_TASK == info.getAsync() || GACHAPON_MACHINE == info.getAsync()
            ) {
                UIHelper.showLoginActivity(activity)
                return
            }
        }
        // The sign entry never jumps: it shows the sign-in dialog and sends the sign-in request
        // when the dialog is dismissed.
        if (SIGN == info.getAsync()) {
            DialogHelper.showSigninDialog(activity, object : SigninDialog.OnSignDialogDisminnListener {
                override fun onDismiss() {
                    presenter?.signIn()
                }
            }, 2)
            return
        }
        val action = DynamicViewBase.getViewJumpAction(info.getAction())
        // The item keeps its position inside the module, and the jump is started with the item
        // itself rather than the converted action.
        info.setItemSeq(position)

        // Same moduleSeq rule as showButtons: the adapter position minus one.
        var pos = layoutManager?.getPosition(view) ?: 0
        pos--
        action.params?.moduleSeq = pos

        action.params?.traceId = buildTraceId()
        action.startToJump(requireActivity(), info, getFromId(moduleId))
    }

    private var scrollListener: OnScrollListener? = null

    /**
     * Attached to the page list and to slidable 1rNc cards. Each time scrolling settles, the
     * exposure reports and the welfare guide check are posted so that they see the settled layout.
     */
    inner class OnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 上报 lastRead 曝光
                recyclerView.post {
                    reportHistoryExposure()
                    reportWelfareExposure(recyclerView)
                    checkAndShowWelfareGuideDialog()
                }
            }
        }
    }

    // 上报模块曝光
    private fun reportModuleExposure(data: DynamicViewData) {
        // Hidden display_none modules are never reported; other modules are reported once per
        // module id, as tracked by checkIsNeedReport and addAlreadyReportId. This runs on every
        // bind, so the tracking keeps rebinding from reporting again.
        if ("display_none" == data.getStyle()) {
            return
        }
        if (checkIsNeedReport(data.getModuleId())) {
            addAlreadyReportId(data.getModuleId())
            ReportBean().run {
                withReportPage(this@UserCenterFragment)
                withModId(data.getModuleId())
                BeaconReportUtil.reportOnPageMod(this)
            }
        }
    }

    override fun onPageHide() {
        super.onPageHide()
        isVisibility = false
    }

    /**
     * Runs each time the page is shown and stamps the session start used by buildTraceId.
     */
    override fun onPageShow() {
        super.onPageShow()
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
        sessionStartTime = System.currentTimeMillis()
        // reload comics history if needed
        reloadHistoryIfNeeded()
        // update UI of user_message module view
        refreshUserMessageItem()
        // report exposure
        reportHistoryExposure()
        // update UI of header
        updateHeaderState()

        // At most one refresh path runs. A default cached response reloads the page; otherwise a
        // non-zero timestamp older than REFRESH_INTERVAL reloads both the user info and the page;
        // otherwise only the first show, or a show after a notice change while hidden, redraws the
        // header.
        if (cachedResponse?.isDefault == true) {
            // 未拿到有效缓存时自动刷新
            refreshData(false)
        } else if (SharedPreferencesUtil.getTimeToRefreshUserCenterMsg() != 0L && System.currentTimeMillis() - SharedPreferencesUtil.getTimeToRefreshUserCenterMsg() > REFRESH_INTERVAL
        ) {
            // 缓存数据过期时刷新
            loadUserInfo()
            refreshData(false)
        } else if (isFirstLoad) {
            adapter?.notifyItemChanged(1)
        }
        isFirstLoad = false
        isVisibility = true
    }

    /**
     * Always reloads the user center. The sign-in request is sent only when today is not yet
     * signed or the caller forces it, as the login-success path does.
     */
    private fun refreshData(showNegativeScreen: Boolean) {
        presenter?.loadUserCenter()
        if (!UserTaskHelper.isSignedToday() || showNegativeScreen) {
            presenter?.signIn()
        }
    }

    /**
     * Fills the list from the presenter cache before the network answers. When the cache has no
     * data nothing changes on screen, and if no response was cached at all cachedResponse stays
     * null, so onPageShow skips the default-data reload.
     */
    private fun loadCachedData() {
        cachedResponse = presenter?.getCachedData()
        if (cachedResponse != null && cachedResponse!!.getData() != null) {
            infoList.clear()
            infoList.addAll(cachedResponse!!.getData()!!)
            adapter?.notifyDataSetChanged()
            rebuildAsyncIndex()
            // 兼顾刷新中罢工情况，当有缓存数据时在此merge一次
            mergeAsyncResponse(presenter?.getCachedUserCenter())
        }
    }

    /**
     * Adapter for the whole page. Position 0 holds the base adapter's header view, position 1 the
     * user header and the last position the footer, with the modules in between, giving
     * infoList.size + 3 items.
     */
    inner class InfoListAdapter() : HeaderAndFooterAdapter() {

        /**
         * These view types, together with 100 for position 0, sit above every DyViewStyle ordinal.
         */
        private val headerViewType = 1000
        private val footerViewType = 1001

        private lateinit var mHeaderView: HeadHolder

        /**
         * Lets only the first attach of a welfare card schedule the guide check.
         */
        private var isFirstWelfareAttach = true

        fun onPrivacyClick(view: View) {
            BeaconReportUtil.reportPageClick(reportPageId, "default", "privacy_setting", reportSessionId)
            PrivacySettingActivity.start(activity!!)
        }

        /**
         * Unknown view types get the same display-none placeholder as DY_DISPLAY_NONE. Each module
         * holder wraps a fresh card view, which onBindViewHolder later casts to DynamicViewBase.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            LogUtil.i("UserCenterFragment", "onCreateViewHolder: viewType=$viewType")
            return when (viewType) {
                100 -> createHeaderAndFooterViewHolder(headerView)
                headerViewType -> {
                    val headerView = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_usercenter_header, parent, false)
                    mHeaderView = HeadHolder(headerView)
                    mHeaderView
                }
                footerViewType -> {
                    val footerView = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_usercenter_footer, parent, false)
                    FooterHolder(footerView)
                }
                DyViewStyle.DY_DISPLAY_NONE.ordinal -> {
                    InfoHolder(DyViewDisplayNone(this@UserCenterFragment.context!!))
                }
                DyViewStyle.DY_USER_CARD_2R2C_WELFARE.ordinal -> {
                    InfoHolder(CustomUserCardWelfare(this@UserCenterFragment.context!!))
                }
                DyViewStyle.DY_USER_CARD_1RNC_CAN_SLIDE.ordinal -> {
                    // The slidable card gets the page scroll listener, so when its own scrolling
                    // settles, the exposure and guide checks also run.
                    InfoHolder(CustomUserCard1rNcCanSlide(this@UserCenterFragment.context!!).apply {
                        setOnScrollListener(scrollListener)
                    })
                }
                DyViewStyle.DY_USER_CARD_1RNC_SMALL.ordinal -> {
                    InfoHolder(CustomUserCard1rNcSmall(this@UserCenterFragment.context!!))
                }
                DyViewStyle.DY_USER_CARD_1R1C_CREATOR.ordinal -> {
                    InfoHolder(CustomUserCard1r1cCreator(this@UserCenterFragment.context!!))
                }
                DyViewStyle.USER_CARD_1RNC_MEDIUM.ordinal -> {
                    InfoHolder(CustomUserCard1rNcMedium(this@UserCenterFragment.context!!))
                }
                DyViewStyle.USER_CARD_1R1C_V_CLUB.ordinal -> {
                    InfoHolder(CustomUserCardWelroTor(this@UserCenterFragment.context!!))
                }
                DyViewStyle.USER_CARD_1R1C_EVENT.ordinal -> {
                    InfoHolder(CustomUserCardEvent(this@UserCenterFragment.context!!))
                }
                DyViewStyle.USER_CARD_1RNC_ILIVE.ordinal -> {
                    InfoHolder(CustomUserCardILive(this@UserCenterFragment.context!!))
                }
                else -> {
                    InfoHolder(DyViewDisplayNone(this@UserCenterFragment.context!!))
                }
            }
        }

        /**
         * With an empty infoList there are 3 items, and position 2 is then the footer.
         */
        override fun getItemCount(): Int {
            return infoList.size + 3
        }

        /**
         * The footer check comes before the module lookup, so the last position never indexes
         * infoList. With 4 modules, positions 2 to 5 read infoList[0] to infoList[3] and position
         * 6 is the footer.
         */
        override fun getItemViewType(position: Int): Int {
            when {
                position == 0 -> return 100
                position == 1 -> return headerViewType
                position == getItemCount() - 1 -> return footerViewType
                else -> {
                    val view = infoList[position - 2].getStyle()
                    val outStyle = dyViewStyleMap[view]
                    return outStyle?.ordinal ?: DyViewStyle.DY_DISPLAY_NONE.ordinal
                }
            }
        }

        /**
         * The guide check waits 1000 ms after the first welfare card attaches, so the card has
         * been laid out before its screen position is measured.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            val itemView = holder.itemView
            if (itemView is CustomUserCardWelfare && isFirstWelfareAttach) {
                isFirstWelfareAttach = false
                // 首次展示时判断是否展示引导
                itemView.postDelayed({
                    checkAndShowWelfareGuideDialog()
                }, 1000L)
            }
        }

        /**
         * Module rows record welfareItemPosition when their first child is the sign entry, pass
         * the fragment to the card through setIView, bind the module data and report module
         * exposure.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemView == null || position == RecyclerView.NO_POSITION) {
                return
            }
            if (holder is HeadHolder) {
                bindHeader(holder)
            } else if (holder is FooterHolder) {
                bindFooter(holder)
            } else if (holder is InfoHolder) {
                val info = infoList[position - 2]
                if (info.getChildren() != null && info.getChildren()!!.isNotEmpty()
                ) {
                    val subView = info.getChildren()!![0]
                    if (SIGN == subView.getAsync()) {
                        welfareItemPosition = position
                    }
                }
                val data = infoList[position - 2]
                (holder.itemView as DynamicViewBase).setIView(this@UserCenterFragment)
                (holder.itemView as DynamicViewBase).setData(data)
                reportModuleExposure(info)
            }
        }

        /**
         * Null until onCreateViewHolder has built the user header.
         */
        fun getHeaderHolder(): HeadHolder? {
            return if (::mHeaderView.isInitialized) mHeaderView else null
        }

        /**
         * Each rebind registers every click listener again and stores the holder as the current
         * header, which updateHeaderState later reads.
         */
        fun bindHeader(holder: HeadHolder) {
            holder.msgButton.setOnClickListener {
                // report
                ReportBean().run {
                    withReportPage(this@UserCenterFragment)
                    withModId("message")
                    withSubModId("message")
                    BeaconReportUtil.reportOnPageClick(this)
                }

                UIHelper.showActivity(context, MyMessageActivity::class.java)
            }
            holder.msgButton.isSelected = MessageNoticeManager.hasNewMessage() || MessageNoticeManager.getRedPointType() == 1
            if (LoginManager.isLogin()) {
                holder.nameText.text = LoginManager.getNickName()
                // The yearly icon needs both isYearWelroTor and isWelroTor. Plain V club gets the normal
                // icon.
                if (LoginManager.isYearWelroTor() && LoginManager.isWelroTor()) {
                    holder.welroTorIcon.visibility = View.VISIBLE
                    holder.welroTorIcon.setImageResource(R.drawable.v_club_year_icon)
                } else if (LoginManager.isWelroTor()) {
                    holder.welroTorIcon.visibility = View.VISIBLE
                    holder.welroTorIcon.setImageResource(R.drawable.v_club_icon)
                } else {
                    holder.welroTorIcon.visibility = View.GONE
                }
                holder.levelView.setLevelBig(LoginManager.getLevelType(), LoginManager.getCurLevel())
                holder.headView.setHeadPic(LoginManager.getAvatarUrl())
                holder.headView.setAvatarBox(LoginManager.getAvatarBox())
                holder.headView.setUserType(LoginManager.getUserType())

                if (!TextUtils.isEmpty(LoginManager.getAccountDesc())) {
                    holder.accountDescText.text = LoginManager.getAccountDesc()
                } else {
                    holder.accountDescText.text = "填饱我的小金库"
                }

                // A negative read-minute count shows --, and counts above 999 are shown as 999+.
                if (MessageNoticeManager.getReadMinutes() >= 0) {
                    if (MessageNoticeManager.getReadMinutes() > 999) {
                        holder.readPrizeDescText.text = "本周已读999+分钟"
                    } else {
                        holder.readPrizeDescText.text = "本周已读" + MessageNoticeManager.getReadMinutes() + "分钟"
                    }
                    if (MessageNoticeManager.hasReadPrize()) {
                        // The animation replays only when a prize is available and the minute
                        // count has changed since the last bind, for example from 30 to 45.
                        // Rebinding with the same count leaves it alone.
                        if (readMinutes == null || readMinutes != MessageNoticeManager.getReadMinutes()) {
                            loadReadPrizeAnim(holder.readPrizeIcon, "lottie/user/read_prize.json")
                        }
                    }
                    readMinutes = MessageNoticeManager.getReadMinutes()
                } else {
                    holder.readPrizeDescText.text = "本周已读--分钟"
                }

                if (MessageNoticeManager.hasReadPrize()) {
                    holder.readPrizeText.text = "来领奖啦"
                } else {
                    holder.readPrizeText.text = "阅读领奖"
                }

                // Only WelroTor state 2 gets the V club header background.
                if (LoginManager.getWelroTorState() == 2) {
                    holder.mainLayout.setBackgroundResource(R.drawable.user_center_v_club_head_bg)
                } else {
                    holder.mainLayout.setBackgroundResource(R.drawable.bg_user_center_header)
                }
            } else {
                // Logged-out defaults. Setting readMinutes to -1 makes the next logged-in bind
                // with a prize replay the animation.
                holder.nameText.text = "点我登录"
                holder.levelView.setLevelBig(-1, 12)
                holder.accountDescText.text = "填饱我的小金库"
                holder.readPrizeDescText.text = "登录查看阅读时长"
                holder.readPrizeText.text = "阅读领奖"
                holder.headView.setHeadPic("")
                holder.headView.setAvatarBox("")
                holder.headView.setUserType(0)
                readMinutes = -1
                holder.mainLayout.setBackgroundResource(R.drawable.bg_user_center_header)
                holder.welroTorIcon.visibility = View.GONE
            }
            holder.userMsgLayout.setOnClickListener(HeaderOnClickListener())
            holder.levelView.setOnClickListener(LevelOnClickListener())
            holder.readGiftLayout.setOnClickListener(ReadPrizeOnClickListener())
            holder.accountLayout.setOnClickListener(AccountOnClickListener())
            mHeaderView = holder
        }

        /**
         * Footer state is recomputed on each bind, and the listeners are rebuilt around the new
         * holder.
         */
        fun bindFooter(holder: FooterHolder) {
            if (ThemeManager.isNightMode()) {
                holder.nightBtn.setImageResource(R.drawable.user_center_night)
                holder.nightTipsText.text = "点击切换日间模式"
            } else {
                holder.nightBtn.setImageResource(R.drawable.user_center_day)
                holder.nightTipsText.text = "点击切换夜间模式"
            }

            // The sex animation composition is loaded once, for users whose stored sex is 1 or 2.
            // Any other value leaves the button without a composition.
            if (!isShowSexAnim) {
                isShowSexAnim = true
                if (SharedPreferencesUtil.getUserSex() == 1) {
                    loadSexAnim(holder.sexBtn, "lottie/user/girl_to_boy.json")
                } else if (SharedPreferencesUtil.getUserSex() == 2) {
                    loadSexAnim(holder.sexBtn, "lottie/user/boy_to_girl.json")
                }
            }

            // The VIP row shows only for logged-in VIP users, and a missing expiry time is
            // formatted as 0.
            if (LoginManager.isLogin() && LoginManager.isVip()) {
                holder.vipLayout.visibility = View.VISIBLE
                holder.vipTimeText.text = "到期时间：" + StringUtil.formatDate(LoginManager.getVipExpireTime() ?: 0L)
            } else {
                holder.vipLayout.visibility = View.GONE
            }
            if (MessageNoticeManager.hasHelpRedPoint()) {
                holder.redPoint.visibility = View.VISIBLE
            } else {
                holder.redPoint.visibility = View.GONE
            }

            // about
            holder.nightBtn.setOnClickListener(NightOnClickListener(holder))
            holder.sexBtn.setOnClickListener(SexOnClickListener(holder.sexBtn))
            holder.vipLayout.setOnClickListener(VipOnClickListener())
            holder.settingLayout.setOnClickListener(SettingOnClickListener())
            holder.helpLayout.setOnClickListener(HelpOnClickListener())
            holder.teenLayout.setOnClickListener(TeenOnClickListener())
            holder.privacyLayout.setOnClickListener { onPrivacyClick(it) }
        }

        /**
         * Logged-out users go to login, while others open their own home page. The click is
         * reported either way.
         */
        inner class HeaderOnClickListener : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!LoginManager.isLogin()) {
                    UIHelper.showLoginActivity(activity)
                } else {
                    UIHelper.showUserHomePage(activity, true, LoginManager.getUin())
                }

                // report
                ReportBean().run {
                    withReportPage(this@UserCenterFragment)
                    withModId("v_user")
                    withSubModIdValue("v_user")
                    BeaconReportUtil.reportOnPageClick(this)
                }
            }
        }

        inner class LevelOnClickListener : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!LoginManager.isLogin()) {
                    UIHelper.showLoginActivity(activity)
                } else {
                    UIHelper.showLevelActivity(activity)
                }

                // report
                ReportBean().run {
                    withReportPage(this@UserCenterFragment)
                    withModId("level")
                    withSubModIdValue("level")
                    BeaconReportUtil.reportOnPageClick(this)
                }
            }
        }

        /**
         * Logged-in users open the read-task hybrid page and an RxBus event with code 55 is
         * posted; others go to login. The click is reported either way.
         */
        inner class ReadPrizeOnClickListener : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (LoginManager.isLogin()) {
                    UIHelper.showHybridePage(activity, "", "user/read_task", "")
                    RxBus.getDefault().post(55, null)
                } else {
                    UIHelper.showLoginActivity(activity)
                }

                // report
                ReportBean().run {
                    withReportPage(this@UserCenterFragment)
                    withModId("readreward")
                    withSubModIdValue("readreward")
                    BeaconReportUtil.reportOnPageClick(this)
                }
            }
        }

        inner class AccountOnClickListener : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (LoginManager.isLogin()) {
                    UIHelper.showActivity(activity, UserAccountActivity::class.java)
                } else {
                    UIHelper.showLoginActivity(activity)
                }

                // report
                ReportBean().run {
                    withReportPage(this@UserCenterFragment)
                    withModId("account")
                    withSubModIdValue("account")
                    BeaconReportUtil.reportOnPageClick(this)
                }
            }
        }

        /**
         * The button and the text change before the theme switch, so the footer shows the new mode
         * at once. The report names the mode being switched to.
         */
        inner class NightOnClickListener(private val holder: FooterHolder) : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!ThemeManager.isNightMode()) {
                    holder.nightBtn.setImageResource(R.drawable.user_center_night)
                    holder.nightTipsText.text = "点击切换日间模式"
                    // report
                    ReportBean().run {
                        withReportPage(this@UserCenterFragment)
                        withModId("nighttime")
                        withSubModIdValue("nighttime")
                        BeaconReportUtil.reportOnPageClick(this)
                    }
                    ThemeManager.switchToNightMode()
                } else {
                    holder.nightBtn.setImageResource(R.drawable.user_center_day)
                    holder.nightTipsText.text = "点击切换夜间模式"
                    // report
                    ReportBean().run {
                        withReportPage(this@UserCenterFragment)
                        withModId("daytime")
                        withSubModIdValue("daytime")
                        BeaconReportUtil.reportOnPageClick(this)
                    }
                    ThemeManager.switchToDayMode()
                }
            }
        }

        /**
         * Toggles the stored sex between 1 and 2, notifies skin listeners, plays the matching
         * transition and reports the new value. Any other stored value does nothing.
         */
        inner class SexOnClickListener(private val lottie: LottieAnimationView) : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (SharedPreferencesUtil.getUserSex() == 1) {
                    SharedPreferencesUtil.setUserSex(2)
                    SkinManager.getInstance().notifySkinChanged()
                    LottieUtil.playAnimationFromAsset(lottie, "lottie/user/boy_to_girl.json", "", false)
                    // report
                    ReportBean().run {
                        withReportPage(this@UserCenterFragment)
                        withModId("female")
                        withSubModIdValue("female")
                        BeaconReportUtil.reportOnPageClick(this)
                    }
                } else if (SharedPreferencesUtil.getUserSex() == 2) {
                    SharedPreferencesUtil.setUserSex(1)
                    SkinManager.getInstance().notifySkinChanged()
                    LottieUtil.playAnimationFromAsset(lottie, "lottie/user/girl_to_boy.json", "", false)
                    // report
                    ReportBean().run {
                        withReportPage(this@UserCenterFragment)
                        withModId("male")
                        withSubModIdValue("male")
                        BeaconReportUtil.reportOnPageClick(this)
                    }
                }
                GlobalScope.launch {
                }
            }
        }

        inner class VipOnClickListener : View.OnClickListener {
            override fun onClick(p0: View?) {
                UIHelper.showActivity(activity, VipListActivity::class.java)
            }
        }

        inner class SettingOnClickListener : View.OnClickListener {
            override fun onClick(p0: View?) {
                UIHelper.showActivity(activity, SettingActivity::class.java)

                // report
                ReportBean().run {
                    withReportPage(this@UserCenterFragment)
                    withModId("set")
                    withSubModIdValue("set")
                    BeaconReportUtil.reportOnPageClick(this)
                }
            }
        }

        /**
         * Logged-in users open help; the help red point is then cleared and the whole list redrawn
         * so the footer hides it, and logs are uploaded. Others go to login.
         */
        inner class HelpOnClickListener : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (LoginManager.isLogin()) {
                    UIHelper.showHelpActivity(activity)
                    MessageNoticeManager.clearHelpRedPoint()
                    adapter?.notifyDataSetChanged()
                    ACLogs.uploadLogs()
                } else {
                    UIHelper.showLoginActivity(activity)
                }
                // report
                ReportBean().run {
                    withReportPage(this@UserCenterFragment)
                    withModId("help")
                    withSubModIdValue("help")
                    BeaconReportUtil.reportOnPageClick(this)
                }
            }
        }

        /**
         * Opens teen mode with the argument 0 and reports with the teenager key.
         */
        inner class TeenOnClickListener : View.OnClickListener {
            override fun onClick(p0: View?) {
                UIHelper.showTeenModeActivity(activity, 0)
                // report
                ReportBean().run {
                    withReportPage(this@UserCenterFragment)
                    withModId(TEEN_AGE)
                    withSubModIdValue(TEEN_AGE)
                    BeaconReportUtil.reportOnPageClick(this)
                }
            }
        }

        inner class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        }

        /**
         * Looks up the header views once, when the holder is created. The read-prize icon starts
         * on a static drawable until a Lottie animation replaces it.
         */
        inner class HeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var mainLayout: RelativeLayout
            lateinit var msgButton: View
            lateinit var userMsgLayout: RelativeLayout
            lateinit var headView: UserHeadView
            lateinit var nameText: ThemeTextView
            lateinit var welroTorIcon: ImageView
            lateinit var levelView: LevelNumView
            lateinit var readGiftLayout: RelativeLayout
            lateinit var accountLayout: RelativeLayout
            lateinit var accountDescText: ThemeTextView
            lateinit var readPrizeDescText: ThemeTextView
            lateinit var readPrizeIcon: LottieAnimationView
            lateinit var readPrizeText: ThemeTextView

            init {
                mainLayout = itemView.findViewById(R.id.main)
                msgButton = itemView.findViewById(R.id.btn_my_msg)
                userMsgLayout = itemView.findViewById(R.id.layout_user_msg)
                headView = itemView.findViewById(R.id.head)
                nameText = itemView.findViewById(R.id.name)
                welroTorIcon = itemView.findViewById(R.id.v_club_icon)
                levelView = itemView.findViewById(R.id.level)
                readGiftLayout = itemView.findViewById(R.id.read_gift_layout)
                accountLayout = itemView.findViewById(R.id.user_center_account_layout)
                accountDescText = itemView.findViewById(R.id.account_desc)
                readPrizeDescText = itemView.findViewById(R.id.read_prize_desc)
                readPrizeIcon = itemView.findViewById(R.id.read_prize_icon)
                readPrizeText = itemView.findViewById(R.id.read_prize_text)
                readPrizeIcon.setImageResource(R.drawable.icon_user_center_read_prize)
            }
        }

        /**
         * Looks up the footer views once; itemRoot is the row view itself.
         */
        inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var itemRoot: View
            lateinit var settingLayout: View
            lateinit var nightTipsText: ThemeTextView
            lateinit var nightBtn: ThemeImageView
            lateinit var sexBtn: LottieAnimationView
            lateinit var helpLayout: View
            lateinit var teenLayout: View
            lateinit var privacyLayout: View
            lateinit var redPoint: View
            lateinit var vipLayout: View
            lateinit var vipTimeText: ThemeTextView

            init {
                itemRoot = itemView
                settingLayout = itemView.findViewById(R.id.layout_setting)
                nightTipsText = itemView.findViewById(R.id.night_set_tips)
                nightBtn = itemView.findViewById(R.id.night_set_btn)
                sexBtn = itemView.findViewById(R.id.sex_set_btn)
                helpLayout = itemView.findViewById(R.id.layout_help)
                teenLayout = itemView.findViewById(R.id.layout_teen)
                privacyLayout = itemView.findViewById(R.id.layout_privacy)
                redPoint = itemView.findViewById(R.id.red_point)
                vipLayout = itemView.findViewById(R.id.layout_vip)
                vipTimeText = itemView.findViewById(R.id.vip_time)
            }
        }


        /**
         * A composition already cached for the path plays at once; otherwise it is loaded from
         * assets, cached and played when loading finishes. Nothing loads when the fragment has no
         * activity, and a null composition leaves the static icon in place.
         */
        private fun loadReadPrizeAnim(animView: LottieAnimationView, path: String) {
            if (lottieMap.containsKey(path)) {
                LottieUtil.playAnimation(animView, lottieMap.get(path))
            } else if (activity != null) {
                LottieComposition.Factory.fromAssetFileName(activity, path, object : OnCompositionLoadedListener {
                    override fun onCompositionLoaded(composition: LottieComposition?) {
                        if (composition != null) {
                            lottieMap[path] = composition
                            LottieUtil.playAnimation(animView, composition)
                        }
                    }
                })
            }
        }

        /**
         * Works like loadReadPrizeAnim, but it only sets the composition without playing it;
         * playback comes from SexOnClickListener.
         */
        private fun loadSexAnim(animView: LottieAnimationView, path: String) {
            if (lottieMap.containsKey(path)) {
                LottieUtil.setAnimationComposition(animView, lottieMap.get(path))
            } else {
                LottieComposition.Factory.fromAssetFileName(
                    activity,
                    path,
                    object : OnCompositionLoadedListener {
                        override fun onCompositionLoaded(composition: LottieComposition?) {
                            if (composition != null) {
                                lottieMap[path] = composition
                                LottieUtil.setAnimationComposition(animView, composition)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Shows the welfare guide at most once across launches: the preference defaults to true, and
     * the check runs only while the fragment is visible. It scans the adapter positions for an
     * attached welfare card whose bottom edge is above the screen height minus the navigation bar;
     * for example, top 1500 plus height 400 gives 1900, which is under 2340 − 130 = 2210, so the
     * guide shows. The flag is written false before the guide is shown.
     */
    private fun checkAndShowWelfareGuideDialog() {
        val isWelfareItemShow = EasySharedPreferences.SINGLETON.get("isShowWelfareGuide", true) && isVisible
        "===> checkAndShowWelfareGuideDialog isVisible: $isVisible".logI(this)
        if (isWelfareItemShow.not()) return
        recyclerView?.let {
            for (index in 0 until (adapter?.itemCount ?: 0)) {
                it.findViewHolderForAdapterPosition(index)?.let { vh ->
                    if (vh.itemView is CustomUserCardWelfare) {
                        // 判断当前福利item是否已经屏幕上可见
                        if (vh.itemView.isAttachedToWindow) {
                            val location = intArrayOf(0, 0)
                            vh.itemView.getLocationOnScreen(location)
                            if (location[1] + vh.itemView.height < it.getScreenHeight() - getNavigationBarHeight()) {
                                // 首次展示福利item时，滚动到屏幕上再弹框引导
                                EasySharedPreferences.SINGLETON.putNow("isShowWelfareGuide", false)
                                GuideHelper.with(fragment = this)
                                    .attach(UserCenterWelfareGuideDialog())
                                    .addAnchor(vh.itemView)
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the root so that initRecyclerView can find the list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mRootView = inflater.inflate(R.layout.fragment_usercenter, container, false)
        return mRootView
    }

    /**
     * Releases what initRecyclerView registered. Registration and release are paired per view, so
     * a recreated view registers again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.unSubscribe()
        unregisterReceivers()
    }

    /**
     * initRecyclerView creates the presenter and the adapter, so it must run before
     * loadCachedData, refreshData and loadUserInfo, which all use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        loadCachedData()
        refreshData(false)
        loadUserInfo()
    }

    private fun initRecyclerView() {
        recyclerView = mRootView.findViewById<SwipRefreshRecyclerView>(R.id.recycler_frame).getRecyclerView()
        recyclerView?.setUniversalHeaderLoading()
        recyclerView?.setRefreshEnable(true)
        recyclerView?.setLoadMoreEnable(false)
        // Pull to refresh only ends the spinner on the next message-loop turn; it does not reload
        // data.
        recyclerView?.setOnRefreshListener {
            Handler().post {
                recyclerView?.stopRefresh()
            }
        }
        layoutManager = CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        adapter = InfoListAdapter()
        recyclerView?.setAdapter(adapter)
        recyclerView?.setFocusableInTouchMode(false)
        scrollListener = OnScrollListener()
        recyclerView?.addOnScrollListener(scrollListener!!)
        // The presenter is created after the adapter is set, and the receivers are registered
        // last. registerReceivers uses viewLifecycleOwner, which is available because this runs
        // from onViewCreated.
        presenter = UserCenterPresenter(this)
        registerReceivers()
    }

    /**
     * Only modules with a non-empty async key are indexed, and a later module with the same key
     * overwrites an earlier one. For example, async keys at indices 1 and 4 give two entries
     * pointing to 1 and 4.
     */
    private fun rebuildAsyncIndex() {
        mAsyncHomeDataMap.clear()
        for (i in infoList.indices) {
            val info = infoList[i]
            if (!TextUtils.isEmpty(info.getAsync())) {
                LogUtil.d("UserCenterFragment", "setAsyncData index =  ${i} async=${info.getAsync()}")
                mAsyncHomeDataMap[info.getAsync()] = i
            }
        }
    }

    /**
     * Joins every async key with a trailing |, for example user_message|sign|, in HashMap
     * iteration order, and asks the presenter for those modules in one call. Nothing is sent when
     * no module is async.
     */
    private fun requestAsyncData() {
        if (!mAsyncHomeDataMap.isEmpty()) {
            var modulesParams = ""
            for (key in mAsyncHomeDataMap.keys) {
                modulesParams += key + "|"
            }
            presenter?.loadModules(modulesParams)
        }
    }

    /**
     * Presenter callback for module data: a response is merged only when its error code is 2 and
     * modules are already shown; anything else is ignored.
     */
    override fun showUserCenter(response: UserCenterResponse?) {
        if (response == null || response.getErrorCode() != 2 || infoList.size == 0) {
            return
        }
        mergeAsyncResponse(response)
    }

    /**
     * The subscribers run on the main thread, so they can touch infoList and the adapter directly.
     * A new-user change requests every async module again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeNewUser(changeNewUser: HybrideSendMessageChangeNewUser) {
        requestAsyncData()
    }

    /**
     * Deletions and changes of reading history are applied to the history row; other event types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicAsyncDataEvent(data: RecordComicAsyncData) {
        when (data.type) {
            RecordEventType.DEL_DATA_EVENT -> {
                removeHistoryComics(data)
            }
            RecordEventType.CHANGE_DATA_EVENT -> {
                updateHistoryComic(data)
            }
            else -> {}
        }
    }

    /**
     * Claims the reward for the task_type in the event params. Events that arrive while logged out
     * are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hybrideSendMessageGetTaskRewardEvent(data: HybrideSendMessageGetTaskReward) {
        if (!LoginManager.isLogin()) {
            return
        }
        TaskManager.getInstance().receiveTaskReward(data.params.getString("task_type"))
    }

    /**
     * Updates the avatar box, redraws the header and saves the user info; nothing happens while
     * logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hybrideSendMessageChangeAvatarEvent(data: HybrideSendMessageChangeAvatar) {
        if (!LoginManager.isLogin()) {
            return
        }
        LoginManager.setAvatarBox(data.params.getString("avatar_box"))
        adapter?.notifyItemChanged(1)
        LoginManager.saveUserInfo(LoginManager.getUserInfo())
    }

    /**
     * Only non-empty nickname and avatar fields are applied. The header is redrawn and the user
     * info saved only when at least one of them changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfileSuccessEvent(data: UpdateProfileSuccessEvent) {
        if (!LoginManager.isLogin()) {
            return
        }
        var isChanged = false
        if (!TextUtils.isEmpty(data.nickName)) {
            LoginManager.setNickName(data.nickName)
            isChanged = true
        }
        if (!TextUtils.isEmpty(data.avatarUrl)) {
            LoginManager.setAvatarUrl(data.avatarUrl)
            isChanged = true
        }
        if (isChanged) {
            adapter?.notifyItemChanged(1)
            LoginManager.saveUserInfo(LoginManager.getUserInfo())
        }
    }

    /**
     * Writes the given children into the first history module of the presenter's cached user
     * center that already has children, then saves that cache. When there is no cached data,
     * nothing is saved.
     */
    private fun saveHistoryChildren(children: ArrayList<DySubViewActionBase>) {
        val origData = presenter?.getCachedUserCenter()
        if (origData != null && origData.getData() != null) {
            for (info in origData.getData()!!) {
                if (HISTORY_COMIC == info.getAsync() && info.getChildren() != null) {
                    info.setChildren(children)
                    break
                }
            }
            presenter?.saveUserCenter(origData)
        }
    }

    /**
     * The notice observer is tied to the view lifecycle. The RxBus 44 subscription, the broadcast
     * receivers and the EventBus registration are released in unregisterReceivers. EventBus
     * rejects a second registration of the same subscriber, so this must run once per view.
     */
    private fun registerReceivers() {
        BroadcastManager.registerSignSuccessReceiver(signSuccStateReceiver)
        BroadcastManager.registerTabClickReceiver(context, mTabClickReceiver)
        BroadcastManager.registerLoginReceiver(context, loginStateReceiver)
        // On each notice change, the message module is redrawn. The header is redrawn too if the
        // page is showing; while it is hidden, isFirstLoad is set so the next onPageShow redraws
        // the header.
        MessageNoticeManager.getNoticeLiveData().observe(viewLifecycleOwner, Observer<Boolean> {
            refreshUserMessageItem()
            if (isVisibility) {
                adapter?.notifyItemChanged(1)
            } else {
                isFirstLoad = true
            }
        })

        // RxBus event 44 redraws the whole list.
        RxBus.getDefault().register(this, 44, object : Action1<String> {
            override fun call(value: String?) {
                adapter?.notifyDataSetChanged()
            }
        })
        EventBus.getDefault().register(this)
    }



    /**
     * Reports the welfare module once per DynamicViewData when its row at index + 2 lies between
     * the first and last visible positions. For example, index 3 is row 5, which is reported when
     * first ≤ 5 ≤ last. It returns when no welfare module exists, and errors are logged.
     */
    private fun reportWelfareExposure(recyclerView: RecyclerView) {
        try {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstItem = layoutManager.findFirstVisibleItemPosition()
            val lastItem = layoutManager.findLastVisibleItemPosition()
            val targetIndex = mAsyncHomeDataMap[ASYNC_WELFARE] ?: return
            if (firstItem > targetIndex + 2 || lastItem < targetIndex + 2) {
                return
            }
            val dynamicViewData = infoList[targetIndex]
            if (dynamicViewData.getHasReportedOnPageMod()) {
                return
            }
            dynamicViewData.setHasReportedOnPageMod(true)
            ReportBean().run {
                withReportPage(this@UserCenterFragment)
                withModId(dynamicViewData.getModuleId())
                BeaconReportUtil.reportOnPageMod(this)
            }
        } catch (e: Exception) {
            e.message?.logI(this)
        }
    }

    /**
     * Undoes registerReceivers, removes the page scroll listener and runs
     * KeyboardUtils.clearInputMethodLeak for the activity.
     */
    private fun unregisterReceivers() {
        RxBus.getDefault().unSubscribe(this, 44)
        BroadcastManager.unregisterReceiver(activity, signSuccStateReceiver)
        BroadcastManager.unregisterReceiver(activity, mTabClickReceiver)
        BroadcastManager.unregisterReceiver(activity, loginStateReceiver)
        KeyboardUtils.clearInputMethodLeak(activity)
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        EventBus.getDefault().unregister(this)
    }
}
