/*
 * Shows one home-page channel as a pull-to-refresh, load-more list of dynamic modules, topped by a
 * search bar whose scale, background alpha and icon style follow the scroll and pull position.
 * ChannelViewModel publishes two LiveData streams: tab results go through onTabMsgResult and slot
 * or async results through onHomeAsyncResult. Both paths end in updateModuleList, an adapter
 * rebind and a posted exposure check. Shared flags coordinate the flow: isShowingCacheData holds
 * back exposure reports, isModuleEditing blocks refresh and load-more, and the need* flags defer
 * reloads requested while the channel is hidden until checkNeedRefresh runs on show. The lifecycle
 * order matters: onCreate reads arguments and builds the view model, onCreateView inflates and
 * subscribes, onViewCreated builds the adapter and observers before the first load, and
 * onDestroyView releases everything and unsubscribes.
 */
package com.qq.ac.android.view.fragment.channel

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.R
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Style
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.eventbus.event.RecordEventType
import com.qq.ac.android.homepage.viewmodel.ChannelViewModel
import com.qq.ac.android.hometag.HomeTagChannelChecker
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.main.widget.ChannelSearchBarView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.signin.HomePageSignIn
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils2
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.PreloadLinearLayoutManager
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.ListScrollTask
import com.qq.ac.android.view.SwipeLinearLayout
import com.qq.ac.android.view.activity.HomePageFragment
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.channel.config.ItemType
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import com.qq.ac.android.view.uistandard.custom.RedPacketEntryView
import app.rxbus.RxBus
import home.bubble.createScrollListener
import home.bubble.hideHomeBubble
import home.bubble.initBubble as attachWaitBubble
import home.bubble.onBubbleDestroy
import app.coupon.ReceiveCouponSuccessEvent
import app.dynamicview.DynamicChildView
import app.dynamicview.ExposureReportable
import app.dynamicview.DynamicChildView.ViewActionMapper
import app.event3.ComicRewardRefreshEvent
import app.event3.HomePageTopAlphaEvent
import app.event3.HomePageTopBarEvent
import com.qq.ac.android.eventbus.event.HomeRefreshAsyncData
import com.qq.ac.android.eventbus.event.HomeRefreshSearchData
import app.event3.HomeRefreshSlotsData
import app.event3.LoginEvent
import app.event3.RecommendClickEvent
import app.event3.RecommendLottieStateEvent
import app.event3.RecordCartoonAsyncData
import app.event3.RecordComicAsyncData
import app.event3.RecordHistoryAsyncData
import gray.GrayStateManager
import app.log.LogsManager
import app.event5.NewUserCardChangeEvent
import app.home.tab.HomeTabMsgWrapper
import app.dialog2.JumpHelper
import app.dynamic2.DynamicSizeInfo
import util.ConsumeTimer
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Acts as the list's refresh listener (onRefresh), the page-state retry target (onRetry) and a
 * DynamicSizeInfo source whose getters expose the latest header state. Subclasses can replace the
 * view model, the initial load, the observers, the adapter, the gradient colors and the icon alpha
 * factors through the open members.
 */
