/*
 * Shows one novel book list as a scrolling page: a themed top bar, a banner with the list's
 * description and book count, then one row per book, loaded page by page through
 * NovelHomeMorePresenter. onNewCreate reads the tab key and background index from the intent,
 * builds the list and top bar, then requests page 0. The presenter answers through
 * onLoadMoreSuccess or onLoadMoreError, which replace or extend the adapter data and keep
 * pageIndex in step with what actually loaded. Scrolling fades the top bar in and the banner out,
 * and row clicks and exposures are reported with the list's moduleId.
 */
package com.qq.ac.android.readengine.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.NovelHomeMoreCallback
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.DyNovel1r2cBookList
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.VerticalListWithType
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.image.ImageLoader2
import app.storage.JumpActions
import app.novel.presenter.NovelHomeMorePresenter
import app.ralratix.beacon.ViewEventListener
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds
import locator.ServiceLocator
import kotlin.math.max

/**
 * 首页-列表页
 */
class NovelHomeBookListDetailActivity : BaseActionBarActivity(), View.OnClickListener, NovelHomeMoreCallback {

    companion object {
         /**
          * Background index taken from the intent; it lives in the companion so the adapter's
          * banner and the activity's top bar pick the same entry of getBookBackgroundResIds, and
          * each new instance overwrites it.
          */
         var resourceId: Int = 0
            private set
    }

