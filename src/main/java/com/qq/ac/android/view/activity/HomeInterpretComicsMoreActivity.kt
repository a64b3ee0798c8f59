/*
 * Shows a paged grid of video cards fetched through NovelHomeMorePresenter for the tab key passed
 * in the intent, with a header slot before the cards and a footer slot after them. Each request
 * sends the current page counter. onLoadMoreSuccess replaces the adapter data on page 1 and
 * appends on later pages, while onLoadMoreError shows the error page on page 1 or rolls the
 * counter back. Adapter positions are offset by one for the header, so the click, button and
 * exposure handlers subtract one before indexing the loaded children. A floating progress bar
 * follows video uploads started from the upload button.
 */
package com.qq.ac.android.view.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.novel.NovelHomeMoreCallback
import app.novel.presenter.NovelHomeMorePresenter
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.PubJumpType
import app.res2.ColorRes2
import com.qq.ac.android.gc.publish.GCVideoPublishActivity
import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.topic.widget.TopicSendProgress
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.CustomGridLayoutManager
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.dynamicview.UserVideoCardView
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import com.qq.ac.android.utils.LogUtil as Log

/**
 * Acts as the presenter's callback, so each loadMore request ends in onLoadMoreSuccess or
 * onLoadMoreError.
 */
class HomeInterpretComicsMoreActivity: BaseActionBarActivity(),View.OnClickListener, NovelHomeMoreCallback {

    private val rootView by lazy { findViewById<View>(ViewIds.rootView) }
    private val tabBackView by lazy { findViewById<ViewGroup>(ViewIds.novel_home_tab_back) }
    private val tabTitleView by lazy { findViewById<TextView>(ViewIds.novel_home_tab_title) }
    /**
     * Assigned in setupRecyclerView; the exposure listener and the span lookup read it, so neither
     * may run before setup.
     */
    private lateinit var linearLayoutManager: CustomGridLayoutManager
    private lateinit var recycleAdapter: HomeComicAdapter
    private val recyclerFrame by lazy { findViewById<SwipRefreshRecyclerView>(ViewIds.recycler_frame) }
    /**
     * Taken from recyclerFrame in initView; every later call goes through ?. and does nothing
     * while it is null.
     */
    private var recyclerView: RefreshRecyclerview? = null
    private val loadingPlaceholder by lazy { findViewById<LoadingCat>(ViewIds.placeholder_loading) }
    private val errorPlaceholder by lazy { findViewById<View>(ViewIds.placeholder_error) }
    private val retryButton by lazy { findViewById<View>(ViewIds.retry_button) }
    private val netDetectButton by lazy { findViewById<View>(ViewIds.test_netdetect) }
    private val errorBackIcon by lazy { findViewById<ThemeIcon>(ViewIds.iv_error_back) }

    private var sendProgress: TopicSendProgress? = null
    private val uploadVideoButton: View by lazy { findViewById(ViewIds.btn_upload_video) }
    /**
     * Holds the page-1 response; the click, button and exposure handlers all index its children.
     */
    private var novelHomeMore: NovelHomeMore? = null
    private var presenter = NovelHomeMorePresenter(this)

