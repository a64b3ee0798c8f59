/*
 * Shows the community recommend feed as a two-column staggered list: a header row for pull
 * refresh, a head block, an optional hot ranking card, topic cards with ads placed among them, and
 * a footer for load more. IndoorsyTagPresenter loads data and calls back into the IndoorsyListView
 * methods (showContent, showTopics, showEvents, onPageChanged). These callbacks update the shared
 * fields headData, hotRankingInfo, topics and adEvents, and refreshAdapterList then rebuilds the
 * whole adapter list from those fields. The first refresh waits in pendingRefresh until onShow
 * finds the page visible. Exposure reports run when scrolling stops, on show and after loads, and
 * each one is sent once per id through checkIsNeedReport and addAlreadyReportId. RxBus channels
 * 27, 51 and 54 and EventBus are registered in onAttach and released in onDetach.
 */
package com.qq.ac.android.community.recommend

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.rxbus.RxBus
import com.qq.ac.android.DimenRes
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.IndoorsyEvent
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoDetail
import com.qq.ac.android.community.recommend.data.IndoorsyTagPresenter
import com.qq.ac.android.community.recommend.data.RecommendHeadData
import com.qq.ac.android.community.recommend.delegate.RecommendADDelegate
import com.qq.ac.android.community.recommend.delegate.RecommendHeadDelegate
import com.qq.ac.android.community.recommend.delegate.RecommendHotRankDelegate
import com.qq.ac.android.community.recommend.delegate.RecommendTopicDelegate
import com.qq.ac.android.community.topic.doubleflow.TopicCardView
import com.qq.ac.android.jectpack.recyclerview.FooterItem
import com.qq.ac.android.jectpack.recyclerview.FooterDelegate as FooterItemBinder
import com.qq.ac.android.jectpack.recyclerview.HeaderItem
import com.qq.ac.android.jectpack.recyclerview.HeaderDelegate as HeaderItemDelegate
import com.qq.ac.android.jectpack.recyclerview.StaggeredGridLayoutHelper
import com.qq.ac.android.library.manager.FeedReportManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.ConfigChangeManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DisplayUtils
import com.qq.ac.android.view.ListScrollTask
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.CommunityFragment
import com.qq.ac.android.view.activity.NetDetectActivity
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.dialog.effects.LazyFragment
import com.qq.ac.android.view.themeview.ThemeTextView
import app.dynamicview.DynamicChildView
import app.event3.RecommendClickEvent
import app.event3.TypedContentInfo
import app.dialog2.JumpHelper
import kotlin.jvm.JvmStatic
import app.log.LogsManager
import app.model2.ItemInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.view.IndoorsyListView
import ui.view.PairView

/**
 * Acts as the loader's view, the click listener for the placeholder views and the listener for
 * topic card actions, so all of these paths end in the same shared list state and the same
 * rebuild.
 */