    class NovelHomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val listItem: VerticalListWithType = itemView.findViewById(ViewIds.novel_home_more_item)
    }

    class TopBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerImage: ImageView = itemView.findViewById(ViewIds.top_image)
        val topTextView: TextView = itemView.findViewById(ViewIds.novel_booklist_top)
        val sizeTextView: TextView = itemView.findViewById(ViewIds.novel_booklist_size)
    }

    /**
     * The position passed here is the data index stored in the row's tag, not the adapter
     * position.
     */
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Lays out adapter positions as header, banner, one row per child, then footer, so data index
     * = adapter position - 2.
     */
    class NovelHomeAdapter(private val context: Context) : HeaderAndFooterAdapter(), View.OnClickListener {
        private var homeData: NovelHomeMore? = null
        private var childrenData: java.util.ArrayList<DySubViewActionBase>? = null
        private var itemClickListener: ItemClickListener? = null
        private var topBannerHolder: TopBannerHolder? = null
        /**
         * These two types sit beside 100 and 101, which onCreateViewHolder and getItemViewType use
         * for the header and footer views.
         */
        private val bannerViewType = 201
        private val itemViewType = 202
        /**
         * Fixed row width of 71dp, converted to pixels once for the adapter's context.
         */
        private var itemWidth: Int = ScreenUtils.dpToPxWithContext(context, 71F)

        init {
            initUtils()
        }

        /**
         * A null child leaves the recycled row with whatever it showed before.
         */
        private fun bindItem(holder: NovelHomeHolder, data: DySubViewActionBase?, position: Int) {
            if (data == null) {
                return
            }
            val listItem = holder.listItem
            listItem.setWidth(itemWidth)
            // The tag carries the data index so onClick can hand it to ItemClickListener without
            // keeping a position lookup.
            listItem.tag = toDataPosition(position)
            val imageLoader = ImageLoader2.getInstance()
            val view = data.view
            imageLoader.load(context, view?.pic, listItem.cover)
            listItem.setType(view?.tags)
            listItem.setTagMsg(view?.tag)
            listItem.setMsg(view?.title, view?.description, view?.tip)
            listItem.setOnClickListener(this)
        }

        private fun bindTopBanner(holder: TopBannerHolder) {
            // Kept so setHeaderAlpha can fade the banner while scrolling.
            topBannerHolder = holder
            holder.topTextView.text = homeData?.getViewData()?.view?.description
            holder.sizeTextView.text = "${homeData?.getViewData()?.children?.size}本书"
            // Same index as applyBackground, so the banner and top bar share one background.
            holder.bannerImage.setImageResource(DyNovel1r2cBookList.getBookBackgroundResIds()[resourceId])
        }

        private fun createTopBannerView(): View {
            return LayoutInflater.from(context).inflate(LayoutRes2.activity_novel_home_booklist_more_top, null)
        }

        /**
         * Returns null for a missing list or for any position outside the children, such as the
         * header, banner or footer slots.
         */
        private fun getItemData(position: Int): DySubViewActionBase? {
            val data = homeData
            if (data != null) {
                val children = data.getViewData()?.children
                if (children != null) {
                    val dataPosition = toDataPosition(position)
                    if (dataPosition in children.indices) {
                        return children[dataPosition]
                    }
                }
            }
            return null
        }

        private fun initUtils() {
            ScreenNotchUtils.getStatusBarHeight(context)
        }

        private fun isBannerPosition(position: Int): Boolean {
            return position == 1
        }

        /**
         * For example, adapter position 2 gives data index 0, and position 1 (the banner) gives
         * -1, which getItemData rejects.
         */
        private fun toDataPosition(position: Int): Int {
            return position - 2
        }

        /**
         * childrenData keeps the children list object read here, and appendData adds later pages
         * into that same object.
         */
        fun setHomeData(data: NovelHomeMore?) {
            homeData = data
            childrenData = data?.getViewData()?.children
        }

        fun setHeaderAlpha(alpha: Float) {
            topBannerHolder?.itemView?.alpha = alpha
        }

        fun setItemClickListener(listener: ItemClickListener) {
            itemClickListener = listener
        }

        /**
         * Three slots beyond the children: header, banner and footer, so 10 books give 13 items.
         */
        override fun getItemCount(): Int {
            val data = homeData ?: return 0
            return data.getViewData()?.children!!.size + 3
        }

        /**
         * Header and footer checks come first so the banner test at position 1 only applies to the
         * remaining positions.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                isHeaderPosition(position) -> {
                    100
                }
                isFooterPosition(position) -> {
                    101
                }
                isBannerPosition(position) -> {
                    bannerViewType
                }
                else -> {
                    itemViewType
                }
            }
        }

        /**
         * Header and footer holders are created already filled, so only banner and item types need
         * binding here.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            when (viewType) {
                itemViewType -> {
                    bindItem(holder as NovelHomeHolder, getItemData(position), position)
                }
                bannerViewType -> {
                    bindTopBanner(holder as TopBannerHolder)
                }
            }
        }

        /**
         * Reads back the data index set by bindItem.
         */
        override fun onClick(v: View) {
            itemClickListener?.onItemClick(v, v.tag as Int)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            LogUtil.debug("NovelHomeMoreActivity", "onCreateViewHolder viewType = $viewType")
            when (viewType) {
                100 -> {
                    return createSimpleHolder(headerView)
                }
                101 -> {
                    return createSimpleHolder(footerView)
                }
                bannerViewType -> {
                    val view = createTopBannerView()
                    return TopBannerHolder(view)
                }
                else -> {
                    val view = LayoutInflater.from(context).inflate(LayoutRes2.activity_novel_home_more_item, null)
                    return NovelHomeHolder(view)
                }
            }
        }

        /**
         * Adds the next page's children to childrenData; a null page or null children list changes
         * nothing.
         */
        fun appendData(data: NovelHomeMore?) {
            if (data == null) {
                return
            }
            val newData = data.getViewData()?.children
            if (newData != null) {
                childrenData?.addAll(newData)
            }
        }
    }

    private val recyclerView: RefreshRecyclerview by bindView(ViewIds.novel_bookshelf_content)
    private val loadingCat: LoadingCat by bindView(ViewIds.placeholder_loading)
    private val errorView: View by bindView(ViewIds.placeholder_error)
    private lateinit var recycleAdapter: NovelHomeAdapter
    private val presenter: NovelHomeMorePresenter = NovelHomeMorePresenter(this)
    private var novelHomeMore: NovelHomeMore? = null
    private val topBar: ViewGroup by bindView(ViewIds.top_bar)
    private val titleView: TextView by bindView(ViewIds.tv_title)
    private val backButton: ViewGroup by bindView(ViewIds.btn_actionbar_back)
    private val retryButton: View by bindView(ViewIds.retry_button)
    private val netDetectView: View by bindView(ViewIds.test_netdetect)
    private val backIcon: ThemeIcon by bindView(ViewIds.iv_error_back)
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Filled in setupTopBar and used by the scroll fade to shorten the banner's fade distance.
     */
    private var statusBarHeight = 0
    private var bannerHeight = 0
    private var tabKey: String = ""
    /**
     * Page last requested; loadNextPage bumps it before the request, and failed or rejected
     * responses step it back.
     */
    private var pageIndex: Int = 0

    override val reportPageId: String get() = "NovelBookDetailPage"

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        recyclerView.checkReport()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Steps the page back so the next load-more retries the page that failed; page 0 is never
     * decremented below zero.
     */
    override fun onLoadMoreError(error: Throwable) {
        LogUtil.debug("NovelHomeMoreActivity", "onGetHomeError ${error.message}")
        if (pageIndex > 0) {
            pageIndex--
        }
        errorView.visibility = View.VISIBLE
        backIcon.visibility = View.VISIBLE
        loadingCat.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.btn_actionbar_back -> {
                finish()
            }
            ViewIds.retry_button -> {
                reloadFirstPage()
            }
            ViewIds.test_netdetect -> {
                // The network-detect view leaves this page through the JumpActions service's home
                // entry.
                val service = ServiceLocator.getService(JumpActions::class.java)!!
                (service).openHome(this)
            }
            ViewIds.iv_error_back -> {
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * setContentView comes first so the id-bound views exist; getIntentData must precede
     * setupTopBar because applyBackground indexes by resourceId, and initView must create
     * recycleAdapter before any presenter callback reaches onLoadMoreSuccess.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_novel_home_booklist_detail)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        getIntentData()
        initView()
        setupTopBar()
        loadFirstPage()
    }

    override fun onLoadMoreSuccess(data: NovelHomeMore?) {
        LogUtil.debug("NovelHomeMoreActivity", "onGetHomeSuccess ")
        // A null response or any errorCode other than 2 counts as a failed page, so a page above 0
        // is rolled back just as in onLoadMoreError.
        if (data?.errorCode != 2 && pageIndex > 0) {
            pageIndex--
        }
        loadingCat.visibility = View.GONE
        errorView.visibility = View.GONE
        loadingCat.visibility = View.GONE
        if (data == null) {
            return
        }
        val errorCode = data.errorCode
        // Only responses with errorCode 2 update the title, report context and list; others just
        // clear the loading and error views.
        if (errorCode != 2) {
            return
        }
        titleView.text = data.getViewData()?.view?.title
        setReportContextId(data.getViewData()?.view?.description)
        val hasMore = data.hasMore()
        recyclerView.setNoMore(!hasMore)
        // Page 0 replaces the adapter data and keeps the response in novelHomeMore, which
        // handleItemClick, the exposure listener and the scroll title read.
        if (pageIndex == 0) {
            recyclerView.finishRefreshing()
            novelHomeMore = data
            recycleAdapter.setHomeData(novelHomeMore)
        } else {
            // Later pages report how many rows were inserted, then add their children to the
            // adapter's list.
            val dataSize = data.getViewData()?.children?.size!!
            recyclerView.notifyItemsInserted(dataSize)
            recycleAdapter.appendData(data)
        }
        recycleAdapter.notifyDataSetChanged()
        // Posted so exposure checking runs after the list has laid out the new rows.
        recyclerView.post {
            recyclerView.checkReport()
        }
    }

    /**
     * Missing extras fall back to an empty tab key and background index 0.
     */
    private fun getIntentData() {
        val intent = intent
        tabKey = intent?.getStringExtra("tab_key") ?: ""
        val intentResourceId = intent?.getIntExtra("resource_id", 0) ?: 0
        resourceId = intentResourceId
    }

    private fun createItemClickListener(): ItemClickListener {
        return object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                handleItemClick(position)
            }
        }
    }

    private fun initView() {
        setupRecyclerView()
        backButton.setOnClickListener(this)
        errorView.visibility = View.GONE
        loadingCat.visibility = View.GONE
        bannerHeight = ScreenUtils.dpToPxWithContext(this, 167F)
        retryButton.setOnClickListener(this)
        netDetectView.setOnClickListener(this)
        backIcon.setOnClickListener(this)
    }

    private fun createReporter(): ViewEventListener {
        return ServiceLocator.getService(ViewEventListener::class.java)!!
    }

    private fun loadFirstPage() {
        loadingCat.visibility = View.VISIBLE
        presenter.loadMore("Novel/getMore", tabKey, pageIndex)
    }

    /**
     * Pre-increment: the first load-more after page 0 asks for page 1.
     */
    private fun loadNextPage() {
        presenter.loadMore("Novel/getMore", tabKey, ++pageIndex)
    }

    /**
     * position is a data index, so it indexes children directly and is reported 1-based through
     * withCount.
     */
    private fun handleItemClick(position: Int) {
        val action = novelHomeMore?.getViewData()?.children?.get(position)
        val moduleId = novelHomeMore?.getViewData()?.moduleId
        val fromId = getFromId(moduleId)
        PubJumpType.startToJump(this, action, fromId, moduleId)
        val report = ReportBuilder()
                .withPageInfo(this)
                .withEventType(moduleId)
                .withViewAction(action?.action)
                .withCount(position + 1)
                .withData(action?.report)
        createReporter().onClick(report)
    }

    /**
     * Resets paging to 0 so onLoadMoreSuccess treats the response as a fresh first page and
     * replaces the data.
     */
    private fun reloadFirstPage() {
        pageIndex = 0
        loadingCat.visibility = View.VISIBLE
        presenter.loadMore("Novel/getMore", tabKey, pageIndex)
    }

    /**
     * Pull-to-refresh is switched off while load-more stays on, so scrolling to the end calls
     * loadNextPage.
     */
    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recycleAdapter = NovelHomeAdapter(this)
        recycleAdapter.setItemClickListener(createItemClickListener())
        recyclerView.adapter = recycleAdapter
        recyclerView.setRefreshEnable(false)
        recyclerView.setLoadMoreEnable(true)
        recyclerView.setOnLoadListener(loadMoreListener)
        recyclerView.setOnScrollListener(OnScrollListener())
        recyclerView.setOnRefreshListener(refreshListener)
        recyclerView.setRecyclerReportListener(recyclerReportListener)
    }

    private fun setupTopBar() {
        val params = topBar.layoutParams as RelativeLayout.LayoutParams
        // A 44dp bar plus the status bar height, with the top padding reserved for the status bar.
        statusBarHeight = ScreenNotchUtils.getStatusBarHeight(this)
        // For example, with 3 pixels per dp and a 72px status bar, the bar is 132 + 72 = 204px
        // tall.
        params.height = ScreenUtils.dpToPxWithContext(this, 44F) + statusBarHeight
        topBar.layoutParams = params
        topBar.setPadding(0, statusBarHeight, 0, 0)
        applyBackground()
    }

    private val loadMoreListener: RefreshRecyclerview.LoadMoreListener = RefreshRecyclerview.LoadMoreListener {
        loadNextPage()
    }

    private fun applyBackground() {
        val id = DyNovel1r2cBookList.getBookBackgroundResIds()[resourceId]
        topBar.setBackgroundResource(id)
    }

    private val refreshListener: RefreshRecyclerview.RefreshListener = RefreshRecyclerview.RefreshListener {
        reloadFirstPage()
    }

    /**
     * Walks every adapter position from startPosition to endPosition inclusive and reports each
     * visible book once per key accepted by checkIsNeedReport.
     */
    private val recyclerReportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(startPosition: Int, endPosition: Int) {
            if (startPosition <= endPosition) {
                var i = startPosition
                var subViewData: DySubViewActionBase?
                while (true) {
                    // position 0 is the header, position 1 is the banner, data items start at 2
                    if (i - 2 >= 0) {
                        try {
                            // children is an ArrayList, so a position past the last book (such as
                            // the footer) throws IndexOutOfBoundsException here and the catch ends
                            // the walk.
                            subViewData = novelHomeMore?.getViewData()?.children?.get(i - 2)
                            val moduleId = novelHomeMore?.getViewData()?.moduleId
                            if (!TextUtils.isEmpty(moduleId)) {
                                var string = subViewData?.view?.pic
                                if (!TextUtils.isEmpty(string)) {
                                    // The key joins moduleId and the cover URL; rows with an empty
                                    // moduleId or cover are never reported.
                                    string = "${moduleId}_$string"
                                    if (checkIsNeedReport(string)) {
                                        addAlreadyReportId(string)
                                        // withCount gets i - 1, so adapter position 2 reports as
                                        // 1, matching handleItemClick's position + 1 for data
                                        // index 0.
                                        createReporter().onExposure(ReportBuilder()
                                                .withPageInfo(this@NovelHomeBookListDetailActivity)
                                                .withEventType(moduleId)
                                                .withViewAction(subViewData?.action)
                                                .withCount(i - 1)
                                                .withData(subViewData?.report))
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception stops reporting for the rest of this range.
                            e.printStackTrace()
                            break
                        }
                    }
                    if (i == endPosition) {
                        break
                    } else {
                        i++
                    }
                }
            }
        }
    }

    /**
     * Fades the top bar in and the banner out as the top of the list scrolls away, and swaps the
     * title text at a midpoint.
     */
    inner class OnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val top = linearLayoutManager.findFirstVisibleItemPosition()
            // Once the first visible position is past 1, the banner is off screen and the bar
            // stays fully opaque.
            if (top > 1) {
                topBar.background.mutate().alpha = 255
                return
            } else {
                val view: View = recyclerView.getChildAt(0)
                // How far the first attached child has scrolled above the list's top edge, in
                // pixels.
                val distance: Int = -view.top
                // For example, with a 501px banner, a 72px status bar and 200px scrolled, alpha is
                // 255 * 200 / 429 = 118 by integer division; max(..., 1) keeps the divisor
                // positive.
                var alpha: Int = 255 * (distance) / max(bannerHeight - statusBarHeight, 1)
                alpha = if (alpha > 255) 255 else alpha
                alpha = if (alpha > 0) alpha else 0
                // Below 150 the bar shows the list title; from 150 up it shows the description.
                if (alpha < 150) {
                    titleView.text = novelHomeMore?.getViewData()?.view?.title
                } else {
                    titleView.text = novelHomeMore?.getViewData()?.view?.description
                }
                // mutate() gives this view its own drawable state, so changing alpha does not
                // alter other users of the same background resource.
                topBar.background.mutate().alpha = alpha
                // The banner fades opposite the bar: alpha 118 leaves it at about 0.54 opacity.
                recycleAdapter.setHeaderAlpha(1 - alpha / 255.0F)
            }
        }

    }
}
