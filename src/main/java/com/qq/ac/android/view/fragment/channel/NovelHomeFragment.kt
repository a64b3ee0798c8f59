/*
 * Shows the novel channel's home feed as a pull-to-refresh list of server-described modules, each
 * drawn by a dynamic view chosen from its style key. onViewCreated builds the list and asks
 * NovelHomePresenter for the home. The result returns through onRefreshSuccess or onRefreshError.
 * A success records which positions carry an async key, then asks the presenter for those modules;
 * they return through onLoadSuccess and overwrite the same positions. Taps inside module views
 * arrive as EventBus events and become either page jumps or in-place module swaps. Exposure
 * reports run from checkVisibleChildren after scrolling stops, data changes and onShow, and are
 * held back while cached data is shown.
 */
package com.qq.ac.android.view.fragment.channel

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dynamic2.DynamicSizeInfo
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import app.ralratix.beacon.ViewEventListener
import app.event2.DynamicButtonClickEvent
import app.event2.DynamicDanmuStateEvent
import app.event2.DynamicRefreshEvent
import app.event2.DynamicViewClearEvent
import app.event2.DynamicViewClickEvent
import app.event3.LoginEvent
import app.event3.RecommendClickEvent
import app.event3.RecommendLottieStateEvent
import app.listener.DefaultCallback
import app.log.LogsManager
import app.novel.NovelHomeCallback
import app.novel.presenter.NovelHomePresenter
import app.resource.ids.DimenRes
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds
import app.storage.JumpActions
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.NovelButtonClickMsg
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.main.widget.ChannelSearchBarView
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.readengine.bean.NovelHomeTagBean
import com.qq.ac.android.readengine.bean.Style
import com.qq.ac.android.readengine.bean.response.NovelHome
import com.qq.ac.android.readengine.ui.activity.NovelSearchActivity
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.view.ListScrollTask
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.dynamicview.DyNovel1r2cBookList
import com.qq.ac.android.view.dynamicview.DyNovel1rncDanmu
import com.qq.ac.android.view.dynamicview.DyNovel1rncSlideView
import com.qq.ac.android.view.dynamicview.DyNovel1rncTabs
import com.qq.ac.android.view.dynamicview.DyNovel2r4cDefault
import com.qq.ac.android.view.dynamicview.DyNovel2r4cWithTags
import com.qq.ac.android.view.dynamicview.DyNovel3cAdapt
import com.qq.ac.android.view.dynamicview.DyNovel3r1cHorizontal
import com.qq.ac.android.view.dynamicview.DyNovel3r2cHorizontal
import com.qq.ac.android.view.dynamicview.DyNovelBannerView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.listener.DependenceHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import locator.ServiceLocator as ServiceRouter
import toast.ToastHelper
import ui.view.BaseView

/**
 * Also serves as DynamicSizeInfo for its module views, with ratio and scale both fixed at 1. Acts
 * as the presenter's callback, so every network result lands in one of the four
 * on…Error/on…Success overrides below.
 */
class NovelHomeFragment : ComicBaseFragment(), View.OnClickListener, NovelHomeCallback, BaseView, DynamicSizeInfo {
    private var recyclerView: RefreshRecyclerview? = null
    private var loadingCat: LoadingCat? = null
    private var errorView: View? = null
    private var adapter: NovelHomeAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Current home response. The adapter is handed this same object, and fillAsyncData and
     * changeModule write into its list in place, so those edits only appear after
     * notifyDataSetChanged.
     */
    private var novelHome: NovelHome? = null
    /**
     * Blocks loadHome while true. Only onViewCreated sets it; it is cleared when a refresh
     * succeeds with data or fails.
     */
    private var isLoading = false
    /**
     * Set by refreshHome so the pull-to-refresh indicator is stopped when the request ends,
     * whichever way it ends.
     */
    private var isRefreshing = false
    /**
     * Records a DynamicRefreshEvent that arrived while hidden. loadRecentReadModules consumes and
     * clears it on the next onShow.
     */
    private var pendingRecentReadLoad = false
    /**
     * One-shot flag set on login state 1. It makes the next network result replace the adapter
     * data even when the content is reported unchanged.
     */
    private var forceRefresh = false
    private var tagBean: NovelHomeTagBean? = null
    private var tabId: String? = null
    /**
     * True while a cached response is on screen. checkVisibleChildren reports nothing while it
     * holds.
     */
    private var showingCacheData = false
    private var contentView: View? = null
    private var searchBar: ChannelSearchBarView? = null

