/*
 * Shows a pull-to-refresh, paged list of novel cards for the tab key passed in the intent. Pages
 * come from NovelHomeMorePresenter, which answers through onLoadMoreSuccess or onLoadMoreError.
 * The page counter is raised before a request for the next page and lowered again when the request
 * does not succeed, so a later load-more asks for the same page again. Page 1 replaces the
 * adapter's data and later pages are appended. NovelHomeAdapter places the children between a
 * header row and a footer row, so adapter position minus one is the child index used for binding,
 * clicks and exposure reports.
 */
package com.qq.ac.android.readengine.ui.activity

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dynamicview.DynamicChildView
import app.ralratix.beacon.ViewEventListener
import app.image.ImageLoader2
import locator.ServiceLocator
import app.novel.NovelHomeMoreCallback
import app.novel.presenter.NovelHomeMorePresenter
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds
import app.storage.JumpActions
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.VerticalListWithType
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * Acts as the presenter's callback, so the presenter's results are delivered to onLoadMoreSuccess
 * and onLoadMoreError below.
 */
class NovelHomeMoreActivity : BaseActionBarActivity(), View.OnClickListener, NovelHomeMoreCallback {

    /**
     * These views are looked up lazily, so none of them may be touched before setContentView runs
     * in onNewCreate.
     */
    private val tabBackView: ViewGroup by lazy { findViewById(ViewIds.novel_home_tab_back) }
    private val tabSearchView: ImageView by lazy { findViewById(ViewIds.novel_home_tab_search) }
    private val tabTitleView: TextView by lazy { findViewById(ViewIds.novel_home_tab_title) }
    private val recyclerFrame: SwipRefreshRecyclerView by lazy { findViewById(ViewIds.recycler_frame) }
    /**
     * Taken from recyclerFrame in setupRecyclerView and stays null until then, which is why every
     * use goes through a safe call.
     */
    private var recyclerView: RefreshRecyclerview? = null
    private val placeholderLoading: LoadingCat by lazy { findViewById(ViewIds.placeholder_loading) }
    private val placeholderError: View by lazy { findViewById(ViewIds.placeholder_error) }
    private val retryButton: View by lazy { findViewById(ViewIds.retry_button) }
    private val netDetectView: View by lazy { findViewById(ViewIds.test_netdetect) }
    private val errorBackIcon: ThemeIcon by lazy { findViewById(ViewIds.iv_error_back) }

    private var novelHome: NovelHomeMore? = null
    private val presenter = NovelHomeMorePresenter(this)
    /**
     * Assigned in setupRecyclerView; onLoadMoreSuccess uses it without a check, so initView must
     * run before any response arrives.
     */
    private lateinit var recycleAdapter: NovelHomeAdapter
    private var tabKey: String = ""
    /**
     * The 1-based page number sent with the most recent request.
     */
    private var page = 1
    /**
     * Makes sure the after-layout exposure report is posted only once, after the first successful
     * load.
     */
    private var hasPostedScrollCheck = false

    private lateinit var linearLayoutManager: LinearLayoutManager

