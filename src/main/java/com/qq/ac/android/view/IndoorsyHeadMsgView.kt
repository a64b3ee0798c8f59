/*
 * Builds a card header that shows a looping, self-advancing banner pager above a two-column grid
 * of topic tags, with a page-state view for loading, error and no-data. setData is the entry
 * point: it stores the report target, fills the shared banners list for BannerAdapter, places the
 * pager far from zero, and starts the timer, then copies the tags into tagList and
 * SuperTopicAdapter. Auto-scroll is a single Handler message (what 0) that reposts itself every
 * 3000 ms. Touch, detach and empty data remove it; attach, finger-up and new data post it again.
 * The visible-item getters map the pager's large position back to a banner with modulo, and read
 * the grid's visible range for tags.
 */
package com.qq.ac.android.view

import app.rxbus.RxBus
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoDetail
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toPx
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.uistandard.covergrid.CustomBigInformationView
import ui.view.IndoorsyListView

class IndoorsyHeadMsgView : CardView {
    private var headAction: ViewAction? = null
    //轮播图管理
    private var bannerAdapter: BannerAdapter? = null
    /**
     * Created lazily in scheduleAutoScroll, and only once bannerPager exists.
     */
    private var autoScrollHandler: AutoScrollHandler? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var superTopicAdapter: SuperTopicAdapter? = null
    private var iView: IndoorsyListView? = null
    private var mta: ReportTarget? = null
    /**
     * Set by onAttachedToWindow and onDetachedFromWindow; scheduleAutoScroll returns early while
     * it is true, so no scroll message is posted while the view is off-window.
     */
    private var detached = false
    /**
     * Backing field for onBannerSelected, which onPageSelected calls with the real banner index,
     * not the pager position.
     */
    private var bannerSelectListener: ((Int, DySubViewActionBase?) -> Unit)? = null
    /**
     * Event type for the header click report and for every tag view and click report in
     * SuperTopicAdapter.
     */
    private val tagType = "tag"
    private val tagFilter = "all"

    /**
     * Of these four states, setStateHeight only separates stateEmpty from the rest.
     */
    private val stateEmpty = 1
    private val stateNoData = 2
    private val stateLoading = 3
    private val stateLoadError = 4

    var onBannerSelected: ((Int, DySubViewActionBase?) -> Unit)?
    get() = bannerSelectListener
    set(value) {
        bannerSelectListener = value
    }

    private var state = stateEmpty

    /**
     * Banner height divided by width, used by setViewLayoutParams and passed to BannerAdapter for
     * each page view.
     */
    private val bannerRatio = 0.33527696f
    /**
     * The same list instance is handed to BannerAdapter.setBanners, so clearing or filling it here
     * also changes the adapter's data.
     */
    private val banners = ArrayList<DySubViewActionBase>()

    //话题列表
    var tagList = ArrayList<IndoorsyListResponse.TagInfo>()

    private var pageStateView: PageStateView? = null
    private var bannerLayout: View? = null
    private var bannerPager: ViewPager? = null
    private var bannerIndicator: BannerCircleIndicator? = null
    private var tagLayout: View? = null
    private var tagRecycler: RecyclerView? = null