    /**
     * Top padding for the content view, read from the fragment arguments in onCreate.
     */
    private var comicBarHeight = 0
    private var presenter = NovelHomePresenter(this)
    /**
     * Async key of the recent-read module, the only module reloaded by loadRecentReadModules.
     */
    private val recentReadKey = "recent_read"
    /**
     * Maps each async key to its position in novelHome's list. It is rebuilt by indexAsyncData on
     * each refresh with data, and cleared on login state 1.
     */
    private var asyncIndexMap = HashMap<String, Int>()
    /**
     * Ids of modules with a swap request in flight. The set's add result lets changeModule drop
     * repeated taps. It is emptied whenever the list is replaced or the view is destroyed.
     */
    private val changingModuleIds = linkedSetOf<String>()
    /**
     * Set only through newInstance. Chooses between the decoration gradient and a plain white
     * search bar background in updateActionBarStyle.
     */
    private var decorationEnabled = true

    /**
     * Registered in subscribeEvent against the view lifecycle owner; every change restyles the
     * search bar.
     */
    private val lifecycleCallback = object : DefaultCallback() {
        override fun onChanged() {
            updateActionBarStyle()
        }
    }

    /**
     * Handles a home response, cached or from the network. Order matters: indexAsyncData must run
     * before fillAsyncData and loadHomeModulesByKeys, because both read asyncIndexMap.
     */
    override fun onRefreshSuccess(j1: NovelHome?) {
        LogUtil.debug("NovelHomeActivity", "onGetHomeSuccess ")
        hideLoading()
        if (j1 == null) return
        presenter.unsubscribe2()
        // Pending swap callbacks compare against the old list object and discard their results, so
        // their ids can be forgotten here.
        changingModuleIds.clear()
        novelHome = j1
        // A missing or empty module list is treated like a failure: error toast, stop refreshing,
        // show the error placeholder.
        if (!hasHomeData()) {
            ToastHelper.showErrorToast("没有数据")
            isLoading = false
            finishRefreshIfNeeded()
            showError()
            return
        }
        // The feed has no paging, so load-more is switched off at once.
        recyclerView?.setNoMore(true)
        finishRefreshIfNeeded()
        indexAsyncData()
        isLoading = false
        // Overlays async modules from the presenter's cached home onto the new list. Async keys
        // this list does not hold are skipped.
        fillAsyncData(presenter.getCachedHome())
        // A cached response is shown immediately, but exposure checks stay off until a network
        // result or an error clears showingCacheData.
        if (j1.isCachedData) {
            LogsManager.debug("NovelHomeActivity", "show Cache Home Data")
            showingCacheData = true
            adapter?.setNovelHome(novelHome)
            adapter?.notifyDataSetChanged()
        } else {
            LogsManager.debug("NovelHomeActivity", "show Net Home Data")
            showingCacheData = false
            // Async modules are requested again for every network result, even when the visible
            // list is kept.
            loadHomeModulesByKeys()
            // Unchanged content keeps the current list unless a refresh is forced or the list is still empty
            if (!j1.isSameContent || forceRefresh || ((adapter?.itemCount ?: 0) <= 2)) {
                // Example: with an empty adapter, itemCount is 2 (header plus footer only), so the
                // new data is always applied.
                forceRefresh = false
                adapter?.setNovelHome(novelHome)
                adapter?.notifyDataSetChanged()
            }
            // Posted so the visibility check runs after the new rows have been laid out.
            recyclerView?.post { checkVisibleChildren() }
        }
    }

    /**
     * Any list already shown stays in place; the error placeholder appears only when there is no
     * module data at all.
     */
    override fun onRefreshError(e1: Throwable?) {
        isLoading = false
        hideLoading()
        finishRefreshIfNeeded()
        LogUtil.debug("NovelHomeActivity", "onGetHomeError " + e1?.message + " mIsShowingCacheData=" + showingCacheData)
        if (!hasHomeData()) {
            showError()
        }
        // Cached data left on screen is now treated as the real content, so exposure reporting is
        // switched back on for it.
        if (showingCacheData) {
            LogUtil.debug("NovelHomeActivity", "onGetHomeError cache转正 复位 mIsShowingCacheData=false")
            showingCacheData = false
            recyclerView?.post { checkVisibleChildren() }
        }
    }

    /**
     * A failed async load is only logged; the affected positions keep whatever data they already
     * had.
     */
    override fun onLoadError(e1: Throwable) {
        LogUtil.debug("NovelHomeActivity", "onGetHomeAsyncError " + e1.message)
    }

    /**
     * Applies async module results, but only when errorCode is 2; any other response is ignored.
     * Example: if async key "x" was indexed at position 4, the returned module with async "x"
     * replaces list[4].
     */
    override fun onLoadSuccess(j1: NovelHome?) {
        if (j1 == null || j1.errorCode != 2) return
        fillAsyncData(j1)
        adapter?.setNovelHome(novelHome)
        adapter?.notifyDataSetChanged()
        if (!showingCacheData) {
            recyclerView?.post { checkVisibleChildren() }
        }
    }

