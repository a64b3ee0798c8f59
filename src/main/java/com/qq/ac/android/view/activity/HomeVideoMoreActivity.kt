/*
 * Shows a paged grid of items fetched from "Home/getMore" for one tab key, with a row of
 * selectable tabs above it. onNewCreate reads the intent, builds the views and asks
 * NovelHomeMorePresenter for page 1. The presenter answers through onLoadMoreSuccess or
 * onLoadMoreError, which update pageNum, the tab list and HomeVideoAdapter. The adapter puts a
 * header at adapter position 0 and a footer after the data, so click handling, exposure reporting
 * and span sizing all shift positions by one. Tab selection, retry and scrolling to the end all
 * lead back to the same load call with a different tabKey or page number.
 */
package com.qq.ac.android.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.CustomGridLayoutManager
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.snap.TypeListView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.dynamicview.DynamicChildView
import kotlin.collections.getOrNull
import app.image.ImageLoader2
import app.dialog2.JumpHelper
import app.novel.NovelHomeMoreCallback
import app.novel.presenter.NovelHomeMorePresenter

class HomeVideoMoreActivity : BaseActionBarActivity(), View.OnClickListener, NovelHomeMoreCallback {

    companion object {
        /**
         * Only non-empty strings and non-zero numbers are put as extras, so otherwise the
         * receiving screen uses the defaults in getIntentData; a pageType of "interpretComics"
         * opens HomeInterpretComicsMoreActivity instead of this class.
         */
        fun startActivity(
            context: Context,
            tabKey: String?,
            tabTitle: String?,
            channel: String?,
            channelSeq: Int?,
            moduleId: String?,
            moduleSeq: Int,
            pageType: String?,
            spanCount: Int
        ) {
            val intent = if (pageType == "interpretComics") {
                Intent(context, HomeInterpretComicsMoreActivity::class.java)
            } else {
                Intent(context, HomeVideoMoreActivity::class.java)
            }
            if (!TextUtils.isEmpty(tabKey)) {
                intent.putExtra("tab_key", tabKey)
            }
            if (!TextUtils.isEmpty(tabTitle)) {
                intent.putExtra("tab_title", tabTitle)
            }
            if (!TextUtils.isEmpty(channel)) {
                intent.putExtra("channel", channel)
            }
            if (!TextUtils.isEmpty(moduleId)) {
                intent.putExtra("module_id", moduleId)
            }
            if (channelSeq != 0 || channelSeq == null) {
                intent.putExtra("channel_seq", channelSeq)
            }
            if (moduleSeq != 0) {
                intent.putExtra("module_seq", moduleSeq)
            }
            if (spanCount != 0) {
                intent.putExtra("span_count", spanCount)
            }
            // A null or empty pageType is stored as "comicsDrama", the same default getIntentData
            // falls back to.
            if (pageType == null || pageType.isEmpty()) {
                intent.putExtra("page_type", "comicsDrama")
            } else {
                intent.putExtra("page_type", pageType)
            }
            context.startActivity(intent)
        }
    }

    private var recyclerView: RefreshRecyclerview? = null
    /**
     * Holds the response of the most recent page-1 load; click handling and exposure reporting
     * index into its children list.
     */
    private var novelHomeMore: NovelHomeMore? = null
    private lateinit var recycleAdapter: HomeVideoAdapter
    private lateinit var linearLayoutManager: CustomGridLayoutManager
    private var tabTitle: String? = null
    private var channel: String? = null

    private val backContainer by bindView<ViewGroup>(ViewIds.novel_home_tab_back)
    private val titleView by bindView<TextView>(ViewIds.novel_home_tab_title)
    private val recyclerFrame by bindView<SwipRefreshRecyclerView>(ViewIds.recycler_frame)
    private val loadingView by bindView<LoadingCat>(ViewIds.placeholder_loading)
    private val errorView by bindView<View>(ViewIds.placeholder_error)
    private val retryButton by bindView<View>(ViewIds.retry_button)
    private val netDetectButton by bindView<View>(ViewIds.test_netdetect)
    private val errorBackIcon by bindView<ThemeIcon>(ViewIds.iv_error_back)
    private val typeListView by bindView<TypeListView>(ViewIds.type_list_view)

    private var presenter = NovelHomeMorePresenter(this)


    private var tabKey: String = ""

    /**
     * The page last requested; loadNextPage increments it before the request, and onLoadMoreError
     * rolls it back when that page fails.
     */
    private var pageNum = 1

    private var pageType = "comicsDrama"

    private var spanCount: Int = 3

    private var moduleId: String = ""