    /**
     * Code-side constructor; the XML constructor below repeats the same setup, so a change to one
     * must be copied to the other.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_indoorsy_head_msg, this)
        pageStateView = findViewById<PageStateView>(ViewIds.state)
        bannerLayout = findViewById<View>(ViewIds.banner_layout)
        bannerPager = findViewById<ViewPager>(ViewIds.viewpager)
        bannerIndicator = findViewById<BannerCircleIndicator>(ViewIds.circle_indicator)
        tagLayout = findViewById<View>(ViewIds.tag_layout)
        tagRecycler = findViewById<RecyclerView>(ViewIds.tag_recycler)
        // In the 2-span grid, even positions are the left column and get a right gap, odd
        // positions get a left gap. The columns end up 2 × 15.toPx() apart, with no inset on the
        // outer edges.
        tagRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = 0
                    outRect.right = 15.toPx()
                } else {
                    outRect.left = 15.toPx()
                    outRect.right = 0
                }
            }
        })
        radius = 8.toPx().toFloat()
        // Zero elevation removes the card shadow; only the rounded corners from the radius remain.
        elevation = 0f
        // Sizes the banner area before any data arrives; bannerAdapter is still null here.
        setViewLayoutParams()
        // The tag section header opens headAction, or a fallback page when it is null.
        tagLayout?.setOnClickListener { onHeadClick(this, it) }
    }

    /**
     * Used when the view is inflated from XML; its body matches the first constructor line for
     * line.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_indoorsy_head_msg, this)
        pageStateView = findViewById<PageStateView>(ViewIds.state)
        bannerLayout = findViewById<View>(ViewIds.banner_layout)
        bannerPager = findViewById<ViewPager>(ViewIds.viewpager)
        bannerIndicator = findViewById<BannerCircleIndicator>(ViewIds.circle_indicator)
        tagLayout = findViewById<View>(ViewIds.tag_layout)
        tagRecycler = findViewById<RecyclerView>(ViewIds.tag_recycler)
        tagRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = 0
                    outRect.right = 15.toPx()
                } else {
                    outRect.left = 15.toPx()
                    outRect.right = 0
                }
            }
        })
        radius = 8.toPx().toFloat()
        elevation = 0f
        setViewLayoutParams()
        tagLayout?.setOnClickListener { onHeadClick(this, it) }
    }

    /**
     * Runs only once, the first time setData gets banners. The adapter keeps the mta it was built
     * with, so later setData calls with another mta do not reach banner click reports.
     */
    private fun setupBanner() {
        if (bannerAdapter == null) {
            bannerAdapter = BannerAdapter(mta, bannerRatio,context)
            bannerPager?.adapter = bannerAdapter
            bannerPager?.addOnPageChangeListener(pageChangeListener)
            bannerPager?.setOnTouchListener(touchListener)
        }
    }

    /**
     * Runs only once, on the first setData with a non-empty tag list. Until then superTopicAdapter
     * is null, and addHistoryTags has no effect.
     */
    private fun setupTagList() {
        if (superTopicAdapter == null) {
            superTopicAdapter = SuperTopicAdapter(context)
            gridLayoutManager = GridLayoutManager(context, 2)
            gridLayoutManager?.orientation = RecyclerView.VERTICAL
            tagRecycler?.layoutManager = gridLayoutManager
            tagRecycler?.adapter = superTopicAdapter
        }
    }

    /**
     * The retry action depends on setIView having been called; without it, onRefresh is skipped.
     * It ends with setStateHeight so the error layout fills the parent.
     */
    private fun setupRetryListener() {
        pageStateView?.setActionListener(object : PageStateView.ActionListener {
            override fun onAction() {
                super.onAction()
                iView?.onRefresh()
            }
        })
        setStateHeight()
    }

    /**
     * Zero or one banner never auto-scrolls, which matches BannerAdapter giving a single banner
     * one page instead of an endless count.
     */
    private fun scheduleAutoScroll() {
        if (detached) return
        if (banners.size <= 1) {
            return
        }
        if (autoScrollHandler == null && bannerPager != null) {
            autoScrollHandler = AutoScrollHandler(bannerPager!!)
        }
        // Removing any pending message first keeps exactly one timer running; repeated calls from
        // touch-up, attach or setData restart the 3000 ms wait instead of stacking.
        cancelAutoScroll()
        autoScrollHandler?.sendEmptyMessageDelayed(0, 3000)
    }

    companion object {
        /**
         * The context is cast to Activity, so this view must be hosted directly by an Activity.
         * The click is reported whichever jump branch was taken.
         */
        private fun onHeadClick(owner: IndoorsyHeadMsgView, view: View) {
            val head = owner.headAction
            if (head == null) {
                JumpHelper.openWeexPage(owner.context as Activity, "圈子广场", "user/read_task", "")
            } else {
                val action = DynamicChildView.ViewActionMapper.toJumpAction(head)
                PubJumpType.startToJump(owner.context as Activity, action, owner.mta?.getFromId("stopic"), "stopic")
            }
            BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(owner.mta)
                    .withEventType(owner.tagType)
                    .withCategoryName(owner.tagFilter)
            )
        }

