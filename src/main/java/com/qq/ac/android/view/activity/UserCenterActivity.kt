/*
 * Runs the user center screen: a RecyclerView whose first row is a blank spacer lying under a
 * separate HeaderView, whose middle rows are server-described modules held in dataList, and whose
 * last row is a settings footer. Cached data from UserCenterPresenter fills the list first;
 * network results then replace it through the IUserCenterView callbacks, and async-keyed modules
 * are patched in place through asyncIndexMap. Broadcast receivers and RxBus events keep red dots,
 * sign state, login state and reading history in step while the page lives, and onDestroy
 * unregisters them. Scrolling slides the header with the list and reports history covers that
 * newly come into view.
 */
package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.google.gson.Gson
import com.qq.ac.android.R
import com.qq.ac.android.bean.History
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.bean.httpresponse.SignResponse
import com.qq.ac.android.bean.httpresponse.UserCenterResponse
import com.qq.ac.android.library.LottieUtil
import com.qq.ac.android.library.common.ActivityNavigator
import com.qq.ac.android.library.common.ActivityUtil
import com.qq.ac.android.library.common.KeyHandler
import com.qq.ac.android.library.common.SignHelper
import com.qq.ac.android.library.db.facade.CacheDbUtil
import com.qq.ac.android.library.db.facade.ComicDbHelper
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.NightModeManager
import com.qq.ac.android.library.manager.ReceiverManager
import com.qq.ac.android.library.manager.SkinManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.DeviceUtil
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.library.util.SharedPrefUtil
import com.qq.ac.android.library.util.StringUtil
import com.qq.ac.android.prefs.SettingPrefs
import com.qq.ac.android.presenter.UserCenterPresenter
import app.rxbus.RxBus
import com.qq.ac.android.utils.report.ImageErrorReporter
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.DyViewDisplayNone
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.dialog.SignDialog
import com.qq.ac.android.view.interfacev.IUserCenterPage
import com.qq.ac.android.view.interfacev.IUserCenterView
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.custom.CustomUserCard1rNcCanSlide
import com.qq.ac.android.view.uistandard.custom.CustomUserCard1rNcMedium
import com.qq.ac.android.view.uistandard.custom.CustomUserCard1rNcSmall

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rx.functions.Action1

class UserCenterActivity : BaseActionBarActivity(), IUserCenterPage, IUserCenterView {

    companion object {
        /**
         * The ordinals of these values double as RecyclerView view types, so reordering them
         * changes the view type numbers. They stay within 0..4 and cannot collide with the
         * adapter's header and footer types 1000 and 1001.
         */
        enum class DyViewStyle {
            DY_DEFAULT,
            DY_DISPLAY_NONE,
            DY_USER_CARD_1RNC_CAN_SLIDE,
            DY_USER_CARD_1RNC_SMALL,
            USER_CARD_1RNC_MEDIUM
        }

        /**
         * Maps a module's style string to a style. DY_DEFAULT has no key here, and getItemViewType
         * sends any unmapped or null style to DY_DISPLAY_NONE.
         */
        val DynamicViewStyleMap = mapOf(
            "display_none" to DyViewStyle.DY_DISPLAY_NONE,
            "user_card_1rnc_can_slide" to DyViewStyle.DY_USER_CARD_1RNC_CAN_SLIDE,
            "user_card_1rnc_small" to DyViewStyle.DY_USER_CARD_1RNC_SMALL,
            "user_card_1rnc_medium" to DyViewStyle.USER_CARD_1RNC_MEDIUM
        )
    }

    /**
     * Set on every resume and embedded in getTraceId, so all reports from one visit share a trace
     * id and the next resume starts a new one.
     */
    private var lastResumeTime: Long = 0L

    /**
     * True between onResume and onPause. The event 58 handler reads it to choose between rebinding
     * the header now and deferring the rebind through isFirstResume.
     */
    private var isResumed = false

    private var isPendingRefresh = false

    /**
     * The real header, taken from the activity layout and moved by updateHeaderTranslation.
     * Adapter position 0 only reserves its space with a blank spacer.
     */
    private lateinit var headerView: HeaderView

    private var recyclerView: RecyclerView? = null

    private var linearLayoutManager: LinearLayoutManager? = null

    private var adapter: UserCenterAdapter? = null

    private var presenter: UserCenterPresenter? = null

    /**
     * Response set by applyCachedData. Its isDefault flag makes onResume fetch again, and
     * onGetUserCenterData clears that flag after a network load.
     */
    private var userCenterResponse: UserCenterResponse? = null

    /**
     * Only guards bindSettingHolder, so the sex button's starting animation frame is set on the
     * first footer bind and not on later rebinds.
     */
    private var loginChanged = false

    /**
     * Set when a history entry without a cover is inserted. The next onResume then refetches the
     * history module once and clears the flag.
     */
    private var needRestoreScroll = false

    private var scrollListener: ScrollListener? = null

    /**
     * 10 * 60 * 1000 = 600000 ms. onResume refetches when the last successful load is older than
     * this.
     */
    private val refreshIntervalMs = 10 * 60 * 1000

    private val userMessageKey = "user_message"

    /**
     * Compared with the clicked item's module_id in onItemClick to add a module click report with
     * JSON of the clicked item.
     */
    private val adModuleId = "1312798890"

    /**
     * The module whose children carry the daily task, present and sign entries that
     * refreshTaskItems toggles. Its sign child also sets signPosition during binding.
     */
    private val taskModuleId = "1315130439"

    /**
     * The async keys below identify modules or child entries. onItemClick sends logged-out users
     * to login for the daily task, event center, gachapon, game center and db mall keys.
     */
    private val dailyTaskKey = "daily_task"

    private val signKey = "sign"

    private val eventCenterKey = "event_center"

    private val gachaponKey = "gachapon_machine"

    private val gameCenterKey = "game_center"

    private val dbMallKey = "db_mall"

    private val mallKey = "mall"

    private val presentKey = "my_present"

    private val historyComicKey = "user_history_comic"

    /**
     * 240dp converted to pixels once per activity instance. It becomes the height of the position
     * 0 spacer row.
     */
    private val headerHeightPx = ScreenUtil.dp2px(240F)

    /**
     * Server modules in display order. Item i is shown at adapter position i + 1 because position
     * 0 is the spacer.
     */
    private var dataList: ArrayList<DynamicViewData> = ArrayList()

    /**
     * Maps an async key to its dataList index. It is rebuilt by updateAsyncIndex whenever dataList
     * is filled, and every patching path reads it.
     */
    private var asyncIndexMap: HashMap<String, Int> = HashMap()

    /**
     * Lottie compositions keyed by asset file name. An entry is added on the first successful
     * load, so later plays skip parsing the asset.
     */
    private val lottieCache = HashMap<String, LottieComposition>()

    /**
     * Cover URLs already reported during this visit. onResume clears it, so each visit reports a
     * given cover at most once.
     */
    private var shownPicUrls = ArrayList<String>()

    /**
     * Week read minutes seen at the last logged-in header bind. A logged-out bind sets it to -1,
     * so after logging in the prize animation plays again whenever minutes are known and a prize
     * is available.
     */
    private var lastPrizeMinutes: Int? = 0

    /**
     * Adapter position of the task row whose first child is the sign entry, recorded in
     * onBindViewHolder. It stays -1 until that row is bound, and until then onGetSignData does not
     * refresh anything.
     */
    private var signPosition = -1