    /**
     * Delivered on the main thread by EventBus; registration lasts from onCreateView to
     * onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dynamicButtonClick(event: DynamicButtonClickEvent) {
        onButtonClick(event.data)
    }

    private fun unSubscribeEvent() {
        LogUtil.debug("NovelHomeActivity", "unSubScribeEvent")
        EventBus.getDefault().unregister(this)
    }

    /**
     * While visible, every indexed async module is reloaded at once. While hidden, only the flag
     * is set, and the next onShow reloads just the recent-read module.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeData(event: DynamicRefreshEvent) {
        if (isShowing) {
            loadHomeModulesByKeys()
            pendingRecentReadLoad = false
        } else {
            pendingRecentReadLoad = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dynamicViewClick(event: DynamicViewClickEvent) {
        onDynamicItemClick(event.data)
    }

    /**
     * Swaps one module for a fresh batch. The module is looked up by id, marked as in flight, and
     * the presenter loads the replacement via the action. Each early return leaves
     * changingModuleIds untouched.
     */
    private fun changeModule(msg: NovelButtonClickMsg) {
        val action = msg.action ?: return
        val moduleId = msg.moduleId ?: return
        val data = novelHome?.data ?: return
        val list = data.list ?: return
        val originalData = list.firstOrNull { it.moduleId == moduleId } ?: return
        // A second tap on the same module while its request runs is dropped here.
        if (!changingModuleIds.add(moduleId)) {
            return
        }
        presenter.loadDynamicView(
            action,
            { newData ->
                changingModuleIds.remove(moduleId)
                // Ignore the result if the home list was replaced meanwhile
                if (!isAdded || view == null || novelHome?.data?.list !== list) {
                    return@loadDynamicView
                }
                // Searched by identity, because fillAsyncData may have put another object at that
                // position meanwhile. In that case the result is dropped.
                val index = list.indexOfFirst { it === originalData }
                if (index < 0) {
                    return@loadDynamicView
                }
                // The replacement must keep the original style. A mismatch is logged and shown as
                // a failure toast, and the list is left unchanged.
                if (originalData.style != newData.style) {
                    LogsManager.error(
                        "NovelHomeActivity",
                        "changeModule style mismatch: moduleId=$moduleId, expected=${originalData.style}, actual=${newData.style}"
                    )
                    ToastHelper.showErrorToast("换一批失败，请稍后重试")
                    return@loadDynamicView
                }
                // The id is copied onto the new data so later taps and exposure reports still find
                // this module.
                newData.moduleId = moduleId
                list[index] = newData
                adapter?.setNovelHome(novelHome)
                adapter?.notifyDataSetChanged()
                recyclerView?.post { checkVisibleChildren() }
            },
            {
                // On failure the id is always released, but the toast appears only if the same
                // list is still on screen.
                changingModuleIds.remove(moduleId)
                if (isAdded && view != null && novelHome?.data?.list === list) {
                    ToastHelper.showErrorToast("换一批失败，请稍后重试")
                }
            }
        )
    }

    /**
     * Page id for reports; empty when no tab id was passed in.
     */
    override val reportPageId: String get() = tabId ?: ""

    /**
     * True only when the list exists and has at least one module. A null list gives false through
     * the second check.
     */
    private fun hasHomeData(): Boolean {
        return novelHome?.data?.list?.size != 0 && novelHome?.data?.list != null
    }

    private fun finishRefreshIfNeeded() {
        if (isRefreshing) {
            recyclerView?.finishRefreshing()
            isRefreshing = false
        }
    }

    /**
     * On show, the home is reloaded from the network only when the presenter reports it expired
     * and the device is connected.
     */
    private fun reloadIfExpired() {
        if (presenter.isExpired()) {
            if (NetworkStateManager.getInstance().isConnected) {
                loadHome(false)
            }
        }
    }

