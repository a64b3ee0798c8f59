/*
 * Shows a paged vertical list of comics for one home tab, fetched through NovelHomeMorePresenter,
 * with click and exposure reports sent to Beacon. onNewCreate reads the intent extras, wires the
 * views and asks for page 1. The presenter answers through onLoadMoreSuccess or onLoadMoreError,
 * and pageIndex decides whether a result replaces the list or is appended to it. HomeComicAdapter
 * draws a header, one row per child and a footer, and stores each row's child index in view tags.
 * Those tags come back to the activity's listeners, which look up the child to jump and report.
 */
package com.qq.ac.android.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.hometag.HomeTagChannelChecker
import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.uistandard.covergrid.VerticalList
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.image.ImageLoader2
import app.novel.NovelHomeMoreCallback
import app.novel.presenter.NovelHomeMorePresenter

class HomeComicMoreActivity : BaseActionBarActivity(), View.OnClickListener, NovelHomeMoreCallback {
    private val tabBackView: ViewGroup by bindView(ViewIds.novel_home_tab_back)
    private val tabSearchView: ImageView by bindView(ViewIds.novel_home_tab_search)
    private val tabTitleView: TextView by bindView(ViewIds.novel_home_tab_title)
    private val recyclerFrame: SwipRefreshRecyclerView by bindView(ViewIds.recycler_frame)
    private var recyclerView: RefreshRecyclerview? = null
    private val loadingCat: LoadingCat by bindView(ViewIds.placeholder_loading)
    private val errorView: View by bindView(ViewIds.placeholder_error)
    private val retryButton: View by bindView(ViewIds.retry_button)
    private val netDetectButton: View by bindView(ViewIds.test_netdetect)
    private val errorBackIcon: ThemeIcon by bindView(ViewIds.iv_error_back)
    private var novelHomeMore: NovelHomeMore? = null
    private var homeDataLoader = NovelHomeMorePresenter(this)
    private var tabKey = ""
    private var tabTitle: String? = null
    private var channelId: String? = null
    private var pageIndex = 1
    private lateinit var recycleAdapter: HomeComicAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var moduleId: String=""
    /**
     * Fills the request key, title, channel and module id from the intent, with fallbacks for
     * missing extras: an empty tab key, the title "更多" and channel "0". It also sets the report
     * context to the module id, so it must run before any report is sent.
     */
    private fun getIntentData() {
        val intent: Intent? = intent
        tabKey = intent?.getStringExtra("tab_key") ?: ""
        tabTitle = intent?.getStringExtra("tab_title") ?: "更多"
        channelId = intent?.getStringExtra("channel") ?: "0"
        intent?.getIntExtra("channel_seq", 0)
        intent?.getIntExtra("module_seq", 0)
        moduleId = intent?.getStringExtra("module_id")?: ""
        setReportContextId(moduleId)
    }

    /**
     * Needs setContentView to have run first, because every bindView property resolves against the
     * inflated layout. The title stays empty until the first successful load sets it, and the
     * loading cat is shown until a callback hides it.
     */
    private fun initView(){
        recyclerView = recyclerFrame.recyclerView
        recyclerView?.setRecyclerReportListener(reportListener)
        tabTitleView.text = ""
        setupRecyclerView()
        tabBackView.setOnClickListener(this)
        tabSearchView.setOnClickListener(this)
        errorView.setOnClickListener(this)
        errorView.visibility = View.GONE
        loadingCat.showDelay()
        retryButton.setOnClickListener(this)
        netDetectButton.setOnClickListener(this)
        errorBackIcon.setOnClickListener(this)
    }

    /**
     * Relies on pageIndex still being 1, so the result replaces the adapter data instead of
     * appending to it.
     */
    private fun loadFirstPage() {
        homeDataLoader.loadMore(
            requestKey = "Home/getMore",
            requestParam = tabKey,
            page = pageIndex,
        )
    }