class RecommendFragment : LazyFragment(), IndoorsyListView, View.OnClickListener,
    RecommendTopicDelegate.TopicActionListener {

    companion object {
        private const val TAG = "RecommendFragment"

        @JvmStatic
        fun newInstance(
            parent: CommunityFragment?, label: String?, isLazy: Boolean,
            topMargin: Int
        ): RecommendFragment {
            // Only the bundle is filled here; the link to the parent community fragment is
            // resolved later, in onAttach, from parentFragment.
            val fragment = RecommendFragment()
            val bundle = Bundle()
            bundle.putString("label", label)
            bundle.putBoolean(LazyFragment.isLazyKey, isLazy)
            bundle.putInt(LazyFragment.topMarginKey, topMargin)
            fragment.arguments = bundle

            return fragment
        }

    }

    /**
     * Last report payload received in showContent, sent by reportTopicRecommend whenever the page
     * is showing.
     */
    private var reportData: Any? = null
    /**
     * Set when the view is first built; onShow consumes it so that the first refresh runs once,
     * and only when the tab is actually visible.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Reason for the current load, one of PageType; reportPageType sends it once and then resets
     * it to TYPE_NONE, so a later load without a new reason sends no refresh report.
     */
    private var reportType = PageType.TYPE_NONE
    /**
     * Head block; stays null until the first showContent that builds one, and its state (LOADING,
     * EMPTY, ERROR) is what the head cell shows while topics are missing.
     */
    private var headData: RecommendHeadData? = null
    /**
     * Kept only when the server marks it unlocked; it is cleared by refreshList's clearing path,
     * the empty-head case and onPageChanged.
     */
    private var hotRankingInfo: IndoorsyListResponse.HotRankingInfo? = null
    private val dataLoader = IndoorsyTagPresenter(this)
    /**
     * Reset to 1 by refreshList and incremented after each load result in handleLoadResult.
     */
    private var pageIndex = 1
    /**
     * Ads that refreshAdapterList places among the topics at each ad's view.index.
     */
    private val adEvents = mutableListOf<IndoorsyEvent>()
    /**
     * Two vertical spans; it is also used to find the visible range for exposure reports and for
     * partial repaints.
     */
    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    private val adapter = ComicMultiTypeAdapter<ListItem>()
    /**
     * The topic cells; the adapter list is always rebuilt from this list, so edits must go here
     * and then through refreshAdapterList.
     */
    private val topics = mutableListOf<Topic>()
    /**
     * Set in seconds when scrolling comes to rest.
     */
    private var lastRefreshTime: Long = 0

    // 关联Fragment
    private var communityFragment: CommunityFragment? = null

    //---------- view --------------------
    private var rootView: View? = null
    private var swipRefreshRecyclerView: SwipRefreshRecyclerView? = null
    private var recyclerView: RefreshRecyclerview? = null
    private var loadingCat: LoadingCat? = null
    private var errorView: View? = null
    private var emptyView: View? = null
    private var emptyTitle: TextView? = null
    private var emptyTips: TextView? = null
    private var retryButton: View? = null
    private var netDetectButton: ThemeTextView? = null
    private var topHeaderView: View? = null

    /**
     * Holds the currently selected topic and the user and topic filters used by the card actions.
     */
    private val viewModel: RecommendViewModel by viewModels()

    /**
     * String reasons that are sent with the refresh report.
     */
    private object PageType {
        const val INIT = "init"
        const val DOWN = "down"
        const val UP = "up"
        const val RETRY = "retry"
        const val TYPE_NONE = "TYPE_NONE"
    }

    /**
     * LazyFragment may already hold a built view; in that case it is returned as is, so the setup
     * below (listeners, item decoration, delegates) runs only once for each built view.
     */
    override fun createLazyView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        repeatCall: Boolean
    ): View {
        val cachedView = getLazyView()
        if (null == cachedView) {
            // 初始化View
            rootView = inflater!!.inflate(LayoutIds.layout_indoorsy_topic_list_fragment, null)
            swipRefreshRecyclerView =
                rootView?.findViewById<View>(ViewIds.recycler_frame) as SwipRefreshRecyclerView
            recyclerView = swipRefreshRecyclerView!!.recyclerView
            loadingCat = rootView?.findViewById<View>(ViewIds.placeholder_loading) as LoadingCat
            errorView = rootView?.findViewById(ViewIds.placeholder_error)
            emptyView = rootView?.findViewById(ViewIds.placeholder_empty)
            emptyTitle = rootView?.findViewById<View>(ViewIds.empty_title) as TextView
            emptyTips = rootView?.findViewById<View>(ViewIds.empty_tips) as TextView
            retryButton = rootView?.findViewById(ViewIds.retry_button)
            netDetectButton = rootView?.findViewById<View>(ViewIds.test_netdetect) as ThemeTextView
            topHeaderView = rootView?.findViewById(ViewIds.fragment_top_header)

            // 初始化空页面
            emptyTitle!!.text = "暂时没有大神话题哟"
            emptyTips!!.text = "稍后再试试吧"

            // 初始化容器
            recyclerView?.footerView?.setTransparentBackground()
            recyclerView!!.setUniversalHeaderLoading()
            recyclerView!!.setLoadMoreRemainCount(20)
            // Exposure reporting and clearing of the selected topic are driven by this listener
            // when scrolling stops.
            recyclerView!!.addOnScrollListener(scrollListener)
            // Spacing depends on the item kind. Cards in the two spans get an 8dp outer gap and a
            // 4dp inner gap: span 0 gets left 8/right 4 and span 1 gets left 4/right 8, so the gap
            // between the columns adds up to 8dp. The head gets 8dp on its top and sides, and
            // full-width rows such as the header and footer get none.
            recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildLayoutPosition(view)
                    val item = adapter.items[position] as? ListItem
                    val layoutParams = view.layoutParams
                    val layoutParams2 = if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        layoutParams
                    } else {
                        null
                    } ?: return
                    val spanIndex = layoutParams2.spanIndex
                    if (spanIndex >= 0 && checkCardItem(item)) {
                        val parentPadding = DisplayUtils.dp2px(8)
                        val childPadding = DisplayUtils.dp2px(4)
                        // 卡片
                        outRect.top = parentPadding
                        if (spanIndex % 2 == 0) {
                            outRect.left = parentPadding
                            outRect.right = childPadding
                        } else {
                            outRect.left = childPadding
                            outRect.right = parentPadding
                        }
                    } else if (item is RecommendHeadData) {
                        // 不规则布局
                        outRect.top = DisplayUtils.dp2px(8)
                        outRect.left = DisplayUtils.dp2px(8)
                        outRect.right = DisplayUtils.dp2px(8)
                    } else {
                        // 跨行布局
                        outRect.top = 0
                        outRect.left = 0
                        outRect.right = 0
                    }

                    // The last row gets a bottom offset equal to the bottom navigation height, so
                    // it can scroll clear of that bar.
                    if (position == adapter.itemCount - 1) {
                        // 最后一个
                        val margin = resources.getDimension(DimenRes.bottom_navigation_height)
                        outRect.bottom = margin.toInt()
                    } else {
                        outRect.bottom = 0
                    }
                }

            })
            // 初始化监听器
            retryButton?.setOnClickListener(this)
            netDetectButton!!.setOnClickListener(this)
            emptyView?.setOnClickListener(this)
            errorView?.setOnClickListener(this)

            // 初始化数据并加载
            reportType = PageType.INIT
            initRecyclerView()
            markPendingRefresh()
            applyTopMargin(topHeaderView)
            return rootView!!
        }

        return cachedView
    }

    // -------------- adapter 初始化 --------------------
    private fun initRecyclerView() {
        recyclerView?.setNotifyAdapter(false)
        recyclerView?.setItemAnimator(null)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.let { ConfigChangeManager.removeRecyclerView(it) }
        // 使能顶部刷新
        val header = recyclerView?.headerView
        // The header row wraps the recycler's own pull-refresh header view, and the footer row
        // further down does the same with the load-more footer view.
        adapter.register(HeaderItem::class.java, HeaderItemDelegate(header!!))
        // 头部内容
        adapter.register(RecommendHeadData::class.java, RecommendHeadDelegate(this, this, pageStateListener))
        // 热榜
        adapter.register(
            IndoorsyListResponse.HotRankingInfo::class.java,
            RecommendHotRankDelegate(this)
        )
        // 广告
        adapter.register(IndoorsyEvent::class.java, RecommendADDelegate(this))
        // 话题
        val action: ((topic: Topic?, isFollow: Boolean, adapterPosition: Int) -> Unit) = { topic, isFollow, adapterPosition ->
            topic?.let {
                onTopicFollowAction(it, isFollow, adapterPosition)
            }
        }
        val topicDelegate = RecommendTopicDelegate(this, "topic", true, action, this)
        adapter.register(Topic::class.java, topicDelegate)
        // 尾部加载
        val footerView = recyclerView?.footerView
        adapter.register(FooterItem::class.java, FooterItemBinder(footerView!!))
        // Stable ids together with the disabled item animator and submitList keep cells from
        // flickering when the whole list is rebuilt.
        adapter.setHasStableIds(true)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // The layout manager is set before the gap strategy is changed, and the staggered fix
        // listener is added last against the same manager.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        recyclerView?.addOnScrollListener(StaggeredGridLayoutHelper.FixStaggeredGridListener(layoutManager))
    }

    // --------------- delegate calllback -----------------------------
    private fun onTopicFollowAction(data: Topic, isFollow: Boolean, position: Int) {
        ItemListPresenter.instance.load(
            data.topicId,
            data.targetType,
            TopicActionCallback(),
            isFollow
        )
        if (isFollow) {
            FeedReportManager.reportImmediately(
                FeedReportManager.buildReport(
                    FeedReportManager.getType7(),
                    FeedReportManager.getMode1(),
                    data,
                    0L,
                    "0",
                    0L,
                    0L,
                    System.currentTimeMillis() / 1000,
                    0
                )
            )
        }
    }

    /**
     * A result code of -113 on the set result opens the publish permission dialog; clear results
     * are ignored.
     */
    class TopicActionCallback : PairView {
        override fun onPairSet(message: String?, code: Int?) {
            if (code != null && code == -113) {
                PublishPermissionManager.showPermissionDialog()
            }
        }

        override fun onPairCleared(message: String?, code: Int?) {

        }
    }

    /**
     * Stores the tapped topic in the view model and repaints the visible range; the repaint is
     * posted so it runs after the current event instead of during it, and tapping the same topic
     * again does nothing.
     */
    override fun onItemClick(data: Topic?) {
        if (viewModel.topic != data) {
            viewModel.topic = data
            recyclerView?.post {
                notifyItemsChanged()
            }
        }
    }

    /**
     * For a logged-in user, the host id goes out on RxBus channel 51, which this fragment also
     * receives in removeTopicsByUin, removing every topic from that host; the view model records
     * the user filter. Otherwise the login page opens.
     */
    override fun onItemAction(data: Topic, position: Int) {
        LogsManager.debug(TAG, "unlikeAuthor: ${data.topicId}")
        if (LoginManager.isLoggedIn()) {
            RxBus.getDefault().post(51, data.hostQq)
            viewModel.addUserFilter(data)
        } else {
            JumpHelper.openLogin(context)
        }
    }

    /**
     * Same flow as onItemAction, but with the topic id on channel 54, which ends in
     * onNoInterestedTopicClickEvent.
     */
    override fun onItemLongPress(data: Topic, position: Int) {
        LogsManager.debug(TAG, "unlikeTopic: ${data.topicId}")
        if (LoginManager.isLoggedIn()) {
            RxBus.getDefault().post(54, data.topicId)
            viewModel.addTopicFilter(data)
        } else {
            JumpHelper.openLogin(context)
        }
    }

    /**
     * A card is treated as exposed when it matches the topic the view model currently holds.
     */
    override fun isExposed(topic: Topic): Boolean {
        return viewModel.isSameTopic(topic)
    }

    // ---------- 曝光 ------
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // When scrolling comes to rest, this stamps the time, reports exposure and drops any
        // selected topic; that last step repaints the visible range so cards lose their selected
        // look.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                lastRefreshTime = System.currentTimeMillis() / 1000
                reportVisibleItems()

                viewModel.topic?.let {
                    viewModel.topic = null
                    recyclerView.post {
                        notifyItemsChanged()
                    }
                }
            }
        }
    }

    /**
     * Retry from the head cell's state view reloads with RETRY as the report reason.
     */
    private val pageStateListener = object : PageStateView.PageStateListener2 {
        override fun onRetry() {
            reportType = PageType.RETRY
            refreshList(false)
        }

        override fun onBack() {

        }

        override fun onLoadingBack() {

        }

    }

    // 下拉刷新
    private val refreshListener = RefreshRecyclerview.RefreshListener {
        onRefreshRequested()
    }

    private fun onRefreshRequested() {
        reportType = PageType.DOWN
        refreshList(isScrollTop = false, isInit = true)
    }

    // 上拉加载
    private val loadListener = RefreshRecyclerview.LoadMoreListener {
        onLoadMore()
    }

    private fun onLoadMore() {
        reportType = PageType.UP
        dataLoader.loadRecommendTopics()
    }

    /**
     * These three types sit in a single span and get the card spacing in the item decoration.
     */
    private fun checkCardItem(item: ListItem?): Boolean {
        return item is Topic || item is IndoorsyEvent || item is IndoorsyListResponse.HotRankingInfo
    }

    // ---------------- 列表刷新 -------------------------
    private fun markPendingRefresh() {
        this.pendingRefresh = true
    }
    /**
     * With an empty adapter the full-screen loading view appears. Otherwise, when the head is
     * complete and this is not a pull down, the head switches to LOADING and the topics and hot
     * ranking are cleared, so only the header, head and footer remain; ads vanish too, because
     * with no topics every ad index is out of range. Then the page and ads reset, the list either
     * jumps to the top in refreshing state or starts the refresh animation, and the loader fetches
     * the first page.
     */
    fun refreshList(isScrollTop: Boolean, isInit: Boolean = false) {
        if (adapter.itemCount == 0) {
            showLoading()
        } else {
            val head = headData
            if (head != null && head.isDataComplete() && !isInit) {
                headData?.state = RecommendHeadData.State.LOADING
                refreshHeadItem()
                hotRankingInfo = null
                topics.clear()
                refreshAdapterList()
            }
        }
        pageIndex = 1
        adEvents.clear()
        if (isScrollTop) {
            recyclerView!!.setRefreshingState()
            recyclerView!!.scrollToPosition(0)
        } else {
            recyclerView!!.startRefreshing()
        }
        dataLoader.refreshIndoorsyList()
    }

    /**
     * Shows or hides the no-more footer, advances the page, posts an exposure pass for after the
     * new cells are laid out, and sends the refresh report with the number of loaded topics.
     */
    private fun handleLoadResult(list: ArrayList<Topic>?, hasMore: Boolean) {
        if (hasMore) {
            recyclerView!!.setNoMore(false)
            recyclerView!!.footerView.visibility = View.VISIBLE
        } else {
            recyclerView!!.setNoMore(true)
            recyclerView!!.footerView.showNoMore()
        }
        pageIndex++
        recyclerView!!.post {
            reportVisibleItems()
        }
        this.reportPageType(list?.size ?: 0)
    }

    /**
     * A refresh report goes out at most once per reason.
     */
    private fun reportPageType(size: Int) {
        if (this.reportType == PageType.TYPE_NONE) {
            //如果已经上报过，则直接返回
            return
        }
        BeaconReporter.reportRefreshData(
            this,
            reportType, size
        )
        reportType = PageType.TYPE_NONE
    }


    /**
     * Repaints only the head cell, and only when the head is in the current adapter list.
     */
    private fun refreshHeadItem() {
        headData?.let {
            val index = adapter.items.indexOf(it)
            if (index >= 0) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Builds the list in a fixed order: header, head, hot ranking, topics with ads, footer. Each
     * ad index counts positions in the list as already extended by earlier ads: with 10 topics and
     * ads at 3 and 5, the first ad becomes item 3 (11 items), then the second becomes item 5. An
     * index not below the current size is dropped, so with 10 topics an ad at 10 is skipped.
     */
    private fun refreshAdapterList() {
        val result = mutableListOf<ListItem>()
        result.add(HeaderItem.create())
        headData?.let {
            result.add(it)
        }
        hotRankingInfo?.let {
            result.add(it)
        }

        val topicList = mutableListOf<ListItem>()
        topicList.addAll(topics)
        for (event in adEvents) {
            val index = event.view.index
            index?.let {
                val indexVal = it.toInt()
                if (indexVal < topicList.size) {
                    // 越界的问题
                    topicList.add(indexVal, event)
                }
            }
        }
        // 曝光上报设置位置
        topicList.forEachIndexed { index, listItem ->
            listItem.localIndex = index
        }
        result.addAll(topicList)
        // footer
        result.add(FooterItem.create())

        // The whole list is handed to the adapter, which replaces the previous list.
        adapter.submitList(result)
    }

    /**
     * A refresh asked for from outside counts as RETRY in the report.
     */
    override fun onRefresh() {
        reportType = PageType.RETRY
        refreshList(false)
    }

    // ------------view 展示-------------
    private fun hideLoading() {
        loadingCat!!.visibility = View.GONE
    }

    private fun showLoading() {
        loadingCat!!.visibility = View.VISIBLE
    }

    private fun hideError() {
        errorView!!.visibility = View.GONE
    }

    private fun showError() {
        errorView!!.visibility = View.VISIBLE
    }

    private fun hideEmpty() {
        emptyView!!.visibility = View.GONE
    }

    private fun showEmpty() {
        emptyView!!.visibility = View.VISIBLE
    }

    /**
     * The retry button and taps on the empty or error placeholders all hide both placeholders,
     * show loading and reload; the net-detect button opens NetDetectActivity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            ViewIds.retry_button -> {
                hideEmpty()
                hideError()
                this.showLoading()
                this.refreshList(false)
            }

            ViewIds.test_netdetect -> {
                JumpHelper.startActivityOfClass(this.activity, NetDetectActivity::class.java)
            }

            ViewIds.placeholder_error, ViewIds.placeholder_empty -> {
                hideEmpty()
                hideError()
                this.showLoading()
                this.refreshList(false)
            }

            else -> {}
        }
    }


    // -------------view调用--------------------------
    override fun onSelectTab(index: Int) {
        recyclerView!!.setErrorWithDefault()
    }

    /**
     * Appends the tag history to the head and repaints the head cell if it is listed.
     */
    override fun showTagHistory(tagList: List<TagHistoryInfoDetail>) {
        headData?.let {
            it.addHistoryList(tagList)
            val index = adapter.items.indexOf(it)
            if (index >= 0) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Handles the first page. The pull-refresh and load-more listeners are attached only here, so
     * both stay off until some content has arrived. With no topics, a complete head goes into
     * EMPTY state and the hot ranking is dropped, while an incomplete head leaves headData as it
     * was and shows the full-screen empty view. With topics, the new head is kept and ads are
     * requested, arriving later in showEvents. The topics are replaced, not appended.
     */
    override fun showContent(
        infos: ArrayList<DySubViewActionBase>?,
        switchInfoList: ArrayList<IndoorsyListResponse.TagInfo>?,
        specialTopicBannerAction: ViewAction?,
        topics: ArrayList<Topic>?,
        hotRankingInfo: IndoorsyListResponse.HotRankingInfo?,
        reportData: Any?,
        hasMore: Boolean
    ) {
        this.reportData = reportData
        reportTopicRecommend()
        hideLoading()
        hideError()
        hideEmpty()

        recyclerView!!.finishRefreshing()
        recyclerView!!.setOnRefreshListener(refreshListener)
        recyclerView!!.setOnLoadListener(loadListener)

        // A locked or missing ranking leaves the field unchanged.
        if (hotRankingInfo != null && hotRankingInfo.isUnlock) {
            this.hotRankingInfo = hotRankingInfo
        }

        val isEmpty = topics == null || topics.isEmpty()

        // 创建head
        val data = RecommendHeadData(
            infos,
            switchInfoList,
            specialTopicBannerAction
        )
        if (isEmpty) {
            if (data.isDataComplete()) {
                data.state = RecommendHeadData.State.EMPTY
                this.headData = data
                this.hotRankingInfo = null
            } else {
                showEmptyPlaceholder()
            }
        } else {
            this.headData = data
            dataLoader.loadEvents()
        }
        // The loader's selected tags follow the switch list from every first page, even an empty
        // one.
        dataLoader.setSelectedTags(switchInfoList)

        this.topics.clear()
        topics?.let {
            this.topics.addAll(it)
        }

        refreshAdapterList()

        handleLoadResult(topics, hasMore)
    }

    fun showEmptyPlaceholder() {
        hideLoading()
        hideError()
        showEmpty()
    }

    /**
     * Drops each ad whose picture string appears, as a substring, in the stored removed-event
     * preference, which onAttach resets; the remaining ads replace the earlier ones and the list
     * is rebuilt.
     */
    override fun showEvents(eventList: ArrayList<IndoorsyEvent>) {
        // filter remove event
        val lastRemoveEventLoad: String = AppPreferences.getRemoveEventLast()

        val removeEvents = mutableListOf<IndoorsyEvent>()
        for (event in eventList) {
            val pic = event.view.pic ?: ""
            if (lastRemoveEventLoad.contains(pic)) {
                removeEvents.add(event)
            }
        }
        eventList.removeAll(removeEvents)

        adEvents.clear()
        adEvents.addAll(eventList)

        // 刷新一次数据
        refreshAdapterList()
    }

    /**
     * Appends a further page to the existing topics, rebuilds the list, updates the footer and
     * page, and then tells the recycler how many items were inserted.
     */
    override fun showTopics(topicList: ArrayList<Topic>?, reportData: Any?, hasMore: Boolean) {
        this.hideLoading()
        this.hideError()
        this.hideEmpty()

        this.topics.let {
            if (topicList != null) {
                this.topics.addAll(topicList)
            }
        }

        refreshAdapterList()

        this.handleLoadResult(topicList, hasMore)

        val size = topicList?.size ?: 0
        recyclerView?.notifyItemsInserted(size)
    }

    /**
     * Handles a failed load. When a complete head exists, it is kept in ERROR state with the
     * topics, ads and hot ranking cleared and the footer hidden; otherwise the full-screen error
     * view appears.
     */
    override fun onPageChanged(pageType: Int) {
        hideLoading()
        hideError()
        hideEmpty()
        val isDataComplete = headData?.isDataComplete() ?: false
        // 错误的情况下如果有缓存则直接展示
        if (isDataComplete) {
            // 失败则不显示底部
            recyclerView!!.finishRefreshing()
            recyclerView?.footerView?.visibility = View.GONE
            // 错误
            this.hotRankingInfo = null
            adEvents.clear()
            topics.clear()
            headData?.state = RecommendHeadData.State.ERROR
            refreshHeadItem()
            refreshAdapterList()
        } else {
            showError()
        }
    }

    // 监听事件
    override fun onEventAction(event: IndoorsyEvent, position: Int) {
        // Closing an ad removes it only from the current ad list, then reports a "close" click
        // with its 1-based position in the topic area; errors are only printed.
        try {
            adEvents.remove(event)
            refreshAdapterList()

            BeaconReportUtil.reportClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("topic")
                    .withCategoryName("close")
                    .withViewAction(event.action)
                    .withCount(event.localIndex + 1)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the ad's jump action from this activity, then reports the click with its 1-based
     * position.
     */
    override fun onEventLike(event: IndoorsyEvent, position: Int) {
        val viewJumpAction = DynamicChildView.toJumpAction(event.action)
        val fromId = getFromId("topic")
        PubJumpType.startToJump(requireActivity(), viewJumpAction, fromId, "topic")
        try {
            BeaconReportUtil.reportClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("topic")
                    .withViewAction(event.action)
                    .withCount(event.localIndex + 1)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        communityFragment = parentFragment as? CommunityFragment
        AppPreferences.setRemoveEventLast("")

        RxBus.getDefault().register<String>(this, 27) { page ->
            refreshIfVisible(page)
        }

        RxBus.getDefault().register<String>(this, 51) { uin ->
            removeTopicsByUin(uin)
        }
        RxBus.getDefault().register<String>(this, 54) { topicId ->
            onNoInterestedTopicClickEvent(topicId)
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Reports exposure only when the parent both shows this tab and is itself showing.
     */
    private fun refreshIfVisible(page: String?) {
        // 判断是否显示新鲜事Tab
        if (communityFragment?.isIndoorsyTab() == true) {
            // 判断是否显示topicFragment
            if (communityFragment?.isShowing() == true) {
                reportVisibleItems()
            }
        }
    }

    /**
     * Removes every topic whose host id matches, leaving ads alone; when nothing matches, the list
     * is not rebuilt.
     */
    private fun removeTopicsByUin(uin: String) {
        val removeList = mutableListOf<Topic>()
        topics.forEach {
            if (it.hostQq == uin) {
                removeList.add(it)
            }
        }

        if (removeList.isEmpty()) {
            return
        }

        topics.removeAll(removeList)
        refreshAdapterList()
    }

    /**
     * Stops the loader's work and releases every subscription made in onAttach, and drops the
     * parent link, which turns off the exposure and scroll-to-top handlers.
     */
    override fun onDetach() {
        super.onDetach()
        dataLoader.unSubscribe()
        communityFragment = null

        RxBus.getDefault().unSubscribe(this, 27)
        RxBus.getDefault().unSubscribe(this, 51)
        RxBus.getDefault().unSubscribe(this, 54)
        EventBus.getDefault().unregister(this)
    }
    // 曝光上报
    private fun reportVisibleItems() {
        if (communityFragment == null || !communityFragment!!.isIndoorsyTab()) {
            return
        }
        try {
            val start = StaggeredGridLayoutHelper.getFirstVisiblePositionOr(layoutManager, 0)
            val end = StaggeredGridLayoutHelper.getLastVisiblePositionOr(layoutManager, 0)
            for (index in start..end) {
                val item = adapter.items.getOrNull(index)
                if (item is RecommendHeadData) {
                    reportBannerExposure(item)
                    reportTagExposure(item)
                } else if (item is IndoorsyListResponse.HotRankingInfo) {
                    reportHotRankExposure(item)
                } else if (item is Topic) {
                    reportTopicCardExposure(item, index)
                } else if (item is IndoorsyEvent) {
                    reportAdExposure(item, index)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A missing view, or a view that is not a topic card, yields null, and then no report is sent.
     */
    private fun reportTopicCardExposure(item: Topic, index: Int) {
        val view = layoutManager.findViewByPosition(index)
        reportTopicExposure(item, view as? TopicCardView)
    }

    /**
     * Sent once per card through the exposure id check; it is queued with addReport, unlike the
     * follow and dislike reports, which are sent at once.
     */
    private fun reportTopicExposure(topic: Topic, view: TopicCardView?) {
        if (view != null && checkIsNeedReport(view.getExposureId())) {
            addAlreadyReportId(view.reportId())
            FeedReportManager.addReport(
                FeedReportManager.buildReport(
                    FeedReportManager.getType1(),
                    FeedReportManager.getMode1(),
                    topic,
                    0L,
                    "0",
                    0L,
                    0L,
                    System.currentTimeMillis() / 1000,
                    0
                )
            )
        }
    }

    /**
     * Ad exposure is sent once per picture string.
     */
    private fun reportAdExposure(item: IndoorsyEvent, index: Int) {
        val view = item.view
        if (view != null && checkIsNeedReport(view.pic ?: "")) {
            addAlreadyReportId(item.view.pic ?: "")
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("topic")
                    .withViewAction(item.action)
                    .withCount(item.localIndex + 1)
            )
        }
    }



    /**
     * The banner module is reported once under the fixed id "banner", then each shown banner once
     * under its picture, with a 1-based index.
     */
    private fun reportBannerExposure(item: RecommendHeadData) {
        val banner = item.visibleBanner
        if (banner?.view != null) {
            // 模块曝光上报
            if (checkIsNeedReport("banner")) {
                addAlreadyReportId("banner")
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfo(this)
                        .withEventType("banner")
                )
            }
            if (checkIsNeedReport(banner.view!!.pic ?: "")) {
                addAlreadyReportId(banner.view!!.pic ?: "")
                BeaconReportUtil.reportView(
                    ReportBuilder()
                        .withPageInfo(this)
                        .withEventType("banner")
                        .withViewAction(banner.action)
                        .withCount(item.visibleBannerIndex + 1)
                )
            }
        }
    }


    /**
     * The tag module is reported once, and only when the head has tags.
     */
    private fun reportTagExposure(item: RecommendHeadData) {
        // 模块曝光上报
        if (item.hasTagList() && checkIsNeedReport("module", "tag")) {
            addAlreadyReportId("module", "tag")
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("tag")
            )
        }
    }


    /**
     * Each ranked topic is reported once under "topic_hot" plus its 0-based index, with its
     * 1-based position as an extra: the third entry uses id topic_hot2 and position "3".
     */
    private fun reportHotRankExposure(item: IndoorsyListResponse.HotRankingInfo) {
        item.hotRankingTopicList?.let { topicList ->
            topicList.forEachIndexed { index, data ->
                val position = index + 1
                val topic = data as Topic
                val moduleId = "topic_hot$index"
                if (checkIsNeedReport("module", moduleId)) {
                    addAlreadyReportId("module", moduleId)
                    BeaconReportUtil.reportView(
                        ReportBuilder()
                            .withPageInfo(this)
                            .withEventType("topic_hot")
                            .withExts(topic.topicId, position.toString())
                    )
                }
            }
        }
    }

    /**
     * Needs a payload from showContent and a showing page.
     */
    private fun reportTopicRecommend() {
        if (reportData != null && isShowing()) {
            BeaconReportUtil.fillExpParamsFromPage(
                this, "topic_recommend",
                reportData!!,
                HashMap(),
                "CUSTOM_EVENT"
            )
        }
    }


    // 屏蔽
    private fun onNoInterestedTopicClickEvent(topicId: String) {
        try {
            // 屏蔽反馈
            val topic = topics.find { it.topicId == topicId }
            LogsManager.debug(TAG, "onNoInterestedTopicClickEvent: $topicId $topic")
            if (topic == null) {
                return
            }
            FeedReportManager.reportImmediately(
                FeedReportManager.buildReport(
                    FeedReportManager.dislikeType,
                    FeedReportManager.getMode1(),
                    topic,
                    0L,
                    "0",
                    0L,
                    0L,
                    System.currentTimeMillis() / 1000,
                    0
                )
            )
            topics.remove(topic)
            refreshAdapterList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Page id used by the report builders through withPageInfo(this).
     */
    override val reportPageId: String get() {
        return "CommunityRecommendPage"
    }

    // 刷新
    override fun onShow() {
        super.onShow()
        if (this.userVisibleHint) {   // Tab页面显示
            if (pendingRefresh) {
                pendingRefresh = false
                refreshList(true)
            }
            if (communityFragment == null || !communityFragment!!.isIndoorsyTab()) {
                return
            }
            reportTopicRecommend()
            var selectedTags = headData?.superTagList
            if (selectedTags != null && selectedTags.isNotEmpty()) {
                dataLoader.setSelectedTags(selectedTags)
            }
            reportVisibleItems()
        }
    }

    /**
     * Ignored unless the parent is on this tab; otherwise it hands the first visible position to
     * ListScrollTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendClick(event: RecommendClickEvent) {
        if (communityFragment == null || !communityFragment!!.isIndoorsyTab()) {
            return
        }
        recyclerView?.let {
            ListScrollTask(it).execute(
                StaggeredGridLayoutHelper.getFirstVisiblePositionOr(
                    layoutManager,
                    0
                )
            )
        }
    }

    // 刷新可见区域的条目
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        notifyItemsChanged(
            ItemInfo(
                200,
                data.label,
                data.type,
                data.extraCount!!
            )
        )
    }

    /**
     * Widens the visible range by one item on each side, within bounds: visible 4..9 among 20
     * items becomes 3..10, count 8, while visible 0..5 keeps its start at 0. A null payload asks
     * for a full rebind.
     */
    private fun notifyItemsChanged(data: Any? = null) {
        var startPos = StaggeredGridLayoutHelper.getFirstVisiblePositionOr(layoutManager, 0)
        var endPos = StaggeredGridLayoutHelper.getLastVisiblePositionOr(layoutManager, 0)

        startPos = if (startPos - 1 >= 0) startPos - 1 else startPos
        endPos = if (endPos + 1 < adapter.itemCount) endPos + 1 else endPos

        val count = endPos - startPos + 1
        LogsManager.debug(TAG, "notifyItemRangeChanged: startPos = $startPos, endPos = $endPos, count = $count")
        if (data != null) {
            adapter.notifyItemRangeChanged(startPos, count, data)
        } else {
            adapter.notifyItemRangeChanged(startPos, count)
        }
    }
}