    /**
     * Filled once from the first response that carries navs; bindNavList skips any later nav data
     * while this list is non-empty.
     */
    private val navList = ArrayList<TypeListView.TypeItem>()

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override val reportPageId: String get() {
        return "ComicsVideoListPage"
    }

    /**
     * The order matters: the intent must be read before initView, because setupRecyclerView sizes
     * the grid from spanCount and pageType, and loading starts only once the adapter exists.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_video_home_more)
        getIntentData()
        initView()
        loadFirstPage()
    }

    /**
     * Missing extras fall back to an empty tab key, channel "0", three columns and the
     * "comicsDrama" page type, and the title shown after the first load defaults to a fixed
     * fallback string.
     */
    private fun getIntentData() {
        tabKey = intent?.getStringExtra("tab_key") ?: ""
        tabTitle = intent?.getStringExtra("tab_title") ?: "更多"
        channel = intent?.getStringExtra("channel") ?: "0"
        moduleId = intent?.getStringExtra("module_id") ?: ""
        spanCount = intent?.getIntExtra("span_count", 3) ?: 3
        pageType = intent?.getStringExtra("page_type") ?: "comicsDrama"
        PageParamsUtil.setPageExt(this, buildReportList())
    }


    /**
     * For "comicsDrama" the list is "1" plus the currently selected tab title, or an empty string
     * if no tab is selected; every other page type gets just "3". It is rebuilt at each report, so
     * it follows tab changes.
     */
    private fun buildReportList(): ArrayList<String> {
        return if (pageType == "comicsDrama") {
            val list = arrayListOf(
                "1",
                typeListView?.getSelectData()?.title ?: ""
            )
            list
        } else {
            arrayListOf(
                "3"
            )
        }
    }

    private fun initView() {
        recyclerView = recyclerFrame?.recyclerView
        recyclerView?.setRecyclerReportListener(reportListener)
        // The title stays blank until the first successful load sets tabTitle.
        titleView?.text = ""
        setupRecyclerView()
        backContainer.setOnClickListener(this)

        errorView?.setOnClickListener(this)
        errorView?.visibility = View.GONE
        loadingView?.showDelay()
        retryButton?.setOnClickListener(this)
        netDetectButton?.setOnClickListener(this)
        errorBackIcon?.setOnClickListener(this)
        typeListView?.setExpandStatus(true)
        // Picking a tab swaps the tab key and restarts from page 1; the adapter data is replaced
        // when that page arrives.
        typeListView?.setTypeCallback {
            tabKey = it.typeId
            this.reloadFirstPage()
        }
    }