    /**
     * Lets onResume rebind the header on the first resume. Event 58 sets it again when it arrives
     * while the page is paused.
     */
    private var isFirstResume = true

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // Views, adapter and presenter must exist before applyCachedData, which reads from the
        // presenter and notifies the adapter. Cached content shows first, then the network
        // requests follow.
        setContentView(R.layout.activity_usercenter)
        initViews()
        applyCachedData()
        refreshPresenter(false)
        loadUserInfo()
        // Only flips the stored flag to false on first open; nothing else in this method reads it.
        if (SharedPrefUtil.getBoolean("isNeedShowUserCenterGuide7.19", true)) {
            SharedPrefUtil.putBoolean("isNeedShowUserCenterGuide7.19", false)
        }
    }

    /**
     * Runs on the main dispatcher, so the header rebind happens on the UI thread. Position 0 is
     * rebound only when business info comes back non-null.
     */
    private fun loadUserInfo() {
        GlobalScope.launch(Dispatchers.Main) {
            LoginManager.getUserBusinessInfo()?.let {
                adapter?.notifyItemChanged(0)
            }
        }
    }

    override fun onResume() {
        // Covers are cleared before reportVisibleItems so this visit can report them again. The
        // pending history refetch and the red-dot refresh run before the reload decision.
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
        shownPicUrls.clear()
        scrollToHistoryItem()
        refreshMessageItem()
        refreshTaskItems()
        reportVisibleItems()

        // Three cases. Default cached data is always refetched. Otherwise, data older than
        // refreshIntervalMs is refetched together with user info: saved at 1,000,000 and resumed
        // at 1,700,000 gives 700,000 > 600,000. Otherwise only the first resume rebinds the
        // header. A stored time of 0 skips the timed branch.
        if (userCenterResponse?.isDefault == true) {
            refreshPresenter(false)
        } else if (SharedPrefUtil.getLong("TIME_TO_REFRESH_USER_CENTER_MSG", 0L) != 0L && System.currentTimeMillis() - SharedPrefUtil.getLong(
                "TIME_TO_REFRESH_USER_CENTER_MSG",
                0L
            ) > refreshIntervalMs
        ) {
            loadUserInfo()
            refreshPresenter(false)
        } else if (isFirstResume) {
            adapter?.notifyItemChanged(0)
        }

        isFirstResume = false
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops presenter callbacks before removing receivers and bus subscriptions, so neither
        // reaches a destroyed page through this class.
        presenter?.unSubscribe()
        unregisterReceivers()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // KeyHandler's return value becomes the consumed flag for the back key. All other keys
        // fall through to the default handling.
        return when {
            keyCode == KeyEvent.KEYCODE_BACK -> {
                KeyHandler.onBackKeyDown(keyCode, this)
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.recycler)
        headerView = findViewById(R.id.header)
        linearLayoutManager = CustomLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView?.layoutManager = linearLayoutManager
        adapter = UserCenterAdapter()
        recyclerView?.adapter = adapter
        recyclerView?.isFocusableInTouchMode = false
        // Kept in a field because the same instance is also given to sliding cards in
        // onCreateViewHolder and is removed again in unregisterReceivers.
        scrollListener = ScrollListener()
        recyclerView?.addOnScrollListener(scrollListener)
        presenter = UserCenterPresenter(this)
        // Registered once per create. unregisterReceivers undoes each registration from onDestroy.
        registerReceivers()
    }

    /**
     * Page data is always requested. Sign info is skipped after today's sign unless forceLoad is
     * set; login success passes true so the new account's sign state is fetched.
     */
    private fun refreshPresenter(forceLoad: Boolean) {
        presenter?.getUserCenterData()
        if (!SignHelper.hasSignedToday() || forceLoad) {
            presenter?.getSignInfo()
        }
    }

    /**
     * Shows cached modules at once. asyncIndexMap is rebuilt before the cached async payloads are
     * applied, so they replace the right rows, and red-dot states are set last. Nothing happens
     * when the cache or its data is null.
     */
    private fun applyCachedData() {
        presenter?.getCacheUserCenterData()?.apply {
            this@UserCenterActivity.userCenterResponse = this
            userCenterResponse?.data?.run {
                dataList.addAll(this)
                adapter?.notifyDataSetChanged()
                updateAsyncIndex()
                updateResponseData(presenter?.getCacheAsyncData())
                refreshTaskItems()
            }
        }
    }

    /**
     * Stores each non-empty async key with its index. When two modules share a key, the later
     * index wins. Example: keys at indexes 1 and 4 → map holds 4.
     */
    private fun updateAsyncIndex() {
        asyncIndexMap.clear()
        for (i in dataList.indices) {
            val bean = dataList[i]
            if (!TextUtils.isEmpty(bean.async)) {
                LogUtil.d("NovelHomeActivity", "setAsyncData index =  $i")
                asyncIndexMap[bean.async] = i
            }
        }
    }

    /**
     * Requests fresh payloads for every async module in one call. The keys are joined with a
     * trailing '|', so sign and user_history_comic become "sign|user_history_comic|" in HashMap
     * order. No request is made when no module is async.
     */
    private fun saveHistoryChildren() {
        if (asyncIndexMap.isNotEmpty()) {
            var noRefreshAsync = ""
            asyncIndexMap.keys.forEach { async ->
                noRefreshAsync += "$async|"
            }
            presenter?.getAsyncData(noRefreshAsync)
        }

    }

    /**
     * Replaces each async module in dataList with the response module of the same key, then
     * rebinds all rows. A null response or an empty dataList changes nothing. A key missing from
     * asyncIndexMap throws at the !!, and the catch absorbs it, so later modules and the refresh
     * are skipped.
     */
    private fun updateResponseData(response: UserCenterResponse?) {
        try {
            if (dataList.size == 0) {
                return
            }
            response?.data?.apply {
                filter { !TextUtils.isEmpty(it.async) }.forEach { data ->
                    if (!TextUtils.isEmpty(data.async)) {
                        val oldDataIndex = asyncIndexMap[data.async]
                        dataList[oldDataIndex!!] = data
                    }
                }
                refreshMessageItem()
                adapter?.notifyDataSetChanged()
                // Posted so the rows are laid out with the new data before visible covers are
                // counted.
                recyclerView?.post {
                    reportVisibleItems()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebinds only the first user_message module, at adapter position idx + 1 because of the
     * spacer.
     */
    private fun refreshMessageItem() {
        for (item in dataList) {
            if (userMessageKey != item.async) {
                continue
            }
            val idx = dataList.indexOf(item)
            adapter?.notifyItemChanged(idx + 1)
            break
        }
    }

    /**
     * Sets view.index to 1 or 0 for the daily task, present and sign children of the task module,
     * and tracks whether any value changed. A change together with a feedback reply rebinds
     * everything. A change alone rebinds the task row, and a reply alone rebinds the footer.
     * Example: task module at index 2, only sign flips, no reply → position 3 is rebound.
     */
    private fun refreshTaskItems() {
        if (dataList == null || dataList.size == 0) {
            return
        }
        var redTipChanged = false
        var parentIndex = 0
        for (item in dataList) {
            if (taskModuleId != item.module_id || item.children == null) {
                continue
            }
            val childList = item.children!!
            loop@ for (subItem in childList) {
                when {
                    dailyTaskKey == subItem?.async -> {
                        // When the task view should show, index becomes 1. Otherwise it drops to 0
                        // only if neither task red point flag is set, so a pending red point keeps
                        // the current value.
                        val isShowTask = shouldShowTaskView()
                        if (isShowTask) {
                            if (subItem.view?.index == 1) {
                                continue@loop
                            }
                            subItem.view?.index = 1
                        } else {
                            if (DeviceManager.getInstance().hasDailyTaskRedPoint || DeviceManager.getInstance().hasTaskPrizeRedPoint) {
                                continue@loop
                            }
                            if (subItem.view?.index == 0) {
                                continue@loop
                            }
                            subItem.view?.index = 0
                        }
                    }
                    presentKey == subItem?.async -> {
                        // 礼物页面的小红点逻辑
                        if (DeviceManager.getInstance().hasNewPresent) {
                            if (subItem.view?.index == 1) {
                                continue@loop
                            }
                            subItem.view?.index = 1
                        } else {
                            if (subItem.view?.index == 0) {
                                continue@loop
                            }
                            subItem.view?.index = 0
                        }
                    }
                    signKey == subItem?.async -> {
                        // True when the user is logged out, or logged in without today's sign.
                        // Only a logged-in user who has signed today gets 0.
                        if (LoginManager.isLogin() && !SignHelper.hasSignedToday() || !LoginManager.isLogin()) {
                            if (subItem.view?.index == 1) {
                                continue@loop
                            }
                            subItem.view?.index = 1
                        } else {
                            if (subItem.view?.index == 0) {
                                continue@loop
                            }
                            subItem.view?.index = 0
                        }
                    }
                    else -> continue@loop
                }
                redTipChanged = true
            }
            // Adapter position of the task module. If several modules carry the task id, the last
            // one wins.
            parentIndex = dataList.indexOf(item) + 1
        }

        var redTip = if (redTipChanged) 1 else 0
        if (DeviceManager.getInstance().hasFeedbackReply) {
            redTip++
        }
        if (redTip >= 2) {
            adapter?.notifyDataSetChanged()
        } else if (redTip == 1) {
            if (redTipChanged) {
                adapter?.notifyItemChanged(parentIndex)
            } else if (DeviceManager.getInstance().hasFeedbackReply) {
                // The footer is always the last adapter position, itemCount - 1.
                adapter?.notifyItemChanged((adapter?.itemCount ?: 1) - 1)
            }
        }
    }

    private fun shouldShowTaskView(): Boolean {
        // Logged-in users get the task state when either task red point is set, or when the last
        // task view time is at or before today's start time. onItemClick writes
        // LAST_TASK_VIEW_TIME in seconds, and it defaults to 0 before the first write.
        return LoginManager.isLogin() && (DeviceManager.getInstance().hasDailyTaskRedPoint || DeviceManager.getInstance().hasTaskPrizeRedPoint || SharedPrefUtil.getLong(
            "LAST_TASK_VIEW_TIME",
            0L
        ) <= SignHelper.getTodayStartTime())
    }

    private fun registerReceivers() {
        ReceiverManager.registerSignIn(signReceiver)
        ReceiverManager.registerTabClick(this, tabClickReceiver)
        ReceiverManager.registerLogin(this, loginStateReceiver)
        ReceiverManager.registerMsgRed(this, msgRedReceiver)

        // Event 4 sets one DeviceManager flag by type: 1 sets the prize flag, 0 the daily flag, 2
        // the other flag. Every type then re-evaluates the task children.
        RxBus.getDefault().register(activity, 4, Action1<Int> { type ->
            if (type == 1) {
                DeviceManager.getInstance().hasTaskPrizeRedPoint = true
            } else if (type == 0) {
                DeviceManager.getInstance().hasDailyTaskRedPoint = true
            } else if (type == 2) {
                DeviceManager.getInstance().hasTaskOtherRedPoint = true
            }
            refreshTaskItems()
        })

        // Event 37 carries deleted history entries joined by '|'. The part before the first '_' is
        // taken as the comic id, so "123_5|456_2" yields 123 and 456. Matching children are
        // removed from the on-screen history module and then from the cached async data.
        RxBus.getDefault().register(this, 37, Action1<String> { delete ->
            val array: ArrayList<String>
            try {
                // 删除阅读记录后，同步移除列表中的漫画
                if (!asyncIndexMap.containsKey(historyComicKey) || dataList == null) {
                    return@Action1
                }
                if (dataList.size == 0 || delete == null) {
                    return@Action1
                }
                val index: Int = asyncIndexMap[historyComicKey] ?: -1
                if (index < 0) {
                    return@Action1
                }
                val dataBean = dataList[index]
                val childList = dataBean.children
                if (childList == null || childList.size == 0) {
                    return@Action1
                }
                val deletes = delete.split("|")
                array = ArrayList()
                for (item in deletes) {
                    array.add(item.split("_")[0])
                }
                val tmpList = ArrayList<DySubViewActionBase>()
                for (bean in childList) {
                    val comicId = bean?.action?.params?.comic_id
                    if (array.contains(comicId) || array.contains(bean?.view?.comic_id)) {
                        tmpList.add(bean)
                    }
                }
                // Matches are collected first and removed after the loop, so the list is never
                // changed while it is being iterated.
                childList.removeAll(tmpList)
                if (tmpList.size != 0) {
                    adapter?.notifyItemChanged(index + 1)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                return@Action1
            }

            // This matches cached children by action comic_id or view.comic_id, like the
            // on-screen pass above. Any failure here is swallowed, and the
            // cache is saved only when the whole pass succeeds.
            try {
                val tmpList = ArrayList<DySubViewActionBase>()
                // A null cache fails this cast. The empty catch then leaves the cache untouched
                // while the on-screen removal stays.
                val userCenterBase = presenter?.getCacheAsyncData() as UserCenterResponse
                for (i in 0 until userCenterBase.data!!.size) {
                    if (userCenterBase.data!![i].async == historyComicKey) {
                        for (j in 0 until userCenterBase.data!![i].children!!.size) {
                            val comicId = userCenterBase.data!![i].children!![j].action?.params?.comic_id
                            if (array.contains(comicId) || array.contains(userCenterBase.data!![i].children!![j].view?.comic_id)) {
                                tmpList.add(userCenterBase.data!![i].children!![j])
                            }
                        }
                        for (child in tmpList) {
                            userCenterBase.data!![i].children!!.remove(child)
                        }
                    }
                }
                presenter?.saveCacheAsyncData(userCenterBase)
            } catch (e: Exception) {
            }
        })

        // Event 31 carries a read comic id. An existing history child is refreshed, moved to the
        // front and persisted. Otherwise a new child built from the local History row is inserted
        // at the front.
        RxBus.getDefault().register(this, 31, Action1<String> { comicId ->
            // 阅读记录增加
            if (!asyncIndexMap.containsKey(historyComicKey) || dataList == null) {
                return@Action1
            }
            if (dataList.size == 0 || comicId == null) {
                return@Action1
            }
            val index: Int = asyncIndexMap[historyComicKey] ?: -1
            if (index < 0) {
                return@Action1
            }
            // 判断upgradeItem是否有数据
            var upgradeItem: ArrayList<DySubViewActionBase>? = dataList[index].children
            // Creates the children list on first use, so the loops and inserts below always have a
            // list to work on.
            if (upgradeItem == null) {
                dataList[index].children = ArrayList<DySubViewActionBase>()
            }
            upgradeItem = dataList[index].children
            val history: History? = ComicDbHelper.getHistory(Integer.parseInt(comicId))
            for (dySubViewActionBase in upgradeItem!!) {
                val comicIdTag: String = dySubViewActionBase?.action?.params?.comic_id ?: ""
                // A child matches by its action comic id. For an H5 comic it can also match by
                // view.comic_id equal to the history's comic_id.
                if (comicId != comicIdTag) {
                    if (history == null || !history.isH5Comic) {
                        continue
                    }
                    if (history.comic_id != dySubViewActionBase?.view?.comic_id) {
                        continue
                    }
                }
                val update: History? = ComicDbHelper.getHistory(Integer.parseInt(comicId))
                if (update != null) {
                    dySubViewActionBase?.view?.description =
                        "" + update.lastReadSeqno + "话/" + update.lated_seqno + "话"   // 介绍的文字
                    dySubViewActionBase?.action?.params?.chapter_id = update.chapter_id // 跳转的章节ID
                    if (update.isH5Comic) {
                        dySubViewActionBase?.action?.params?.url = update.chapter_url
                        dySubViewActionBase?.view?.comic_id = update.comic_id
                        dySubViewActionBase?.view?.chapter_id = update.chapter_id // 跳转的章节ID
                    }
                    // The method returns right after moving the child, so the enclosing loop never
                    // continues over the modified list.
                    upgradeItem.remove(dySubViewActionBase)
                    upgradeItem.add(0, dySubViewActionBase)
                    updateHistoryChildren(upgradeItem)
                    adapter?.notifyItemChanged(index + 1)
                    return@Action1
                }
            }
            // 历史记录没有这个漫画，直接插到最前面，最多保留10个
            if (upgradeItem.size >= 10) {
                upgradeItem.removeAt(upgradeItem.size - 1)
            }
            // With no History row every text falls back to empty, and the description built below
            // becomes "null话/null话".
            val imageUrl: String = history?.cover_url ?: ""
            val cmp: String = history?.title ?: ""
            val clicked: String = "" + history?.lastReadSeqno + "话/" + history?.lated_seqno + "话"
            val targetId: String = history?.comic_id ?: ""
            val targetSeq: String = history?.chapter_id ?: ""
            val subView = SubViewData(
                pic = imageUrl,
                title = cmp,
                description = clicked,
                comic_id = targetId,
                chapter_id = targetSeq
            )
            val params = ActionParams(comic_id = history?.comic_id, chapter_id = history?.chapter_id, url = history?.chapter_url)
            var action: ViewAction?
            if (!TextUtils.isEmpty(history?.chapter_url)) {
                action = ViewAction("webview/ac", params)
            } else {
                action = ViewAction("comic/view", params)
            }

            val itemBean = DySubViewActionBase(subView, null, action, null, 0, "")

            upgradeItem.add(0, itemBean)
            updateHistoryChildren(upgradeItem)
            adapter?.notifyItemChanged(index + 1)
            // A missing cover sets needRestoreScroll, so the next resume refetches the history
            // module.
            if (TextUtils.isEmpty(history?.cover_url)) {
                needRestoreScroll = true
            }
        })

        RxBus.getDefault().register(this, 44, Action1<String> {
            // Event 44 rebinds every row, including the header spacer and the footer.
            adapter?.notifyDataSetChanged()
        })

        // Event 46 reloads page and sign data only when it carries true.
        RxBus.getDefault().register(this, 46, Action1<Boolean> {
            if (it) {
                refreshPresenter(false)
            }
        })

        // When the page is visible, event 58 rebinds the header at once. While paused it sets
        // isFirstResume so onResume does the rebind.
        RxBus.getDefault().register(this, 58, Action1<Any> {
            if (isResumed) {
                adapter?.notifyItemChanged(0)
            } else {
                isFirstResume = true
            }
        })
    }

    /**
     * Removes the same bus codes and receivers that registerReceivers added. It also calls
     * DeviceManager.clear with this activity and detaches the scroll listener.
     */
    private fun unregisterReceivers() {
        RxBus.getDefault().unSubscribe(activity, 4)
        RxBus.getDefault().unSubscribe(activity, 31)
        RxBus.getDefault().unSubscribe(activity, 37)
        RxBus.getDefault().unSubscribe(activity, 44)
        RxBus.getDefault().unSubscribe(activity, 46)
        RxBus.getDefault().unSubscribe(activity, 58)
        ReceiverManager.unregister(activity, signReceiver)
        ReceiverManager.unregister(activity, tabClickReceiver)
        ReceiverManager.unregister(activity, loginStateReceiver)
        ReceiverManager.unregister(activity, msgRedReceiver)
        DeviceManager.clear(activity)
        scrollListener?.run {
            recyclerView?.removeOnScrollListener(scrollListener)
        }
    }

    /**
     * Writes the on-screen history list into the cached async data, so the next cached start shows
     * the same order. A null cache or data returns without saving. A cached history module whose
     * children are null is not replaced, but the cache is still saved.
     */
    private fun updateHistoryChildren(data: ArrayList<DySubViewActionBase>?) {
        var userCenterBase: UserCenterResponse = presenter?.getCacheAsyncData() ?: return
        val userCenterData: ArrayList<DynamicViewData> = userCenterBase.data ?: return
        for (dySubData in userCenterData) {
            if (dySubData?.async != historyComicKey || dySubData?.children == null) {
                continue
            }
            dySubData?.children = data
            break
        }
        presenter?.saveCacheAsyncData(userCenterBase)
    }

    /**
     * Refetches the history module's async data once when needRestoreScroll is set. The flag is
     * cleared afterwards even when no history module exists or a lookup throws.
     */
    private fun scrollToHistoryItem() {
        if (!needRestoreScroll) {
            return
        }
        try {
            if (asyncIndexMap.containsKey(historyComicKey) && dataList != null && dataList.size != 0) {
                val index: Int = asyncIndexMap[historyComicKey] ?: -1
                if (index < 0) {
                    return
                }
                if (needRestoreScroll) {
                    presenter?.getAsyncData(historyComicKey)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        needRestoreScroll = false
    }

    /**
     * Replaces all modules. The index rebuild must come before saveHistoryChildren and
     * updateResponseData, since both read asyncIndexMap. Cached async payloads are applied at once
     * while the fresh ones are requested. The stored time restarts the ten-minute interval.
     */
    override fun onGetUserCenterData(list: ArrayList<DynamicViewData>) {
        dataList.clear()
        dataList.addAll(list)
        refreshMessageItem()
        adapter?.notifyDataSetChanged()
        updateAsyncIndex()
        saveHistoryChildren()
        updateResponseData(presenter?.getCacheAsyncData())
        refreshTaskItems()
        if (userCenterResponse != null) {
            userCenterResponse?.isDefault = false
        }
        SharedPrefUtil.putLong("TIME_TO_REFRESH_USER_CENTER_MSG", System.currentTimeMillis())
    }

    override fun onGetAsyncData(response: UserCenterResponse?) {
        // Only responses with error_code 2 are applied, and only once there are modules to patch.
        if (response?.error_code == 2 && dataList.size != 0) {
            updateResponseData(response)
        }
    }

    override fun onGetSignData(response: SignResponse) {
        // Sign results with is_sign 2 are stored in the cache db and prefs. The sign row is
        // rebound only after it has been bound once, that is when signPosition >= 0.
        if (response.isSuccess() && response.is_sign == 2) {
            CacheDbUtil.put("USER_TASK_SIGN", "2")
            SharedPrefUtil.putInt("set_miss_day_times", response.miss_days)
            CacheDbUtil.put("SIGN_DATA", JsonUtils.toJson(response))
        }
        if (signPosition >= 0) {
            refreshTaskItems()
            adapter?.notifyItemChanged(signPosition)
        }
    }

    /**
     * A gated key without login opens the login page instead. Allowed clicks run the sign or task
     * side effect first, then navigate, then send one report for a known async key, plus a module
     * click report for the ad module.
     */
    override fun onItemClick(
        view: View,
        module_id: String,
        i: Int,
        info: DySubViewActionBase
    ) {
        val isLogin = LoginManager.isLogin()

        // 每日任务、活动中心、游戏中心、兑换商城、扭蛋机需要登录后才能打开
        if (!(dailyTaskKey == info.async
                || eventCenterKey == info.async
                || gameCenterKey == info.async
                || dbMallKey == info.async
                || gachaponKey == info.async)
            || isLogin
        ) {
            if (taskModuleId == module_id && signKey == info.async) {
                // Sign is not in the login gate above, so logged-out users are sent to login here.
                // The generic jump below still runs for sign in both cases.
                if (LoginManager.isLogin()) {
                    ActivityUtil.showSignDialog(activity, object : SignDialog.OnSignListener {
                        override fun onSignFinish() {
                            presenter?.getSignInfo()
                        }
                    }, 2)
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity::class.java)
                }
            }

            if (taskModuleId == module_id && dailyTaskKey == info.async) {
                // Opening the daily task clears both task red points and records the view time, so
                // refreshTaskItems can drop the task child to 0.
                DeviceManager.getInstance().hasTaskPrizeRedPoint = false
                DeviceManager.getInstance().hasDailyTaskRedPoint = false
                // Stored in seconds; this is the value shouldShowTaskView compares with today's
                // start.
                SharedPrefUtil.putLong("LAST_TASK_VIEW_TIME", System.currentTimeMillis() / 1000)
                refreshTaskItems()
            }
            if (gameCenterKey == info.async) {
                ActivityNavigator.startGameWebActivity(
                    activity,
                    info.action?.params?.url ?: "",
                    info.view?.title ?: ""
                )
            } else {
                val action = DynamicViewBase.getViewJumpAction(info.action)
                info.item_seq = i
                // The adapter position minus the spacer equals the module's dataList index.
                // Example: a card at position 3 gives module_seq 2.
                action.params?.module_seq = (linearLayoutManager?.getPosition(view) ?: 0) - 1
                action.params?.trace_id = getTraceId()
                action.startToJump(activity, action)
            }

            // One action report per known async key. Clicks on other keys are not reported here.
            when (info.async) {
                signKey -> ReportUtil.reportAction(
                    "UserCenterPage",
                    -1,
                    null,
                    -1,
                    null,
                    -1,
                    "{action:{name:\"user/sign\"}}",
                    null,
                    null
                )
                dailyTaskKey -> ReportUtil.reportAction(
                    "UserCenterPage",
                    -1,
                    null,
                    -1,
                    null,
                    -1,
                    "{action:{name:\"user/task\"}}",
                    null,
                    null
                )
                eventCenterKey -> ReportUtil.reportAction(
                    "UserCenterPage",
                    -1,
                    null,
                    -1,
                    null,
                    -1,
                    "{action:{name:\"user/event\"}}",
                    null,
                    null
                )
                gameCenterKey -> ReportUtil.reportAction(
                    "UserCenterPage",
                    -1,
                    null,
                    -1,
                    null,
                    -1,
                    "{action:{name:\"user/game\"}}",
                    null,
                    null
                )
                dbMallKey -> ReportUtil.reportAction(
                    "UserCenterPage",
                    -1,
                    null,
                    -1,
                    null,
                    -1,
                    "{action:{name:\"user/bonus\"}}",
                    null,
                    null
                )
                presentKey -> ReportUtil.reportAction(
                    "UserCenterPage",
                    -1,
                    null,
                    -1,
                    null,
                    -1,
                    "{action:{name:\"user/present\"}}",
                    null,
                    null
                )
                mallKey -> ReportUtil.reportAction(
                    "UserCenterPage",
                    -1,
                    null,
                    -1,
                    null,
                    -1,
                    "{action:{name:\"user/mall\"}}",
                    null,
                    null
                )
                gachaponKey -> ReportUtil.reportAction(
                    "UserCenterPage",
                    -1,
                    null,
                    -1,
                    null,
                    -1,
                    "{action:{name:\"user/gachapon\"}}",
                    null,
                    null
                )
            }
            // The ad module also sends a module click with the clicked item as JSON, using the
            // same trace id as the view reports.
            if (adModuleId == module_id) {
                ReportUtil.reportModuleClick(
                    "UserCenterPage",
                    -1,
                    null,
                    -1,
                    "50100",
                    -1,
                    JsonUtils.toJson(info),
                    getTraceId()
                )
            }

        } else {
            ActivityNavigator.startActivity(this, LoginActivity::class.java)
        }
    }

    override fun onButtonClick(
        view: View,
        module_id: String,
        info: ButtonsData
    ) {
        // Takes the same jump path as onItemClick but without the login gate or reports, and
        // passes the button title in the params.
        val action = DynamicViewBase.getViewJumpAction(info.action)
        action.params?.title = info.title
        action.params?.module_seq = (linearLayoutManager?.getPosition(view) ?: 0) - 1
        action.startToJump(activity, action)
    }

    /**
     * Loading indicators are left empty on this page.
     */
    override fun hideLoading() {
    }

    override fun showLoading() {

    }

    private fun getTraceId(): String {
        // Produces <deviceId>_<lastResumeTime>_UserCenterPage_-1_50100, so the id changes with
        // each resume.
        return DeviceUtil.getDeviceId() + "_" + lastResumeTime + "_" + "UserCenterPage" + "_" + "-1" + "_" + "50100"
    }

    /**
     * Reports only the history module. It reads the visible children of the bound DynamicViewBase,
     * keeps those whose cover is not yet in shownPicUrls, and sends them together as one JSON
     * list. It returns early when the history row is off screen, unbound or absent.
     */
    private fun reportVisibleItems() {
        if (adapter == null || dataList == null || !asyncIndexMap.containsKey(historyComicKey)) {
            return
        }
        val noPicMap = LinkedHashMap<String, MutableList<DySubViewActionBase>>()
        try {
            val historyIndex: Int = asyncIndexMap[historyComicKey] ?: -1
            if (historyIndex < 0) {
                return
            }
            // The spacer shifts the adapter position: history at dataList index 1 is adapter
            // position 2.
            val realHistoryIndex = historyIndex + 1
            val child = linearLayoutManager?.findViewByPosition(realHistoryIndex)
            if (child is DynamicViewBase) {
                if (child.data == null) {
                    return
                }
                val list = ArrayList<DySubViewActionBase>()
                for (bean in child.visiableChildList) {
                    if (!TextUtils.isEmpty(bean.view?.pic)) {
                        if (!shownPicUrls.contains(bean.view?.pic) && child.data != null) {
                            shownPicUrls.add(bean.view?.pic ?: "")
                            list.add(bean)
                        }
                    }
                }
                if (list.size != 0) {
                    ReportUtil.reportModuleView("UserCenterPage", -1, null, -1, "50100", -1, Gson().toJson(list), getTraceId())
                }
            }
            for ((url, value) in noPicMap) {
                ImageErrorReporter.report(null, url, null, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateHeaderTranslation() {
        // Estimates the scroll distance as the first visible position times that row's height
        // minus its top, then moves the header up by that amount. At position 0 with top -80, the
        // header goes to -80. With no visible view the translation becomes 0.
        val lm = recyclerView?.layoutManager as LinearLayoutManager
        val pos = lm.findFirstVisibleItemPosition()
        val itemView = lm.findViewByPosition(pos)
        val diffY = itemView?.run {
            pos * this.height - top
        } ?: 0
        headerView.translationY = -diffY.toFloat()
    }

    /**
     * Rows are the spacer at position 0, dataList[position - 1] in between, and the footer at
     * itemCount - 1.
     */
    inner class UserCenterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val viewTypeHeader = 1000
        private val viewTypeFooter = 1001

        override fun getItemViewType(position: Int): Int {
            // Example with 3 modules: 0 → spacer, 1..3 → the style ordinal of dataList[0..2], 4 →
            // footer.
            if (position == 0) {
                return viewTypeHeader
            } else if (position == itemCount - 1) {
                return viewTypeFooter
            } else {
                var style: String? = null
                if (dataList != null) {
                    val data = dataList.run {
                        get(position - 1)
                    }
                    if (data != null) {
                        style = dataList[position - 1].style
                    }
                }
                // A null or unmapped style becomes DY_DISPLAY_NONE, so every middle row gets a
                // holder.
                var dyViewStyle = DynamicViewStyleMap[style]
                if (dyViewStyle == null) {
                    dyViewStyle = DyViewStyle.DY_DISPLAY_NONE
                }
                return dyViewStyle.ordinal
            }
        }

        /**
         * The spacer is a plain View of headerHeightPx. Sliding cards share scrollListener, so
         * their scrolling also triggers cover reports and header moves.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder: RecyclerView.ViewHolder
            if (viewType == viewTypeHeader) {
                val view = View(activity).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeightPx)
                }
                viewHolder = SpaceViewHolder(view)
            } else if (viewType == viewTypeFooter) {
                val view = LayoutInflater.from(activity).inflate(R.layout.layout_usercenter_footer, parent, false)
                viewHolder = SettingViewHolder(view)
            } else {
                when (viewType) {
                    DyViewStyle.DY_DISPLAY_NONE.ordinal -> {
                        viewHolder = DynamicViewHolder(DyViewDisplayNone(activity))
                    }
                    DyViewStyle.DY_USER_CARD_1RNC_CAN_SLIDE.ordinal -> {
                        val view = CustomUserCard1rNcCanSlide(activity)
                        view.setOnScrollListener(scrollListener)
                        viewHolder = DynamicViewHolder(view)
                    }
                    DyViewStyle.DY_USER_CARD_1RNC_SMALL.ordinal -> {
                        val view = CustomUserCard1rNcSmall(activity)
                        viewHolder = DynamicViewHolder(view)
                    }
                    DyViewStyle.USER_CARD_1RNC_MEDIUM.ordinal -> {
                        val view = CustomUserCard1rNcMedium(activity)
                        viewHolder = DynamicViewHolder(view)
                    }
                    else -> {
                        viewHolder = DynamicViewHolder(DyViewDisplayNone(activity))
                    }
                }
            }
            return viewHolder
        }

        override fun getItemCount(): Int {
            // Always two more than dataList, for the spacer and the footer: 3 modules give 5 rows.
            return dataList.size + 2
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemView == null || dataList == null) {
                return
            }
            if (holder is SpaceViewHolder) {
                // The spacer bind posts to headerView, so the header is filled and positioned
                // after the current layout pass.
                headerView.post {
                    bindHeader(headerView)
                    updateHeaderTranslation()
                }
            } else if (holder is SettingViewHolder) {
                bindSettingHolder(holder)
            } else if (holder is DynamicViewHolder) {
                // Records signPosition when this row is the task module and its first child is the
                // sign entry.
                if (taskModuleId == dataList[position - 1].module_id) {
                    val childSize = dataList[position - 1].children?.size ?: 0
                    if (childSize > 0) {
                        val async = dataList[position - 1].children?.get(0)?.async
                        if (async == signKey) {
                            signPosition = position
                        }
                    }
                }
                val data = dataList[position - 1]
                if (data != null) {
                    (holder.itemView as DynamicViewBase).setIView(this@UserCenterActivity)
                    (holder.itemView as DynamicViewBase).setData(data)
                }
            }
        }

        private fun bindHeader(header: HeaderView) {
            // Logged-in binds fill name, level, avatar, VIP icon, tips and read time. Logged-out
            // binds reset every field and set lastPrizeMinutes to -1.
            if (LoginManager.isLogin()) {
                //登陆状态，填充登陆信息
                header.mTvName.text = LoginManager.getNickname()
                header.mTvLevel.text = "等级 LV" + LoginManager.getLevel()
                ImageLoader.getInstance().load(activity, LoginManager.getHeadUrl(), header.mIvHead)
                header.mIvVIcon.visibility = View.VISIBLE
                // VIP types 1 to 3 pick an icon. Any other type keeps the icon visible with its
                // previous image, unless the user is neither VIP nor VIP-like.
                if (LoginManager.getVipType() == 1) {
                    header.mIvVIcon.setImageResource(R.drawable.v_for_yellow)
                } else if (LoginManager.getVipType() == 2) {
                    header.mIvVIcon.setImageResource(R.drawable.v_for_red)
                } else if (LoginManager.getVipType() == 3) {
                    header.mIvVIcon.setImageResource(R.drawable.v_for_grey)
                } else if (!LoginManager.isVip() && !LoginManager.isVipLike()) {
                    header.mIvVIcon.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(LoginManager.getAccountTips())) {
                    header.mAccountTips.text = LoginManager.getAccountTips()
                } else {
                    header.mAccountTips.text = "填饱我的小金库"
                }

                // Negative minutes show dashes. More than 999 shows 999+, so 1200 minutes reads
                // "999+".
                if (DeviceManager.getInstance().weekReadMinutes >= 0) {
                    //如果阅读时长大于999分钟
                    if (DeviceManager.getInstance().weekReadMinutes > 999) {
                        header.mReadPrizeTips.text = "本周已读999+分钟"
                    } else {
                        header.mReadPrizeTips.text = "本周已读" + DeviceManager.getInstance().weekReadMinutes + "分钟"
                    }

                    if (DeviceManager.getInstance().canGetReadPrize) {
                        // 阅读时长变化时播放领奖动画
                        if (lastPrizeMinutes == null || lastPrizeMinutes != DeviceManager.getInstance().weekReadMinutes) {
                            // Plays only when the minutes differ from the last bind, so rebinding
                            // with the same value does not replay the animation.
                            playLottieAnimation(header.mReadPrizeIcon, "lottie/user/read_prize.json")
                        }
                    }
                    lastPrizeMinutes = DeviceManager.getInstance().weekReadMinutes
                } else {
                    header.mReadPrizeTips.text = "本周已读--分钟"
                }

                if (DeviceManager.getInstance().canGetReadPrize) {
                    header.mReadPrizeTitle.text = "来领奖啦"
                } else {
                    header.mReadPrizeTitle.text = "阅读领奖"
                }
            } else {
                header.mTvName.text = "点我登录"
                header.mTvLevel.text = ""
                header.mAccountTips.text = "填饱我的小金库"
                header.mReadPrizeTips.text = "登录查看阅读时长"
                header.mReadPrizeTitle.text = "阅读领奖"

                //未登录状态
                header.mIvHead.setImageResource(R.drawable.header_unlogin)
                header.mIvVIcon.visibility = View.GONE

                lastPrizeMinutes = -1
            }

            // Listeners are set again on every bind, replacing the previous instances.
            header.mViewHeader.setOnClickListener(VUserClickListener())
            header.mReadPrizeLayout.setOnClickListener(ReadPrizeClickListener())
            header.mUserCenterAccount.setOnClickListener(AccountClickListener())

            // The festival head is shown and filled only with the festival skin, and hidden
            // otherwise.
            if (SkinManager.isFestivalSkin()) {
                header.mFestivalHead.visibility = View.VISIBLE
                SkinManager.showFestivalPic(this@UserCenterActivity, header.mFestivalHead)
            } else {
                header.mFestivalHead.visibility = View.GONE
            }
        }

        /**
         * Fills the footer from night mode, VIP state and the feedback flag, and attaches all
         * click listeners on each bind.
         */
        private fun bindSettingHolder(holder: SettingViewHolder) {
            if (NightModeManager.isNightMode()) {
                holder.nightSetBtn.setImageResource(R.drawable.user_center_night)
                holder.nightSetTips.text = "点击切换日间模式"
            } else {
                holder.nightSetBtn.setImageResource(R.drawable.user_center_day)
                holder.nightSetTips.text = "点击切换夜间模式"
            }
            if (!loginChanged) {
                loginChanged = true
                // Runs only on the first footer bind. Value 1 plays girl_to_boy in reverse, value
                // 2 plays boy_to_girl in reverse, and value 0 only sets the scale.
                holder.sexSetBtn.scale = 0.2f
                if (SharedPrefUtil.getInt("USER_SEXUAL", 0) == 1) {
                    playLottieAnimationReversed(holder.sexSetBtn, "lottie/user/girl_to_boy.json")
                } else if (SharedPrefUtil.getInt("USER_SEXUAL", 0) == 2) {
                    playLottieAnimationReversed(holder.sexSetBtn, "lottie/user/boy_to_girl.json")
                }
            }
            if (LoginManager.isLogin() && LoginManager.isVipTime()) {
                holder.vipLayout.visibility = View.VISIBLE
                // A null VIP time is formatted as 0.
                holder.vipTime.text = "到期时间：" + StringUtil.formatTime(LoginManager.getVipTime() ?: 0L)
            } else {
                holder.vipLayout.visibility = View.GONE
            }
            // The footer red dot follows hasFeedbackReply, which FeedbackClickListener clears.
            if (DeviceManager.getInstance().hasFeedbackReply) {
                holder.redPoint.visibility = View.VISIBLE
            } else {
                holder.redPoint.visibility = View.GONE
            }
            holder.nightSetBtn.setOnClickListener(NightModeClickListener(holder))
            holder.sexSetBtn.setOnClickListener(SexSwitchClickListener(holder.sexSetBtn))
            holder.vipLayout.setOnClickListener(VipClickListener())
            holder.settingLayout.setOnClickListener(SettingClickListener())
            holder.helpLayout.setOnClickListener(FeedbackClickListener())
        }

        /**
         * The first use loads the asset asynchronously and caches it. A null composition plays
         * nothing and is not cached, so the next call tries again.
         */
        private fun playLottieAnimation(lottieView: LottieAnimationView, fileName: String) {
            if (lottieCache.containsKey(fileName)) {
                LottieUtil.playLottie(lottieView, lottieCache[fileName])
            } else {
                LottieComposition.Factory.fromAssetFileName(
                    activity,
                    fileName
                ) { composition ->
                    if (composition != null) {
                        lottieCache[fileName] = composition
                        LottieUtil.playLottie(lottieView, composition)
                    }
                }
            }
        }

        /**
         * Same caching as playLottieAnimation, played in reverse. Both share lottieCache keyed by
         * file name.
         */
        private fun playLottieAnimationReversed(lottieView: LottieAnimationView, fileName: String) {
            if (lottieCache.containsKey(fileName)) {
                LottieUtil.playLottieReversed(lottieView, lottieCache[fileName])
            } else {
                LottieComposition.Factory.fromAssetFileName(
                    activity,
                    fileName
                ) { composition ->
                    if (composition != null) {
                        lottieCache[fileName] = composition
                        LottieUtil.playLottieReversed(lottieView, composition)
                    }
                }
            }
        }

        inner class SexSwitchClickListener(private val lottie: LottieAnimationView) : View.OnClickListener {

            /**
             * Toggles the stored value between 1 and 2, notifies skin listeners, reporting and
             * other receivers, then plays the forward transition. With value 0 nothing changes.
             */
            override fun onClick(v: View?) {
                if (SharedPrefUtil.getInt("USER_SEXUAL", 0) == 1) {
                    // 男 -> 女
                    SharedPrefUtil.putInt("USER_SEXUAL", 2)
                    SharedPrefUtil.putBoolean("USER_SEXUAL_CHANGE", true)
                    SkinManager.getInstance().notifyListeners()
                    ReportUtil.setUserSex(null, null, "female")
                    ReceiverManager.sendSexChangeBroadcast(activity)
                    playLottieAnimation(lottie, "lottie/user/boy_to_girl.json")
                    ReportUtil.reportAction("UserCenterPage", -1, null, -1, null, -1, "{action:{name:\"user/set/sex/2\"}}", null, null)
                } else if (SharedPrefUtil.getInt("USER_SEXUAL", 0) == 2) {
                    // 女 -> 男
                    SharedPrefUtil.putInt("USER_SEXUAL", 1)
                    SharedPrefUtil.putBoolean("USER_SEXUAL_CHANGE", true)
                    SkinManager.getInstance().notifyListeners()
                    ReportUtil.setUserSex(null, null, "male")
                    ReceiverManager.sendSexChangeBroadcast(activity)
                    playLottieAnimation(lottie, "lottie/user/girl_to_boy.json")
                    ReportUtil.reportAction("UserCenterPage", -1, null, -1, null, -1, "{action:{name:\"user/set/sex/1\"}}", null, null)
                }

                GlobalScope.launch {
                }
            }
        }

        /**
         * Looks up the footer views once per holder; bindSettingHolder fills them and wires their
         * clicks.
         */
        inner class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var rootView: View = itemView

            val settingLayout = itemView.findViewById<View>(R.id.layout_setting)

            val nightSetTips = itemView.findViewById<ThemeTextView>(R.id.night_set_tips)

            val nightSetBtn = itemView.findViewById<ThemeImageView>(R.id.night_set_btn)

            val sexSetBtn = itemView.findViewById<LottieAnimationView>(R.id.sex_set_btn)

            val helpLayout = itemView.findViewById<View>(R.id.layout_help)

            val redPoint = itemView.findViewById<View>(R.id.red_point)

            val vipLayout = itemView.findViewById<View>(R.id.layout_vip)

            val vipTime = itemView.findViewById<ThemeTextView>(R.id.vip_time)
        }

        inner class DynamicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        inner class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        private inner class ReadPrizeClickListener : View.OnClickListener {
            /**
             * Opens the read task page and posts event 55 only when a read prize url is stored.
             * The report is sent on every click, logged in or not.
             */
            override fun onClick(v: View?) {
                if (LoginManager.isLogin()) {
                    if (!TextUtils.isEmpty(SharedPrefUtil.getString("user_read_prize_url", ""))) {
                        ActivityNavigator.startWebActivity(activity, "", "user/read_task", "")
                        RxBus.getDefault().post(55, null)
                    }
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity::class.java)
                }
                ReportUtil.reportAction("UserCenterPage", -1, null, -1, null, -1, "{action:{name:\"user/readreward\"}}", null, null)
            }
        }

        private inner class AccountClickListener : View.OnClickListener {
            /**
             * Logged-out users go to login instead of the account page. The report is sent in both
             * cases.
             */
            override fun onClick(v: View?) {
                if (LoginManager.isLogin()) {
                    ActivityNavigator.startActivity(activity, UserAccountActivity::class.java)
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity::class.java)
                }
                ReportUtil.reportAction("UserCenterPage", -1, null, -1, null, -1, "{action:{name:\"user/account\"}}", null, null)
            }
        }

        private inner class VUserClickListener : View.OnClickListener {
            /**
             * Logged-in users open their own home page with the transformed uid. The report is
             * sent in both cases.
             */
            override fun onClick(v: View?) {
                if (!LoginManager.isLogin()) {
                    ActivityNavigator.startActivity(activity, LoginActivity::class.java)
                } else {
                    // uid 异或处理后作为主页参数传入
                    val encodeUid = java.lang.Long.parseLong(LoginManager.getUid()).xor(0x140ed8L).toString()
                    ActivityNavigator.startHomePageActivity(activity, true, encodeUid)
                }
                ReportUtil.reportAction("UserCenterPage", -1, null, -1, null, -1, "{action:{name:\"user/v_user/detail\"}}", null, null)
            }
        }

        private inner class NightModeClickListener(private val holder: SettingViewHolder) : View.OnClickListener {
            /**
             * Updates the footer icon and tip before switching mode, so the new state shows at
             * once.
             */
            override fun onClick(v: View?) {
                if (!NightModeManager.isNightMode()) {
                    holder.nightSetBtn.setImageResource(R.drawable.user_center_night)
                    holder.nightSetTips.text = "点击切换日间模式"
                    ReportUtil.reportAction("UserCenterPage", -1, null, -1, null, -1, "{action:{name:\"user/set/model/1\"}}", null, null)
                    NightModeManager.openNightMode()
                } else {
                    holder.nightSetBtn.setImageResource(R.drawable.user_center_day)
                    holder.nightSetTips.text = "点击切换夜间模式"
                    ReportUtil.reportAction("UserCenterPage", -1, null, -1, null, -1, "{action:{name:\"user/set/model/2\"}}", null, null)
                    NightModeManager.closeNightMode()
                }
            }
        }

        private inner class FeedbackClickListener : View.OnClickListener {
            /**
             * Clearing hasFeedbackReply and rebinding all rows hides the footer red dot right
             * after feedback opens.
             */
            override fun onClick(v: View?) {
                if (LoginManager.isLogin()) {
                    SettingPrefs.setFeedbackRead(false)
                    ActivityNavigator.startFeedbackActivity(activity)
                    DeviceManager.getInstance().hasFeedbackReply = false
                    adapter?.notifyDataSetChanged()
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity::class.java)
                }
                ReportUtil.reportAction("UserCenterPage", -1, null, -1, null, -1, "{action:{name:\"user/feedback\"}}", null, null)
            }

        }

        private inner class VipClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the VIP list without a login check or a report.
                ActivityNavigator.startActivity(activity, VipListActivity::class.java)
            }
        }

        private inner class SettingClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityNavigator.startActivity(activity, SettingActivity::class.java)
                ReportUtil.reportAction("UserCenterPage", -1, null, -1, null, -1, "{action:{name:\"user/set\"}}", null, null)
            }
        }
    }

    /**
     * Both constructors inflate the same layout and bind the same children. The AttributeSet
     * constructor is the one Android calls when the activity layout inflates this view.
     */
    class HeaderView : RelativeLayout {
        internal var mViewHeader : RelativeLayout
        internal var mFestivalHead : ImageView
        internal var mIvHead : RoundImageView
        internal var mTvName : ThemeTextView
        internal var mTvLevel : ThemeTextView
        internal var mIvVIcon : ImageView

        internal var mReadPrizeLayout : RelativeLayout
        internal var mUserCenterAccount : RelativeLayout
        internal var mAccountTips : ThemeTextView
        internal var mReadPrizeTips : ThemeTextView
        internal var mReadPrizeIcon : LottieAnimationView
        internal var mReadPrizeTitle : ThemeTextView
        constructor(context: Context) : super(context) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_usercenter_header, this)
            mViewHeader = findViewById(R.id.layout_user_msg)
            mFestivalHead = findViewById(R.id.festival_head)
            mIvHead = findViewById(R.id.head)
            mTvName = findViewById(R.id.name)
            mTvLevel = findViewById(R.id.level)
            mIvVIcon = findViewById(R.id.v_icon)

            mReadPrizeLayout = findViewById(R.id.read_gift_layout)
            mUserCenterAccount = findViewById(R.id.user_center_account_layout)
            mAccountTips = findViewById(R.id.account_desc)
            mReadPrizeTips = findViewById(R.id.read_prize_desc)
            mReadPrizeIcon = findViewById(R.id.read_prize_icon)
            mReadPrizeIcon.setImageResource(R.drawable.icon_user_center_read_prize)
            mReadPrizeTitle = findViewById(R.id.read_prize_text)
        }

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_usercenter_header, this)
            mViewHeader = findViewById(R.id.layout_user_msg)
            mFestivalHead = findViewById(R.id.festival_head)
            mIvHead = findViewById(R.id.head)
            mTvName = findViewById(R.id.name)
            mTvLevel = findViewById(R.id.level)
            mIvVIcon = findViewById(R.id.v_icon)

            mReadPrizeLayout = findViewById(R.id.read_gift_layout)
            mUserCenterAccount = findViewById(R.id.user_center_account_layout)
            mAccountTips = findViewById(R.id.account_desc)
            mReadPrizeTips = findViewById(R.id.read_prize_desc)
            mReadPrizeIcon = findViewById(R.id.read_prize_icon)
            mReadPrizeIcon.setImageResource(R.drawable.icon_user_center_read_prize)
            mReadPrizeTitle = findViewById(R.id.read_prize_text)
        }
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {

        /**
         * A list coming to rest reports covers that newly came into view.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }

        /**
         * Every scroll step moves the header with the list.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateHeaderTranslation()
        }
    }

    /**
     * Only the user sign-in action re-evaluates task red dots.
     */
    private var signReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.qq.ac.intent.action.ACTION_USER_SIGNIN") {
                refreshTaskItems()
            }
        }
    }

    /**
     * Any message red dot broadcast rebinds the user_message module.
     */
    private val msgRedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshMessageItem()
        }
    }

    /**
     * A tab click scrolls the list back to the top.
     */
    private val tabClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            recyclerView?.smoothScrollToPosition(0)
        }
    }

    private val loginStateReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                // Login success reloads with a forced sign fetch. Logout reloads, empties the
                // history children on screen and rebinds all rows; updateResponseData(null)
                // changes nothing there. Refresh success rebinds only the header.
                when (intent.getSerializableExtra("state") as LoginBroadcastState) {
                    LoginBroadcastState.LOGIN_SUCCESS -> {
                        isPendingRefresh = true
                        refreshPresenter(true)
                    }
                    LoginBroadcastState.LOGOUT -> {
                        isPendingRefresh = true
                        refreshPresenter(false)
                        updateResponseData(null)
                        for (item in dataList) {
                            if (item.async == historyComicKey) {
                                item.children = null
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
                    LoginBroadcastState.REFRESH_SUCCESS -> {
                        adapter?.notifyItemChanged(0)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
