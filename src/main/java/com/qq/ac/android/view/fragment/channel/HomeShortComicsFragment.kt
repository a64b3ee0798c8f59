/*
 * Shows a pull-to-refresh, two-column staggered feed of Topic cards under a horizontal sort bar,
 * and all of its data comes from HomeShortComicsViewModel. onCreateView reads the embed flag,
 * inflates the layout and wires the views. onActivityCreated then hands the tag bean to the view
 * model and subscribes to its LiveData: listLiveData drives the sort bar, toastLiveData drives the
 * feed, and followRedPointLiveData drives the red dot. A Handler loop polls the red point
 * (loadData, checkFollowRedPoint, observer, scheduleLoad, loadData again); onPause cancels it and
 * onShow starts it again. EventBus events scroll the list and keep praise counts in sync.
 */
package com.qq.ac.android.view.fragment.channel

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.drawable.CornerDrawable
import app.dialog2.JumpHelper
import app.dynamic2.DynamicSizeInfo
import app.event3.RecommendClickEvent
import app.event3.TypedContentInfo
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.Style
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bookshelf.comic.view.SortItem
import com.qq.ac.android.bookshelf.comic.view.SortRecycleView
import com.qq.ac.android.community.recommend.delegate.RecommendTopicDelegate
import com.qq.ac.android.community.topic.doubleflow.TopicCardView
import com.qq.ac.android.jectpack.recyclerview.FooterItem
import com.qq.ac.android.jectpack.recyclerview.FooterDelegate as FooterItemBinder
import com.qq.ac.android.jectpack.recyclerview.HeaderItem
import com.qq.ac.android.jectpack.recyclerview.HeaderDelegate as HeaderItemDelegate
import com.qq.ac.android.jectpack.recyclerview.StaggeredGridLayoutHelper
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.model.shortcomics.HomeShortComicsViewModel
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.view.EmptyView
import com.qq.ac.android.view.ListScrollTask
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.log.LogsManager
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeShortComicsFragment : ComicBaseFragment(), DynamicSizeInfo {
    private var recyclerContainer: SwipRefreshRecyclerView? = null
    private var pageState: PageStateView? = null
    private var filterView: View? = null
    private var maskView: View? = null
    private var spaceView: View? = null
    private var headerBg: ImageView? = null
    /**
     * Header styling taken from the tag bean in onActivityCreated; applyHeaderStyle reads it.
     */
    private var style: Style? = null
    private var bottomBarView: View? = null
    private var emptyPlaceholder: View? = null
    private var emptyView: EmptyView? = null
    private var followRedPoint: View? = null

    private var sortView: SortRecycleView? = null
    private var filterText: TextView? = null
    private var rootView: View? = null
    /**
     * Height in pixels given to spaceView, read back from the "comic_bar_height" argument.
     */
    private var comicBarHeight: Int = 0

    /**
     * Set in onCreateView before anything touches viewModel, because it picks the scope that the
     * lazy view model binds to.
     */
    private var isEmbedded = false

    /**
     * 当前 Fragment 对应的标签 ID
     */
    private var tagId: String = ""

    /**
     * Embedded instances share the parent fragment's view model and standalone ones share the
     * activity's. The lazy value is cached, so the scope chosen on first access is kept for the
     * fragment's whole life.
     */
    private val viewModel: HomeShortComicsViewModel by lazy {
        if (isEmbedded) {
            ViewModelProvider(requireParentFragment())[HomeShortComicsViewModel::class.java]
        } else {
            ViewModelProvider(requireActivity())[HomeShortComicsViewModel::class.java]
        }
    }

    /**
     * Backs the feed; its items list is indexed directly by the item decoration and by the
     * praise-sync handler, so positions must match the list built in bindTopics.
     */
    private val adapter = MultiTypeAdapter()

    /**
     * Two vertical columns; the item decoration uses the span index to tell left cards from right
     * ones.
     */
    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    /**
     * Delay handed to scheduleLoad in milliseconds. onShow replaces it with the preference value
     * in seconds times 1000, so a preference of 60 gives 60000 ms.
     */
    private var refreshDelay: Long = 3 * 60L

    /**
     * Used as the Handler message code (what) for pending loads, not as a time value.
     */
    private val loadDelay = 1000
    /**
     * Every message it receives runs loadData, whatever the payload. The no-argument constructor
     * binds it to the creating thread's looper.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            loadData()
        }
    }

    /**
     * Builds the fragment with its three arguments. The keys must match the ones read in
     * onActivityCreated and onCreateView.
     */
    companion object Factory {
        fun newInstance(
            homeTagBean: HomeTagBean,
            isEmbedded: Boolean,
            comicBarHeight: Int,
        ): HomeShortComicsFragment {
            return HomeShortComicsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("home_tag_bean", homeTagBean)
                    // The Int is stored boxed as a Serializable and cast back to Int in
                    // onActivityCreated.
                    putSerializable("comic_bar_height", comicBarHeight)
                    putBoolean("is_embedded_in_community", isEmbedded)
                }
            }
        }
    }

    /**
     * Swaps the feed for the page-state error message and hides the empty placeholder so the two
     * never show at once.
     */
    private fun showNetError() {
        pageState?.showErrorMessage(getString(StringResourceIds.net_error))
        recyclerContainer?.setBackgroundResource(ColorRes2.white)
        emptyPlaceholder?.visibility = View.GONE
    }

    /**
     * Cancels first, so at most one pending load exists; a call made while one is queued restarts
     * the countdown.
     */
    private fun scheduleLoad(delay: Long) {
        cancelLoad()
        handler.sendEmptyMessageDelayed(loadDelay, delay)
    }

    private fun cancelLoad() {
        handler.removeMessages(loadDelay)
    }

    /**
     * Runs after finishRefresh, so the footer is hidden only after loadMoreComplete has seen it
     * visible. With no more data the list is marked no-more.
     */
    private fun updateFooter(hasMore: Boolean) {
        recyclerContainer?.recyclerView?.apply {
            setNoMore(!hasMore)
            footerView.visibility = View.GONE
        }
    }

    /**
     * Builds the list as header, then topics, then a footer only when more pages exist. For
     * example, 10 topics with hasMore gives 12 items, and without hasMore gives 11. Any exception
     * is printed and the old list stays.
     */
    private fun bindTopics(items: List<Topic>, hasMore: Boolean) {
        try {
            emptyPlaceholder?.visibility = View.GONE
            pageState?.visibility = View.GONE
            val listItems: MutableList<Any> = ArrayList()
            listItems.add(HeaderItem.create())
            listItems.addAll(items)
            if (hasMore) {
                listItems.add(FooterItem.create())
            }
            adapter.items = listItems
            adapter.notifyDataSetChanged()
            recyclerContainer?.setBackgroundResource(ColorRes2.background_waterfall)
        } catch (it: Throwable) {
            it.printStackTrace()
        }
    }

    /**
     * Both calls are guarded: refreshing ends only if a refresh is running, and load-more
     * completes only while the footer is visible, which onLoadMoreRequested sets.
     */
    private fun finishRefresh() {
        recyclerContainer?.recyclerView?.apply {
            if (isRefreshing) finishRefreshing()
            if (footerView.visibility == View.VISIBLE) {
                loadMoreComplete()
            }
        }
    }

    /**
     * Stops the page-state loading indicator and clears the empty placeholder.
     */
    private fun showContent() {
        pageState?.showLoading(false)
        recyclerContainer?.setBackgroundResource(ColorRes2.white)
        emptyPlaceholder?.visibility = View.GONE
    }

    /**
     * Only asks the view model for the follow red point; the red-point observer then schedules the
     * next call, which closes the polling loop.
     */
    private fun loadData() {
        viewModel.checkFollowRedPoint()
    }

    /**
     * Called from onActivityCreated, after the views exist. The LiveData observers are tied to
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeViewModel() {
        // The guard avoids a second registration, which EventBus rejects with an exception;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The bottom bar shows only for a standalone fragment hosted in MainActivity.
        bottomBarView?.visibility = if (!isEmbedded && context is MainActivity) View.VISIBLE else View.GONE
        // Sort-bar channel: on success it fills and refreshes the sort bar, restores its scroll
        // position, marks the filter selection and reports the tag click. Any other status shows
        // the network error.
        viewModel.listLiveData.observe(viewLifecycleOwner) { state ->
            if (state.status == UpdateResultStatus.SUCCESS) {
                if (!isEmbedded) filterView?.visibility = View.VISIBLE
                // Assumes a successful state always carries sortItems.
                sortView?.setData(state.sortItems!!)
                sortView?.refresh()
                state.scrollPosition?.let { sortView?.scrollToPosition(it) }
                filterText?.isSelected = state.selectedItem?.isSelected ?: false
                state.reportItem?.let { viewModel.reportTagClick(it, this) }
                showContent()
            } else {
                showNetError()
            }
        }

        // Feed channel. A refresh first scrolls the list to the top, and then the status picks the
        // branch.
        viewModel.toastLiveData.observe(viewLifecycleOwner) { state ->
            if (state.isRefresh) {
                recyclerContainer?.recyclerView?.scrollToPosition(0)
            }

            when (state.status) {
                UpdateResultStatus.SUCCESS -> {
                    // A follow-type update shows the empty state instead of binding items.
                    if (state.isFollowUpdate) {
                        showEmptyState(state.followFlag)
                    } else {
                        // An empty item list binds nothing and keeps whatever is already shown. A
                        // refreshed follow feed also gets a red-point check one second later.
                        state.items?.let { items ->
                            if (items.isNotEmpty()) {
                                bindTopics(items, state.hasMore)
                                if (state.followFlag && state.isRefresh) {
                                    scheduleLoad(1000)
                                }
                            }
                        }
                    }
                    // This order matters: load-more completes while the footer is still visible,
                    // and only then does updateFooter hide it.
                    finishRefresh()
                    updateFooter(state.hasMore)
                    if (state.isRefresh) {
                        viewModel.reportPageExposure(this)
                    }
                }

                UpdateResultStatus.SHOW_ERROR -> {
                    showNetError()
                }

                UpdateResultStatus.TOAST_ERROR -> {
                    ToastHelper.showNoticeToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                    )
                }

                else -> {}
            }
            // Runs for every status, so errors also end any running refresh or load-more.
            finishRefresh()
        }

        // Every red-point result schedules the next check, which keeps the poll going until
        // onPause cancels it.
        viewModel.followRedPointLiveData.observe(viewLifecycleOwner) { hasFollowRedPoint ->
            followRedPoint?.visibility = if (hasFollowRedPoint) View.VISIBLE else View.GONE
            LogsManager.error(
                "short_comics",
                "followRedPointResult -- isShowRedPoint = $hasFollowRedPoint"
            )
            // In effect the next loadData runs refreshDelay after each result.
            scheduleLoad(refreshDelay)
        }

        // Embedded instances reset the sort items, and standalone ones load the sort titles from
        // the view model.
        if (isEmbedded) {
            viewModel.resetSortItems()
        } else {
            viewModel.loadSortTitles()
        }

        RelationshipUtil.loadRelationshipIfLoggedIn()
    }

    /**
     * Wires refresh and load-more to the view model, sets column spacing, registers the header,
     * topic and footer binders, and attaches the staggered layout.
     */
    private fun initRecyclerView(recyclerview: RefreshRecyclerview) {
        recyclerview.footerView?.setTransparentBackground()
        recyclerview.setOnRefreshListener { this.onRefreshRequested() }
        recyclerview.setOnLoadListener { this.onLoadMoreRequested(it) }
        recyclerview.setLoadMoreEnable(true)
        recyclerview.setRefreshEnable(true)
        recyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The layout position indexes adapter.items directly, which relies on the
                // header-topics-footer list from bindTopics.
                val position = parent.getChildLayoutPosition(view)
                val item = adapter.items[position]
                val params =
                    view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
                val spanIndex = params.spanIndex
                // Only Topic cards get column gutters. The header and footer fail the ListItem
                // cast or the type check and span edge to edge.
                if (spanIndex >= 0 && isTopicItem(item as? ListItem)) {
                    // Even span is the left column: 8dp outside and 4dp inside. The odd span
                    // mirrors it, so the centre gap (4+4) equals the 8dp outer margin.
                    if (spanIndex % 2 == 0) {
                        outRect.left = DensityUtil.dp2px(8)
                        outRect.right = DensityUtil.dp2px(4)
                    } else {
                        outRect.left = DensityUtil.dp2px(4)
                        outRect.right = DensityUtil.dp2px(8)
                    }
                } else {
                    // Non-topic rows get no top or side insets.
                    outRect.top = 0
                    outRect.left = 0
                    outRect.right = 0
                }
                // Every row, header and footer included, gets an 8dp bottom gap.
                outRect.bottom = DensityUtil.dp2px(8)
            }
        })

        // The header and footer binders wrap the recycler's own header and footer views, so the
        // HeaderItem and FooterItem entries render those views.
        adapter.register(HeaderItem::class.java, HeaderItemDelegate(recyclerview.getHeaderView()))
        val delegate = RecommendTopicDelegate(
            this,
            "short_comic",
            true,
            { topic, isFollow, position -> topic?.let { viewModel.followTopic(it, isFollow, position) } },
            null,
            null,
            true
        ).apply {
            // Reports a card's exposure when it is bound, but only if its exposure id has not been
            // reported yet; addAlreadyReportId records the id so the same card is not reported
            // twice.
            bindCallback = { cardView, _ ->
                if (checkIsNeedReport(cardView.getExposureId())) {
                    addAlreadyReportId(cardView.reportExposure())
                }
            }
        }
        adapter.register(Topic::class.java, delegate)
        adapter.register(FooterItem::class.java, FooterItemBinder(recyclerview.footerView!!))
        recyclerview.setNotifyAdapter(false)
        recyclerview.setItemAnimator(null)
        recyclerview.setHasFixedSize(true)
        recyclerview.setAdapter(adapter)
        recyclerview.setLayoutManager(layoutManager)
        // Lets the staggered layout move items across columns to close gaps left after data
        // changes.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        recyclerview.addOnScrollListener(StaggeredGridLayoutHelper.FixStaggeredGridListener(layoutManager))
    }

    private fun onRefreshRequested() {
        viewModel.refresh()
    }

    /**
     * The footer is made visible first so finishRefresh will call loadMoreComplete when the result
     * arrives.
     */
    private fun onLoadMoreRequested(i: Int) {
        recyclerContainer?.recyclerView?.footerView?.visibility = View.VISIBLE
        viewModel.loadMore()
    }

    /**
     * Retry from the error page triggers a full refresh; the back callbacks do nothing.
     */
    private val pageStateListener = object : PageStateView.PageStateListener2 {
        override fun onRetry() {
            viewModel.refresh()
        }

        override fun onLoadingBack() {}

        override fun onBack() {}
    }

    /**
     * Sort-bar clicks go through selectSort, which ends any running refresh first.
     */
    private fun initSortItem() {
        sortView?.setupAdapter(0) { item, _ ->
            selectSort(item)
        }
        sortView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // The first chip gets a 14dp lead, the others 8dp between chips.
                val pos = parent.getChildAdapterPosition(view)
                if (pos == 0) {
                    outRect.left = DensityUtil.dp2px(14)
                } else {
                    outRect.left = DensityUtil.dp2px(8)
                }

                // The last chip gets 110dp of trailing room; all others get none.
                if (pos == parent.adapter!!.itemCount - 1) {
                    outRect.right = DensityUtil.dp2px(110)
                } else {
                    outRect.right = 0
                }
            }
        })
        // A left-to-right gradient from transparent to white over the sort bar's mask view.
        maskView?.apply {
            val colors = intArrayOf(Color.TRANSPARENT, Color.WHITE)
            val gradientFilterDrawable = CornerDrawable()
            gradientFilterDrawable.setColors(colors)
            gradientFilterDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            gradientFilterDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            background = gradientFilterDrawable
        }
    }

    /**
     * Looks up and wires every view, then sets up the sort bar. Embedded instances then hide the
     * filter, header background and bottom bar.
     */
    private fun initView(view: View) {
        rootView = view
        with(view) {
            filterView = findViewById(ViewIds.filter_v2)
            recyclerContainer = findViewById(ViewIds.recycler_frame)
            pageState = findViewById(ViewIds.page_state)
            findViewById<LoadingCat>(ViewIds.placeholder_loading)
            recyclerContainer?.recyclerView?.let { initRecyclerView(it) }
            pageState?.setPageStateClickListener(pageStateListener)
            sortView = findViewById(ViewIds.leak_option)
            filterText = findViewById(ViewIds.filter_txt_v2)
            filterText?.setOnClickListener { onFilterClick(it) }
            spaceView = findViewById(ViewIds.space_view)
            headerBg = findViewById(ViewIds.bg_header)
            maskView = findViewById(ViewIds.leak_mask2)
            bottomBarView = findViewById(ViewIds.bottom_bar_view)
            emptyPlaceholder = findViewById(ViewIds.placeholder_empty)
            emptyView = findViewById(ViewIds.empty_view)
            followRedPoint = findViewById(ViewIds.follow_red_point)
            initSortItem()
            findViewById<View>(ViewIds.publish_entrance_layout).setOnClickListener {
                onPublishClick(it)
            }
        }
        if (isEmbedded) {
            filterView?.visibility = View.GONE
            headerBg?.visibility = View.GONE
            bottomBarView?.visibility = View.GONE
        }
    }

    private fun onPublishClick(v: View?) {
        context?.let { viewModel.onPublishClick(it as Activity, this) }
    }

    /**
     * The filter button selects the view model's follow sort item through the same path as a chip
     * click.
     */
    private fun onFilterClick(v: View?) {
        selectSort(viewModel.followSortItem)
    }

    /**
     * True only for Topic instances; a null argument gives false.
     */
    private fun isTopicItem(recyclerItem: ListItem?): Boolean {
        return recyclerItem is Topic
    }

    /**
     * Skipped while the fragment is not showing. It walks the attached children and reports each
     * TopicCardView whose exposure id has not been reported yet.
     */
    private fun reportExposure(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        if (!isShowing) return
        try {
            for (index in 0 until layoutManager.childCount) {
                val viewHolder = layoutManager.getChildAt(index)
                if (viewHolder is TopicCardView && checkIsNeedReport(viewHolder.getExposureId())) {
                    addAlreadyReportId(viewHolder.reportExposure())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the visible range (0 when none is found) and runs exposure reporting on the current
     * children.
     */
    private fun reportVisibleOnLayout() {
        val firstVisiblePosition = StaggeredGridLayoutHelper.getFirstVisiblePositionOr(layoutManager, 0)
        val lastVisiblePosition = StaggeredGridLayoutHelper.getLastVisiblePositionOr(layoutManager, 0)
        reportExposure(firstVisiblePosition, lastVisiblePosition)
    }

    /**
     * Ends any refresh or load-more in progress before the view model switches the sort.
     */
    private fun selectSort(sortItem: SortItem?) {
        finishRefresh()
        viewModel.selectSortItem(sortItem)
    }

    /**
     * Needs arguments from newInstance; without them the tag, style and bar height keep their
     * defaults. Observers are attached after the tag is passed to the view model.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            val homeTagBean = requireArguments().getSerializable("home_tag_bean") as HomeTagBean
            // Cast back from the boxed value that newInstance stored with putSerializable.
            comicBarHeight = requireArguments().getSerializable("comic_bar_height") as Int
            tagId = homeTagBean.tagId
            viewModel.onHomeTagChanged(homeTagBean)
            style = homeTagBean.styleInTag
        }
        observeViewModel()
        applyHeaderStyle()
    }

    /**
     * The header picture is only used when standalone. After that, spaceView takes the comic bar
     * height.
     */
    private fun applyHeaderStyle() {
        if (!isEmbedded) {
            // A null style also passes this check, because null is not equal to 0, and leaves the
            // header visible with a null drawable.
            if (style?.bgHeaderPic != 0) {
                headerBg?.visibility = View.VISIBLE
                headerBg?.setImageDrawable(
                    style?.bgHeaderPic?.let { resources.getDrawable(it) }
                )
            }
        }
        // The params are assigned back so the view lays out again with the new height.
        val layoutParams = spaceView?.layoutParams?.apply {
            height = comicBarHeight
        }
        if (layoutParams != null) {
            spaceView?.layoutParams = layoutParams
        }
    }

    /**
     * A logged-out user on the follow feed gets a login prompt. Otherwise the follow and
     * non-follow tips share one button that moves to the last sort.
     */
    private fun showEmptyState(isFollow: Boolean) {
        pageState?.visibility = View.GONE
        emptyPlaceholder?.visibility = View.VISIBLE
        if (!LoginManager.isLoggedIn() && isFollow) {
            emptyView?.setStyle(3)
            emptyView?.setTips(StringResourceIds.follow_empty_logout_tips)
            emptyView?.setButtonText(StringResourceIds.empty_btn_logout_tips)
            emptyView?.setButtonClickListener { onLoginClick(it) }
            emptyView?.setButtonVisibility(View.VISIBLE)
        } else {
            // The tips text depends only on isFollow; the style and button text are the same for
            // both cases.
            val tips: Int
            if (isFollow) {
                tips = StringResourceIds.short_comics_follow_empty_tips
            } else {
                tips = StringResourceIds.short_comics_empty_tips
            }
            emptyView?.setStyle(2)
            emptyView?.setTips(tips)
            emptyView?.setButtonText(StringResourceIds.short_comics_empty_button_tips)
            emptyView?.setButtonVisibility(View.VISIBLE)
            emptyView?.setButtonClickListener { onEmptyButtonClick(it) }
        }
    }

    private fun onLoginClick(it: View) {
        JumpHelper.openLogin(activity)
    }

    /**
     * Scrolls the sort bar back to its start, then asks the view model to select the last sort.
     */
    private fun onEmptyButtonClick(it: View) {
        sortView?.scrollToPosition(0)
        viewModel.selectLastSort()
    }

    /**
     * Returns the tag id from the arguments.
     */
    override fun getLabel(): String {
        return tagId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Must run before initView and any viewModel access so the lazy scope choice sees the
        // correct flag.
        isEmbedded = arguments?.getBoolean("is_embedded_in_community", false) ?: false
        val rootView = inflater.inflate(LayoutRes2.layout_home_short_comics_fragment, container, false)
        initView(rootView)
        return rootView
    }

    /**
     * Posted so exposure is measured after the recycler has finished laying out its children.
     */
    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        recyclerContainer?.recyclerView?.post {
            reportVisibleOnLayout()
        }
    }

    /**
     * Removes this owner's auto-play scene and unregisters from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        AutoPlayManager.instance.removeScene(AutoPlayManager.getOwnerKey())
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only disables the auto-play scene; onDestroy removes it.
     */
    override fun onHide() {
        super.onHide()
        AutoPlayManager.instance.disableScene(AutoPlayManager.getOwnerKey())
    }

    /**
     * Drops any queued loadData, stopping the red-point poll until onShow starts it again.
     */
    override fun onPause() {
        super.onPause()
        cancelLoad()
    }

    /**
     * On the main thread, and only while showing, it hands the recycler and the first visible
     * position (0 as fallback) to ListScrollTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendClick(event: RecommendClickEvent) {
        LogUtil.debug("ChannelFragment", "mTabClickReceiver isShowing = $isShowing")
        if (isShowing) {
            val rc = recyclerContainer?.recyclerView
            val pos = StaggeredGridLayoutHelper.getFirstVisiblePositionOr(layoutManager, 0)
            ListScrollTask(rc).execute(pos)
        }
    }

    /**
     * Reloads the poll interval, restores the content state when the view model reports a login
     * change, and restarts polling.
     */
    override fun onShow() {
        super.onShow()
        refreshDelay = AppPreferences.getShortComicFollowApiTime() * 1000L
        if (viewModel.checkLoginChanged()) {
            showContent()
        }
        loadData()
    }

    /**
     * Keeps praise state in sync for type-1 events, matching topics whose topicId equals the event
     * label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        if (data.type != 1)
            return
        // Every matching topic is updated and redrawn, so duplicate entries stay consistent.
        adapter.items.forEachIndexed { index, item ->
            if (item is Topic && item.topicId == data.label) {
                item.setPraise(data.flagged, null)
                // A null extra count resets the shown count to 0.
                item.goodCount = data.extraCount ?: 0
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Fixed DynamicSizeInfo values: type 0, ratio 0, scale 1.
     */
    override fun getType(): Int {
        return 0
    }

    override fun getRatio(): Float {
        return 0.0f
    }

    override val reportPageId: String get() {
        return "20241210"
    }

    override fun getScale(): Float {
        return 1.0f
    }


}