    private fun createItemClickListener(): OnItemClickListener2 {
        return object : OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int) {
                this@HomeVideoMoreActivity.onItemClick(position)
            }
        }
    }

    /**
     * A tab is selected only when its moduleNames is non-empty and equals tabKey. For example, an
     * empty tab key from the intent matches nothing, so the last tab is selected and page 1 is
     * requested again for its key. If navs is null or empty, nothing is stored, and the next
     * response gets another chance to build the tabs.
     */
    private fun bindNavList(navs: ArrayList<DySubViewActionBase>?) {
        if (navList.isEmpty()) {
            val items = ArrayList<TypeListView.TypeItem>()
            if (navs != null && navs.isNotEmpty()) {
                for (item in navs) {
                    val moduleNames = item.action?.params?.moduleNames ?: ""
                    val selected =
                        !TextUtils.isEmpty(moduleNames) && moduleNames == tabKey
                    items.add(
                        TypeListView.TypeItem(
                            item.view?.title ?: "",
                            moduleNames,
                            selected = selected
                        )
                    )
                }
                val selectItem = items.firstOrNull {
                    it.selected
                }
                // No tab matches the requested key: fall back to the last one
                if (selectItem == null) {
                    items.last().selected = true
                    tabKey = items.last().typeId
                    reloadFirstPage()
                }
            }
            navList.addAll(items)
            typeListView?.setData(this, items)
        }
    }

    private fun loadFirstPage() {
        presenter.loadMore("Home/getMore", tabKey, pageNum)
    }

    private fun loadNextPage() {
        // The pre-increment makes the request use the new page number, e.g. 1 becomes 2.
        presenter.loadMore("Home/getMore", tabKey, ++pageNum)
    }


    /**
     * position is a data index, already shifted past the header by the adapter, and it must be
     * below the size of the current children list.
     */
    private fun onItemClick(position: Int) {
        if (position < 0) return
        val itemData = novelHomeMore?.getViewData()?.children!![position]
        val action = itemData?.action
        val viewAction = DynamicChildView.toJumpAction(action)
        if (viewAction?.params != null) {
            // The trace id comes from the item's report data and is set on the converted jump
            // action; fromId and channelId are then written onto the item's own action before the
            // jump.
            viewAction?.params?.traceId = BeaconReportUtil.getTraceId(itemData?.report)
        }
        action?.params?.fromId = getFromId(moduleId)
        action?.params?.channelId = channel
        PubJumpType.startToJump(
            this,
            itemData,
            getFromId(moduleId)
        )

        // withCount gets the 1-based place in the list, so data index 0 is reported as 1.
        val clickBuilder = ReportBuilder()
            .withPageInfo(this)
            .withViewAction(itemData?.action)
            .withCount(position + 1)
            .withData(itemData?.report)
            .withExtList(buildReportList())
            .withEventType(moduleId)
        BeaconReportUtil.reportClick(clickBuilder)


    }


    /**
     * Used for retry, tab changes, the refresh listener and the fallback tab; page 1 replaces the
     * adapter data in onLoadMoreSuccess.
     */
    private fun reloadFirstPage() {
        pageNum = 1
        presenter.loadMore("Home/getMore", tabKey, pageNum)
    }

    private fun setupRecyclerView() {
        linearLayoutManager = CustomGridLayoutManager(this, spanCount)
        // An ordinary item gets the manager's span count divided by spanCount, which is one cell
        // when the two are equal (3 / 3 = 1). Header and footer types 100 and 101 get the whole
        // row.
        linearLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = recycleAdapter.getItemViewType(position)
                return if (viewType == recycleAdapter.getNormalViewType()) {
                    linearLayoutManager.spanCount / spanCount
                } else if (viewType == 100 || viewType == 101) {
                    // header and footer take the full row
                    linearLayoutManager.spanCount / 1
                } else {
                    spanCount
                }
            }
        }

        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val itemXOffset = toInt(4)

            private val itemTopOffset = toInt(12)
            private val containerItemTopOffset = toInt(16)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With spanCount 3, adapter positions 1 to 3 form the first row and get no top
                // offset; position 4 onward, including the footer, gets containerItemTopOffset.
                // Position 0, the header, keeps whatever top value the rect already has.
                val childPosition = parent.getChildAdapterPosition(view)
                outRect.left = itemXOffset
                outRect.right = itemXOffset
                if (childPosition > spanCount) {
                    outRect.top = containerItemTopOffset
                } else if(childPosition!=0) {
                    outRect.top = 0
                }

            }

        })

        recyclerView?.setLayoutManager(linearLayoutManager)

        // Each cell's width is the screen width minus a 40dp margin (for two columns) or a 48dp
        // margin, split evenly. For example, 1080px minus 48dp at density 3 (144px) gives (1080 -
        // 144) / 3 = 312px.
        val margin = if (spanCount == 2) 40f else 48f
        val width =
            (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(this, margin)) / spanCount
        recycleAdapter = HomeVideoAdapter(width, pageType)
        recycleAdapter.setOnItemClickListener(createItemClickListener())
        recyclerView?.adapter = recycleAdapter
        // Pull-to-refresh is turned off and only loading more at the end is on, so pages are
        // mainly fetched through loadMoreListener.
        recyclerView?.setRefreshEnable(false)
        recyclerView?.setLoadMoreEnable(true)
        recyclerView?.setOnLoadListener(loadMoreListener)
        recyclerView?.setOnRefreshListener(refreshListener)
        recycleAdapter.setOnItemClickListener(createItemClickListener())
    }


    private val loadMoreListener: RefreshRecyclerview.LoadMoreListener = RefreshRecyclerview.LoadMoreListener {
        LogUtil.debug("HomeVideoMoreActivity", "onLoadMoreListener ")
        loadNextPage()
    }


    private val refreshListener = RefreshRecyclerview.RefreshListener {
        reloadFirstPage()
    }

    private var reportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(startIndex: Int, endIndex: Int) {
            // Walks the children that are currently laid out and maps each one back to a data item
            // by its adapter position.
            for (index in 0 until linearLayoutManager.childCount) {
                val childView = linearLayoutManager.getChildAt(index) ?: continue

                // adapter position 0 is the header
                var position = recyclerView?.getChildAdapterPosition(childView) ?: 0
                position -= 1
                // Header, footer and any position outside the current data are skipped.
                if (position < 0 || position >= (novelHomeMore?.getViewData()?.children?.size ?: 0)) {
                    continue
                }
                val itemData = novelHomeMore?.getViewData()?.children?.get(position)
                itemData?.let {
                    // An empty type is filled with the selected tab title before the
                    // de-duplication key is built, so the same item is keyed the same way on later
                    // passes.
                    if (TextUtils.isEmpty(it.view?.type)) {
                        it.view?.type = typeListView?.getSelectData()?.title
                    }

                    // The key is made from the module id, picture, item id, title and type. An
                    // item is reported only if that key has not been recorded yet and the view is
                    // visible enough. The key is recorded before the report is sent.
                    val needReport = this@HomeVideoMoreActivity.checkIsNeedReport(
                        novelHomeMore?.getViewData()?.moduleId ?: "",
                        it.view?.pic ?: "",
                        it.view?.itemId ?: "",
                        it.view?.title ?: "",
                        it.view?.type ?: ""
                    )
                    val isVisibleEnough = ViewVisibilityUtils.isVisibleEnough(childView)
                    if (needReport && isVisibleEnough) {
                        this@HomeVideoMoreActivity.addAlreadyReportId(
                            novelHomeMore?.getViewData()?.moduleId ?: "",
                            it.view?.pic ?: "",
                            it.view?.itemId ?: "",
                            it.view?.title ?: "",
                            it.view?.type ?: ""
                        )
                        val exposeBuilder = ReportBuilder()
                            .withPageInfo(this@HomeVideoMoreActivity)
                            .withViewAction(it.action)
                            .withCount(position + 1)
                            .withData(it.report)
                            .withEventType(moduleId)
                            .withExtList(buildReportList())
                        BeaconReportUtil.reportView(exposeBuilder)
                    }
                }
            }
        }

    }

    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        // Posting defers the exposure check until the list has laid out after resuming.
        recyclerView?.post(Runnable {
            recyclerView?.checkReport()
        })
    }

    /**
     * A failed first page replaces the list with the error view and its back icon. A failed later
     * page rolls pageNum back, so the next load-more asks for the same page again, and clears the
     * no-more state so loading can be triggered again.
     */
    override fun onLoadMoreError(e: Throwable) {
        loadingView.hide()
        LogUtil.debug("HomeVideoMoreActivity", "onGetHomeError " + e.message)
        if (pageNum == 1) {
            errorView?.visibility = View.VISIBLE

            errorBackIcon?.visibility = View.VISIBLE
        } else {
            pageNum--
            recyclerView?.setNoMore(false)
        }
    }

    /**
     * Both back controls close the screen, the retry button restarts from page 1, and the
     * net-detect button opens NetDetectActivity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.novel_home_tab_back -> {
                finish()
            }
            ViewIds.retry_button -> {
                reloadFirstPage()
            }

            ViewIds.test_netdetect -> {
                JumpHelper.startActivityOfClass(this, NetDetectActivity::class.java)
            }

            ViewIds.iv_error_back -> {
                finish()
            }
        }
    }

    override fun onLoadMoreSuccess(data: NovelHomeMore?) {
        LogUtil.debug("HomeVideoMoreActivity", "onGetHomeSuccess ")

        // The loading and error views are hidden even when data is null or the error code is not
        // 2; in those cases the list is left unchanged.
        loadingView.hide()
        errorView?.visibility = View.GONE

        if (data == null) return
        when (data.errorCode) {
            2 -> {
                val hasMore = data.hasMore()
                val navs = data.getViewData()?.view?.navs
                bindNavList(navs)
                titleView?.text = tabTitle
                recyclerView?.setNoMore(!hasMore)
                // Page 1 replaces the adapter data and schedules an exposure check after layout.
                // It also reports a click on whichever tab is selected.
                if (pageNum == 1) {
                    recyclerView?.finishRefreshing()
                    this.novelHomeMore = data
                    recycleAdapter.setData3(novelHomeMore)
                    recyclerView?.post(object : Runnable{
                        override fun run() {
                            recyclerView?.checkReport()
                        }
                    })
                    navList.firstOrNull { it ->
                        it.selected
                    }?.let {
                        typeListView?.reportClick(it.title)
                    }
                } else {
                    // Later pages announce the new item count to the list, then append the new
                    // children to the adapter's list.
                    recyclerView?.notifyItemsInserted(data.getViewData()?.children?.size ?: 0)
                    recycleAdapter.appendData(data)
                }

                recycleAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Adapter position 0 is the header, positions 1 to n hold the n data items, and n + 1 is the
     * footer. Every item view is a VerticalGrid with a fixed width.
     */
    class HomeVideoAdapter(private val width: Int, private val pageType: String) :
        HeaderAndFooterAdapter() {
        private var children: ArrayList<DySubViewActionBase>? = null
        private var novelHomeMore: NovelHomeMore? = null
        private val normalViewType = 1
        private var itemClickListener: OnItemClickListener2? = null

        fun getNormalViewType(): Int {
            return normalViewType
        }

        fun setOnItemClickListener(listener: OnItemClickListener2) {
            itemClickListener = listener
        }

        /**
         * Maps an adapter position to a data index by subtracting one, returning null for the
         * header, the footer or any index past the end.
         */
        private fun getItemData(position: Int): DySubViewActionBase? {
            if (novelHomeMore?.getViewData()?.children == null) return null
            val dataIndex = position - 1
            if (dataIndex < 0 || dataIndex > novelHomeMore?.getViewData()?.children?.size!! - 1) {
                return null
            }
            return novelHomeMore?.getViewData()?.children?.get(dataIndex)
        }


        private fun bindVideoItem(holder: VideoHomeHolder, itemData: DySubViewActionBase?, position: Int) {
            val itemView = holder.itemView
            // Views that are not VerticalGrid, and null data, are left unbound.
            if (itemData == null || itemView !is VerticalGrid) return
            val verticalGrid = itemView
            val context = verticalGrid.context
            val data = itemData.view
            ImageLoader2.getInstance().load(context, data?.pic, verticalGrid.cover)
            if ("comicsDrama" == pageType) {
                //首页-漫剧列表页
                verticalGrid.setTypeTip(data?.type, data?.tag)
            } else {
                //首页-科普解读列表页
                verticalGrid.setHotTip(null, data?.tag)
            }

            verticalGrid.setMsg(data?.title, data?.description)
            // Only the value "1" shows the wait icon; setIcon(0) clears any icon left from a
            // recycled view.
            if (data?.icon == "1") {
                verticalGrid.setIcon(DrawableRes2.wait_icon)
            } else {
                verticalGrid.setIcon(0)
            }
            // The first entry of icons goes to the VIP badge and the second to the video badge;
            // getOrNull passes null when the list is shorter.
            verticalGrid.setVipIcon(data?.icons?.getOrNull(0))
            verticalGrid.setVideoIcon(data?.icons?.getOrNull(1))
            verticalGrid.setProgress(data?.tip?.trim())
            verticalGrid.setProgressStyle(DrawableRes2.shape_white_40_corner_6,11f)
            holder.itemView.setOnClickListener {
                // The bound adapter position is turned into a data index before it reaches the
                // activity's onItemClick.
                itemClickListener?.onItemClick(it, position-1)
            }
        }

        /**
         * Replaces the adapter's reference and its children list with the new response; the
         * activity calls notifyDataSetChanged afterwards.
         */
        fun setData3(novelHomeMore: NovelHomeMore?) {
            this.novelHomeMore = novelHomeMore
            children = novelHomeMore?.getViewData()?.children
        }

        fun appendData(newData: NovelHomeMore?) {
            if (newData == null) return
            newData.getViewData()?.children?.let { children?.addAll(it) }
        }

        // data items plus one header and one footer
        override fun getItemCount(): Int {
            // For example, nine children give 11 rows. With no data yet the count is 0, so header
            // and footer appear only after the first load.
            return if (novelHomeMore == null) 0 else (novelHomeMore?.getViewData()?.children?.size
                ?: 0) + 2
        }

        /**
         * The values 100 and 101 must match the checks in the activity's spanSizeLookup, which
         * gives these two types a full row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (isHeaderPosition(position)) {
                100
            } else if (isFooterPosition(position)) {
                101
            } else normalViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only data rows are bound here; header and footer holders come from
            // HeaderAndFooterAdapter.
            if (getItemViewType(position) == normalViewType) {
                this.bindVideoItem(
                    holder as VideoHomeHolder,
                    getItemData(position),
                    position
                )
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            LogUtil.debug("HomeVideoMoreActivity", "onCreateViewHolder viewType = " + viewType)
            return when (viewType) {
                100 -> {
                    createHeaderAndFooterViewHolder(headerView)
                }
                101 -> {
                    createHeaderAndFooterViewHolder(footerView)
                }
                else -> {
                    val context = parent.context
                    val verticalGrid = VerticalGrid(context)
                    verticalGrid.setWidth(width)
                    VideoHomeHolder(verticalGrid)
                }
            }
        }
    }

    class VideoHomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Receives the data index, not the adapter position.
     */
    interface OnItemClickListener2 {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * SilentCallMonitor is told about each user interaction before the base activity handles it.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