    private fun loadNextPage() {
        // The index advances before the request, so the next page is requested and
        // onLoadMoreSuccess sees pageIndex above 1 and appends.
        pageIndex++
        homeDataLoader.loadMore(
            requestKey = "Home/getMore",
            requestParam = tabKey,
            page = pageIndex,
        )
    }
    /**
     * pos is the child index taken from the row's tag, which is the adapter position minus one for
     * the header. Negative values are ignored, so a header position never reaches the list lookup.
     */
    private fun handleItemClick(pos: Int){
        if (pos < 0) return
        val item = novelHomeMore?.getViewData()?.children!![pos]
        val action = item?.action
        val jumpAction = DynamicChildView.ViewActionMapper.toJumpAction(action)
        jumpAction?.name = "comic/view"
        // The trace id comes from the item's report data so that the jump can be linked to the
        // exposure that preceded it.
        jumpAction?.params?.traceId = BeaconReportUtil.getTraceId(item?.report)
        // 添加上报所需要的 fromId
        action?.params?.fromId = getFromId(moduleId)
        action?.params?.channelId = channelId
        // The action name is set to "comic/view" for the jump and the click report, then restored
        // so that the button's jump and the exposure reports keep the item's own action.
        val originalName = action?.name
        action?.name = "comic/view"
        // The jump runs while the action still carries the temporary name, so the name has to be
        // set before this call.
        PubJumpType.startToJump(this, item,getFromId(moduleId))

        // withCount gets pos + 1, which makes the reported position 1-based: the third child, with
        // pos 2, is reported as 3.
        BeaconReportUtil.reportClick(
            ReportBuilder().withPageInfo(this).withViewAction(action).withCount(pos + 1)
        )
        originalName?.let { action?.name = it }
    }
    /**
     * Works like handleItemClick, but keeps the item's own action name. For partner-tag pages with
     * a module id, it also tags the click report with the module id as the event type.
     */
    private  fun handleItemButtonClick(pos:Int){
        if (pos < 0) return
        val item = novelHomeMore?.getViewData()?.children!![pos]
        val action = item?.action
        val jumpAction = DynamicChildView.ViewActionMapper.toJumpAction(action)
        jumpAction?.params?.traceId = BeaconReportUtil.getTraceId(item?.report)
        // 添加上报所需要的 fromId
        action?.params?.fromId = getFromId(moduleId)
        action?.params?.channelId = channelId
        PubJumpType.startToJump(this, item,getFromId(moduleId))

        val builder = ReportBuilder().withPageInfo(this).withViewAction(item?.action).withCount(pos + 1).withData(item?.report)
        if (HomeTagChannelChecker.isPartnerTag(reportPageRefer) && moduleId.isNotEmpty()){
            builder.withEventType(moduleId)
        }

        BeaconReportUtil.reportClick(builder)
    }
    private fun createItemClickListener():OnItemClickListener2{
        return object:OnItemClickListener2{
            override fun onItemClick(view: View, position: Int) {
                handleItemClick(position)
            }
        }
    }
    private fun createItemButtonClickListener():OnItemButtonClickListener{
         return  object:OnItemButtonClickListener{
            override fun onItemButtonClick(view: View, position: Int) {
                handleItemButtonClick(position)
            }
        }
    }
    /**
     * Resetting pageIndex to 1 makes onLoadMoreSuccess replace the list and call finishRefreshing,
     * instead of appending. Both the retry button and the refresh listener use this.
     */
    private fun reloadFirstPage() {
        pageIndex = 1
        homeDataLoader.loadMore(
            requestKey = "Home/getMore",
            requestParam = tabKey,
            page = 1,
        )
    }

