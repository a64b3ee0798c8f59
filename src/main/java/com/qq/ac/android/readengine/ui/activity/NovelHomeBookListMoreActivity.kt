/*
 * Shows a two-column, paged grid of book lists for the tab key passed in the intent. Each page is
 * fetched through NovelHomeMorePresenter, and the result arrives in the NovelHomeMoreCallback
 * methods. The activity owns the page counter: the first request and every reload ask for page 1,
 * and each load-more asks for the next page. A successful result either replaces or appends the
 * adapter's list, depending on that counter. NovelHomeAdapter draws each list as a coloured card
 * plus one full-width footer, which the span lookup and the item decoration both locate through
 * the adapter. Card clicks come back through ItemClickListener to the activity, which jumps and
 * reports them, and visible cards are reported as exposed after each load and on resume.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ViewEventListener
import app.novel.NovelHomeMoreCallback
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.readengine.bean.response.NovelHomeMore
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.DyNovel1r2cBookList
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.NovelsData
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.dynamicview.DynamicChildView
import java.util.Random
import app.storage.JumpActions
import app.novel.presenter.NovelHomeMorePresenter
import resources.R
import locator.ServiceLocator

class NovelHomeBookListMoreActivity : BaseActionBarActivity(), View.OnClickListener, NovelHomeMoreCallback {



    /**
     * The views are looked up lazily because findViewById can only find them after onNewCreate has
     * called setContentView.
     */
    private val backLayout by lazy { findViewById<ViewGroup>(R.id.novel_home_tab_back) }
    private val searchIcon by lazy { findViewById<ImageView>(R.id.novel_home_tab_search) }
    private val titleView by lazy { findViewById<TextView>(R.id.novel_home_tab_title) }
    private val recyclerView by lazy { findViewById<RefreshRecyclerview>(R.id.novel_bookshelf_content) }
    private val loadingView by lazy { findViewById<LoadingCat>(R.id.placeholder_loading) }
    private val errorView by lazy { findViewById<View>(R.id.placeholder_error) }
    private val retryButton by lazy { findViewById<View>(R.id.retry_button) }
    private val netDetectButton by lazy { findViewById<View>(R.id.test_netdetect) }

    /**
     * Built with the activity as its callback, so every load result comes back to
     * onLoadMoreSuccess or onLoadMoreError.
     */
    private var presenter: NovelHomeMorePresenter = NovelHomeMorePresenter(this)

    override val reportPageId: String get() {
        return "NovelBookListPage"
    }

    private val errorBackIcon: ThemeIcon by lazy { findViewById<ThemeIcon>(R.id.iv_error_back) }

    private lateinit var recycleAdapter: NovelHomeAdapter
    private lateinit var gridLayoutManager: GridLayoutManager

    private fun createItemClickListener(): ItemClickListener =
            object : ItemClickListener{
                override fun onItemClick(itemView: View) {
                    this@NovelHomeBookListMoreActivity.onItemClick(itemView)
                }
            }


    private var tabKey = ""
    /**
     * The 1-based number of the last requested page: requestNextPage raises it, reloadFirstPage
     * resets it, and onLoadMoreSuccess reads it to choose between replacing and appending.
     */
    private var pageIndex : Int = 1


    private fun requestFirstPage(){

        // Only the first-page and reload requests show the loading placeholder; next-page requests
        // leave it hidden.
        loadingView.visibility = View.VISIBLE

        presenter.loadMore("Novel/getMore",tabKey,pageIndex)
    }

    private fun requestNextPage(){
        // Pre-increment, so after page 1 the first load-more asks for page 2; onLoadMoreError does
        // not step the counter back.
        presenter.loadMore("Novel/getMore",tabKey,++pageIndex)
    }


    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_novel_home_booklist_more)
        // Read the intent before requesting, because the request sends tabKey.
        getIntentData()
        initView()

        requestFirstPage()
    }

    private fun getIntentData(){
         intent?.let {
             // A missing tab_key becomes an empty string, and that empty string is then sent to
             // the presenter.
             tabKey =it.getStringExtra("tab_key")?:""
             it.getIntExtra("resource_id", 0)
         }


    }

    /**
     * Resolves the clicked card from the ViewTag set in bindItem, then starts the jump for that
     * item and sends a click report.
     */
    private fun onItemClick(itemView: View){
        val tag = itemView.tag
        if (tag is ViewTag) {
            val position : Int = tag.position
            val resId = tag.resId
            // Returns if no page has loaded yet; the size check also drops a tag whose position
            // lies past the current list.
            val viewModels: ArrayList<DySubViewActionBase> = recycleAdapter.getData() ?: return
            if (viewModels.isEmpty() || position >= viewModels.size) return
            var action =  viewModels[position].action
            // The tag's resId is the colour index chosen when the card was bound, and it is
            // written onto the params of the jump action built from the item's action.
            var params =  DynamicChildView.toJumpAction(action).params
            params?.let {
                it.resId = resId
            }
            //跳转
            PubJumpType.startToJump(this, viewModels[position], getFromId(""))
            //上报
            ServiceLocator.get(ViewEventListener::class.java)!!.onClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withViewAction(action)
                    .withCount(position + 1)
                    .withExts(viewModels[position]?.view?.description)
                    .withData (viewModels[position]?.report)

            )

        }
    }

    //region init
    private fun initView() {
        initRecyclerView()
        backLayout.setOnClickListener(this)
        searchIcon.setOnClickListener(this)

        errorView.visibility = View.GONE
        loadingView.visibility = View.GONE
        retryButton.setOnClickListener(this)

        netDetectButton.setOnClickListener(this)

        errorBackIcon.setOnClickListener(this)
    }


    /**
     * Unlike requestFirstPage, this resets the counter first, so the success callback replaces the
     * list instead of appending to it.
     */
    private fun reloadFirstPage(){
        pageIndex = 1
        loadingView.visibility = View.VISIBLE

        presenter.loadMore("Novel/getMore",tabKey,pageIndex)
    }

    private fun initRecyclerView(){
        // Two spans per row; ItemSpanSizeLookup widens only the footer to both spans.
        gridLayoutManager = GridLayoutManager(this,2)
        gridLayoutManager.spanSizeLookup = ItemSpanSizeLookup()
        recyclerView.setLayoutManager(gridLayoutManager)
        recycleAdapter = NovelHomeAdapter(this)
        recyclerView.adapter = recycleAdapter
        recycleAdapter.setClickListener(createItemClickListener())


        recyclerView.setRefreshEnable(false)
        recyclerView.setLoadMoreEnable(true)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(this));
        // Paging is driven by load-more; refresh is switched off above, but its listener would
        // also reload from page 1.
        recyclerView.setOnLoadListener(  RefreshRecyclerview.LoadMoreListener {
            requestNextPage()
        })
        recyclerView.setOnRefreshListener {
            reloadFirstPage()
        }

        recyclerView.setRecyclerReportListener(reportListener)

    }

    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        // The lazy property never yields a Kotlin null, so this check always passes once the
        // layout is set.
        if (recyclerView != null) {
            recyclerView.checkReport()
        }
    }

    /**
     * Sends one exposure report for each visible item in the range whose description is non-empty
     * and is accepted by checkIsNeedReport; the description is recorded with addAlreadyReportId
     * before sending.
     */
    private val reportListener: ReportRecyclerView.RecyclerReportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(startPosition: Int, endPosition: Int) {
            try {
                if (startPosition <= endPosition) {
                    for (i in startPosition..endPosition) {
                        // getData() may be null before the first page, and any position at or past
                        // the list's size throws.
                        val viewModel: DySubViewActionBase? = recycleAdapter.getData()?.get(i)
                        if (!TextUtils.isEmpty(viewModel?.view?.description)
                            && checkIsNeedReport(viewModel?.view?.description!!)) {
                            addAlreadyReportId(viewModel?.view?.description!!)

                            // The count is 1-based, so the item at position 0 reports 1, matching
                            // the click report.
                            ServiceLocator.get(ViewEventListener::class.java)!!.onExposure(
                                ReportBuilder()
                                    .withPageInfo(this@NovelHomeBookListMoreActivity)
                                    .withViewAction(viewModel?.action)
                                    .withCount(i + 1)
                                    .withExts(viewModel?.view?.description)
                                    .withData(viewModel?.report)
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception ends the rest of this pass and is only printed, so the remaining
                // positions go unreported until the next check.
                e.printStackTrace()
            }
        }
    }

    //endregion


    //region callback
    override fun onLoadMoreSuccess(data: NovelHomeMore?) {
        LogUtil.d("NovelHomeMoreActivity", "onGetHomeSuccess ")
        // The placeholders are hidden before the checks below, so a response that gets rejected
        // still leaves them hidden.
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE

        loadingView.visibility = View.GONE

        if (data == null){
            return
        }
        // Only an errorCode of 2 is taken as a usable page; any other value leaves the title and
        // the list unchanged.
        if (data.errorCode != 2){
            return
        }

        titleView.text = data.getViewData()?.view?.title

        val hasMore = data.hasMore()
        // With no more pages, load-more is turned off for this list.
        recyclerView?.setNoMore(!hasMore)


        // Page 1, whether first load or reload, replaces the adapter's list; any later page is
        // appended to it.
        if (pageIndex == 1){
            recyclerView.finishRefreshing()
            recycleAdapter.setData(data.getViewData()?.children)
        }else{
            // This throws if the page has no children list; appendData adds nothing when no list
            // is held yet.
            recyclerView.notifyItemsInserted(data.getViewData()?.children?.size!!)
            recycleAdapter.appendData(data.getViewData()?.children)
        }


        recycleAdapter.notifyDataSetChanged()
        // Posted so that the exposure check runs after the RecyclerView has laid out the new rows.
        recyclerView.post({
            recyclerView.checkReport()
        })

    }

    override fun onLoadMoreError(ex: Throwable) {
        LogUtil.d("NovelHomeMoreActivity", "onGetHomeError " + ex.message)
        // The error view brings its own back icon, since the back button in the normal layout may
        // sit under it.
        errorView.visibility = View.VISIBLE
        errorBackIcon.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
    }
    //endregion

    //region click
    override fun onClick(v: View?) {
        // Back and the error-screen back both close the activity; retry reloads page 1; the
        // net-detect button opens the home screen through JumpActions.
        when (v?.id) {
            R.id.novel_home_tab_back -> {
                finish()
            }
            R.id.retry_button -> {
                reloadFirstPage()
            }
            R.id.iv_error_back -> {
                finish()
            }

            R.id.test_netdetect -> {
                ServiceLocator.get(JumpActions::class.java)!!.openHome(this);
            }

        }
    }
    //endregion

    override fun onUserInteraction() {
        // The monitor is told of each interaction before the normal activity handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }


    //region recyclerview
    class NovelHomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.bool_list_title)
        val bookName1 = itemView.findViewById<TextView>(R.id.book_name_1)
        val bookName2 = itemView.findViewById<TextView>(R.id.book_name_2)
        val bookName3 = itemView.findViewById<TextView>(R.id.book_name_3)
        val cover: RoundImageView = itemView.findViewById(R.id.booklist_backgorund)
        val container: RelativeLayout = itemView.findViewById(R.id.book_list_layout)
        val bookSize: TextView = itemView.findViewById(R.id.book_size)
    }

    class NovelHomeAdapter(private var context: Context) : HeaderAndFooterAdapter(),
            View.OnClickListener {

        /**
         * Null until the first setData; getItemCount reports 0 while it is null.
         */
        private var dataList: ArrayList<DySubViewActionBase>? = null

        private var topSpacing: Int = 0
        private var bottomSpacing: Int = 0
        private var itemWidth = 0
        private var itemHeight = 0
        private val spanCount = 2
        private var gapSpacing = 0

        /**
         * Cover backgrounds, indexed by the value that randomColorIndex returns.
         */
        private val colorResIds: List<Int> = listOf(
            R.drawable.novel_booklist_green,
            R.drawable.novel_booklist_red,
            R.drawable.novel_booklist_blue,
            R.drawable.novel_booklist_ellow
        )

        private val leftRightPadding: Int = ScreenUtils.dpToPxWithContext(context, 71f)


        init{

            initSpacing()
            calculateItemSize()

        }


        fun getData()  = dataList

        private val itemViewType: Int = 1

        private var clickListener: ItemClickListener? = null

        /**
         * The footer sits one past the last card; with 6 cards it is position 6. The list must
         * already be set.
         */
        fun isFooterPosition2(position: Int): Boolean{
            return position == dataList!!.size
        }


        private fun initSpacing() {
            ScreenUtils.dpToPxWithContext(context, 20f)
            // Top and bottom spacing are 20dp each and the gap is 15dp, all converted to pixels
            // and used only by calculateItemSize.
            topSpacing = ScreenUtils.dpToPxWithContext(context, 20f)
            bottomSpacing = ScreenUtils.dpToPxWithContext(context, 20f)
            gapSpacing = ScreenUtils.dpToPxWithContext(context, 15f)
        }


        /**
         * Keeps the list passed in rather than a copy, so appendData later grows that same list.
         */
        fun setData(data: ArrayList<DySubViewActionBase>?) {
            dataList = data
        }

        fun setClickListener(clickListener: ItemClickListener) {
            this.clickListener = clickListener
        }

        override fun getItemCount(): Int {
            // One extra row for the footer, so 6 cards give a count of 7.
            return if (dataList == null)0 else dataList!!.size + 1
        }

        override fun getItemViewType(position: Int): Int {

            // The footer type 101 is chosen by HeaderAndFooterAdapter's footer check; every other
            // position is a card.
            if (isFooterPosition(position)){
                return  101
            }
            return itemViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            LogUtil.d("NovelHomeMoreActivity","onBindViewHolder position = $position")
            // Only card rows are bound here; the footer view is shown as created.
            when(getItemViewType(position)){

                itemViewType -> {
                    bindItemSafely(holder as NovelHomeHolder?,getItem(position),position)
                }
            }



        }


        private fun getItem(position: Int): DySubViewActionBase?{

            // Returns null for an empty list and for the footer position, so bindItemSafely skips
            // both.
            if (dataList.isNullOrEmpty()){
                return null
            }

            var dataPos = toDataPosition(position)
            if (dataPos in 0  until ((dataList)?.size ?: 0)){
                return dataList!![dataPos]
            }
            return null
        }

        private fun toDataPosition(position: Int): Int {
            // There is no header offset, so an adapter position is used directly as the data
            // index.
            return position
        }


        private fun bindItemSafely(holder: NovelHomeHolder?, item: DySubViewActionBase?, position: Int) {
            if (item == null || holder == null) {
                return
            }
            bindItem(holder, item, position)
        }


        private fun randomColorIndex(): Int {
            var rand = Random()
            // Picks an index from 0 up to one less than the size of DyNovel1r2cBookList's
            // background list; that list must not be empty, because nextInt rejects a bound of
            // zero.
            val colorIndex: Int = rand.nextInt(DyNovel1r2cBookList.getBookBackgroundResIds().size)
            return if (colorIndex > DyNovel1r2cBookList.getBookBackgroundResIds().size - 1) 0 else colorIndex
        }


        /**
         * A new random colour is drawn on every bind, so a card that is bound again may change
         * colour; the chosen index goes into the tag for the click path.
         */
        private fun bindItem(holder: NovelHomeHolder,item: DySubViewActionBase,position: Int){
            holder.title.text = item.view?.description

            val colorIndex = randomColorIndex()

            holder.cover.setImageResource(colorResIds.get(colorIndex))

            holder.cover.setBorderRadiusInDP(4)
            holder.cover.setCorner(3)
            holder.bookSize.text =  "${item.view?.novels?.size}本书"

            // The tag carries the adapter position and the colour index that onItemClick reads
            // back.
            holder.container.setTag(ViewTag(position, colorIndex))
            holder.container.setOnClickListener(this)


            bindTitles(holder, item.view?.novels)


        }

        /**
         * Fills the three name slots in order and blanks those beyond the list's size; with two
         * novels, the third slot gets an empty string.
         */
        private fun bindTitles(holder: NovelHomeHolder, novels: ArrayList<NovelsData>?) {
            val size: Int = novels?.size ?: 0
            val string1: String? = if (size > 0) novels?.get(0)?.title else ""
            holder.bookName1.setText(string1)
            val string2: String? = if (size > 1) novels?.get(1)?.title else ""
            holder.bookName2.setText(string2)
            val string3: String? = if (size > 2) novels?.get(2)?.title else ""
            holder.bookName3.setText(string3)
        }

        /**
         * With a 1080px screen at density 3, this gives (1080 - 60 - 60 - 45) / 2 = 457px wide and
         * 457 * 249 / 166 = 685px high, using integer division.
         */
        private fun calculateItemSize() {
            itemWidth =
                (ScreenUtils.getScreenWidth() - topSpacing - bottomSpacing - gapSpacing) / spanCount
            itemHeight = itemWidth * 249 / 166
        }

        /**
         * Forwards the card's container view, whose tag identifies the item, to the activity's
         * listener.
         */
        override fun onClick(v: View) {

            if (clickListener != null) {
                clickListener!!.onItemClick(v);
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return when(viewType){

                100 ->{
                    // Type 100 is never returned by getItemViewType here, so in practice only the
                    // footer and the cards are created.
                    createHeaderAndFooterViewHolder(headerView)
                }

                101 -> {
                    createHeaderAndFooterViewHolder(footerView)
                }


                else -> {
                    // Inflated without a parent, so the layout params are set here to the fixed
                    // card size from calculateItemSize.
                    var viewGroup = LayoutInflater.from(context)
                        .inflate(R.layout.dynamic_booklist_item, null)

                    viewGroup.setLayoutParams(
                        ViewGroup.LayoutParams(
                            itemWidth,
                            itemHeight
                        )
                    )
                    return NovelHomeHolder(viewGroup)
                }
            }
        }

        fun appendData(arrayList: ArrayList<DySubViewActionBase>?) {
            if (arrayList == null){
                return
            }

            // Only has an effect once setData has given the adapter a list.
            dataList?.addAll(arrayList)
        }

    }

    /**
     * Inner, so it can ask the activity's adapter where the footer is: the footer spans both
     * columns and each card spans one.
     */
    inner class ItemSpanSizeLookup: GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            var count = 1
            if (recycleAdapter.isFooterPosition2(position)){
                count = 2
            }
            LogUtil.d("NovelHomeMoreActivity","ItemSpanSizeLookup position = $position + count = $count")
            return count
        }
    }

    /**
     * Gives every row a 15dp bottom gap. Cards in the right-hand column get a half-gap on their
     * left, and the first row gets a 30dp top margin.
     */
    inner class GridSpacingItemDecoration(private var context: Context) : RecyclerView.ItemDecoration() {

        private val sideSpacing: Int = ScreenUtils.dpToPxWithContext(context, 15f)
        private val bottomSpacing: Int = ScreenUtils.dpToPxWithContext(context, 15f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 设置底部间距
            outRect.bottom = bottomSpacing

            val position = parent.getChildLayoutPosition(view)
            // The footer keeps only the bottom gap.
            if (recycleAdapter.isFooterPosition2(position)) {
                return
            }

            // 左右之间的间距
            outRect.left = if (position % 2 == 1) {
                // Odd positions are the right-hand column; 15dp at density 3 is 45px, halved to
                // 22px by integer division.
                sideSpacing / 2
            } else {
                0
            }
            // Positions 0 and 1 form the first row of the two-column grid.
            if (parent.getChildLayoutPosition(view) == 0
                ||parent.getChildLayoutPosition(view) == 1){
                 outRect.top = ScreenUtils.dpToPxWithContext(context, 30f)

            }

        }

    }


    //endregion
    //region listener
    interface ItemClickListener{
        fun onItemClick(itemView: View)
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Tag stored on each card: the adapter position and the colour index chosen at bind time,
     * which is passed on as resId.
     */
    class ViewTag(val position: Int, resID: Int) {
        val resId: Int


        init {
            this.resId = resID
        }

        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            if (obj !is ViewTag) {
                return false
            }
            val other = obj

            if (position != other.position) {
                return false
            }
            return resId == other.resId
        }

        /**
         * Combines both fields: position 3 with resId 2 hashes to 31 * 3 + 2 = 95.
         */
        override fun hashCode(): Int {
            var result = position
            result = 31 * result + resId
            return result
        }

        override fun toString(): String {
            val text = "ViewTag(position=" + position + ", resID=" + resId + ")"
            return text
        }
    }
}