open class ChannelFragment : ComicBaseFragment(), View.OnClickListener, PageStateView.PageStateListener2,
    RefreshRecyclerview.RefreshListener, DynamicSizeInfo {
    /**
     * Kept so removeItemDecoration can remove the same instance that addItemDecoration installed.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Set in initView. Most uses go through ?. so calls made before the view exists do nothing;
     * addItemDecoration and removeItemDecoration use !! instead.
     */
    private var recyclerView: RefreshRecyclerview? = null
    /** A row that starts or stops its own motion (auto-scroll, auto-play) as the channel is shown or hidden. */
    interface BoolCallback {
        fun onCallback(value: Boolean)
    }

    /**
     * Created in initAdapter during onViewCreated, so it is null before that point. Every call
     * site except the item decoration tolerates null.
     */
    private var adapter: DynamicModuleListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * True while the list shows a cached response. The report listener,
     * composeViewListener.onFinish, checkListReportOnResume and the async-success path skip
     * exposure checks while it is set. It is cleared by a network success (isCache false) or by
     * onTabMsgError promoting a cached result.
     */
    private var isShowingCacheData: Boolean = false
    private lateinit var mPageStateView: PageStateView
    /**
     * Built only for partner channels outside teen mode (initSignInIfNeeded), so every use is
     * null-safe.
     */
    private var signIn: HomePageSignIn? = null
    private var specialLayout: ViewGroup? = null
    /**
     * The fragment's own scroll listener, kept so unsubscribeEvents can remove exactly this
     * instance.
     */
    private var scrollListener: OnScrollListener? = null
    /**
     * Extra listeners (sign-in and bubble) that OnScrollListener forwards every scroll callback
     * to. The list is cleared in onDestroyView.
     */
    private val scrollListeners: ArrayList<RecyclerView.OnScrollListener> = ArrayList<RecyclerView.OnScrollListener>()
    /**
     * Set only by refreshData, so finishRefresh stops the pull indicator once for a user-started
     * refresh and leaves other loads alone.
     */
    private var mIsRefresh: Boolean = false

    // 模块编辑状态跟踪
    private var isModuleEditing: Boolean = false

    // 刷新成功后是否需要滚动到指定模块
    private var needScrollToModule: Boolean = false

    // 待上报曝光的模块ID
    private var pendingModuleId: String? = null

    // 是否需要刷新近期阅读模块
    private var needRecentReadRefresh: Boolean = false

    // 是否需要刷新动画历史模块
    private var needAnimationHistoryRefresh: Boolean = false

    // 是否需要刷新数据（作为标记）
    private var mNeedRefreshData: Boolean = false

    // 是否需要刷新奖品数据
    private var mNeedPrizeRefreshData: Boolean = false
    /**
     * Read from the arguments in onCreate. It supplies the channel id, title, style, report data
     * and which search-bar entries are visible.
     */
    private var homeTagBean: HomeTagBean? = null
    private var redPacketEntryView: RedPacketEntryView? = null
    private var redPacketPresenter: RedPacketEntryDelegate? = null
    private var channelTitle: String? = null
    /**
     * Stays empty when the arguments carry no bean. It serves as the report page id, the label,
     * the view-model key and the loseInStateMap key, and AutoPlayManager gets it converted to an
     * int.
     */
    private var channelId: String = ""
    private lateinit var rootView: View
    private lateinit var searchBarView: ChannelSearchBarView
    private var spaceView: View? = null
    private var bgHeaderView: ImageView? = null
    private var style: Style? = null
    /**
     * True when the first module of the latest non-empty list has the lose-in banner style. In
     * that mode the top spacer collapses to 0 and the header is driven by scroll and pull offsets.
     */
    private var isLayoutLoseIn: Boolean = false
    /**
     * Comes from the arguments. It is used both as the search bar's top margin and as the base
     * height of the top spacer.
     */
    private var titleBarHeight: Int = 0
    /**
     * 0 leaves the status bar untouched in onShow, 1 gives light status-bar text, and any other
     * non-zero value gives dark text.
     */
    private var statusBarStyle: Int = 0

    /**
     * Latest header state. It is stored so that decoration changes, showError and the
     * DynamicSizeInfo getters reuse the values without recomputing them from the scroll.
     */
    private var searchBarScale = 1f
    private var backgroundAlpha = 1f
    private var searchBarStyle = SEARCH_BAR_STYLE_DARK
    /**
     * Keeps the last non-empty hot-search title, which onSearch passes to the search page.
     */
    private var searchHint: String = ""
    private lateinit var mChannelViewModel: ChannelViewModel
    /**
     * Added in onResume and removed in onStop. Each layout pass posts a spacer update, so the
     * spacer follows changes in search-bar height. A missing context only logs.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (getContext() == null) {
                    LogUtil.error(TAG, "onGlobalLayout Failed context is null")
                    return
                }
                postSearchBarLayoutUpdate()
            }
        }

    /**
     * Logs the instance hash so separate fragment instances can be told apart in the logs.
     */
    init {
        LogUtil.debug(TAG, "ChannelFragment has code = " + hashCode())
    }

    /**
     * Sends a "tool" view report with the bean's report data, but only when the channel shows a
     * search bar. It is called from onShow.
     */
    private fun reportSearchBarExposure() {
        if (homeTagBean?.searchBar == true) {
            val reportBuilder = ReportBuilder().withPageInfo(this).withEventType("tool")
            BeaconReportUtil.reportView(reportBuilder.withData(homeTagBean?.report))
        }
    }

    /**
     * onResult sends a click report whose event type is the module id, and only when a button name
     * is present. onFinish rechecks exposure unless cached data is showing.
     */
    private val composeViewListener: HomeItemComposeView.ResultCallback = object : HomeItemComposeView.ResultCallback {
        override fun onResult(type: Int, moduleId: String?, buttonName: String) {
            if (!TextUtils.isEmpty(buttonName)) {
                val reportBuilder =
                    ReportBuilder().withPageInfo(this@ChannelFragment).withEventType(moduleId)
                        .withCategoryName(buttonName)
                BeaconReportUtil.reportClick(reportBuilder)
            }
        }

        override fun onFinish() {
            if (!isShowingCacheData) {
                getRecyclerView()?.checkReport()
            }
        }
    }

    /**
     * Each click sends a "bottom" click report, then opens the rank list (tab 0) or the classify
     * page. Both need the context to be an Activity, because the cast throws otherwise.
     */
    private val rankClassifyListener: DynamicModuleListAdapter.RankAndClassifyListener =
        object : DynamicModuleListAdapter.RankAndClassifyListener {
            override fun onRankClick() {
                val reportBuilder =
                    ReportBuilder().withPageInfo(this@ChannelFragment).withEventType("bottom")
                        .withCategoryName("rank")
                BeaconReportUtil.reportClick(reportBuilder)
                JumpHelper.openRankList(context as Activity, 0, homeTagBean?.report, null)
            }

            override fun onClassifyClick() {
                val reportBuilder =
                    ReportBuilder().withPageInfo(this@ChannelFragment).withEventType("bottom")
                        .withCategoryName("classify")
                BeaconReportUtil.reportClick(reportBuilder)
                JumpHelper.openClassify(context as Activity, homeTagBean?.report)
            }
        }

    /**
     * Fires when the list asks for exposure. startIndex and endIndex only reach the log;
     * visibility is decided by walking the layout manager's attached children.
     */
    private val reportListener: ReportRecyclerView.RecyclerReportListener =
        object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(startIndex: Int, endIndex: Int) {
                LogUtil.debug(
                    TAG,
                    "needReportIndex channelId=" + getChannelId() + " isShowing=" + isShowing() + " mIsShowingCacheData=" + isShowingCacheData + " startIndex=" + startIndex + " endIndex=" + endIndex
                )
                // Reports are dropped while the channel is hidden or still showing cached data, so
                // stale or invisible rows are never counted.
                if (!isShowing() || isShowingCacheData) {
                    LogUtil.debug(
                        TAG,
                        "needReportIndex skip report channelId=" + getChannelId() + " isShowing=" + isShowing() + " mIsShowingCacheData=" + isShowingCacheData
                    )
                    return
                }

                // Any exception from a child aborts the rest of this pass; it is printed and the
                // next checkReport starts again.
                try {
                    val count: Int = layoutManager?.getChildCount() ?: 0
                    for (i in 0 until count) {
                        val child: View? = layoutManager?.getChildAt(i)
                        // A child can report itself through ExposureReportable and also, if it
                        // carries DynamicViewData with the refresh-module style, through
                        // reportModuleIfVisible.
                        if (child is ExposureReportable) {
                            child.onExposureReport(this@ChannelFragment)
                        }
                        val tag: Any? = child?.getTag()
                        val data: DynamicViewData? = (if (tag is DynamicViewData) tag else null)
                        val style: String? = (if (data == null) null else data.style)
                        if (style == "public_module_refresh") {
                            reportModuleIfVisible(child, data!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Gathers the ids whose exposure should be allowed again after a module-group refresh: the
     * pending module id plus every non-empty module id in the list that belongs to the completed
     * group. Example: pending "m1", group "g", list entries g/m2, g/"" and h/m3 give {"m1","m2"}.
     * The pending id is consumed even if the group is null.
     */
    private fun reportExposedModules(moduleGroupId: String?, exposureModuleIds: List<DynamicViewData>?) {
        val moduleIds: HashSet<String> = HashSet<String>()
        val pending = pendingModuleId
        if (pending != null) {
            moduleIds.add(pending)
        }
        pendingModuleId = null
        if (moduleGroupId != null && exposureModuleIds != null) {
            for (data in exposureModuleIds) {
                if (data.moduleGroupId == moduleGroupId && data.moduleId.length > 0) {
                    moduleIds.add(data.moduleId)
                }
            }
        }
        PageParamsUtil.removeAlreadyReportIds(this, moduleIds)
    }

    /**
     * Sends one view report per module id. It needs a non-empty id that checkIsNeedReport still
     * accepts and a view that is actually on screen, and it records the id before reporting, so
     * later passes skip it until reportExposedModules re-arms it.
     */
    private fun reportModuleIfVisible(view: View?, data: DynamicViewData) {
        val moduleId = data.moduleId
        if (view != null && !moduleId.isNullOrEmpty() && checkIsNeedReport(moduleId)
            && ViewImageUtils.isShownOnScreen(view)
        ) {
            addAlreadyReportId(moduleId)
            BeaconReportUtil.reportView(
                ReportBuilder().withPageInfo(this).withEventType(moduleId).withData(data.report)
            )
        }
    }

    /**
     * Reports and the label both use the channel id as the page identity, and an empty id is
     * passed through unchanged.
     */
    override val reportPageId: String get() {
        return channelId
    }

    override fun getLabel(): String {
        return channelId
    }

    /**
     * Posted so the update runs after the search bar has been measured; updateFragmentTopPadding
     * reads its height.
     */
    private fun postSearchBarLayoutUpdate() {
        searchBarView.post { updateFragmentTopPadding() }
    }

    override fun onRefresh() {
        refreshData()
    }

    /**
     * Loads more only when 2 to 5 items remain after the given position. Example: 20 items and
     * last visible position 16 gives 4 remaining, so it loads; position 19 gives 1 and position 12
     * gives 8, so neither does.
     */
    private fun checkLoadMore(position: Int) {
        val adapterItemCount: Int = adapter?.getItemCount() ?: 0
        val remaining: Int = adapterItemCount - position
        if (remaining in 2..5) {
            loadMoreIfNeeded()
        }
    }

    /**
     * Skipped while a module refresh is editing rows or a load-more is already running. When the
     * view model reports no more pages, the list's footer is switched to its no-more state
     * instead.
     */
    private fun loadMoreIfNeeded() {
        if (isModuleEditing) {
            return
        }
        if (mChannelViewModel.isLoadingMore()) {
            return
        }

        if (mChannelViewModel.hasMore()) {
            mChannelViewModel.loadMore()
        } else {
            recyclerView?.setNoMore(true)
        }
    }

    /**
     * Called from onCreateView. The decoration observer is tied to the view lifecycle; the RxBus
     * type-27 and EventBus registrations are undone in unsubscribeEvents.
     */
    private fun subscribeEvents() {
        LogUtil.debug(TAG, "subscribeEvent")
        // 订阅消息类型 27
        RxBus.getDefault().register<String>(this, 27) { data -> this.onSearchRefreshEvent(data) }
        EventBus.getDefault().register(this)
        DecorationManager.decorationLiveData.observe(viewLifecycleOwner, Observer { tabBarInfo -> this.onDecorationChanged(tabBarInfo) })
    }

    /**
     * The payload is ignored; a signal while the channel is showing only triggers a fresh exposure
     * check.
     */
    private fun onSearchRefreshEvent(name: String?) {
        if (isShowing()) {
            recyclerView?.checkReport()
        }
    }

    /**
     * Reapplies the stored scale, alpha and style so the header picks up the new decoration colors
     * without waiting for a scroll.
     */
    private fun onDecorationChanged(tabBarInfo: Any?) {
        updateHeaderStyle(searchBarScale, backgroundAlpha, searchBarStyle)
    }

    /**
     * Removes the RxBus subscription, the fragment's scroll listener and the EventBus
     * registration. The decoration observer is not removed here because it ends with the view
     * lifecycle.
     */
    private fun unsubscribeEvents() {
        LogUtil.debug(TAG, "unSubScribeEvent")
        RxBus.getDefault().unSubscribe(this, 27)
        if (scrollListener != null) {
            recyclerView?.removeOnScrollListener(scrollListener!!)
        }
        EventBus.getDefault().unregister(this)
    }

    private fun showLoadingState() {
        mPageStateView.showLoading(false)
    }

    private fun hideLoadingState() {
        mPageStateView.hideLoading()
    }

    /**
     * Uses the fixed 50dp pixel value, not the titleBarHeight argument.
     */
    private fun getTitleBarOffset(): Int {
        return titleBarHeightDp
    }

    /**
     * Registers the list with AutoPlayManager using a top offset of 50dp plus the status bar
     * height plus 42dp when any extra search-bar entry is enabled, for both offsets. A numeric id
     * such as "12" maps to 12, while a non-numeric id falls back to its hashCode. resetAutoPlay,
     * onShow, onHide and onDestroy repeat the same mapping so that every call addresses the same
     * channel key.
     */
    private fun updateAutoPlay() {
        val offset = getTitleBarOffset() + ScreenNotchUtils.getStatusBarHeight(getContext()) + getExtraHeight()
        val autoPlayManager = AutoPlayManager.instance
        val channelIdInt: Int = try {
            Integer.parseInt(channelId)
        } catch (e: Exception) {
            channelId.hashCode()
        }
        autoPlayManager.registerChannel(channelIdInt, recyclerView, offset, offset)
    }

    /**
     * Called just before a network response replaces the modules, so auto-play state from the old
     * rows is cleared.
     */
    private fun resetAutoPlay() {
        val autoPlayManager = AutoPlayManager.instance
        val channelIdInt: Int = try {
            Integer.parseInt(channelId)
        } catch (e: Exception) {
            channelId.hashCode()
        }
        autoPlayManager.resetChannel(channelIdInt)
    }

    /**
     * Besides the error page, this forces the header fully visible at scale 1 with the
     * decoration's style, then broadcasts the channel style through HomePageTopBarEvent.
     */
    private fun showError() {
        mPageStateView.showError(false)
        searchBarScale = 1f
        backgroundAlpha = 1f
        searchBarStyle = getSearchBarStyleMode()
        updateHeaderStyle(searchBarScale, backgroundAlpha, searchBarStyle)
        EventBus.getDefault().post(HomePageTopBarEvent(style))
    }

    fun clearChannelCache() {
        mChannelViewModel.clearCache(channelId)
    }

    /**
     * Used by pull-to-refresh and by the error-page retry. It cancels any pending module scroll
     * and editing, then sets mIsRefresh so the next tab result closes the pull indicator. The
     * search hint is refreshed alongside the data.
     */
    private fun refreshData() {
        needScrollToModule = false
        resetModuleState()
        LogUtil.debug(TAG, "getTabMsg refreshData chanel tabID = " + channelId + " name = " + channelTitle)
        mIsRefresh = true
        mChannelViewModel.refreshTabMsg(channelId)
        updateSearchHint()
    }

    /**
     * Rebinds the whole list so every row leaves the editing state, including rows that are not on
     * screen.
     */
    private fun resetModuleState() {
        isModuleEditing = false
        adapter?.setEditing(false)
        adapter?.notifyDataSetChanged()
    }

    private fun finishRefresh() {
        if (mIsRefresh) {
            recyclerView?.finishRefreshing()
            mIsRefresh = false
        }
    }

    override fun onRetry() {
        LogUtil.debug(TAG, "loadData onErrorRefreshClick chanel tabID = " + channelId + " name = " + channelTitle)
        refreshData()
    }

    /**
     * Triggered by a module's own refresh button. Nothing happens while editing or loading, or
     * when the view model declines the module. On acceptance the module id waits for exposure
     * re-arming, onRefreshSuccess is told to scroll to the group, and editing blocks further
     * refreshes and load-more until a result arrives.
     */
    private fun refreshByModule(module: DynamicViewData) {
        if (isModuleEditing) {
            return
        }
        if (mChannelViewModel.isLoading()) {
            return
        }
        if (!mChannelViewModel.refreshModuleGroup(module)) {
            return
        }

        pendingModuleId = module.moduleId
        needScrollToModule = true
        // 标记开始编辑
        isModuleEditing = true
        adapter?.setEditing(true)
        adapter?.notifyDataSetChanged()
    }

    /**
     * When offline, only a warning toast is shown and the view model is not called.
     */
    fun handleModuleAction(dynamicViewData: DynamicViewData, action: ViewAction) {
        // 根据网络状态选择执行路径
        if (NetworkStateManager.getInstance().isNetworkAvailable()) {
            mChannelViewModel.changeChildren(dynamicViewData, action)
        } else {
            ToastHelper.showWarning(requireContext(), "无网络连接")
        }
    }

    /**
     * 移除模块并刷新界面
     *
     * @param id 模块的异步ID
     * @param itemType 模块类型，用于日志和适配器
     * @param position 模块在列表中的位置
     */
    private fun removeModuleAndRefresh(id: String?, itemType: ItemType?, position: Int?) {
        // The removal counts as done when either the adapter or the view model drops the module;
        // only when both report nothing removed does it log an error and stop.
        LogsManager.debug(TAG, "removeModuleAndRefresh: async:" + id + ", itemType:" + itemType)

        // 从适配器中移除模块
        val removed: Boolean = (adapter?.removeModule(itemType) ?: false)

        // 从 ViewModel 移除模块
        val removedFromViewModel = mChannelViewModel.hideModuleByAsync(id)

        // 验证移除是否成功
        if (!removed && !removedFromViewModel) {
            LogsManager.error(TAG, "Failed to remove module: " + itemType)
            return
        }

        // 有动画的局部刷新方式
        val refreshPosition: Int = (position ?: 0)
        // A non-negative position animates the row out, then rebinds every row from that position
        // to the end so their bound positions stay current. Example: 10 items remaining and
        // position 3 rebinds 7 rows starting at 3. A negative position falls back to a full
        // rebind.
        if (refreshPosition >= 0) {
            // 使用 notifyItemRemoved 实现有动画的移除
            adapter?.notifyItemRemoved(position!!)
            // 通知后续项目位置变化，以便同步刷新其他模块
            adapter?.notifyItemRangeChanged(position!!, adapter!!.getItemCount() - position)
            LogsManager.debug(
                TAG,
                "Module removed with animation at position " + position + ": " + itemType + " (viewModel=" + removedFromViewModel + ") isShow: " + isShowing()
            )
        } else {
            // 位置无效时进行全量刷新
            adapter?.notifyDataSetChanged()
            LogsManager.debug(TAG, "Module removed with full refresh: " + itemType)
        }
    }

    /**
     * Runs only from checkNeedRefresh. Each flag set while the channel was hidden reloads its
     * async module once, and the flag is cleared right after.
     */
    private fun refreshPendingData() {
        if (needRecentReadRefresh) {
            refreshRecentRead("recent_read")
            needRecentReadRefresh = false
        }
        if (needAnimationHistoryRefresh) {
            refreshRecentRead("animation_history")
            needAnimationHistoryRefresh = false
        }
        if (mNeedPrizeRefreshData) {
            refreshRecentRead("recent_comic_reward_prize")
            mNeedPrizeRefreshData = false
        }
    }

    /**
     * Despite its name, this reloads whichever async module id it is given, such as the prize
     * module.
     */
    private fun refreshRecentRead(moduleID: String?) {
        LogsManager.debug(TAG, "refreshRecentRead moduleID=" + moduleID)
        mChannelViewModel.loadAsyncModule(moduleID)
    }

    /**
     * Treats a null slot id as an empty string and clears editing and pending scrolls before
     * reloading the slots.
     */
    private fun refreshHomeSlots(slotId: String?, redirect: String) {
        needScrollToModule = false
        resetModuleState()
        mChannelViewModel.reloadSlots(slotId ?: "", redirect)
    }

    /**
     * Runs on show and on record events while the channel is shown. If the view model does not
     * support this channel and no full reload was requested, only the deferred async modules
     * reload. Otherwise the flag is cleared and a full loadData runs, which leaves the deferred
     * module flags set.
     */
    private fun checkNeedRefresh() {
        LogUtil.debug(TAG, "checkNeedRefresh channelId = " + channelId + " needRefreshData = " + mNeedRefreshData)
        if (!mChannelViewModel.isChannelSupported(channelId) && !mNeedRefreshData) {
            refreshPendingData()
            return
        }

        mNeedRefreshData = false
        loadData()
    }

    /**
     * Handles the result of a module-group refresh (reason 3). It ends editing, load-more and
     * pull, replaces the list, and sets no-more (a null response counts as no more). If a scroll
     * was requested, it re-arms exposure for the group, jumps to the group's first position with
     * offset 0, and checks exposure after that layout.
     */
    private fun onRefreshSuccess(response: HomeTabMsgResponse?) {
        resetModuleState()
        recyclerView?.loadMoreComplete()
        finishRefresh()
        updateModuleList(response?.list)
        recyclerView?.setNoMore(response?.isNoMore ?: true)
        adapter?.notifyDataSetChanged()
        if (needScrollToModule) {
            needScrollToModule = false
            val moduleGroupId = mChannelViewModel.getCompletedGroupId()
            reportExposedModules(moduleGroupId, response?.list)
            var targetPos = -1
            if (moduleGroupId != null) {
                val currentAdapter = adapter
                if (currentAdapter != null) {
                    targetPos = currentAdapter.findModuleGroupPosition(moduleGroupId, response?.list ?: emptyList())
                }
            }
            if (targetPos >= 0) {
                // The running fling is stopped first so it cannot move the list away from the
                // target position.
                recyclerView?.stopScroll()
                layoutManager?.scrollToPositionWithOffset(targetPos, 0)
                recyclerView?.post { recyclerView?.checkReport() }
            }
        }
    }

    /**
     * The failure toast appears only when a module refresh was waiting for this result. The
     * pending id is dropped, editing ends, and the error page is shown only when the view model
     * holds no data at all.
     */
    private fun onRefreshError(error: Throwable) {
        if (needScrollToModule) {
            ToastHelper.show("刷新失败，请重试")
        }
        needScrollToModule = false
        pendingModuleId = null
        resetModuleState()
        adapter?.notifyDataSetChanged()
        recyclerView?.loadMoreComplete()
        if (!mChannelViewModel.hasData()) {
            showError()
        }
    }

    /**
     * Handles tab-level success. With no data while the channel is showing, it shows a toast and
     * the error page. A cached response is rendered and marked as cache so exposure waits. A
     * network response replaces the rows only when the server asks for it or the adapter is empty,
     * and an exposure check is always posted afterwards.
     */
    private fun onTabMsgSuccess(response: HomeTabMsgResponse?) {
        hideLoadingState()
        LogUtil.debug(
            TAG,
            "getTabMsgSuccess  tabID = " + channelId + " name = " + channelTitle + " tabResponseData.needRefresh = " + (if (response == null) "null" else response.needRefresh)
        )
        if (!mChannelViewModel.hasData() && isShowing()) {
            ToastHelper.show("没有数据")
            showError()
            return
        }
        if (response == null) {
            return
        }
        finishRefresh()
        resetModuleState()
        recyclerView?.setNoMore(response.isNoMore)
        isShowingCacheData = response.isCache
        if (response.isCache) {
            updateLoseInLayout(response)
            updateModuleList(response.list)
            adapter?.notifyDataSetChanged()
        } else {
            var needRefresh: Boolean = response.needRefresh
            if (!needRefresh && adapter?.getModules()?.isEmpty() == true) {
                // 本地无数据时也需要刷新
                needRefresh = true
            }
            if (needRefresh) {
                updateLoseInLayout(response)
                resetAutoPlay()
                updateModuleList(response.list)
                adapter?.notifyDataSetChanged()
            }
            LogUtil.debug(
                TAG,
                "getTabMsgSuccess from net chanel tabID = " + channelId + " name = " + channelTitle + " tabResponseData.needRefresh = " + response.needRefresh
            )
            recyclerView?.post { recyclerView?.checkReport() }
        }
    }

    /**
     * On error, loading and editing end, and the error page is shown only without any data. A
     * cached response in the error result is rendered only if the adapter is empty, then treated
     * as live data: both the response and isShowingCacheData lose the cache mark and exposure
     * checking resumes.
     */
    private fun onTabMsgError(response: HomeTabMsgResponse?) {
        LogUtil.debug(
            TAG,
            "getTabMsgError chanel tabID = " + channelId + " name = " + channelTitle + " isCache=" + (if (response == null) "null" else response.isCache) + " mIsShowingCacheData=" + isShowingCacheData
        )
        hideLoadingState()
        finishRefresh()
        resetModuleState()
        adapter?.notifyDataSetChanged()
        if (!mChannelViewModel.hasData()) {
            showError()
        }
        if (response == null || !response.isCache) {
            return
        }
        // 缓存结果：仅在当前没有数据时渲染
        val hasData: Boolean = (adapter?.getModules()?.isEmpty() == false)
        if (!hasData) {
            updateLoseInLayout(response)
            updateModuleList(response.list)
            adapter?.notifyDataSetChanged()
        }
        LogUtil.debug(
            TAG,
            "getTabMsgError cache转正 channelId=" + channelId + " 复位 mIsShowingCacheData=false"
        )
        response.isCache = false
        isShowingCacheData = false
        recyclerView?.post { recyclerView?.checkReport() }
    }

    /**
     * Only success and error are routed; any other status, such as loading, is ignored.
     */
    private fun onTabMsgResult(result: HomeTabMsgWrapper?) {
        if (result != null) {
            if (result.status == Status.SUCCESS) {
                onTabMsgSuccess(result.homeTabMsgResponse)
            } else if (result.status == Status.ERROR) {
                onTabMsgError(result.homeTabMsgResponse)
            }
        }
    }

    private fun onHomeAsyncResult(result: HomeTabMsgWrapper?) {
        if (result == null) {
            return
        }

        // Only refresh reasons 2, 3 and 4 are handled; any other is ignored. Reason 3 expects a non-null
        // response on success and a throwable on error, or the cast and the !! throw.
        when (result.refreshReason) {
            // Reason 2 is the plain async load: success re-renders the list, while an error is
            // only logged and leaves the current rows in place.
            2 -> if (result.status == Status.SUCCESS) {
                onHomeAsyncSuccess(result.homeTabMsgResponse)
            } else if (result.status == Status.ERROR) {
                LogUtil.debug(TAG, "onGetHomeAsyncError " + result.error?.message)
            }

            3 -> {
                if (result.status == Status.SUCCESS) {
                    onRefreshSuccess(result.homeTabMsgResponse as HomeTabMsgResponse)
                } else if (result.status == Status.ERROR) {
                    onRefreshError(result.error!!)
                }
            }

            // Reason 4 is an in-place update, and it checks exposure even when cached data is
            // showing.
            4 -> if (result.status == Status.SUCCESS) {
                onHomeAsyncUpdate(result.homeTabMsgResponse)
            }
        }
    }

    /**
     * The first module alone decides the lose-in mode, and an empty or null list keeps the
     * previous mode. The pull listener is installed only in lose-in mode, and the shared map
     * records the mode per channel for isLoseIn. The spacer update is posted afterwards because
     * its height depends on the mode.
     */
    private fun updateLoseInLayout(tabResponseData: HomeTabMsgResponse?) {
        if (tabResponseData?.list.isNullOrEmpty()) {
            return
        }
        val data: DynamicViewData? = tabResponseData!!.list?.get(0)
        isLayoutLoseIn = "public_banner_1rnc_lose_in" == data?.style
        if (isLayoutLoseIn) {
            recyclerView?.setOnHeaderPullPushListener(PullRefreshListener())
            loseInStateMap.put(channelId, true)
            LogUtil.debug(TAG, "HOME_HEADER_NOTIFY isLayoutLoseIn =  " + isLayoutLoseIn + " ")
        } else {
            loseInStateMap.put(channelId, false)
        }
        postSearchBarLayoutUpdate()
    }

    /**
     * Gray styling is applied before the adapter copies the list. setData gets the constant 10,
     * the partner flag, the refer page and whether more pages exist; a positive return value
     * becomes the sign-in view's scroll threshold.
     */
    protected fun updateModuleList(list: ArrayList<DynamicViewData>?) {
        GrayStateManager.applyGrayToItems(list, channelId)

        var signLength = 0
        if (adapter != null) {
            val isPartner = HomeTagChannelChecker.isPartnerTag(channelId)
            signLength = adapter!!.setData(list, 10, isPartner, reportPageRefer, mChannelViewModel.hasMore())
        }

        if (signLength > 0) {
            signIn?.setScrollThreshold(signLength)
        }
    }

    /**
     * The exposure check is posted after layout, and it re-reads isShowingCacheData at run time,
     * not at post time.
     */
    private fun onHomeAsyncSuccess(response: HomeTabMsgResponse?) {
        LogUtil.info(TAG, "onGetHomeAsyncSuccess: ")
        updateModuleList(response?.list)
        adapter?.notifyDataSetChanged()
        recyclerView?.post {
            if (!isShowingCacheData) {
                recyclerView?.checkReport()
            }
        }
    }

    private fun onHomeAsyncUpdate(response: HomeTabMsgResponse?) {
        updateModuleList(response?.list)
        adapter?.notifyDataSetChanged()
        recyclerView?.post { recyclerView?.checkReport() }
    }

    /**
     * On resume, an exposure check is queued only when the list exists and shows live data.
     */
    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        if (recyclerView != null && !isShowingCacheData) {
            recyclerView?.post { recyclerView?.checkReport() }
        }
    }

    /**
     * Nothing happens while a load is already running. The loading view appears only when nothing
     * is shown yet, so existing rows stay visible during a reload. The red-packet entry is
     * refreshed alongside the tab request.
     */
    private fun loadData() {
        if (mChannelViewModel.isLoading()) {
            LogsManager.debug(TAG, "loadData: isLoading return")
            return
        }
        if (!mChannelViewModel.hasData()) {
            showLoadingState()
        }
        LogUtil.debug(TAG, "getTabMsg channel tabID = " + channelId + " name = " + channelTitle)
        mChannelViewModel.getTabMsg(channelId)
        // 刷新 RedPacket 入口数据
        redPacketPresenter?.requestRedPacketEntry()
    }

    private fun isActionBarWhite(): Boolean {
        return DecorationManager.decoration.tabBar.isActionBarWhite
    }

    /**
     * A white action bar selects the light search-bar style, and any other bar selects dark.
     */
    private fun getSearchBarStyleMode(): Int {
        return if (isActionBarWhite()) SEARCH_BAR_STYLE_LIGHT else SEARCH_BAR_STYLE_DARK
    }

    /**
     * The three DynamicSizeInfo getters return the header values stored by the last scroll, pull
     * or error update.
     */
    override fun getType(): Int {
        return searchBarStyle
    }

    override fun getRatio(): Float {
        return backgroundAlpha
    }

    override fun getScale(): Float {
        return searchBarScale
    }

    fun setNeedDecoration(needDecoration: Boolean) {
        homeTagBean?.needDecoration(needDecoration)
    }

    /**
     * Takes effect on the next onShow, which is the only place the value is applied.
     */
    fun setStatusBarStyle(statusBarStyle: Int) {
        this.statusBarStyle = statusBarStyle
    }

    fun getChannelId(): String {
        return channelId
    }

    /**
     * 初始化页面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both argument keys must be present when there are arguments: the non-null casts throw if
        // either value is missing.
        if (arguments != null) {
            homeTagBean = requireArguments().getSerializable(HOME_TAG_BEAN) as HomeTagBean
            titleBarHeight = requireArguments().getSerializable(COMIC_BAR_HEIGHT) as Int
            channelId = homeTagBean?.tagId ?: ""
            channelTitle = homeTagBean?.title
            style = homeTagBean?.styleInTag
        }
        // The view model is created only after channelId is set, because the factory keys it by
        // that id.
        mChannelViewModel = createViewModel()
    }

    /**
     * Overridable so subclasses can supply their own view model; initViewModelObservers also calls
     * it if the field was never set.
     */
    open fun createViewModel(): ChannelViewModel {
        return ChannelViewModel.createViewModel(this, channelId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // initView must run before subscribeEvents because it creates the scroll listener and the
        // search bar, which unsubscribeEvents and onDecorationChanged later touch.
        rootView = inflater.inflate(R.layout.channel_home_layout, container, false)
        initView()
        subscribeEvents()
        LogUtil.debug(TAG, "ChannelFragment onCreateView has code = ${this.hashCode()}")
        return rootView
    }

    /**
     * The top margin equals titleBarHeight so the search bar sits just below the title bar.
     */
    private fun initSearchBar() {
        searchBarView = rootView.findViewById(R.id.search_bar)
        val barLayoutParams = searchBarView.getLayoutParams() as RelativeLayout.LayoutParams
        barLayoutParams.topMargin = titleBarHeight
        searchBarView.setLayoutParams(barLayoutParams)
    }

    /**
     * The search bar is set up first because the callbacks, hint, style and auto-play registration
     * below all use searchBarView.
     */
    private fun initView() {
        ConsumeTimer.logElapsed(TAG + "-initView " + channelTitle)
        initSearchBar()
        recyclerView = rootView.findViewById<View>(R.id.recycler) as RefreshRecyclerview
        spaceView = rootView.findViewById<View>(R.id.space_view)
        val swipeLayout = rootView.findViewById<View>(R.id.swipe_layout) as SwipeLinearLayout?
        bgHeaderView = rootView.findViewById<View>(R.id.bg_header) as ImageView?
        scrollListener = OnScrollListener()
        recyclerView?.addOnScrollListener(scrollListener!!)
        recyclerView?.setRecyclerReportListener(reportListener)
        mPageStateView = rootView.findViewById<View>(R.id.page_state) as PageStateView
        specialLayout = rootView.findViewById<View>(R.id.special_layout) as ViewGroup
        redPacketEntryView = rootView.findViewById<View>(R.id.red_packet_entry) as RedPacketEntryView?
        mPageStateView.setPageStateClickListener(this)
        searchBarView.setCallback(object : ChannelSearchBarView.ActionListener {
            override fun onClassify() {
                val activity = getContext() as Activity
                JumpHelper.openClassify(activity, homeTagBean?.report)
            }

            override fun onSearch() {
                JumpHelper.openComicSearchWithWord(getActivity(), searchHint)
            }

            // When the bean has no mall action, a default web action is built and stored on the
            // bean, so later taps reuse it. The jump needs an attached activity.
            override fun onVmall() {
                if (homeTagBean?.mallAction == null) {
                    val mallAction: ViewAction = ViewAction(
                        "webview/youzan",
                        ActionParams(
                            null, null, null, null, "https://h5.youzan.com/v2/feature/KsNKIqM2NC",
                            null, null, null, "", null, null, null, null, null, null, null, null, null, null
                        )
                    )
                    homeTagBean?.mallAction = mallAction
                }
                val viewJumpAction = ViewActionMapper.toJumpAction(homeTagBean?.mallAction)
                PubJumpType.startToJump(
                    getActivity()!!,
                    viewJumpAction,
                    this@ChannelFragment.getFromId("")
                )
            }

            // Opens a local page with a fixed action and the channel's report data. The refer is
            // the activity's report page and context id when it implements IReport, otherwise its
            // class name.
            override fun onWelroTorHome() {
                val bundle = Bundle()
                bundle.putString("WEEX_ACTION", "v_club/home")
                bundle.putBoolean("WEEX_LOAD_LOCAL", true)
                val exposure = homeTagBean?.report
                bundle.putString("STR_MSG_EXP_REPORT", exposure?.toString())
                bundle.putString("WEEX_PARAMS", getReportUrlParams())
                val activity = getActivity()
                if (activity is IReport) {
                    bundle.putString("refer", activity.getReportPageId())
                    bundle.putString("context_id", activity.getReportContextId())
                } else {
                    bundle.putString("refer", activity?.getLocalClassName())
                }
                JumpHelper.openWeexFromBundle(getActivity(), bundle)
            }

            override fun onSmallGameEntrance() {
                val viewJumpAction = ViewActionMapper.toJumpAction(homeTagBean?.gameAction)
                PubJumpType.startToJump(
                    getActivity()!!,
                    viewJumpAction,
                    this@ChannelFragment.getFromId("")
                )
            }

            // The rank tab comes from the action's tabKey, and a missing key opens tab 0.
            override fun onRank() {
                val action = homeTagBean?.rankAction
                val index = action?.params?.tabKey
                val page = if (index == null) 0 else StringUtils2.toIntOrZero(index)
                val activity = getContext() as Activity
                JumpHelper.openRankList(activity, page, homeTagBean?.report, null)
            }
        })
        updateSearchHint()
        searchBarView.setIReport(this, homeTagBean?.report)
        // The log casts spaceView's context to Activity, so it assumes the view was inflated from
        // an activity context.
        LogUtil.debug(
            TAG,
            "ChannelFragment onGlobalLayout addOnGlobalLayoutListener channel fragment = " + ChannelFragment::class.java.hashCode() + " activity = " + (spaceView?.getContext() as Activity).javaClass.getSimpleName()
        )
        // Entry visibility is applied only when a bean exists; without one the search bar keeps
        // its layout defaults.
        if (this.homeTagBean != null) {
            searchBarView.setItemVisible(
                homeTagBean!!.classify,
                homeTagBean!!.rank,
                homeTagBean!!.mall,
                homeTagBean!!.welroTor,
                homeTagBean!!.game
            )
        }
        // The style is applied only when the bean supplied one.
        if (style != null) {
            applyStyle(style!!)
        }
        updateAutoPlay()
        addItemDecoration()
    }

    /**
     * The last item gets a bottom inset equal to the bottom navigation height so it can scroll
     * clear of that bar, and every other item gets none.
     */
    private fun addItemDecoration() {
        itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The value is the child's adapter position, and the last position is compared
                // against it.
                val childCount = parent.getChildAdapterPosition(view)
                val adapter = getAdapter()!!
                if (childCount == adapter.getItemCount() - 1) {
                    outRect.bottom = getResources().getDimension(R.dimen.bottom_navigation_height).toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        }
        recyclerView!!.addItemDecoration(itemDecoration!!)
    }

    protected fun getAdapter(): DynamicModuleListAdapter? {
        return adapter
    }

    protected fun getRecyclerView(): RefreshRecyclerview? {
        return recyclerView
    }

    /**
     * Requires addItemDecoration to have run in initView; before that both fields are null and the
     * !! throws.
     */
    fun removeItemDecoration() {
        recyclerView!!.removeItemDecoration(itemDecoration!!)
    }

    /**
     * Sign-in exists only on partner channels. It uses layoutManager, so it must run after
     * initAdapter, and its scroll listener joins the forwarded list.
     */
    private fun showHomePageSignIn() {
        if (HomeTagChannelChecker.isPartnerTag(channelId)) {
            signIn = HomePageSignIn(requireContext(), layoutManager, this)
            signIn?.setContainer(specialLayout)
            val signInScrollListener: RecyclerView.OnScrollListener? = signIn?.getScrollListener()
            if (signInScrollListener != null) {
                scrollListeners.add(signInScrollListener)
            }
        }
    }

    /**
     * Partner channels attach the waiting bubble to the root view and forward scroll events to it.
     */
    private fun initBubble() {
        if (HomeTagChannelChecker.isPartnerTag(channelId)) {
            attachWaitBubble(this, rootView as ViewGroup)
            scrollListeners.add(createScrollListener(this))
        }
    }

    /**
     * 根据主题改变search bar的背景
     */
    private fun updateHeaderStyle(percent: Float, backgroundAlpha: Float, type: Int) {
        // Nothing is drawn without a channel style, because every color below comes from it.
        if (style == null) {
            return
        }
        // Without a downloaded theme, the tab bar is reset to the gradient bar for activity
        // channels or the default bar otherwise, so the colors below always come from a known bar.
        if (!DecorationManager.isThemeDownloaded()) {
            DecorationManager.decoration.tabBar =
                if (HomeTagChannelChecker.isActivityTag(channelId))
                    DecorationManager.getGradientTabBar()
                else
                    DecorationManager.getDefaultTabBar()
        }
        // The current background is reused, with only its alpha changed, when the tag records the
        // same decoration hashCode. Otherwise a new top-to-bottom gradient is built from
        // getGradientColors. Example: backgroundAlpha 0.5 gives alpha 127.
        var gradientDrawable: Drawable? = searchBarView.getBackground()
        var needNewGradient = true
        if (gradientDrawable != null
            && searchBarView.getTag(searchBarView.getId()) == DecorationManager.decoration.hashCode()
        ) {
            gradientDrawable.setAlpha((255 * backgroundAlpha).toInt())
            needNewGradient = false
        } else {
            gradientDrawable = GradientDrawable()
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
            gradientDrawable.setColors(getGradientColors())
            gradientDrawable.setAlpha((255 * backgroundAlpha).toInt())
        }
        searchBarView.setBackground(gradientDrawable)
        searchBarView.setTag(searchBarView.getId(), DecorationManager.decoration.hashCode())
        // Bottom padding is 4dp on a call that built a fresh gradient and 0 on a reuse, and it is
        // only set when it differs.
        val bottomPadding = if (needNewGradient) ScreenUtils.dpToPx(4f) else 0
        if (searchBarView.getPaddingBottom() != bottomPadding) {
            searchBarView.setPadding(
                searchBarView.getPaddingLeft(),
                searchBarView.getPaddingTop(),
                searchBarView.getPaddingRight(),
                bottomPadding
            )
        }
        searchBarView.setBackgroundAlpha(percent)
        searchBarView.setEditStyle(
            style!!.getSearchBgColor(type),
            3,
            style!!.getSearchTextColor(type)
        )?.setIconColors(
            style!!.getSearchBarOtherIconBgColor(type),
            style!!.getSearchBarOtherIconColor(type)
        )
        // Icon alpha scales with percent. Example: the light style with percent 0.5 gives 0.15 ×
        // 0.5 = 0.075, while the dark style under a non-white bar gives 1.0 × 0.5.
        if (type == SEARCH_BAR_STYLE_LIGHT) {
            searchBarView.setIconAlpha(getSearchBarAlphaDimmed() * percent)
        } else {
            searchBarView.setIconAlpha(getSearchBarAlphaFactor() * percent)
        }
        // Broadcasts the channel's header state so other views can match it.
        EventBus.getDefault().post(HomePageTopAlphaEvent(channelId, percent, backgroundAlpha, type))
    }

    /**
     * Returns the tab bar colors at indices 1 and 2. The color list needs at least 3 entries, or
     * copyOfRange throws.
     */
    open fun getGradientColors(): IntArray {
        return DecorationManager.decoration.tabBar.actionBarColorList.copyOfRange(1, 3)
    }

    /**
     * An empty next hot-search title keeps the previous hint, both in the field and on screen.
     */
    private fun updateSearchHint() {
        val searchHint = HomePageFragment.getNextHotSearchTitle()
        if (!TextUtils.isEmpty(searchHint)) {
            this.searchHint = searchHint!!
            searchBarView.setSearchHintText(this.searchHint)
        }
    }

    /**
     * Uses the style's colors without a type argument for the first render; later updates go
     * through updateHeaderStyle with an explicit type.
     */
    private fun applyStyle(style: Style) {
        this.style = style
        searchBarView.setEditStyle(
            this.style!!.getSearchBgColor(),
            3,
            this.style!!.getSearchTextColor()
        ).setIconColors(
            this.style!!.getSearchBarOtherIconBgColor(),
            this.style!!.getSearchBarOtherIconColor()
        ).setIconAlpha(getSearchBarAlphaFactor())

        applyPageBackground()
    }

    private fun applyPageBackground() {
        val hasBgHeader = style != null && style!!.bgHeaderPic == 0
        if (!hasBgHeader) {
            bgHeaderView?.setVisibility(View.VISIBLE)
            bgHeaderView?.setImageDrawable(style?.let { getResources().getDrawable(it.bgHeaderPic) })
        }

        // Bottom padding is applied only when it is positive; this needs a style, and applyStyle
        // always sets one.
        if (style?.paddingBottom!! > 0) {
            recyclerView?.setPadding(
                recyclerView!!.getPaddingLeft(),
                recyclerView!!.getPaddingTop(),
                recyclerView!!.getPaddingRight(),
                style?.paddingBottom!!
            )
        }

        // The page color string goes through Color.parseColor, which throws on a string it cannot
        // parse.
        if (!TextUtils.isEmpty(style?.pageBgColor)) {
            rootView.setBackground(style?.pageBgColor?.let { ColorDrawable(Color.parseColor(it)) })
        }
    }

    /**
     * Spacer height is titleBarHeight plus the measured search-bar height when the bar is shown,
     * and 0 in lose-in mode, where content runs under the header. Example: a title bar of 100 and
     * a search bar of 120 give 220. The layout params are replaced only when the height changes,
     * so repeated global-layout passes do not keep requesting layouts.
     */
    private fun updateFragmentTopPadding() {
        val lastHeight: Int? = spaceView?.layoutParams?.height
        if (homeTagBean?.searchBar == true) {
            searchBarView.setVisibility(View.VISIBLE)
        } else {
            searchBarView.setVisibility(View.GONE)
        }
        var height = 0
        if (!isLayoutLoseIn) {
            height = titleBarHeight
            if (homeTagBean?.searchBar == true) {
                height += searchBarView.getHeight()
            }
        }
        if (lastHeight == null || lastHeight != height) {
            LogsManager.debug(
                TAG,
                "setFragmentTopPadding: " + isLayoutLoseIn + " titleBarHeight=" + titleBarHeight + " searchBarView=" + searchBarView.getHeight() + " lastHeight=" + lastHeight + " height=" + height
            )
            spaceView?.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height))
        }
    }

    /**
     * The tab_height dimension plus the search-bar height when the bar is shown. It is the
     * distance over which scrolling and pulling fade and scale the header.
     */
    private fun getHeaderHeight(): Int {
        var searchBarHeight = 0
        if (homeTagBean != null && homeTagBean!!.searchBar) {
            searchBarHeight = searchBarView.getHeight()
        }
        return (getResources().getDimension(R.dimen.tab_height)).toInt() + searchBarHeight
    }

    /**
     * Overridable; a white action bar gets 0.15 and any other gets 1.0.
     */
    open fun getSearchBarAlphaFactor(): Float {
        return if (DecorationManager.decoration.tabBar.isActionBarWhite) SEARCH_ALPHA_FACTOR_LIGHT else SEARCH_ALPHA_FACTOR_DARK
    }

    /**
     * Each resume adds the layout listener, and onStop removes it, so the pair stays balanced.
     */
    override fun onResume() {
        super.onResume()
        val viewTreeObserver = searchBarView.getViewTreeObserver()
        viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

        redPacketPresenter?.refreshOnResume()

        LogUtil.debug(TAG, "onResume channel tabID = " + channelId + " name = " + channelTitle)
    }

    /**
     * The extra 42dp counts only when at least one entry other than the game entry is enabled.
     */
    private fun getExtraHeight(): Int {
        if (hasExtraEntries()) {
            return searchBarHeightDp
        }
        return 0
    }

    /**
     * Overridable; used as the light-style icon alpha before it is scaled by percent.
     */
    open fun getSearchBarAlphaDimmed(): Float {
        return SEARCH_ALPHA_DIMMED_WHITE_BACKGROUND
    }

    // 根据首个可见项的滚动位置计算搜索栏缩放、背景透明度与样式
    private fun onRecyclerScrolled(scrolledView: RecyclerView, dx: Int, dy: Int) {
        val firstPosition: Int = layoutManager?.findFirstVisibleItemPosition() ?: 0
        var scale = 1f
        // Outside lose-in mode the header stays fully opaque at scale 1 with the decoration style,
        // and the stored state is not changed.
        if (!isLayoutLoseIn) {
            updateHeaderStyle(1f, 1f, getSearchBarStyleMode())
            return
        }
        var type = SEARCH_BAR_STYLE_LIGHT
        val alpha: Float
        // At the very top the header is transparent and light. During a pull refresh this returns
        // early so the pull listener's values stay in place.
        if (firstPosition == 0) {
            if (recyclerView?.isRefreshing() == true) {
                return
            }
            alpha = 0f
        } else if (firstPosition == 1) {
            val offset = -scrolledView.getChildAt(0).getTop().toFloat()
            if (!(offset >= getHeaderHeight())) {
                alpha = offset / getHeaderHeight()
                if (offset < getHeaderHeight() / 2) {
                    scale = 1 - offset / (getHeaderHeight() / 2)
                } else {
                    scale = (offset - getHeaderHeight() / 2) / (getHeaderHeight() / 2)
                    type = getSearchBarStyleMode()
                }
            } else {
                type = getSearchBarStyleMode()
                alpha = 1f
            }
        } else {
            // Past position 1 the header is fully opaque at scale 1 with the decoration style.
            if (firstPosition > 1) {
                type = getSearchBarStyleMode()
            }
            alpha = 1f
        }
        // Stored so decoration changes and the DynamicSizeInfo getters see the latest values.
        searchBarScale = scale
        backgroundAlpha = alpha
        searchBarStyle = type
        updateHeaderStyle(scale, alpha, type)
    }

    /**
     * Forwards every callback to the extra listeners and the adapter, and adds the fragment's own
     * header, lottie and load-more handling.
     */
    inner class OnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            for (signListener in scrollListeners) {
                signListener.onScrollStateChanged(recyclerView, newState)
            }

            getAdapter()?.onListScrollStateChanged(recyclerView, newState)

            // When scrolling stops on a shown channel, it posts lottie state 2 if the first
            // visible row is a module with index above 5, otherwise state 1. It then checks
            // load-more against the last visible position.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isShowing()) {
                val firstPosition: Int = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val firstVisibleChild: View? = layoutManager?.findViewByPosition(firstPosition)
                var eventType: Int
                if ((firstVisibleChild is HomeItemBaseView<*, *>) && (firstVisibleChild.moduleIndex > 5)) {
                    eventType = 2
                } else {
                    eventType = 1
                }
                EventBus.getDefault().post(RecommendLottieStateEvent(eventType))
                checkLoadMore(layoutManager?.findLastVisibleItemPosition() ?: 0)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The header is updated before the extra listeners run.
            onRecyclerScrolled(recyclerView, dx, dy)

            for (signListener in scrollListeners) {
                signListener.onScrolled(recyclerView, dx, dy)
            }

            getAdapter()?.onListScrolled(recyclerView, dy)
        }
    }

    /**
     * Installed only in lose-in mode. While pulling, scale = 1 − pull / headerHeight, clamped at
     * 0, with a transparent background and the light style. Example: header 200 and pull 50 give
     * 0.75; pull 250 gives 0.
     */
    inner class PullRefreshListener : RefreshRecyclerview.HeaderPullListener {
        override fun onReadyPull(instance: Float) {
            LogUtil.debug(TAG, "onReadyPull instance = $instance")
            if (!isLayoutLoseIn) {
                return
            }
            val headerHeight = getHeaderHeight()
            val temp = 1 - instance / headerHeight
            searchBarScale = if (temp < 0) 0f else temp
            backgroundAlpha = 0f
            searchBarStyle = SEARCH_BAR_STYLE_LIGHT
            updateHeaderStyle(searchBarScale, backgroundAlpha, searchBarStyle)
        }

        /**
         * When the pull ends at the top of a lose-in list, the header returns to full scale, still
         * transparent and light.
         */
        override fun onReset() {
            if (isLayoutLoseIn && layoutManager != null
                && layoutManager!!.findFirstVisibleItemPosition() == 0
            ) {
                LogUtil.debug(TAG, "onPullEnd show = true")
                searchBarScale = 1f
                backgroundAlpha = 0f
                searchBarStyle = SEARCH_BAR_STYLE_LIGHT
                updateHeaderStyle(searchBarScale, backgroundAlpha, searchBarStyle)
            }
        }

        override fun onPulling(instance: Float) {
            LogUtil.debug(TAG, "onPulling instance = $instance")
            if (!isLayoutLoseIn) {
                return
            }
            val headerHeight = getHeaderHeight()
            val temp = 1 - instance / headerHeight
            searchBarScale = if (temp < 0) 0f else temp
            backgroundAlpha = 0f
            searchBarStyle = SEARCH_BAR_STYLE_LIGHT
            updateHeaderStyle(searchBarScale, backgroundAlpha, searchBarStyle)
        }
    }

    interface StateCallback {
        fun onStateChanged(state: Boolean)
    }

    /**
     * Reloads the channel whenever the event arrives, even while hidden; loadData's own guard
     * drops it during a running load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeAsyncDataEvent(refreshAsyncData: HomeRefreshAsyncData) {
        loadData()
    }

    /**
     * A null redirect becomes an empty string; editing and pending scrolls are cleared before the
     * slots reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeSlotsEvent(slotsData: HomeRefreshSlotsData) {
        refreshHomeSlots(slotsData.slotId, slotsData.redirect ?: "")
    }

    // 刷新月票发奖成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRewardPrizeSuccess(event: ComicRewardRefreshEvent) {
        // Reloads the prize module at once when the channel is shown; otherwise the flag defers
        // the reload to the next show.
        LogsManager.debug(TAG, "refreshPrizeSuccess isShowing=" + isShowing())
        if (isShowing()) {
            refreshRecentRead("recent_comic_reward_prize")
        } else {
            mNeedPrizeRefreshData = true
        }
    }

    /**
     * Only the channel named in the event updates its hint, and only when the event asks for a
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSearchHintEvent(data: HomeRefreshSearchData) {
        if ((channelId == data.channel) && data.refresh) {
            updateSearchHint()
        }
    }

    /**
     * A new-user card change reloads the channel only when the event says a refresh is needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeNewUserCardChange(event: NewUserCardChangeEvent) {
        if (event.isNeedRefresh) {
            loadData()
        }
    }

    /**
     * Reloads at once when shown. Otherwise mNeedRefreshData forces a full loadData on the next
     * show through checkNeedRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCouponSuccess(event: ReceiveCouponSuccessEvent) {
        LogUtil.debug(TAG, "onReceiveCouponSuccess")
        if (isShowing()) {
            loadData()
        } else {
            mNeedRefreshData = true
        }
    }

    /**
     * While shown, a recommend-tab click starts a ListScrollTask from the first visible position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendClick(event: RecommendClickEvent) {
        LogUtil.debug(TAG, "mTabClickReceiver isShowing = " + isShowing())
        if (isShowing()) {
            ListScrollTask(recyclerView).execute(layoutManager?.findFirstVisibleItemPosition())
        }
    }

    /**
     * Login states 0 and 1 request the tab data directly, bypassing loadData's loading guard and
     * loading view. The recent-read module is rebuilt locally, and the list rebinds only when the
     * view model reports a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        val state = event.state
        if (state == 0 || state == 1) {
            mChannelViewModel.getTabMsg(channelId)
            // 刷新近期阅读模块
            if (mChannelViewModel.refreshLocalModule("recent_read")) {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Stops sign-in and the rows' own motion, hides the bubble and tells AutoPlayManager the
     * channel left the screen, using the same id mapping as registration.
     */
    override fun onHide() {
        super.onHide()
        signIn?.setPageVisible(false)
        adapter?.setShowing(false)
        hideHomeBubble()
        val autoPlayManager = AutoPlayManager.instance
        val channelIntId: Int = try {
            Integer.parseInt(channelId)
        } catch (e: Exception) {
            channelId.hashCode()
        }
        autoPlayManager.onChannelHide(channelIntId)
    }

    /** Called by the main screen as its tab brings this channel up; a resumed channel is shown at once. */
    fun onTabShow(source: Int) {
        if (isResumed) onShow()
    }

    /**
     * The order is: status bar, sign-in, checkNeedRefresh (which may reload), row motion,
     * auto-play resume under this page id, and finally the search-bar exposure report.
     */
    override fun onShow() {
        super.onShow()

        LogUtil.debug(TAG, "onShow channel tabID = " + channelId + " name = " + channelTitle)
        // Status-bar text is light when the style is 1 and dark for any other non-zero value.
        if (statusBarStyle != 0) {
            ImmersionBar.with(requireActivity())
                .transparentStatusBar()
                .statusBarDarkFont(statusBarStyle != 1)
                .init()
        }
        signIn?.setPageVisible(true)
        signIn?.refresh()

        checkNeedRefresh()

        ConsumeTimer.logElapsed(TAG + "-onShow " + channelTitle)

        adapter?.setShowing(true)

        val autoPlayManager = AutoPlayManager.instance
        val channelIntId: Int = try {
            Integer.parseInt(channelId)
        } catch (e: Exception) {
            channelId.hashCode()
        }
        autoPlayManager.onChannelShow(channelIntId, reportPageId)

        reportSearchBarExposure()
    }

    /**
     * Cartoon record changes affect both the recent-read and the animation-history modules. While
     * shown, checkNeedRefresh runs at once; while hidden, both flags wait for the next show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cartoonAsyncDataEvent(event: RecordCartoonAsyncData) {
        LogUtil.debug(TAG, "RecordCartoonAsyncData type=" + event.type)
        when (event.type) {
            RecordEventType.ADD_DATA_EVENT, RecordEventType.DEL_DATA_EVENT, RecordEventType.CHANGE_DATA_EVENT -> {
                if (isShowing()) {
                    checkNeedRefresh()
                } else {
                    needRecentReadRefresh = true
                    needAnimationHistoryRefresh = true
                }
            }

            else -> {}
        }
    }

    /**
     * EventBus dispatches by parameter type, so this overload receives history records and the
     * next one receives comic records. Both defer only the recent-read module while hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicAsyncDataEvent(event: RecordHistoryAsyncData) {
        LogUtil.debug(TAG, "RecordHistoryAsyncData type=" + event.type)
        when (event.type) {
            RecordEventType.ADD_DATA_EVENT, RecordEventType.DEL_DATA_EVENT, RecordEventType.CHANGE_DATA_EVENT -> {
                if (isShowing()) {
                    checkNeedRefresh()
                } else {
                    needRecentReadRefresh = true
                }
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicAsyncDataEvent(event: RecordComicAsyncData) {
        LogUtil.debug(TAG, "RecordComicAsyncData type=" + event.type)
        when (event.type) {
            RecordEventType.ADD_DATA_EVENT, RecordEventType.DEL_DATA_EVENT, RecordEventType.CHANGE_DATA_EVENT -> {
                if (isShowing()) {
                    checkNeedRefresh()
                } else {
                    needRecentReadRefresh = true
                }
            }

            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.debug(
            TAG,
            "onPause channel tabID = " + channelId + " name = " + channelTitle
        )
    }

    /**
     * Removes the global layout listener added in onResume.
     */
    override fun onStop() {
        super.onStop()
        LogUtil.debug(TAG, "onStop: channel tabID = " + channelId + " name = " + channelTitle)
        val viewTreeObserver = searchBarView.getViewTreeObserver()
        viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * The adapter comes first because sign-in needs its layout manager. The red-packet presenter
     * is created after the adapter, whose callbacks reach it through ?. at call time. The
     * observers are attached before initData asks the view model for data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initBubble()
        initSignInIfNeeded()

        // 初始化 RedPacket Presenter
        redPacketPresenter = RedPacketEntryDelegate(
            getViewLifecycleOwner(),
            redPacketEntryView,
            this@ChannelFragment
        )
        // 设置点击回调
        redPacketEntryView?.onRedPacketClickListener = { bean ->
            redPacketPresenter?.onEntryClick(bean)
            redPacketPresenter?.hideTip()
        }

        initViewModelObservers()
        initData()
        LogUtil.debug(
            TAG,
            "loadData onViewAndDataReady chanel tabID = " + channelId + " name = " + channelTitle
        )
        ConsumeTimer.logElapsed(TAG + "-onViewAndDataReady " + channelTitle)
    }

    /**
     * Overridable; by default it asks the view model to load, and results arrive through the
     * observers.
     */
    protected open fun initData() {
        mChannelViewModel.loadData()
    }

    /**
     * If a subclass has not created the view model yet, it is created here. Tab results go to
     * onTabMsgResult and slot results to onHomeAsyncResult. Under gray mode the search bar is
     * always grayed, and the list header only for partner and event channels.
     */
    protected open fun initViewModelObservers() {
        if (!::mChannelViewModel.isInitialized) {
            mChannelViewModel = createViewModel()
        }
        mChannelViewModel.getTabMsgLiveData().observe(
            viewLifecycleOwner,
            Observer { result -> this@ChannelFragment.onTabMsgResult(result) })
        mChannelViewModel.getSlotsLiveData().observe(
            viewLifecycleOwner,
            Observer { result -> this@ChannelFragment.onHomeAsyncResult(result) })
        // 灰度控制
        if (GrayStateManager.isGrayEnabled()) {
            ViewImageUtils.setGrayscale(searchBarView)
            if (HomeTagChannelChecker.isPartnerTag(channelId)
                || HomeTagChannelChecker.isEventTag(channelId)
            ) {
                ViewImageUtils.setGrayscale(recyclerView?.getHeaderView())
            }
        }
    }

    /**
     * Routes the adapter's module refresh, action, reward-finish, red-packet and keep-tag
     * callbacks to the fragment. The layout manager preloads using half the screen height, and the
     * list gets load-more, the refresh header and the fragment as its refresh listener.
     */
    protected open fun initAdapter() {
        adapter = DynamicModuleListAdapter(this, requireContext(), channelId, mCurrentPosition).apply {
            setOnRefreshClickListener { module -> refreshByModule(module) }
            setPageChangeListener(composeViewListener)
            setRankAndClassifyListener(rankClassifyListener)
            setActionListener { dynamicViewData, action -> handleModuleAction(dynamicViewData, action) }
            setComicRewardFinishListener { id, itemType, position -> removeModuleAndRefresh(id, itemType, position) }
            setRedPacketListener { redPacketPresenter?.refreshEntry() }
            setKeepTags { keep -> redPacketPresenter?.onKeepTagsChanged(keep) }
        }

        val screenCenter: Int = ScreenUtils.getScreenHeight() / 2
        layoutManager = PreloadLinearLayoutManager(getContext(), screenCenter)

        recyclerView?.run {
            // The image preloader is added as a scroll listener before the adapter is attached.
            addOnScrollListener(createPreloader())
            setAdapter(this@ChannelFragment.adapter)
            setLayoutManager(this@ChannelFragment.layoutManager)
            setLoadMoreEnable(true)
            setOnLoadListener { position -> onLoadMoreInternal(position) }
            footerView?.setVisibility(View.GONE)
            setRefreshEnable(true)
            setOnRefreshListener(this@ChannelFragment)
        }
    }

    /**
     * Requires the adapter to implement PreloadModelProvider<String>, or the cast throws. Images
     * are preloaded at original size, 5 items ahead.
     */
    private fun createPreloader(): RecyclerViewPreloader<String> {
        return RecyclerViewPreloader(
            this,
            adapter as ListPreloader.PreloadModelProvider<String>,
            FixedPreloadSizeProvider<String>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL),
            5
        )
    }

    /**
     * 加载更多触发回调
     */
    private fun onLoadMoreInternal(position: Int) {
        LogUtil.info(TAG, "loadmore")
        loadMoreIfNeeded()
    }

    /**
     * Teen mode suppresses the sign-in view entirely.
     */
    private fun initSignInIfNeeded() {
        if (!TeenManager.isTeenMode()) {
            showHomePageSignIn()
        }
    }

    /**
     * Without a bean there are no extra entries; the game entry is not counted here.
     */
    private fun hasExtraEntries(): Boolean {
        val bean = this.homeTagBean ?: return false
        return bean.classify || bean.rank || bean.mall || bean.welroTor
    }

    /**
     * Clears the scroll and pull listeners, releases sign-in, the view model and the red-packet
     * presenter, and unsubscribes last; this reverses what onCreateView and onViewCreated set up.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.debug(
            TAG,
            "onDestroyView chanel tabID = " + channelId + " name = " + channelTitle + " " + hashCode()
        )
        recyclerView?.setOnScrollListener(null)
        recyclerView?.setOnHeaderPullPushListener(null)
        signIn?.release()
        scrollListeners.clear()
        mChannelViewModel.release()
        // 清理 RedPacketPresenter
        redPacketPresenter?.release()
        redPacketPresenter = null

        unsubscribeEvents()
    }

    /**
     * Unregisters from AutoPlayManager with the same id mapping, and tears the bubble down on
     * partner channels, where it was attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.debug(TAG, "onDestroy channel tabID = " + channelId + " name = " + channelTitle)

        val autoPlayManager = AutoPlayManager.instance
        val channelIntId: Int = try {
            Integer.parseInt(channelId)
        } catch (e: Exception) {
            channelId.hashCode()
        }
        autoPlayManager.unregisterChannel(channelIntId)
        if (HomeTagChannelChecker.isPartnerTag(channelId)) {
            onBubbleDestroy()
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            else -> {}
        }
    }

    companion object {
        private const val TAG: String = "ChannelFragment"

        private const val HOME_TAG_BEAN: String = "home_tag_bean"

        private const val COMIC_BAR_HEIGHT: String = "comic_bar_height"

        /**
         * Pixel value of 50dp, computed once when the class loads; getTitleBarOffset and
         * getTitleBarHeightDp both return it.
         */
        private val titleBarHeightDp: Int = ScreenUtils.dpToPx(50f)

        /**
         * Pixel value of 42dp, added to the auto-play offset when extra entries exist.
         */
        private val searchBarHeightDp: Int = ScreenUtils.dpToPx(42f)

        /**
         * Style codes passed to the channel style's color getters and in HomePageTopAlphaEvent.
         */
        private const val SEARCH_BAR_STYLE_LIGHT: Int = 1
        private const val SEARCH_BAR_STYLE_DARK: Int = 2
        private const val SEARCH_ALPHA_FACTOR_DARK: Float = 1.0f
        private const val SEARCH_ALPHA_FACTOR_LIGHT: Float = 0.15f
        private const val SEARCH_ALPHA_DIMMED_WHITE_BACKGROUND: Float = 0.15f
        /**
         * Shared across all instances and keyed by channel id; updateLoseInLayout writes to it and
         * isLoseIn reads from it.
         */
        private val loseInStateMap = HashMap<String, Boolean>()

        fun getTitleBarHeightDp(): Int {
            return titleBarHeightDp
        }

        fun newInstance(): ChannelFragment {
            return ChannelFragment()
        }

        fun getSearchBarHeightDp(): Int {
            return searchBarHeightDp
        }

        /**
         * An unknown or null channel id counts as not lose-in.
         */
        fun isLoseIn(channelId: String?): Boolean {
            val result = loseInStateMap[channelId]
            return result ?: false
        }
    }

    /** The channel's title, as its tab shows it. */
    val channelName: String?
        get() = channelTitle
}