    /**
     * Called by the recycler view when the user scrolls to the end. This is only possible because
     * setupRecyclerView enables load-more and disables pull-to-refresh.
     */
    private val loadMoreListener = RefreshRecyclerview.LoadMoreListener {
        LogUtil.debug("HomeComicMoreActivity", "onLoadMoreListener ")
        loadNextPage()
    }
    private val refreshListener = RefreshRecyclerview.RefreshListener {
        reloadFirstPage()
    }

    /**
     * The adapter is given both listeners before it is attached, so the first bound rows already
     * route their clicks back to this activity.
     */
    private fun setupRecyclerView() {
        linearLayoutManager = CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        recycleAdapter = HomeComicAdapter(this)
        recycleAdapter.setButtonClickListener(createItemButtonClickListener())
        recycleAdapter.setItemClickListener(createItemClickListener())
        recyclerView?.adapter = recycleAdapter
        recyclerView?.setRefreshEnable(false)
        recyclerView?.setLoadMoreEnable(true)
        // The decoration adds top space only above adapter position 0, which is the header.
        recyclerView?.addItemDecoration(SpacingItemDecoration(this))
        recyclerView?.setOnLoadListener(loadMoreListener)
        recyclerView?.setOnRefreshListener(refreshListener)

        recycleAdapter.setButtonClickListener(createItemButtonClickListener())


    }