    /**
     * Reloads the recent-read module only if all of these hold: a reload is pending, the key is
     * indexed at a valid position, and the home is not expired. An expired home is reloaded whole
     * by reloadIfExpired, which onShow calls next.
     */
    private fun loadRecentReadModules() {
        try {
            if (asyncIndexMap.containsKey(recentReadKey) && !presenter.isExpired()) {
                if (novelHome?.data?.list != null) {
                    val index = asyncIndexMap[recentReadKey] ?: -1
                    if (index < 0) {
                        return
                    }
                    if (pendingRecentReadLoad) {
                        presenter.loadHomeModules(recentReadKey)
                    }
                }
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        // Cleared in every case, so a skipped reload is not retried on later shows.
        pendingRecentReadLoad = false
    }

    /**
     * Walks the attached rows and sends exposure reports for dynamic module views that have data.
     * It does nothing without an adapter or data, while cached data is shown, or while hidden.
     * Each report is gated by checkIsNeedReport and followed by addAlreadyReportId with the same
     * key.
     */
    private fun checkVisibleChildren() {
        LogUtil.debug(
            "NovelHomeActivity",
            "checkVisibleChildrenList isShowing=$isShowing mIsShowingCacheData=$showingCacheData"
        )
        if (adapter == null || novelHome == null || showingCacheData || !isShowing) return
        try {
            for (i in 0 until layoutManager!!.childCount) {
                val child = layoutManager?.getChildAt(i)
                if (child is DynamicViewBase) {
                    val parentData = child.data
                    if (parentData != null) {
                        val viewList = child.visiableChildList
                        // Only the "public_home_2r3c_vertical" style gets a module-level exposure.
                        // It fires when any child is visible or the whole view passes
                        // isVisibleEnough.
                        if (parentData.style == "public_home_2r3c_vertical" && !TextUtils.isEmpty(parentData.moduleId) && checkIsNeedReport(
                                parentData.moduleId
                            ) && (!viewList.isEmpty() || ViewImageUtils.isVisibleEnough(child))
                        ) {
                            addAlreadyReportId(parentData.moduleId)
                            reportBridge.onExposure(
                                ReportBuilder()
                                    .withPageInfo(this)
                                    .withEventType(parentData.moduleId)
                                    .withViewAction(parentData.action)
                                    .withData(parentData.report)
                            )
                        }
                        // Item exposures are keyed by module id plus picture, so an item without a
                        // picture is never reported.
                        for (childData in viewList) {
                            if (!TextUtils.isEmpty(parentData.moduleId) && !TextUtils.isEmpty(childData.view?.pic) && checkIsNeedReport(
                                    parentData.moduleId,
                                    childData.view?.pic.orEmpty()
                                ) && child.data != null
                            ) {
                                addAlreadyReportId(parentData.moduleId, childData.view?.pic.orEmpty())
                                reportBridge.onExposure(
                                    ReportBuilder()
                                        .withPageInfo(this)
                                        .withEventType(parentData.moduleId)
                                        .withViewAction(childData.action)
                                        .withCount(childData.itemSeq + 1)
                                        .withData(childData.report)
                                )
                            }
                        }
                    }
                }
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * Glide preloading driven by scrolling, fetching images for the next five adapter positions
     * through the adapter's PreloadModelProvider methods.
     */
    private fun createPreloader(): RecyclerViewPreloader<String> {
        return RecyclerViewPreloader(
            this,
            adapter!!, FixedPreloadSizeProvider(Int.MIN_VALUE, Int.MIN_VALUE), 5
        )
    }

    /**
     * Overlays async modules from j1 onto the current list at the positions recorded in
     * asyncIndexMap. Keys not indexed are skipped, and the list length never changes.
     */
    private fun fillAsyncData(j1: NovelHome?) {
        if (j1 == null) return
        val list = j1.data?.list?.filter {
            !TextUtils.isEmpty(it.async)
        } ?: return
        for (data in list) {
            if (!TextUtils.isEmpty(data.async)) {
                val position = asyncIndexMap[data.async!!] ?: continue
                novelHome?.data?.list?.set(position, data)
            }
        }
    }

    /**
     * Resolved from the service locator on each call.
     */
    private fun getJumpActions(): JumpActions {
        return ServiceRouter.getService(JumpActions::class.java)!!
    }

    /**
     * When scrolling stops: danmu resumes, exposures are checked and, while visible, a lottie
     * state is posted. When dragging or settling, danmu pauses.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        EventBus.getDefault().post(DynamicDanmuStateEvent(true))
                        checkVisibleChildren()
                        if (isShowing) {
                            val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                            // Adapter positions include the header at 0. Example: a first visible
                            // position of 3 posts state 1, while 7 posts state 2.
                            if (firstPosition <= 5) {
                                EventBus.getDefault().post(RecommendLottieStateEvent(1))
                            } else {
                                EventBus.getDefault().post(RecommendLottieStateEvent(2))
                            }
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        EventBus.getDefault().post(DynamicDanmuStateEvent(false))
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        }
    }

    /**
     * Loading and error placeholders are kept mutually exclusive by showLoading, hideLoading and
     * showError.
     */
    private fun showLoading() {
        loadingCat?.setVisibility(View.VISIBLE)
        errorView?.setVisibility(View.GONE)
    }

    private fun hideLoading() {
        loadingCat?.setVisibility(View.GONE)
        errorView?.setVisibility(View.GONE)
    }

    /**
     * Item visibility and styling need tagBean. The report data, hint text and callbacks are set
     * even without it.
     */
    private fun bindSearchBar() {
        if (tagBean != null) {
            updateActionBarStyle()
            searchBar?.setItemVisible(tagBean!!.classify, tagBean!!.rank, tagBean!!.mall, tagBean!!.welroTor, tagBean!!.game)
        }
        searchBar?.setIReport(this, tagBean?.report)
        searchBar?.setSearchHintText("输入小说作品名或作者名")

        searchBar?.setCallback(object : ChannelSearchBarView.ActionListener {
            override fun onClassify() {
                // requires an attached activity; the tag's report is passed along as a string.
                DependenceHolder.dependence.showGiftDialog(activity!!, tagBean?.report?.toString())
            }

            override fun onSearch() {
                val activity = activity ?: return
                NovelSearchActivity.start(activity)
            }

            override fun onVmall() {
                // Falls back to the default mall page when the tag has no mall action
                if (tagBean?.mallAction == null) {
                    // The default is written back into tagBean, so later taps reuse it. Nothing is
                    // stored when tagBean is null.
                    tagBean?.mallAction = ViewAction(
                        "webview/youzan",
                        ActionParams(
                            null, null, null, null, "https://mall.example/v2/feature/home",
                            null, null, null, "", null, null, null, null, null, null, null, null, null, null
                        )
                    )
                }
                val actionBase = DynamicViewBase.COMPANION.toViewJumpAction(tagBean?.mallAction)
                PubJumpType.startToJump(activity!!, actionBase, getFromId(""))
            }

            override fun onWelroTorHome() {
                // Opens a fixed detail path with the page's report URL parameters.
                getJumpActions().openDetail(activity!!, null, "v_club/join", getReportUrlParams())
            }

            override fun onSmallGameEntrance() {
                val actionBase = DynamicViewBase.COMPANION.toViewJumpAction(tagBean?.gameAction)
                PubJumpType.startToJump(activity!!, actionBase, getFromId(""))
            }

            override fun onRank() {
                val tabKey = tagBean?.rankAction?.params?.tabKey
                // Tab index comes from the rank action's tabKey, or 0 when there is none.
                val tabIndex = if (tabKey != null) StringFormatUtils2.toIntOrZero(tabKey) else 0
                DependenceHolder.dependence.openSubscribeDialog(
                    activity!!,
                    tabIndex,
                    tagBean?.report?.toString(),
                    null
                )
            }
        })
    }

    /**
     * Requests all indexed async modules in a single call. Each key is followed by "|": keys "a"
     * and "b" give "a|b|", in HashMap iteration order. Nothing is sent when no module is async.
     */
    private fun loadHomeModulesByKeys() {
        if (asyncIndexMap.isNotEmpty()) {
            var keys = ""
            for (key in asyncIndexMap.keys) {
                keys += "$key|"
            }
            presenter.loadHomeModules(keys)
        }
    }

    /**
     * A cache-first request when useCache is true, otherwise CacheStrategy.onlyStore. The loading
     * placeholder appears only when no modules are shown, so a refresh keeps the current list
     * visible.
     */
    private fun loadHome(useCache: Boolean) {
        if (!isLoading) {
            if (!hasHomeData()) {
                showLoading()
            }
            presenter.loadHomeWithStrategy(
                if (useCache) RetrofitExecutor.CacheStrategy.cache else RetrofitExecutor.CacheStrategy.onlyStore
            )
        }
    }

    /**
     * Looked up through the service locator on every access.
     */
    private val reportBridge: ViewEventListener
        get() = ServiceRouter.getService(ViewEventListener::class.java)!!

    /**
     * Adds channel id, channel position and module position to the action's params. Then it either
     * swaps the module in place or jumps. A click report is sent in both cases.
     */
    private fun onButtonClick(msg: NovelButtonClickMsg) {
        if (msg.action == null) return
        msg.action?.params?.channelId = tabId
        msg.action?.params?.channelSeq = currentPosition
        // Subtracts one for the header row: a view at adapter position 3 gives moduleSeq 2, and an
        // unknown view gives -1.
        msg.action?.params?.moduleSeq = (layoutManager?.getPosition(msg.view) ?: 0) - 1
        // "request:" actions reload the module in place instead of jumping
        val isChangeModule = msg.action?.name?.startsWith("request:") == true
        if (isChangeModule) {
            changeModule(msg)
        } else {
            PubJumpType.startToJump(requireActivity(), msg.action!!, getFromId(msg.moduleId), msg.moduleId)
        }
        reportBridge.onClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(msg.moduleId)
                .withCategoryName(msg.buttonName ?: "更多")
        )
    }

    /**
     * Item taps turn the module's action into a jump action with trace and position data, jump,
     * then report. The item count is one-based.
     */
    private fun onDynamicItemClick(msg: NovelClickMsg) {
        val action = DynamicViewBase.COMPANION.toViewJumpAction(msg.info?.action)
        action.params?.traceId = reportBridge.formatData(msg.info?.report)
        action.params?.channelId = tabId
        action.params?.channelSeq = currentPosition
        action.params?.moduleSeq = (layoutManager?.getPosition(msg.view) ?: 0) - 1
        PubJumpType.startToJump(requireActivity(), action, getFromId(msg.moduleId), msg.moduleId)
        reportBridge.onClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(msg.moduleId)
                .withViewAction(msg.info?.action)
                .withCount(msg.localPosition + 1)
                .withData(msg.info?.report)
                .withExts(if ("novel/booklist/detail" == action.name) msg.info?.view?.description else "")
        )
    }

    /**
     * Lets each attached module view release its own state before the fragment's view is torn
     * down.
     */
    private fun clearChildStates() {
        val childViews = recyclerView?.let { view ->
            (0 until (view.childCount)).map { view.getChildAt(it) }.filterIsInstance<DynamicViewBase>()
        } ?: return
        for (view in childViews) {
            view.onDestroyView()
        }
    }

    private fun initView() {
        contentView?.setPadding(0, comicBarHeight, 0, 0)
        recyclerView = contentView?.findViewById<View>(ViewIds.novel_bookshelf_content) as RefreshRecyclerview
        // Adds bottom navigation height under the last adapter row, the footer, so it is not
        // covered. Example: with 5 items, position 4 gets the offset.
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition == adapter!!.getItemCount() - 1) {
                    rect.bottom = resources.getDimension(DimenRes.bottom_navigation_height).toInt()
                } else {
                    rect.bottom = 0
                }
            }
        })
        searchBar = contentView?.findViewById(ViewIds.search_bar)
        loadingCat = contentView?.findViewById<View>(ViewIds.placeholder_loading) as LoadingCat
        errorView = contentView?.findViewById(ViewIds.placeholder_error)
        errorView?.setOnClickListener(this)
        errorView?.setVisibility(View.GONE)
        loadingCat?.setVisibility(View.GONE)
        val bundle = arguments
        // The search bar is shown and bound only when the arguments enable it.
        if (bundle?.getBoolean("key_support_search_bar") == true) {
            searchBar?.setVisibility(View.VISIBLE)
            bindSearchBar()
        } else {
            searchBar?.setVisibility(View.GONE)
        }
    }

    private fun showError() {
        loadingCat?.setVisibility(View.GONE)
        errorView?.setVisibility(View.VISIBLE)
    }

    /**
     * Sends a tool-entry exposure on every show, carrying the tag's report data.
     */
    private fun reportToolEntry() {
        reportBridge.onExposure(ReportBuilder().withPageInfo(this).withEventType("tool").withData(tagBean?.report))
    }

    override fun getType() = Style.STATUS_BAR_BLACK_TYPE

    /**
     * Rebuilds asyncIndexMap from the current list and needs a non-null list, so callers check
     * hasHomeData first. Example: async keys at indexes 1 and 3 give {key1:1, key3:3}. A repeated
     * key keeps its last index.
     */
    private fun indexAsyncData() {
        val list = novelHome!!.data!!.list!!
        asyncIndexMap.clear()
        list.forEachIndexed { index, data ->
            if (!TextUtils.isEmpty(data.async)) {
                LogUtil.debug("NovelHomeActivity", "setAsyncData index =  $index")
                asyncIndexMap[data.async!!] = index
            }
        }
    }

    /**
     * Must run before loadHome, since results go straight to the adapter. The adapter's callback
     * runs on banner page changes and repeats the exposure check while visible.
     */
    private fun setupRecycleView() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.setLayoutManager(layoutManager)
        adapter = NovelHomeAdapter(requireContext(), {
            if (isShowing) {
                checkVisibleChildren()
            }
        })
        recyclerView?.setAdapter(adapter)
        recyclerView?.setOnRefreshListener(refreshListener)
        recyclerView?.addOnScrollListener(createScrollListener())
        recyclerView?.setRefreshEnable(true)
        recyclerView?.addOnScrollListener(createPreloader())
    }

    /**
     * Needs a non-null tagBean and stops when the tag has no style. The decorated gradient uses
     * entries 1 and 2 of the decoration's action bar colors (copyOfRange end is exclusive).
     */
    private fun updateActionBarStyle() {
        val style = tagBean!!.styleInTag
        if (style == null) {
            return
        }
        val actionBarColors = DependenceHolder.dependence.getDecoration().actionBarColorList
        searchBar?.let {
            val drawable = GradientDrawable()
            drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            if (decorationEnabled) {
                drawable.colors = actionBarColors.copyOfRange(1, 3)
            } else {
                drawable.setColor(Color.WHITE)
            }
            it.background = drawable
        }
        searchBar?.setEditStyle(style.getSearchBgColor(), 3, style.getSearchTextColor())?.setIconColors(style.getSearchBarOtherIconBgColor(), style.getSearchBarOtherIconColor())
                ?.setBackgroundAlpha(if (decorationEnabled && DependenceHolder.dependence.getDecoration().isActionBarWhite) 0.15f else 1f)
    }

    private val refreshListener =
        RefreshRecyclerview.RefreshListener { refreshHome() }

    /**
     * Paired with unSubscribeEvent in onDestroyView. The lifecycle observation is bound to the
     * view lifecycle owner, so it ends with the view.
     */
    private fun subscribeEvent() {
        LogUtil.debug("NovelHomeActivity", "subscribeEvent")
        EventBus.getDefault().register(this)
        DependenceHolder.dependence.observeLifecycle(viewLifecycleOwner, lifecycleCallback)
    }

    /**
     * A pull-to-refresh or login change always goes to the network, skipping the cache.
     */
    private fun refreshHome() {
        isRefreshing = true
        loadHome(false)
    }

    /**
     * A tap on the error placeholder retries with a network load.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.placeholder_error -> loadHome(false)
        }
    }

    /**
     * Rows are a header, one row per module, and a footer. Header and footer use view types 100
     * and 101; module rows use the ordinal of their style's DyViewStyle. With a header, module
     * index = position - 1.
     */
    class NovelHomeAdapter(
        private var context: Context,
        val bannerChange: (Int) -> Unit
    ) : HeaderAndFooterAdapter(), ListPreloader.PreloadModelProvider<String> {
        private var novelHome: NovelHome? = null
        private var tabsView: DyNovel1rncTabs? = null
        /**
         * Collects the module picture and each child picture for the given position. Header and
         * footer rows yield nothing.
         */
        override fun getPreloadItems(position: Int): List<String> {
            val imageUrls = mutableListOf<String>()
            if (getItemViewType(position) != 100 && getItemViewType(position) != 101) {
                val index = if (hasHeader()) position - 1 else position
                if (index >= 0) {
                    val moduleData = novelHome!!.data?.list?.get(index)
                    moduleData?.view?.pic?.let {
                        imageUrls.add(it)
                    }
                    if (moduleData?.children != null) {
                        for (child in moduleData.children ?: listOf()) {
                            imageUrls.add(child.view?.pic.toString())
                        }
                    }
                }
            }
            return imageUrls
        }

        /**
         * Builds the dynamic view for a style ordinal. DY_DISPLAY_NONE, DY_DEFAULT and unknown
         * types get an empty plain View, which onBindViewHolder never binds.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 100) {
                createHeaderAndFooterViewHolder(headerView)
            } else if (viewType == 101) {
                createHeaderAndFooterViewHolder(footerView)
            } else if (viewType == DyViewStyle.BANNER.ordinal) {
                DyNovelBannerView(
                    context
                ).also {
                    it.setBannerChangeListener(object : DyNovelBannerView.BannerChangeListener {
                        override fun onBannerSelected(position: Int) {
                            bannerChange(position)
                        }
                    })
                }.run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_1RNC_TABS.ordinal) {
                DyNovel1rncTabs(context).also {
                    // Only the most recently created tabs view is kept.
                    tabsView = it
                }.run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_1RNC_SLIDE.ordinal) {
                DyNovel1rncSlideView(context).run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_3R2C_HORIZONTAL.ordinal) {
                DyNovel3r2cHorizontal(
                    context
                ).run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_2R4C_DEFAULT.ordinal) {
                DyNovel2r4cDefault(
                    context
                ).run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_3C_ADAPT.ordinal) {
                DyNovel3cAdapt(
                    context
                ).run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_1RNC_DANMU.ordinal) {
                DyNovel1rncDanmu(context).run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_3R1C_HORIZONTAL.ordinal) {
                DyNovel3r1cHorizontal(context).run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_1R2C_BOOKLIST.ordinal) {
                DyNovel1r2cBookList(context).run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_2R4C_WITH_TAGS.ordinal) {
                DyNovel2r4cWithTags(context).run { NovelHomeHolder(this) }
            } else if (viewType == DyViewStyle.DY_DISPLAY_NONE.ordinal) {
                View(context).run { NovelHomeHolder(this) }
            } else NovelHomeHolder(View(context))
        }

        override fun getPreloadRequestBuilder(item: String): RequestBuilder<*>? {
            LogUtil.info("NovelHomeActivity", "getPreloadRequestBuilder=$item")
            return Glide.with(context).load(item)
        }

        /**
         * Styles missing from styleMap fall back to DY_DEFAULT. Example: "novel_index_1rnc_danmu"
         * maps to DY_1RNC_DANMU, ordinal 7. Ordinals run 0 to 11, so they cannot clash with 100 or
         * 101.
         */
        override fun getItemViewType(position: Int): Int {
            return if (isHeaderPosition(position)) {
                100
            } else if (isFooterPosition(position)) {
                101
            } else {
                val index = if (hasHeader()) position - 1 else position
                if (index >= 0) {
                    val styleKey = novelHome!!.data?.list?.get(index)?.style
                    styleMap[styleKey]?.ordinal ?: DyViewStyle.DY_DEFAULT.ordinal
                } else DyViewStyle.DY_DEFAULT.ordinal
            }
        }

        /**
         * Only module views deriving from DynamicViewBase receive data; other rows are left
         * unbound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewBeingBound = holder.itemView
            if (novelHome != null && viewBeingBound is DynamicViewBase) {
                val index = if (hasHeader()) position - 1 else position
                if (index >= 0) {
                    val moduleData = novelHome!!.data?.list?.get(index)
                    if (moduleData != null) {
                        LogUtil.debug(
                            "NovelHomeActivity",
                            "onBindViewHolder DynamicViewBase set data position = $position style = " + moduleData.style
                        )
                        (holder.itemView as DynamicViewBase).data = moduleData
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // modules plus header and footer
            return (novelHome?.data?.list?.size ?: 0) + 2
        }

        /**
         * Only stores the reference; callers follow it with notifyDataSetChanged.
         */
        fun setNovelHome(newData: NovelHome?) {
            novelHome = newData
        }
    }

    class NovelHomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Reads the tag bean and bar height from the arguments, which newInstance does not set.
     * needDecoration receives the decorationEnabled value that newInstance stored before this
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            tagBean = requireArguments().getSerializable("home_tag_bean") as NovelHomeTagBean
            comicBarHeight = requireArguments().getSerializable("comic_bar_height") as Int
            tabId = tagBean?.tabId
            tagBean?.styleInTag
            tagBean?.needDecoration(decorationEnabled)
        }
    }

    /**
     * The views must exist before subscribing, because event handlers use the list and layout
     * manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        contentView = inflater.inflate(LayoutRes2.activity_novel_home, container, false)
        initView()
        subscribeEvent()
        return contentView
    }

    /**
     * Order: module views are cleared, presenter work and swap tracking are dropped, events are
     * unregistered, and a clear event is broadcast to remaining listeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.debug("NovelHomeActivity", "onDestroyView")
        clearChildStates()
        presenter.unsubscribe2()
        changingModuleIds.clear()
        unSubscribeEvent()
        EventBus.getDefault().post(DynamicViewClearEvent(true))
    }

    /**
     * Runs a ListScrollTask from the first visible position, but only while this tab is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeRecommendTabClick(event: RecommendClickEvent) {
        if (isShowing) {
            ListScrollTask(recyclerView).execute(layoutManager?.findFirstVisibleItemPosition())
        }
    }

    /**
     * Checks exposures first, then any deferred recent-read reload, then reloads the whole home if
     * expired, then reports the tool entry.
     */
    override fun onShow() {
        super.onShow()
        checkVisibleChildren()
        loadRecentReadModules()
        reloadIfExpired()
        reportToolEntry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycleView()
        loadHome(true)
        // Set after the call, so this first loadHome is not blocked, while later ones are until a
        // result arrives.
        isLoading = true
    }

    override fun getLabel(): String {
        return tabId ?: ""
    }

    /**
     * State 0 refreshes the home. State 1 first drops the presenter cache and the async index,
     * then forces the next network result to replace the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStateChange(event: LoginEvent) {
        when (event.state) {
            0 -> this.refreshHome()
            1 -> {
                this.presenter.clearCache()
                this.asyncIndexMap.clear()
                this.forceRefresh = true
                this.refreshHome()
            }
        }
    }

    override fun getRatio(): Float {
        return 1.0f
    }

    override fun getScale(): Float {
        return 1.0f
    }

    companion object {
        /**
         * Maps server style keys to view types. The "public_home_2r3c_vertical" key, also checked
         * in checkVisibleChildren, uses DY_3C_ADAPT. Writable only inside the class.
         */
        var styleMap: Map<String, DyViewStyle> = mapOf(
            "display_none" to DyViewStyle.DY_DISPLAY_NONE,
            "novel_banner_1rnc_default" to DyViewStyle.BANNER,
            "novel_index_1rnc_tabs" to DyViewStyle.DY_1RNC_TABS,
            "novel_index_1rnc_can_slide" to DyViewStyle.DY_1RNC_SLIDE,
            "novel_index_3r2c_horizontal" to DyViewStyle.DY_3R2C_HORIZONTAL,
            "novel_index_2r4c_default" to DyViewStyle.DY_2R4C_DEFAULT,
            "novel_index_1rnc_danmu" to DyViewStyle.DY_1RNC_DANMU,
            "novel_index_3r1c_horizontal" to DyViewStyle.DY_3R1C_HORIZONTAL,
            "novel_index_1r2c_booklist" to DyViewStyle.DY_1R2C_BOOKLIST,
            "novel_index_2r4c_with_tags" to DyViewStyle.DY_2R4C_WITH_TAGS,
            "public_home_2r3c_vertical" to DyViewStyle.DY_3C_ADAPT
        )
            private set

        /**
         * Sets only the decoration flag. Any arguments must be attached by the caller before
         * onCreate.
         */
        fun newInstance(decorated: Boolean): NovelHomeFragment {
            val fragment = NovelHomeFragment()
            fragment.decorationEnabled = decorated
            return fragment
        }

        /**
         * Ordinals serve as RecyclerView view types, so the order of these constants decides the
         * type numbers.
         */
        enum class DyViewStyle {
            DY_DEFAULT, DY_DISPLAY_NONE, BANNER, DY_1RNC_TABS, DY_1RNC_SLIDE, DY_3R2C_HORIZONTAL, DY_2R4C_DEFAULT, DY_1RNC_DANMU, DY_3R1C_HORIZONTAL, DY_1R2C_BOOKLIST, DY_2R4C_WITH_TAGS, DY_3C_ADAPT
        }
    }
}