    override val reportPageId: String get() = "NovelListPage"

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * The order matters: the layout must exist before the lazy views resolve, tabKey must be read
     * before the request, and the adapter must exist before the presenter can answer.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_novel_home_more)
        getIntentData()
        initView()
        requestFirstPage()
    }

    override fun onResume() {
        super.onResume()
        reportExposure()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initView() {
        setupRecyclerView()

        tabBackView.setOnClickListener(this)
        tabSearchView.setOnClickListener(this)
        placeholderError.setOnClickListener(this)
        placeholderError.visibility = View.GONE
        placeholderLoading.visibility = View.GONE
        retryButton.setOnClickListener(this)
        netDetectView.setOnClickListener(this)
        errorBackIcon.setOnClickListener(this)
    }

    private fun getIntentData() {
        // A missing extra leaves tabKey empty, and the request is still sent with it.
        tabKey = intent?.getStringExtra("tab_key") ?: ""
        intent?.getStringExtra("tab_title")
        intent?.getStringExtra("channel")
        intent?.getIntExtra("channel_seq", 0)
        intent?.getIntExtra("module_seq", 0)
    }

    private fun requestFirstPage() {
        // The loading placeholder is shown only here; refresh and retry reload page 1 without it,
        // and both callbacks hide it again.
        placeholderLoading.visibility = View.VISIBLE
        presenter.loadMore("Novel/getMore", tabKey, page)
    }

    /**
     * Shared by pull-to-refresh and the retry button; it resets the counter so the response
     * replaces the list rather than being appended.
     */
    private fun reloadFirstPage() {
        page = 1
        presenter.loadMore("Novel/getMore", tabKey, page)
    }

    private fun loadNextPage() {
        page++
        presenter.loadMore("Novel/getMore", tabKey, page)
    }

    override fun onLoadMoreError(e: Throwable) {
        LogUtil.debug("NovelHomeMoreActivity", "onGetHomeError ${e.message}")
        // Rolls back the page that just failed. For example, if loading page 3 fails, page becomes
        // 2, so the next load-more asks for page 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--
        }
        placeholderError.visibility = View.VISIBLE
        errorBackIcon.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
    }

    override fun onLoadMoreSuccess(data: NovelHomeMore?) {
        LogUtil.debug("NovelHomeMoreActivity", "onGetHomeSuccess ")
        // Any response whose errorCode is not 2, including a null response, counts as failed and
        // rolls the page back in the same way. Only code 2 changes the list; every other code just
        // hides both placeholders.
        if (data?.errorCode != 2 && page > 1) {
            page--
        }

        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
        if (data == null) {
            return
        }
        val code = data.errorCode
        when (code) {
            2 -> {
                val hasMore = data.hasMore()
                tabTitleView.text = data.getViewData()?.view?.title
                recyclerView?.setNoMore(!hasMore)
                // 如果是第1页，替换即可
                if (page == 1) {
                    // Pull-to-refresh always reloads page 1, so the refresh indicator only has to
                    // be stopped in this branch.
                    recyclerView?.finishRefreshing()
                    novelHome = data
                    recycleAdapter.setData(novelHome)
                } else {
                    // 不是第1页，需要把后面的拼接到recyclerview的底部尾巴上
                    val insertEndIndex = data.getViewData()?.children?.size ?: 0
                    val insertIndex = insertEndIndex
                    recyclerView?.notifyItemsInserted(insertIndex)
                    recycleAdapter.appendMore(data)
                }
                // Runs after either branch and rebinds every row, including the header and footer.
                recycleAdapter.notifyDataSetChanged()

                if (!hasPostedScrollCheck) {
                    hasPostedScrollCheck = true
                    // Posting waits until the new rows are laid out, so the layout manager can
                    // report which positions are visible.
                    recyclerView?.post {
                        reportAfterLayout()
                    }
                }

            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.retry_button -> {
                reloadFirstPage()
            }

            ViewIds.novel_home_tab_back -> {
                finish()
            }

            ViewIds.test_netdetect -> {
                // The !! operator throws if ServiceLocator has no JumpActions registered.
                ServiceLocator.get(JumpActions::class.java)!!.openHome(this)
            }

            ViewIds.iv_error_back -> {
                finish()
            }
        }
    }

    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
        recyclerView = recyclerFrame.recyclerView
        recyclerView?.layoutManager = linearLayoutManager
        recycleAdapter = NovelHomeAdapter(this)
        recyclerView?.adapter = recycleAdapter
        recyclerView?.setRefreshEnable(true)
        recyclerView?.setLoadMoreEnable(true)
        recyclerView?.addItemDecoration(SpacingItemDecoration(this))
        // The list calls this when load-more fires at its end; the Int argument is not used when
        // choosing the next page.
        recyclerView?.setOnLoadListener { loadMore -> onLoadMore(loadMore) }
        recyclerView?.setOnRefreshListener { onRefresh() }

        recycleAdapter.setOnItemClickListener(createItemClickListener())
        recyclerView?.addOnScrollListener(OnScrollListener())
    }

    private fun onLoadMore(loadMore: Int) {
        LogUtil.debug("NovelHomeMoreActivity", "onLoadMoreListener ")
        // 到达末尾了，需要加载下一页
        loadNextPage()
    }

    private fun onRefresh() {
        // 重新加载第1页
        reloadFirstPage()
    }

    private fun createItemClickListener() = object : NovelHomeMoreActivity.OnItemClickListener2 {
        override fun onItemClick(view: View, position: Int) {
            jumpToItem(position)
        }
    }

    private fun jumpToItem(position: Int) {
        // The position here is the child index that bindItem stored in the card's tag, not the
        // adapter position.
        if (position < 0) {
            return
        }
        // The !! operator throws if no page has been loaded yet.
        val children = novelHome?.getViewData()?.children!!
        val click = children[position]
        DynamicChildView.ViewActionMapper.toJumpAction(click?.action)

        PubJumpType.startToJump(
            this@NovelHomeMoreActivity,
            click,
            getFromId(novelHome?.getViewData()?.moduleId),
            novelHome?.getViewData()?.moduleId
        )

        // Reported after the jump is started, using the same child index.
        reportClick(novelHome, position, click)
    }

    inner class OnScrollListener : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Exposure is reported only once scrolling has settled, not on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportOnScrollIdle()
            }
        }
    }

    private fun reportOnScrollIdle() {
        reportExposure()
    }

    private fun reportAfterLayout() {
        reportExposure()
    }

    private fun reportExposure() {
        // Nothing is reported until a page has been stored in novelHome.
        val dataList = novelHome?.getViewData()?.children ?: return
        try {
            val firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            // Walks every adapter position that is at least partly visible, from the first to the
            // last.
            for (position in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
                // Converts the adapter position to a child index; the header at position 0 becomes
                // -1 and is skipped. For example, position 3 reports dataList[2].
                val firstItem = position - 1
                if (firstItem < 0) {
                    continue
                }
                val feedData = dataList[firstItem]
                val parentView = novelHome?.getViewData() ?: continue
                val feedTag = parentView.moduleId
                if (TextUtils.isEmpty(feedTag)) {
                    continue
                }
                val cellReportId: String = feedData?.view?.pic ?: continue
                if (TextUtils.isEmpty(cellReportId)) {
                    continue
                }
                // The report id joins the module id and the cell's pic with an underscore. It is
                // checked with checkIsNeedReport before sending, then recorded with
                // addAlreadyReportId.
                val reportIds = arrayOf(feedTag + "_" + cellReportId)
                if (!checkIsNeedReport(*reportIds)) {
                    continue
                }
                addAlreadyReportId(*reportIds)
                // The count is the adapter position, which is the child index plus one. This
                // matches the position + 1 used in reportClick.
                ServiceLocator.get(ViewEventListener::class.java)!!.onExposure(
                    ReportBuilder()
                        .withPageInfo(this)
                        .withEventType(feedTag)
                        .withViewAction(feedData.action)
                        .withCount(position)
                        .withData(feedData.report)
                )
            }
        } catch (e: Exception) {
            // An exception thrown anywhere in the loop stops the remaining positions, and its
            // stack trace is only printed.
            e.printStackTrace()
        }
    }

    private fun reportClick(novelHome: NovelHomeMore?, position: Int, click: DySubViewActionBase?) {
        val feedTag = novelHome?.getViewData()?.moduleId
        // The count is the child index plus one, so a click on children[0] is reported as 1.
        ServiceLocator.get(ViewEventListener::class.java)!!.onClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(feedTag)
                .withViewAction(click?.action)
                .withCount(position + 1)
                .withData(click?.report)
        )
    }

    interface OnItemClickListener2 {
        fun onItemClick(view: View, position: Int)
    }

    class NovelHomeAdapter(
        private val context: Context
    ) : HeaderAndFooterAdapter(), View.OnClickListener {

        /**
         * The view type for item rows; the header uses 100 and the footer uses 101, as returned by
         * getItemViewType.
         */
        private val itemViewType = 1
        private var novelHome: NovelHomeMore? = null
        private var clickListener: OnItemClickListener2? = null
        /**
         * 71dp is converted to pixels once, when the adapter is built, and applied to every card.
         */
        private var coverWidth = ScreenUtils.dpToPxWithContext(context, 71f)
        private var children: ArrayList<DySubViewActionBase>? = null

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header and footer holders are not bound here; only item rows get data.
            if (getItemViewType(position) == itemViewType) {
                bindItem((holder as NovelHomeHolder), getItemAt(position), position)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return when {
                isHeaderPosition(position) -> 100
                isFooterPosition(position) -> 101
                else -> itemViewType
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            LogUtil.debug("NovelHomeMoreActivity", "onCreateViewHolder viewType = $viewType")
            val viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder = when (viewType) {
                // The header and footer views come from HeaderAndFooterAdapter.
                100 -> createSimpleHolder(headerView)
                101 -> createSimpleHolder(footerView)
                else -> {
                    val itemView = LayoutInflater.from(context).inflate(LayoutRes2.activity_novel_home_more_item, null)
                    NovelHomeHolder(itemView)
                }
            }
            return viewHolder
        }

        fun setData(data: NovelHomeMore?) {
            this.novelHome = data
            // Keeps a reference to the new page's children list, and appendMore adds later pages
            // into it.
            children = data?.getViewData()?.children
        }

        fun appendMore(more: NovelHomeMore?) {
            // A null response, or one without children, leaves the list unchanged; if setData
            // never ran, children is null and nothing is added.
            if (more == null) {
                return
            }
            val moreChildren = more.getViewData()?.children
            if (moreChildren != null) {
                children?.addAll(moreChildren)
            }
        }

        override fun getItemCount(): Int {
            val children = novelHome?.getViewData()?.children
            // With no children the list is empty, with no header or footer. For example, 3
            // children give 5 rows: header 0, items 1 to 3 and footer 4.
            return if ((children?.size ?: 0) == 0) {
                0
            } else {
                // 加上头部和尾部
                children!!.size + 2
            }
        }

        private fun getItemAt(position: Int): DySubViewActionBase? {
            val parent = novelHome?.getViewData()?.children ?: return null
            val index = position - 1
            // Header and footer positions fall outside the range and return null. With 3 children,
            // position 0 gives index -1 and position 4 gives index 3, and both are rejected.
            if (index < 0 || index > parent.size - 1) {
                return null
            }
            return parent[index]
        }

        private fun bindItem(holder: NovelHomeHolder, item: DySubViewActionBase?, position: Int) {
            if (item == null) {
                return
            }
            val card = holder.card
            card.setWidth(coverWidth)
            // Stores the child index, which onClick reads back as an Int and passes on to
            // jumpToItem.
            card.setTag(position - 1)

            ImageLoader2.getInstance().load(
                context,
                item.view?.pic,
                card.cover
            )
            card.setType(item.view?.tags)
            card.setTagMsg(item.view?.tag)
            card.setMsg(item.view?.title, item.view?.description, item.view?.tip)
            card.setOnClickListener(this)
        }

        fun setOnItemClickListener(listener: OnItemClickListener2) {
            this.clickListener = listener
        }

        override fun onClick(v: View) {
            // The cast relies on bindItem having set an Int tag on the clicked card.
            clickListener?.onItemClick(v, v.tag as Int)
        }
    }

    class SpacingItemDecoration internal constructor(private val context: Context) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect,
                                    view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
            // Layout position 0 is the header row, so only the top of the list gets the 10dp gap.
            if (parent.getChildLayoutPosition(view) == 0) {
                // 添加顶部间距
                outRect.top = ScreenUtils.dpToPxWithContext(context, 10f)
            }
        }
    }

    class NovelHomeHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        /**
         * Each item row's card, which bindItem fills in and sizes to the adapter's coverWidth.
         */
        val card: VerticalListWithType = itemView.findViewById(ViewIds.novel_home_more_item)
    }
}