    /**
     * Posting the check defers it until after the pending layout pass, so visibility is measured
     * on rows that have actually been laid out.
     */
    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        recyclerView?.post {
            recyclerView?.checkReport()
        }
    }

    /**
     * Hides the loader and error view on every callback, even one that returns early. Only a
     * non-null bean whose errorCode is 2 changes the list. With pageIndex 1 it replaces the data
     * and schedules an exposure check; on later pages it appends.
     */
    override fun onLoadMoreSuccess(bean: NovelHomeMore?) {
        LogUtil.debug("HomeComicMoreActivity", "onLoadMoreSuccess ")
        loadingCat.hide()
        errorView.visibility = View.GONE
        if (bean == null) {
            return
        }
        if (bean.errorCode != 2) {
            return
        }
        val hasMore = bean.hasMore()
        tabTitleView.text = tabTitle
        // setNoMore tells the recycler view whether to keep firing load-more when the end of the
        // list is reached.
        recyclerView?.setNoMore(!hasMore)
        if (pageIndex == 1) {
            recyclerView?.finishRefreshing()
            novelHomeMore = bean
            recycleAdapter.setData(novelHomeMore)
            recyclerView?.post {
                recyclerView?.checkReport()
            }
        } else {
            // The insert count is taken from the new page before appendData. notifyDataSetChanged
            // below then rebinds all rows anyway.
            recyclerView?.notifyItemsInserted(bean.getViewData()?.children?.size ?: 0)
            recycleAdapter.appendData(bean)
        }
        recycleAdapter.notifyDataSetChanged()
    }

    /**
     * The full-screen error view is shown whatever page failed. Its retry button restarts from
     * page 1, and pageIndex is left as it was.
     */
    override fun onLoadMoreError(error: Throwable) {
        LogUtil.debug("HomeComicMoreActivity", "onLoadMoreError ${error.message}")
        errorView.visibility = View.VISIBLE
        errorBackIcon.visibility = View.VISIBLE
        loadingCat.hide()
    }

    /**
     * Back and error-back both close the screen. The net-detect button opens NetDetectActivity.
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

    /**
     * The order matters: the layout must exist before the views bind, and the tab key from the
     * intent is needed before the first request.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_novel_home_more)
        getIntentData()
        initView()
        loadFirstPage()
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * The page id used by withPageInfo in every click and exposure report on this screen.
     */
    override val reportPageId: String get() {
        return "ComicListPage"
    }

    /**
     * The monitor is notified before the framework's own handling of the interaction.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object

    // 自定义的ViewHolder类
    class NovelHomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row view that getCover, setMsg and setButton act on in bindItem.
         */
        val verticalItem: VerticalList=itemView.findViewById(ViewIds.item)
        /**
         * Always hidden in bindItem.
         */
        val waitHeadView: ImageView=itemView.findViewById(ViewIds.wait_head)
    }

    // 自定义的Adapter类
   class HomeComicAdapter(private val context: Context) : HeaderAndFooterAdapter(),
    View.OnClickListener {

    /**
     * The data the adapter renders. getItemCount and getItemByPosition read their children from
     * it.
     */
    private var novelHomeMore: NovelHomeMore? = null
    private val itemViewType = 1
    private var itemClickListener: OnItemClickListener2? = null
    private var buttonClickListener: OnItemButtonClickListener? = null
    /**
     * Set from novelHomeMore in setData. appendData adds to this list, so appended rows show up in
     * the count only if it is the same list that novelHomeMore returns.
     */
    private var children: ArrayList<DySubViewActionBase>? = null

    init {
        ScreenUtils.dpToPxWithContext(context, 71f)
    }

    /**
     * The view types 100 and 101 are the ones getItemViewType returns for the header and footer.
     * Any unknown type falls back to a normal comic row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LogUtil.debug("HomeComicMoreActivity", "onCreateViewHolder viewType = $viewType")
        return when (viewType) {
            itemViewType -> {
                val mContentView =
                    LayoutInflater.from(context).inflate(LayoutRes2.item_comic_more_list, null)
                NovelHomeHolder(mContentView)
            }

            100 -> {
                super.createHeaderAndFooterViewHolder(headerView)
            }

            101 -> {
                super.createHeaderAndFooterViewHolder(footerView)
            }

            else -> {
                val mContentView =
                    LayoutInflater.from(context).inflate(LayoutRes2.item_comic_more_list, null)
                NovelHomeHolder(mContentView)
            }
        }
    }

    /**
     * Layout is header, then the children, then the footer. With 10 children, position 0 is the
     * header, positions 1 to 10 are rows and position 11 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> {
                100
            }

            isFooterPosition(position) -> {
                101
            }

            else -> {
                itemViewType
            }
        }
    }

    /**
     * Header and footer holders are not bound here, so only item-type positions are cast to
     * NovelHomeHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != itemViewType) {
            return
        }
        val item = getItemByPosition(position) // 根据position获取对应的数据
        bindItem(holder as NovelHomeHolder, item, position)
    }



    private fun bindItem(holder: NovelHomeHolder, item: DySubViewActionBase?, position: Int) {
        if (null == item) {
            return
        }

        val viewItem = holder.verticalItem
        viewItem.setLargeCover()

        // Converts the adapter position into a child index. Position 3 becomes index 2, and the
        // click handlers use that index directly.
        val mPosition = position - 1
        viewItem.tag = mPosition
        ImageLoader2.getInstance().load(context, item.view?.pic, viewItem.cover)
        val title = item.view?.title
        // Missing description entries are passed as null.
        val description1 = item.view?.descriptions?.getOrNull(0)
        val description2=item.view?.descriptions?.getOrNull(1)
        val description3 = item.view?.descriptions?.getOrNull(2)

        viewItem.setMsg(title, description1, description2, description3, null)
        holder.waitHeadView.visibility=View.GONE
        // Every row gets the same quick-read button. Its tag holds the same child index as the
        // row, so both click paths resolve to the same child.
        viewItem.setButton(DrawableRes2.icon_quick_read, "速看")
        viewItem.buttonIcon.setIconType(0)
        viewItem.setOnClickListener(this)
        viewItem.button.tag = mPosition
        viewItem.button.setOnClickListener(this)
    }

    /**
     * Returns null for the header, for the footer and for any position outside the children.
     * Position p maps to children[p - 1].
     */
    private fun getItemByPosition(position: Int): DySubViewActionBase? {
        return if (novelHomeMore != null && novelHomeMore?.getViewData() != null && novelHomeMore?.getViewData()?.children != null
            && position-1 >= 0 && position-1 <= novelHomeMore!!.getViewData()?.children!!.size - 1
        ) novelHomeMore!!.getViewData()?.children!![position - 1] else null
    }

    /**
     * Returns 0 before any data arrives, so not even the header or footer is shown. After that it
     * returns the child count plus 2, one each for the header and footer.
     */
    override fun getItemCount(): Int {
        return if (null == novelHomeMore) 0 else {
            val list = novelHomeMore?.getViewData()?.children
            (list?.size ?: 0) + 2
        }
    }

    /**
     * A view with id lin_button is treated as an item click, and every other view as a button
     * click. Both take the child index from the tag that bindItem stored.
     */
    override fun onClick(v: View) {
        if (v.id == ViewIds.lin_button) {
            itemClickListener?.onItemClick(v, v.tag as Int)
        } else {
            buttonClickListener?.onItemButtonClick(
                v,
                v.tag as Int
            )
        }
    }

    /**
     * Replaces the whole data set. The caller must still notify the adapter.
     */
    fun setData(data: NovelHomeMore?) {
        novelHomeMore = data
        children = novelHomeMore?.getViewData()?.children
    }

    /**
     * A null page, or a page without children, leaves the list unchanged.
     */
    fun appendData(data: NovelHomeMore?) {
        data ?: return
        val list = data.getViewData()?.children
        if (list != null) {
            children?.addAll(list)
        }
    }

        fun setItemClickListener(listener: OnItemClickListener2) {
            itemClickListener = listener
        }
        fun setButtonClickListener(listener: OnItemButtonClickListener){
            buttonClickListener = listener
        }
}


    class SpacingItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Uses the layout position, so only the first row, the header, gets the extra top
            // offset.
            val position = parent.getChildLayoutPosition(view)

            // 上方间距
            if (position == 0) {
                outRect.top = ScreenUtils.dpToPxWithContext(context, 10f)

            }
        }
    }
    interface OnItemClickListener2 {
        fun onItemClick(view: View, position: Int)
    }
    interface OnItemButtonClickListener {
        fun onItemButtonClick(view: View, position: Int)
    }
    /**
     * Walks the attached children and maps each adapter position back to a child index. Header,
     * footer and detached views give indexes outside the range and are skipped. Each module id and
     * cover URL pair is reported only once, and only when the row is visible enough.
     */
    private fun reportVisibleItems() {
        val count = linearLayoutManager.childCount
        for (i in 0 until count) {
            val itemView = linearLayoutManager.getChildAt(i) ?: continue
            // When recyclerView is null the position falls back to 0, which gives index -1 and is
            // skipped like the header.
            val position = recyclerView?.getChildAdapterPosition(itemView) ?: 0
            val j = position - 1
            if (j in 0 until (novelHomeMore?.getViewData()?.children?.size ?: 0)) {
                val item = novelHomeMore?.getViewData()?.children?.get(j) ?: continue
                if (checkIsNeedReport(
                        novelHomeMore?.getViewData()?.moduleId ?: "",
                        item.view?.pic ?: ""
                    ) && ViewImageUtils.isVisibleEnough(itemView)
                ) {
                    addAlreadyReportId(novelHomeMore?.getViewData()?.moduleId ?: "", item.view?.pic ?: "")

                    val builder = ReportBuilder().withPageInfo(this).withViewAction(item.action)
                        .withCount(j + 1).withData(item.report)
                    if (HomeTagChannelChecker.isPartnerTag(reportPageRefer) && moduleId.isNotEmpty()){
                        builder.withEventType(moduleId)
                    }
                    BeaconReportUtil.reportView(builder)
                }
            }
        }
    }

    /**
     * Initialized when the activity is constructed, so it already exists when initView registers
     * it with the recycler view.
     */
    private val reportListener =
        object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(firstVisibleItem: Int, lastVisibleItem: Int) {
                reportVisibleItems()
            }
        }
}