        /**
         * Static wrappers that let the touch listener reach the private schedule and cancel
         * methods.
         */
        private fun startAutoScroll(view: IndoorsyHeadMsgView) {
            view.scheduleAutoScroll()
        }

        private fun stopAutoScroll(view: IndoorsyHeadMsgView) {
            view.cancelAutoScroll()
        }
    }

    /**
     * Removes only messages with what 0, the only kind AutoScrollHandler sends.
     */
    private fun cancelAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler!!.removeMessages(0)
        }
    }


    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // The pager position is huge and endless, so both the indicator and the listener receive
        // the position modulo the banner count. With 5 banners, position 5002 selects banner 2.
        override fun onPageSelected(position: Int) {
            if (banners.size == 0) return
            bannerIndicator?.setCurrentItem(bannerPager?.currentItem!! % banners.size)
            // Posts event 27 on the shared RxBus on every page change, whether it came from a
            // swipe or from auto-scroll.
            RxBus.getDefault().post(27, "")
            onBannerSelected?.invoke(position % banners.size, banners.getOrNull(position % banners.size))
        }
    }

    private val touchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Any touch except ACTION_UP or ACTION_CANCEL pauses auto-scroll, and lifting the
            // finger or a cancel restarts the 3000 ms delay. Returning false leaves the event for
            // the ViewPager to handle the swipe.
            if (event == null || (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)) {
                stopAutoScroll(this@IndoorsyHeadMsgView)
            } else {
                startAutoScroll(this@IndoorsyHeadMsgView)
            }
            return false
        }

    }


    /**
     * Each message moves the pager one page forward with animation, then sends the next message,
     * so the loop runs until cancelAutoScroll removes it. It is built on the thread that calls
     * scheduleAutoScroll.
     */
    inner class AutoScrollHandler(private val viewPager: ViewPager) : Handler() {

        override fun handleMessage(msg: Message) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            sendEmptyMessageDelayed(0, 3000)
        }
    }

    /**
     * Returns the banner currently on screen by reducing the pager position modulo the banner
     * count, or null when there are no banners.
     */
    fun getVisiableBanner(): DySubViewActionBase? {
        return if (banners.size == 0) null else {
            banners[bannerPager?.currentItem!! % banners.size]
        }
    }

    /**
     * Returns the tags whose grid rows are visible. The last index is clamped to tagList because
     * the adapter appends history tags after them, and those are left out. For example, first 2
     * and last 5 with 4 tags gives items 2 and 3. A first of -1 (nothing laid out) returns an
     * empty list.
     */
    fun getVisiableSuperTopic(): ArrayList<IndoorsyListResponse.TagInfo> {
        val list = ArrayList<IndoorsyListResponse.TagInfo>()
        if (tagList.size != 0) {
            val first = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val last = minOf(gridLayoutManager?.findLastVisibleItemPosition() ?: 0, tagList.size - 1)
            // When only one item is visible, first equals last and that single item is added
            // directly.
            if (first < 0 || first > last) {
                return list
            } else if (first == last) {
                list.add(tagList[first])
            } else {
                list.addAll(tagList.subList(first, last + 1))
            }
        }
        return list
    }

    /**
     * Same modulo mapping as getVisiableBanner, but it returns 0 when there are no banners.
     */
    fun getVisibaleBannerIndex(): Int {
        return if (banners.size == 0) {
            0
        } else {
            (bannerPager?.currentItem ?: 0)%banners.size
        }
    }

    /**
     * Reuses a fixed pool of four page views for an endless page count; position modulo 4 picks
     * the view and position modulo the banner count picks the banner.
     */
    class BannerAdapter(private val mta: ReportTarget?, private var scale : Float , private val context: Context) : PagerAdapter() {
        private var banners: ArrayList<DySubViewActionBase>? = null
        private val bannerViews = ArrayList<CustomBigInformationView>()
        /**
         * Records the last position each pooled view was bound to. Positions 5000 and 5004 share
         * one view, so a view can be rebound before its old page is destroyed. destroyItem removes
         * it only if it still holds the position being destroyed.
         */
        private val boundPositions = HashMap<View, Int>()
        private val screenWidth = ScreenUtils.getScreenWidth()

        init {
            // The list is always empty at construction, so all four views are created and given
            // the scale.
            if (bannerViews.size == 0) {
                for (i in 0 until 4) {
                    val view = CustomBigInformationView(context)
                    view.setScale(scale)
                    bannerViews.add(view)
                }
            }
        }

        fun setBanners(banners: ArrayList<DySubViewActionBase>) {
            this.banners = banners
            notifyDataSetChanged()
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as CustomBigInformationView
            if (boundPositions[view] == position) {
                container.removeView(view)
            }
        }

        /**
         * More than one banner, or none set yet, gives Int.MAX_VALUE pages for endless swiping. A
         * list of one gives a single fixed page, and an empty list gives no pages.
         */
        override fun getCount(): Int {
            if (banners == null) {
                return Int.MAX_VALUE
            }
            return if (banners!!.size > 1) {
                Int.MAX_VALUE
            } else {
                banners!!.size
            }
        }

        /**
         * The view is added to the container only if it has no parent yet, because a pooled view
         * may still be attached from an earlier position. With banners still null, the view is
         * returned without content or a click listener.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val view = bannerViews[position % bannerViews.size]
            view.setScale(scale)
            view.setWidth(ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16f))

            if (view.parent == null) {
                container.addView(view)
            }
            boundPositions[view] = position

            if (banners != null) {
                val banner = banners!![position % banners!!.size]
                if (banner != null) {
                    val picpath = banner.view?.pic
                            ?: ""
                    view.setMsg(picpath, screenWidth)
                    // The listener gets the real banner index, and its report counts from 1.
                    view.setOnClickListener(BannerClickListener(mta,context, banner, position % banners!!.size))
                }
            }
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
         * setBanners refreshes the pages already on screen.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        /**
         * Casts its context to Activity on click, like the header click, and reports the banner's
         * 1-based index.
         */
        class BannerClickListener(private val mta: ReportTarget?, val context: Context, private val banner: DySubViewActionBase?, private val position: Int) : View.OnClickListener {
            override fun onClick(v: View?) {
                if (banner == null) return
                PubJumpType.startToJump(context as Activity, banner, mta?.getFromId("banner"), "banner")
                BeaconReportUtil.reportClick(ReportBuilder()
                        .withPageInfo(mta)
                        .withEventType("banner")
                        .withViewAction(banner.action)
                        .withCount(position + 1)
                )
            }
        }

    }


    /**
     * Converts each history entry and flags it as history before handing the list to the adapter.
     * tagList is left unchanged, and nothing happens before setupTagList has run.
     */
    fun addHistoryTags(historyList: List<TagHistoryInfoDetail>) {
        val list = mutableListOf<IndoorsyListResponse.TagInfo>()
        historyList.forEach {
            val tag = it.toTagInfo()
            tag.setHistory()
           list.add(tag)
        }
        superTopicAdapter?.updateHistoryTags(list)
    }


    /**
     * Holds the main tags followed by any history tags. The position bound here indexes that
     * combined list.
     */
    inner class SuperTopicAdapter(private val context: Context) : RecyclerView.Adapter<SuperTopicAdapter.TagHolder>() {
        private val tags = ArrayList<IndoorsyListResponse.TagInfo>()
        private val historyTags = ArrayList<IndoorsyListResponse.TagInfo>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            val view = LayoutInflater.from(context).inflate(LayoutRes2.layout_tag_item_bg, null)
            return TagHolder(view);
        }

        override fun getItemCount(): Int {
            return tags.size;
        }


        /**
         * Each visibility is set in both branches because holders are recycled. A view report is
         * sent on every bind, so a tag scrolled back into view is reported again. Any exception is
         * caught and printed, so one bad item does not stop the binding of the others.
         */
        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            try {
                // Bound positions are below tags.size, so the modulo leaves them unchanged.
                val info = tags[position%tags.size]
                if (info != null) {
                    if (TextUtils.isEmpty(info.getTagPic())) {
                        holder.getTagPic().setImageResource(DrawableRes2.tag_share_default_icon)
                    } else {
                        ImageLoader2.getInstance().load(this@IndoorsyHeadMsgView.context, info.getTagPic(), holder.getTagPic());
                    }
                    holder.getTitle().setText("#" + info.getTagTitle())
                    holder.getUserCount().setText(info.getUserCount().toString())
                    holder.getRoot().setOnClickListener(TagClickListener(context, info, position))
                    if (info.isHot){
                        holder.getIcon().visibility = View.VISIBLE
                    }else{
                        holder.getIcon().visibility = View.GONE
                    }
                    if (info.isHistory()){
                        holder.getHistoryText().visibility = View.VISIBLE
                    }else{
                        holder.getHistoryText().visibility = View.GONE
                    }

                    BeaconReportUtil.reportView(ReportBuilder()
                        .withPageInfo(mta)
                        .withEventType(tagType)
                        .withActionByName("topic/list", info.getTagId())
                        .withCount(position + 1)
                    );
                }
            } catch ( e: Exception) {
                e.printStackTrace();
            }

        }

        /**
         * Removes the previous history entries before appending the new ones, so repeated calls
         * replace history instead of duplicating it. A null list leaves everything as it was.
         */
        fun updateHistoryTags(list: List<IndoorsyListResponse.TagInfo>?){
            if (list != null){
                tags.removeAll(historyTags)
                historyTags.clear()
                historyTags.addAll(list)
                tags.addAll(historyTags)
                notifyDataSetChanged()
            }

        }

       /**
        * Clearing tags also drops any history tags, which stay gone until the next
        * updateHistoryTags call.
        */
       fun setData(list : ArrayList<IndoorsyListResponse.TagInfo>?){
            tags.clear()
            if(list == null) return
            tags.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Caches the item's child views. The item's root must be a RelativeLayout or the cast
         * throws.
         */
        inner class TagHolder(item : View) :RecyclerView.ViewHolder(item) {

            private val root: RelativeLayout = item as RelativeLayout;
            private val tagPic: RoundImageView = item.findViewById<View>(ViewIds.tag_pic) as RoundImageView
            private val title: TextView = item.findViewById<View>(ViewIds.title) as TextView
            private val icon: ImageView = item.findViewById<View>(ViewIds.icon) as ImageView
            private val userCount: TextView = item.findViewById<View>(ViewIds.user_count) as TextView
            private val historyText: TextView = item.findViewById<View>(ViewIds.history_text) as TextView

            init {
                tagPic.setBorderRadiusInDP(6)
            }

            fun getHistoryText(): TextView {
                return historyText;
            }

            fun getIcon(): ImageView {
                return icon
            }


            fun getRoot(): RelativeLayout {
                return root;
            }

            fun getTagPic(): RoundImageView {
                return tagPic
            }

            fun getTitle(): TextView {
                return title
            }





            fun getUserCount(): TextView {
                return userCount;
            }
        }

        /**
         * Opens the tag's detail page and reports its 1-based grid position with the tag id.
         */
        inner class TagClickListener(val context: Context ,private val tag: IndoorsyListResponse.TagInfo? ,private val position: Int) : View.OnClickListener {
            override fun onClick(v: View?) {
                if(tag == null) return
                JumpHelper.openTagDetail(context, tag.getTagId(), null);
                BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(mta)
                    .withEventType(tagType)
                    .withActionByName("topic/list", tag.getTagId())
                    .withCount(position + 1)
                );
            }
        }
    }

    /**
     * Must run before the banner or tag views show anything. It also sets the mta used by the
     * header click and the tag reports.
     */
    fun setData(iMta: ReportTarget, bannerList : ArrayList<DySubViewActionBase>? , list : ArrayList<IndoorsyListResponse.TagInfo>?, headAction: ViewAction?){
        mta = iMta
        // An empty list is treated the same as null and takes the hiding branch.
        if (bannerList != null && bannerList.size != 0){
            setupBanner()
            bannerLayout?.visibility = View.VISIBLE
            // This must be read before the clear below. It decides whether the pager gets its
            // initial far-away position, which happens whenever banners arrive while none are
            // held. With 5 banners the start is item 5000, and 5000 % 5 = 0 shows the first banner.
            var isEmpty = banners.size==0
            banners.clear()
            banners.addAll(bannerList)
            // The indicator count is set before the adapter rebuilds its pages, so
            // onPageSelected's modulo and the indicator agree.
            bannerIndicator?.setCount(banners.size)
            bannerAdapter?.setBanners(banners)
            if (isEmpty){
                // start far from 0 so the endless pager can be swiped both ways
                bannerPager?.currentItem = banners.size*1000
            }
            // Restarts the 3000 ms delay, and does nothing if the view is detached or holds one
            // banner.
            scheduleAutoScroll()
        }else{
            // Clearing banners here means the next non-empty call counts as a fresh start and gets
            // the far-away initial position again.
            bannerLayout?.visibility = View.GONE
            banners.clear()
            bannerAdapter?.setBanners(banners)
            bannerIndicator?.setCount(0)
            cancelAutoScroll()
        }
        // tagList is refilled first and then copied into the adapter, so getVisiableSuperTopic
        // reads the same order the grid shows.
        if (list != null && list.size != 0){
            setupTagList()
            tagLayout?.visibility = View.VISIBLE
            tagRecycler?.visibility = View.VISIBLE
            tagList.clear()
            tagList.addAll(list)
            superTopicAdapter?.setData(tagList)
        }else{
            // tagList keeps its earlier contents in this branch, so getVisiableSuperTopic can
            // still index into it.
            tagLayout?.visibility = View.GONE
            tagRecycler?.visibility = View.GONE
        }
        // Stored last, and read only when the tag header is clicked.
        this.headAction = headAction

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        // Restarts auto-scroll that onDetachedFromWindow had stopped.
        scheduleAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        // Setting the flag stops any later schedule attempt from posting while the view is
        // off-window.
        cancelAutoScroll()
    }

    fun setIView(iView: IndoorsyListView){
        this.iView = iView
    }
    /**
     * Marks the loading state and switches the card to full height through setStateHeight.
     */
    fun showLoading() {
        state = stateLoading
        pageStateView?.showError(false)
        setStateHeight()
    }

    /**
     * The retry listener, and the height change inside setupRetryListener, are posted to run on a
     * later pass of the message queue. The load_error report is sent right away.
     */
    fun showLoadError() {
        state = stateLoadError
        post {
            setupRetryListener()
        }
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(mta)
                .withEventType("load_error")
        )
    }

    /**
     * Marks the no-data state; like every state except empty, it makes the card fill its parent.
     */
    fun showNoData() {
        this.state = stateNoData
        pageStateView?.showLoading(false)
        setStateHeight()
    }

    /**
     * Hides every state view and lets the card wrap its content again.
     */
    fun showEmpty(){
        this.state = stateEmpty
        pageStateView?.hideAllStates()
        setStateHeight()
    }

    fun setPageStateListener(listener : PageStateView.PageStateListener2){
        pageStateView?.setPageStateClickListener(listener)
    }
    /**
     * 设置状态显示的高度，在Empty状态下，高度跟内容区适配
     * 在其他状态下，显示全屏
     */
    fun setStateHeight() {
        // Does nothing before the view has layout params, for example before it is added to a
        // parent. Assigning layoutParams again requests a new layout.
        val lp = layoutParams ?: return
        if (state == stateEmpty) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        layoutParams = lp
    }


    /**
     * Sets the banner area to the screen width minus 16 dp and the height to that width times
     * bannerRatio. A width of 1064 px gives a height of 356 px. The cast requires bannerLayout to
     * have MarginLayoutParams.
     */
    fun setViewLayoutParams() {
        val p = bannerLayout?.layoutParams as MarginLayoutParams
        val w = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16f)
        p.width = w
        p.height = (w * bannerRatio).toInt()
        bannerLayout?.layoutParams = p
        // From the constructors this assigns a still-null adapter; setupBanner later attaches the
        // real one.
        bannerPager?.adapter = bannerAdapter
    }
}