    private var tabTitle: String? = null
    private var channelId: String? = null
    private var channelSeq: Int = 0
    private var moduleSeq: Int = 0
    private var spanCount: Int = 3
    private var moduleId: String = ""
    /**
     * One-based page counter; success and error both branch on whether it is 1.
     */
    private var page = 1
    private var tabKey = ""
    /**
     * Increments the page before requesting, so a failed load must decrement it again (see
     * onLoadMoreError).
     */
    private val loadListener = RefreshRecyclerview.LoadMoreListener {
        Log.debug("HomeInterpretComicsMoreActivity", "onLoadMoreListener ")
        requestNextPage()
    }
    private val refreshListener = RefreshRecyclerview.RefreshListener {
        reloadFirstPage()
    }
    private var recordListener = object : ReportRecyclerView.RecyclerReportListener {
        // Walks every attached child rather than the start..end range it is given. Adapter
        // position p maps to children[p - 1], so the header (p = 0) and anything past the list,
        // such as the footer, are skipped. For example, p = 3 reports children[2] with count 3.
        override fun onReport(start: Int, end: Int) {
            for (index in 0 until linearLayoutManager.childCount) {
                val childAt = linearLayoutManager.getChildAt(index) ?: continue
                val viewActionPosition = recyclerView?.getChildAdapterPosition(childAt) ?: 0

                if (viewActionPosition - 1 < 0 || (viewActionPosition - 1) >= (novelHomeMore?.getViewData()?.children?.size ?: 0)) {
                    continue
                }
                val action = novelHomeMore?.getViewData()?.children?.get((viewActionPosition - 1)) ?: continue
                // The key is the module id plus the card's pic, itemId and title; a card whose key
                // is already recorded is not reported again.
                val checkIsNeedReport = checkIsNeedReport(
                    *(arrayOf(
                        novelHomeMore?.getViewData()?.moduleId,
                        action.view?.pic,
                        action.view?.itemId,
                        action.view?.title,
                    ) as Array<String>)
                )
                val visibleEnough =
                    com.qq.ac.android.utils.ViewVisibilityUtils.isVisibleEnough(childAt)
                // The key is recorded only when the card is visible enough, so a card that was
                // barely on screen can still be reported on a later pass.
                if (checkIsNeedReport && visibleEnough) {
                    addAlreadyReportId(
                        *(arrayOf(
                            novelHomeMore?.getViewData()?.moduleId,
                            action.view?.pic,
                            action.view?.itemId,
                            action.view?.title,
                        ) as Array<String>)
                    )
                    // The count of (p - 1 + 1) is the card's one-based rank, the same value
                    // handleItemClick reports as position + 1.
                    val reportBuilder = ReportBuilder()
                        .withPageInfo(this@HomeInterpretComicsMoreActivity)
                        .withViewAction(action.action)
                        .withCount(viewActionPosition - 1 + 1)
                        .withData(action.report)
                        .withEventType(moduleId).withExts("2")
                    BeaconReportUtil.reportView(reportBuilder)
                }
            }
        }

    }

    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        // Posting defers the check until the list has been laid out again after resuming.
        recyclerView?.post {
            recyclerView?.checkReport()
        }
    }

    /**
     * The order matters: the lazy views need the content view, and setupRecyclerView reads the
     * spanCount that getIntentData sets.
     */
    override fun onNewCreate(bundle: Bundle?) {
        setContentView(LayoutRes2.activity_home_interpect_comic_more)
        getIntentData()
        initView()
        requestHomeData()
    }

    private fun getIntentData() {
        val intent = intent
        // Missing extras fall back to defaults: an empty tab key, channel "0", sequence numbers 0
        // and a span count of 3.
        tabKey = intent?.getStringExtra("tab_key") ?: ""
        tabTitle = intent?.getStringExtra("tab_title") ?: "讲慢"
        channelId = intent?.getStringExtra("channel") ?: "0"
        channelSeq = intent?.getIntExtra("channel_seq", 0) ?: 0
        moduleSeq = intent?.getIntExtra("module_seq", 0) ?: 0
        moduleId = intent?.getStringExtra("module_id") ?: ""
        spanCount = intent?.getIntExtra("span_count", 3) ?: 3
        PageParamsUtil.setPageExt(activity, listOf("2"))
    }

    private fun initView() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(ColorRes2.full_transparent)
            .statusBarDarkFont(true).init()
        // The status bar is transparent and fitsSystemWindows is off, so the root is padded by the
        // status bar height, including any notch, to keep content below it.
        rootView.setPadding(0, ScreenNotchUtils.getStatusBarHeightWithNotch(this), 0, 0)
        recyclerView = recyclerFrame.recyclerView
        recyclerView?.setRecyclerReportListener(recordListener)
        tabTitleView.text = ""
        setupRecyclerView()
        tabBackView.setOnClickListener(this)
        errorPlaceholder.setOnClickListener(this)
        errorPlaceholder.visibility = View.GONE
        // The loading cat is hidden again in both onLoadMoreSuccess and onLoadMoreError.
        loadingPlaceholder.showDelay()
        retryButton.setOnClickListener(this)
        netDetectButton.setOnClickListener(this)
        errorBackIcon.setOnClickListener(this)

        uploadVideoButton.visibility = View.VISIBLE
        uploadVideoButton.setOnClickListener {
            GCVideoPublishActivity.startActivity(this)
        }
    }

    /**
     * Resetting the page to 1 makes the next success replace the list instead of appending to it.
     */
    private fun reloadFirstPage() {
        page = 1
        requestHomeData()
    }

    override fun onLoadMoreError(e: Throwable) {
        Log.debug("HomeInterpretComicsMoreActivity", "onGetHomeError ${e.message}")
        loadingPlaceholder.hide()
        // On page 1 there is nothing on screen, so the full error page is shown. On later pages
        // the footer is re-armed and the page is rolled back. For example, if page 3 fails the
        // counter returns to 2, and the next load-more asks for page 3 again.
        if (page == 1) {
            errorPlaceholder.visibility = View.VISIBLE
            errorBackIcon.visibility = View.VISIBLE // 错误页显示返回按钮
        } else {
            recyclerView?.setNoMore(false)
            page--
        }
    }

    override fun onLoadMoreSuccess(novelHomeMore: NovelHomeMore?) {
        Log.debug("HomeInterpretComicsMoreActivity", "onGetHomeSuccess ")
        loadingPlaceholder.hide()
        errorPlaceholder.visibility = View.GONE
        // A null response leaves the placeholders hidden and the list unchanged.
        novelHomeMore ?: return
        // Only errorCode 2 updates the list. Any other code hides the placeholders and shows
        // nothing new.
        if (novelHomeMore.errorCode == 2) {
            val hasMore = novelHomeMore.hasMore();
            tabTitleView.text = tabTitle

            // Turns the load-more footer off when the server reports no further pages.
            recyclerView?.setNoMore(!hasMore)
            if (page == 1) {
                recyclerView?.finishRefreshing()
                this.novelHomeMore = novelHomeMore
                recycleAdapter.setData(this.novelHomeMore)

                // The exposure check runs after the new first page has been laid out.
                recyclerView?.post { recyclerView?.checkReport() }
            } else {
                // Later pages are added to the adapter's list, after which the whole adapter is
                // refreshed anyway.
                recyclerView?.notifyItemsInserted(novelHomeMore.getViewData()?.children?.size ?: 0);
                recycleAdapter.appendData(novelHomeMore)
            }
            recycleAdapter.notifyDataSetChanged()
        }
    }

    private fun requestNextPage() {
        page++
        presenter.loadMore("Home/getMore", tabKey, page)
    }

    private fun requestHomeData() {
        // Requests the page currently held in page without changing it.
        presenter.loadMore("Home/getMore", tabKey, page)
    }

    override val reportPageId: String get() {
        return "ComicsVideoListPage"
    }

    /**
     * Both the toolbar back button and the error-page back icon close the screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.novel_home_tab_back -> finish()
            ViewIds.retry_button -> reloadFirstPage()
            ViewIds.test_netdetect -> JumpHelper.startActivityOfClass(this, NetDetectActivity::class.java)
            ViewIds.iv_error_back -> finish()
        }
    }

    private fun setupRecyclerView() {
        linearLayoutManager = CustomGridLayoutManager(this, spanCount)
        linearLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With the manager built on spanCount, a card takes manager.spanCount / spanCount
            // spans (for example 3 / 3 = 1), while the header (100) and the footer (101) fill the
            // whole row.
            override fun getSpanSize(position: Int): Int {
                val viewType = recycleAdapter.getItemViewType(position)
                return if (viewType == recycleAdapter.viewType) {
                    linearLayoutManager.spanCount / spanCount
                } else if (viewType == 100 ||
                    viewType == 101
                ) {
                    linearLayoutManager.spanCount / 1
                } else {
                    spanCount
                }
            }
        }

        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val edgeSpacing = toInt(4)
            private val largeTopSpacing = toInt(16) // 首行之后的上间距
            private val topSpacing = toInt(12)
            // Each item gets toInt(4) on its left and right. Position 0 is the header and gets no
            // top gap, positions 1..spanCount form the first row with toInt(12), and later rows
            // get toInt(16). For example, with spanCount 3, positions 1–3 get 12 and position 4
            // onward gets 16.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val itemPosition = parent.getChildAdapterPosition(view)

                outRect.right = edgeSpacing
                outRect.left = edgeSpacing

                // 位置0为头部，1到spanCount为首行
                if (itemPosition > spanCount) {
                    outRect.top = largeTopSpacing
                } else if (itemPosition == 0) {
                    // 第0个item不需要上间距
                } else {
                    outRect.top = topSpacing
                }
            }
        })

        recyclerView?.setLayoutManager(linearLayoutManager)

        // Horizontal space taken from the screen width before dividing it among the columns: 40dp
        // for two columns, 48dp otherwise. For example, on a 1080px screen at density 3, three
        // columns give (1080 - 144) / 3 = 312px per card.
        val dpx = if (spanCount == 2) 24f + 8f + 8f else 32f + 8f + 8f
        val spanWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(this, dpx)) / spanCount
        recycleAdapter = HomeComicAdapter(spanWidth)
        recyclerView?.let {
            it.setAdapter(recycleAdapter)
            // 禁用下拉刷新功能
            it.setRefreshEnable(false)
            it.setLoadMoreEnable(true)
            it.setOnLoadListener(loadListener)
            it.setOnRefreshListener(refreshListener)
        }

        recycleAdapter.setItemClickListener(createItemClickListener())
        recycleAdapter.setButtonClickListener(createButtonListener())
    }

    /**
     * Shared by the card tap and the card's user/button area; the position it receives is already
     * the index into the children.
     */
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private fun createItemClickListener(): ItemClickListener {
        return object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                handleItemClick(position)
            }
        }
    }

    private fun createButtonListener(): ItemClickListener {
        return object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // A negative index means the header was tapped, so nothing is done.
                if (position < 0) return

                val viewAction = novelHomeMore?.getViewData()?.children?.get(position)?.view
                val buttons = viewAction?.buttons
                if (viewAction != null && buttons != null && buttons.isNotEmpty()) {
                    // Only the first button of a card is used, matching the one bindNovelData
                    // displays.
                    val buttonsData = buttons[0]
                    buttonsData.action?.let { jumpToAction(buttonsData.title ?: "", it) }
                }
            }
        }
    }

    private fun jumpToAction(title: String, viewAction: ViewAction) {
        // 将ViewAction转换为跳转动作，并补充标题、频道和模块等参数
        val action = DynamicChildView.ViewActionMapper.toJumpAction(viewAction)
        action.params?.title = title
        action.params?.channelId = channelId
        action.params?.channelSeq = channelSeq
        action.params?.moduleSeq = moduleSeq
        action.params?.moduleId = moduleId
        action.params?.offset = "1"
        PubJumpType.startToJump(this, action, this, getFromId(moduleId))
    }

    private fun handleItemClick(position: Int) {
        // A negative index means the header was tapped, so nothing is done.
        if (position < 0) return
        // Indexes the page-1 response held by the activity, so the position must come from an item
        // bound out of that data.
        val viewAction = novelHomeMore?.getViewData()?.children!![position]
        val action = viewAction?.action
        DynamicChildView.ViewActionMapper.toJumpAction(action).params?.traceId = BeaconReportUtil.getTraceId(viewAction?.report)
        action?.params?.fromId = getFromId(moduleId)
        action?.params?.channelId = channelId
        PubJumpType.startToJump(this, viewAction, getFromId(moduleId))
        val reportBuilder = ReportBuilder()
            .withPageInfo(this)
            .withViewAction(viewAction?.action)
            .withCount(position+1)
            .withData(viewAction?.report)
            .withExts("2")
            .withEventType(moduleId)
        BeaconReportUtil.reportClick(reportBuilder)
    }

    class NovelHomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Every card view is created at the width computed in setupRecyclerView.
     */
    class HomeComicAdapter(private val width: Int) : HeaderAndFooterAdapter() {

        private var novelHomeMore: NovelHomeMore? = null
        private var itemClickListener: ItemClickListener? = null
        private var buttonClickListener: ItemClickListener? = null
        /**
         * The type for ordinary cards; 100 and 101 are the header and footer, the same values the
         * span lookup checks.
         */
        val viewType: Int = 1
        fun setButtonClickListener(buttonClickListener: ItemClickListener) {
            this.buttonClickListener = buttonClickListener
        }

        fun setItemClickListener(l: ItemClickListener) {
            this.itemClickListener = l
        }

        private var children: ArrayList<DySubViewActionBase>? = null

        override fun getItemCount(): Int {
            // Adds two slots for the header and footer, and returns 0 before setData. For example,
            // 9 children give 11 items: the header at 0, cards at 1..9 and the footer at 10.
            return novelHomeMore?.let { (it.getViewData()?.children?.size ?: 0) + 2 } ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            return when {
                isHeaderPosition(position) -> 100
                isFooterPosition(position) -> 101
                else -> viewType
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            // Header and footer holders are not bound here; only cards receive data.
            if (viewType == this.viewType) {
                bindNovelData(holder as NovelHomeHolder, getItemAt(position), position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            Log.debug("HomeInterpretComicsMoreActivity", "onCreateViewHolder viewType = $viewType")
            return when (viewType) {
                100 -> createHeaderAndFooterViewHolder(headerView)
                101 -> createHeaderAndFooterViewHolder(footerView)
                else -> NovelHomeHolder(UserVideoCardView(parent.context).apply { setWidth(width)})
            }
        }

        /**
         * Adds the new children to the list reference taken in setData. It does nothing if setData
         * left that reference null.
         */
        fun appendData(data: NovelHomeMore?) {
            data ?: return
            val dataChildren = data.getViewData()?.children
            if (dataChildren != null) {
                this.children?.addAll(dataChildren)
            }
        }

        /**
         * Keeps both the response and its children list; getItemCount and getItemAt read through
         * the response.
         */
        fun setData(data: NovelHomeMore?) {
            this.novelHomeMore = data
            children = data?.getViewData()?.children
        }

        private fun bindNovelData(holder: NovelHomeHolder, child: DySubViewActionBase?, position: Int) {
            val view = holder.itemView
            if (child != null && view is UserVideoCardView) {
                val viewAction = child.view
                // Only the first button is shown, and an empty button list shows none.
                val buttonsData: ButtonsData? = viewAction?.buttons?.let {
                    if (it.isNotEmpty()) {
                        it[0]
                    } else {
                        null
                    }
                }
                view.setData(
                    viewAction?.title,
                    viewAction?.pic,
                    buttonsData?.pic,
                    buttonsData?.title,
                    viewAction?.tip,
                )
                view.setUserClickListener {
                    // Passes position - 1 so listeners receive the index into the children, not
                    // the adapter position.
                    this.buttonClickListener?.onItemClick(view, position - 1)
                }
                holder.itemView.setOnClickListener {
                    this.itemClickListener?.onItemClick(it, position - 1)
                }
            }
        }

        private fun getItemAt(position: Int): DySubViewActionBase? {
            // getOrNull returns null for the header, the footer and any out-of-range slot, and
            // bindNovelData then skips the item.
            return novelHomeMore?.getViewData()?.children?.getOrNull(position - 1)
        }

    }


    override fun showSendVideoTopicProgress() {
        super.showSendVideoTopicProgress()
        // The bar is created once and added on top of the content frame. Later calls reuse it.
        if (sendProgress == null) {
            sendProgress = TopicSendProgress(this)
            sendProgress?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            findViewById<ViewGroup>(android.R.id.content).addView(sendProgress)
        }

        // Progress resets to 0 only when the bar becomes visible, so repeated calls during an
        // upload do not rewind it.
        if (sendProgress?.visibility != View.VISIBLE) {
            sendProgress?.visibility = View.VISIBLE
            sendProgress?.progress = 0
        }
    }

    override fun uploadTopicVideo(progress: Int) {
        super.uploadTopicVideo(progress)
        // Progress only moves forward, and only while the bar is shown.
        sendProgress?.takeIf { it.visibility == View.VISIBLE && progress > it.progress }?.progress = progress
    }

    override fun uploadTopicVideoFinish(success: Boolean) {
        super.uploadTopicVideoFinish(success)
        // The bar is hidden whether the upload succeeded or failed, and kept for the next upload.
        sendProgress?.visibility = View.GONE
    }

    override fun onUserInteraction() {
        // The monitor is notified before the base class handles the interaction.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object
}
