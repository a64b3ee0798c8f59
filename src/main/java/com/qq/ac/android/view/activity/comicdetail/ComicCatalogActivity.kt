/*
 * Shows one comic's chapter catalog as a sheet that slides in, either as volume groups that expand
 * or as a flat chapter list. The mode is picked once per build by whether the cached detail has
 * volume info. parseIntent must run before initViews, because initViews reads hasSegments and
 * comicId. initViews fills the chosen adapter from the ComicDetailPresenterNew caches, scrolls to
 * a start position and registers for updates, which are unregistered in onDestroy. A guide button
 * jumps to the top or bottom, with isAtBottom kept in step by a scroll listener, and a downward
 * drag past 50dp closes the page.
 */
package com.qq.ac.android.view.activity.comicdetail

import segment.SegmentHeadItem

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import catalog.ComicCatalogHeaderDelegate

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.ComicDetailBasicInf
import com.qq.ac.android.bean.httpresponse.ComicDetailData
import com.qq.ac.android.bean.httpresponse.ComicDetailUserInfData
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.PullBackLayout
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.DataChangeListener
import com.qq.ac.android.view.activity.comicdetail.adapter.ChapterAdapter
import com.qq.ac.android.view.activity.comicdetail.adapter.ChapterSegmentAdapter
import com.qq.ac.android.view.expand.recyclerview.ExpandAdapter
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * Observer callbacks refresh the adapters when data arrives for this comicId. Clicks come from the
 * current-chapter and guide views. The pull-back finish callback closes the page, and
 * DataChangeListener removes the pay fragment or closes.
 */
class ComicCatalogActivity : BaseActionBarActivity(), ComicDetailPresenterNew.Companion.Observer, View.OnClickListener, PullBackLayout.Callback, DataChangeListener {
    /**
     * Filled from the launch bundle in parseIntent. comicId keys both presenter caches and filters
     * observer callbacks; fromId, traceId and expReport are only handed on to the adapters.
     */
    private var comicId: String? = ""
    private var tagName: String? = ""
    private var fromId: String? = ""
    private var traceId: String? = ""
    /**
     * Only read through userReadRecordChapter, which turns null into an empty string.
     */
    private var readRecordChapter: String? = null
    /**
     * The chapter the caller was reading; readSeqNo is -1 when the bundle lacks the key and null
     * when there is no bundle.
     */
    private var readChapterId: String? = null
    private var readSeqNo: Int? = null
    /**
     * Volume seq to open first; values below 1, including the -1 default, fall back to the read
     * position.
     */
    private var segmentSeq: Int? = null
    /**
     * Chapter seq to scroll to first; getInt without a default gives 0 when absent, which
     * hasDefaultSeq treats as none.
     */
    private var defaultSeq: Int? = null
    /**
     * When true, user-info updates leave readNo and the adapters' read markers untouched.
     */
    private var isReadFixed = false
    private var hasSegments = false
    private var expReport: String? = null
    /**
     * Seq used by scrollToReadPosition; 0 means nothing to scroll to.
     */
    private var readNo: Int? = 0
    var segmentMode = 2

    /** Whether the chapter list is held reversed (descending); set and read by both chapter adapters. */
    var isReverse = false
    private var chapterAdapter: ChapterAdapter? = null
    private var segmentAdapter: ChapterSegmentAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var isTouching: Boolean = false
    /**
     * True while the guide offers a jump to the top, so a click on it scrolls to position 0.
     */
    private var isAtBottom: Boolean = false
    private var guideView: View? = null
    private var guideIcon: ThemeIcon? = null
    private var guideText: TextView? = null
    private var currentChapterView: View? = null
    /**
     * Gates both drag-to-close paths: the list touch listener and dispatchTouchEvent.
     */
    private var canPullDown: Boolean = false
    private var rootView: View? = null
    private var recyclerContainer: View? = null
    var chapterAdapterEnabled = true;
    /**
     * Raw Y where the current drag-to-close began; 0f means no drag has started.
     */
    private var touchStartY: Float = 0f
    private var chapterMsgView: View? = null
    private var titleContainer: View? = null
    private var chapterButton: View? = null
    private var headerView: View? = null

    /**
     * Created in doBeforeOnCreate and needed by initViews and updateCatalog.
     */
    private lateinit var catalogHeaderDelegate: ComicCatalogHeaderDelegate

    init {
        ScreenUtils.dpToPx(6F)
    }

    private val menuModId = "menu"

    companion object {
        private const val COMIC_CATALOG_BUNDLE = "COMIC_CATALOG_BUNDLE"
        private const val COMIC_READ_CHAPTER = "COMIC_READ_CHAPTER"
        private const val USER_READ_RECORD_CHAPTER = "USER_READ_RECORD_CHAPTER"
        private const val COMIC_READ_SEQNO = "COMIC_READ_SEQNO"
        private const val COMIC_SEGMENT_SEQ = "COMIC_SEGMENT_SEQ"
        /**
         * Process-wide, so the launch debounce spans every caller.
         */
        private var lastLaunchTime = 0L

        /**
         * Ignores calls within 500 ms of the last accepted one. With a first call at t=0, a call
         * at t=300 is dropped and one at t=600 opens the page and becomes the new reference.
         */
        fun launch(activity: Activity, bundle: Bundle?) {
            val curTime = System.currentTimeMillis()
            if (curTime - lastLaunchTime < 500L) {
                return
            }
            lastLaunchTime = curTime

            val intent = Intent()
            intent.setClass(activity, ComicCatalogActivity::class.java)
            intent.putExtra(COMIC_CATALOG_BUNDLE, bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }

    /**
     * Both expand-listener callbacks route here, but only events with isExpand true are reported,
     * carrying the volume id as the extra.
     */
    private fun reportVolumeExpand(isExpand: Boolean, item: SegmentHeadItem?) {
        if (isExpand) {
            BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("package")
                    .withCategoryName("package")
                    .withExts(item?.volume?.volumeId))
        }
    }

    /**
     * The list's top margin is the offset the sheet is dragged down by. Negative values clamp to
     * 0, so -20 becomes 0 and 120 stays 120. Needs recyclerView set by initViews, since the cast
     * does not allow null params.
     */
    private fun setTopMargin(mid: Int) {
        val params = recyclerView?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = if (mid < 0) 0 else mid
        recyclerView?.layoutParams = params
    }

    /**
     * Pushes new user info with the cached detail into both adapters and the header. Chapter lists
     * are copied into new ArrayLists, so each receiver gets its own list. The current-chapter
     * button is only ever shown here, never hidden.
     */
    private fun updateCatalog(
            comicId: String?,
            userInfoData: ComicDetailUserInfData?,
            detailData: ComicDetailData?,
            comicInfo: ComicDetailBasicInf?) {
        segmentAdapter?.setComicData(comicId, comicInfo?.isStrip, comicInfo?.title,
                detailData, userInfoData, fromId, traceId, expReport, detailData?.bindingAnimation)
        chapterAdapter?.setChapterData(comicId, comicInfo?.isStrip, comicInfo?.title,
                detailData?.chapterList?.let { ArrayList(it) },
                userInfoData, fromId, traceId, expReport, detailData?.bindingAnimation)
        catalogHeaderDelegate.setData(comicId, userInfoData?.payInfo, detailData?.chapterList?.let { ArrayList(it) })
        // Elvis binds tighter than the comparison, so this reads (readNo ?: 0) > 0.
        if (userInfoData?.readNo ?: 0 > 0) {
            currentChapterView?.visibility = View.VISIBLE
        }

        if (!isReadFixed) {
            val chapterIdStr = userInfoData?.chapterId?.toString()
            chapterAdapter?.setReferInfo(chapterIdStr, userInfoData?.readNo)
            segmentAdapter?.setReadState(chapterIdStr, userInfoData?.readNo)
        }
        // Both adapters get a full rebind, because the calls above replace their data without
        // notifying.
        segmentAdapter?.notifyDataSetChanged()
        chapterAdapter?.notifyDataSetChanged()
    }

    /**
     * The segment list sits with 15dp side margins and zero top margin; zero is the baseline that
     * drag-to-close grows and setTopMargin resets to.
     */
    private fun initSegmentAdapter() {
        segmentAdapter = ChapterSegmentAdapter(this)
        segmentAdapter?.addExpandListener(object : ExpandAdapter
        .ExpandListener<SegmentHeadItem> {
            override fun onCollapse(item: SegmentHeadItem?, isExpand: Boolean) {
                reportVolumeExpand(isExpand, item)
            }

            override fun onExpand(item: SegmentHeadItem?, isExpand: Boolean) {
                reportVolumeExpand(isExpand, item)
            }
        })

        recyclerView?.adapter = segmentAdapter

        val sp15 = ScreenUtils.dpToPx(15F)

        val params = recyclerView?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = 0
        params.leftMargin = sp15
        params.rightMargin = sp15
        params.bottomMargin = 0
        recyclerView?.layoutParams = params
    }

    /**
     * The decoration puts a 15dp gap above every row except the first.
     */
    private fun initUnsegmentedAdapter() {
        chapterAdapter = ChapterAdapter(this, tagName)
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                if (position != 0) {
                    outRect.top = ScreenUtils.dpToPx(15F)
                }
            }
        })
        recyclerView?.adapter = chapterAdapter
        chapterAdapter?.notifyDataSetChanged()
    }

    /**
     * Order matters: views are found, an adapter is picked by isSegmented, the cached state is
     * applied, the list is scrolled, and the observer is registered last. Because of this order,
     * the list can render from the caches before any update arrives.
     */
    private fun initViews() {
        recyclerView = findViewById(R.id.recycler_chapter)
        guideView = findViewById(R.id.guide)
        guideIcon = findViewById(R.id.guide_icon)
        guideText = findViewById(R.id.guide_txt)
        currentChapterView = findViewById(R.id.lin_current_chapter)
        recyclerContainer = findViewById(R.id.recycler_container)
        titleContainer = findViewById(R.id.title_container)
        chapterButton = findViewById(R.id.lin_chapter_btn)
        headerView = findViewById(R.id.header)

        findViewById<View>(R.id.close).setOnClickListener { finish() }

        recyclerView?.setOnTouchListener(createTouchListener())
        layoutManager = CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager

        val padding: Int = ScreenUtils.dpToPx(10F)
        val paddingTwo: Int = ScreenUtils.dpToPx(15F)
        // Segmented mode uses a gray background and no padding. Flat mode uses white with 15dp
        // side padding and 10dp bottom padding.
        if (isSegmented()) {
            initSegmentAdapter()
            recyclerView?.setPadding(0, 0,
                    0, 0)
            recyclerContainer?.setBackgroundColor(resources.getColor(R.color.F8F8F8))
            titleContainer?.setBackgroundColor(resources.getColor(R.color.F8F8F8))
            headerView?.setBackgroundColor(resources.getColor(R.color.F8F8F8))
            chapterMsgView?.setBackgroundColor(resources.getColor(R.color.F8F8F8))
        } else {
            initUnsegmentedAdapter()
            recyclerView?.setPadding(paddingTwo, 0,
                    paddingTwo, padding)
            recyclerContainer?.setBackgroundColor(resources.getColor(R.color.white))
            titleContainer?.setBackgroundColor(resources.getColor(R.color.white))
            headerView?.setBackgroundColor(resources.getColor(R.color.white))
            chapterMsgView?.setBackgroundColor(resources.getColor(R.color.white))
        }
        chapterMsgView = findViewById(R.id.rel_chapter_msg)

        // 应用缓存到的状态
        val currentDetail = ComicDetailPresenterNew.detailCache[comicId]
        val comicInfo = currentDetail?.comic
        val currentUserInfo = ComicDetailPresenterNew.userInfoCache[comicId]

        // The read marker first comes from the intent; later user-info updates may replace it
        // unless isReadFixed.
        segmentAdapter?.setReadState(readChapterId, readSeqNo)
        chapterAdapter?.setReferInfo(readChapterId, readSeqNo)

        // A missing key gives -1, so readNo ≤ 0 hides the current-chapter button.
        readNo = readSeqNo
        if ((readSeqNo ?: 0) <= 0) {
            currentChapterView?.visibility = View.GONE
        } else {
            currentChapterView?.visibility = View.VISIBLE
        }

        // 数据
        segmentAdapter?.setComicData(comicId, comicInfo?.isStrip, comicInfo?.title, currentDetail, currentUserInfo, fromId, traceId, expReport, currentDetail?.bindingAnimation)
        chapterAdapter?.setChapterData(comicId, comicInfo?.isStrip, comicInfo?.title, currentDetail?.chapterList?.let { ArrayList(it) }, currentUserInfo, fromId, traceId, expReport, currentDetail?.bindingAnimation)
        catalogHeaderDelegate.setData(comicId, currentUserInfo?.payInfo, currentDetail?.chapterList?.let { ArrayList(it) })

        // Scroll priority: a default chapter first, then a requested volume, then the read
        // position.
        if (hasDefaultSeq()) {
            scrollToDefaultChapter()
        } else {
            scrollToStartPosition()
        }

        // Paired with removeObserver in onDestroy.
        ComicDetailPresenterNew.addObserver(this)
        currentChapterView?.setOnClickListener(this)
        guideView?.setOnClickListener(this)

        recyclerView?.addOnScrollListener(createScrollListener())
    }

    /**
     * hasSegments depends on the detail cache already holding this comic; with no cached entry the
     * flat list is used.
     */
    private fun parseIntent() {
        val bundle = intent.getBundleExtra(COMIC_CATALOG_BUNDLE)
        readChapterId = bundle?.getString(COMIC_READ_CHAPTER)
        readRecordChapter = bundle?.getString(USER_READ_RECORD_CHAPTER)
        readSeqNo = bundle?.getInt(COMIC_READ_SEQNO, -1)
        defaultSeq = bundle?.getInt("STR_MSG_DEFAULT_SEQ")
        segmentSeq = bundle?.getInt(COMIC_SEGMENT_SEQ, -1)
        comicId = bundle?.getString("STR_MSG_COMIC_ID")
        fromId = bundle?.getString("STR_MSG_FROM_ID")
        traceId = bundle?.getString("STR_MSG_TRACE_ID")
        expReport = bundle?.getString("STR_MSG_EXP_REPORT")
        val detail = ComicDetailPresenterNew.detailCache[comicId]
        hasSegments = (detail?.volumeInfo?.size ?: 0) > 0
        setReportContextId(comicId)
    }

    /**
     * A null or non-positive defaultSeq counts as no default.
     */
    private fun hasDefaultSeq(): Boolean {
        return defaultSeq ?: 0 > 0
    }

    private fun isSegmented(): Boolean {
        return hasSegments
    }

    /**
     * segmentSeq null, -1 or 0 all fall back to the read position.
     */
    private fun scrollToStartPosition() {
        if ((segmentSeq ?: 0) < 1) {
            scrollToReadPosition()
        } else {
            scrollToSegmentVolume()
        }
    }

    /**
     * Only readNo equal to 0 skips the scroll; null or any other value scrolls. In segmented mode
     * the target is placed two rows down: adapter position 5 scrolls to 3, and position 1 clamps
     * to 0.
     */
    private fun scrollToReadPosition() {
        // Stops any running fling so it cannot override the jump.
        recyclerView?.stopNestedScroll()
        recyclerView?.stopScroll()
        if (readNo == null || readNo != 0) {
            if (isSegmented()) {
                var lastpos = segmentAdapter?.findChapterPosition() ?: 0
                lastpos -= 2
                if (lastpos < 0) {
                    lastpos = 0
                }
                layoutManager?.scrollToPositionWithOffset(lastpos, 0)
            } else {
                scrollToChapterSeq(readNo, 2)
            }
        }
    }

    /**
     * Scans chapter-type rows for the first whose seqNo equals seq, then scrolls so that padding
     * rows stay above it. Any result below padding snaps to 0. With padding 2, row 10 scrolls to
     * 8, while row 3 gives 1, which is below 2 and becomes 0. If nothing matches, there is no
     * scroll.
     */
    private fun scrollToChapterSeq(seq: Int?, padding: Int) {
        val adapter = chapterAdapter ?: return
        for (i in 0 until adapter.itemCount) {
            if (adapter.getItemViewType(i) == adapter.viewTypeChapter) {
                val chapterInfo = adapter.getChapter(i)
                if (seq == chapterInfo?.seqNo) {
                    var position = i - padding
                    when {
                        position < padding -> position = 0
                        position > adapter.itemCount - 1 -> position = adapter.itemCount - 1
                    }

                    layoutManager?.scrollToPositionWithOffset(position, 0)
                    break
                }
            }
        }
    }

    /**
     * Finds the volume index whose volumeSeq equals segmentSeq. The loop does not break, so the
     * last match wins, and with no match index 0 is used. That volume is expanded if it is
     * collapsed. The first item whose retryCount equals the index is the scroll target, and a
     * missing item maps to position 0.
     */
    private fun scrollToSegmentVolume() {
        val adapter = this.segmentAdapter ?: return
        var targetPos = 0
        adapter.getVolumeList()?.let { volumeList ->
            for (i in 0 until volumeList.size) {
                if (segmentSeq == volumeList[i]?.volumeSeq) {
                    targetPos = i
                }
            }
        }
        if (!adapter.isExpanded(targetPos)) {
            adapter.expand(targetPos, false)
        }
        val t = adapter.items.find {
            it.retryCount == targetPos
        }
        var position = adapter.items.indexOf(t)
        if (position < 0) {
            position = 0
        }
        layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Unlike the read position, the default chapter is placed at the top of the viewport with no
     * rows above it.
     */
    private fun scrollToDefaultChapter() {
        if (isSegmented()) {
            val position = segmentAdapter?.findChapterPosition(defaultSeq) ?: 0
            layoutManager?.scrollToPositionWithOffset(position, 0)
        } else {
            scrollToChapterSeq(defaultSeq, 0)
        }
    }


    /**
     * Keeps the guide icon, its label and isAtBottom in step. During a touch, scrolling toward the
     * end offers "bottom" again, and scrolling back past the second row offers "top". The checks
     * after that win at the ends of the list: when it cannot scroll further down it offers "top",
     * and when the first visible row is 0 or 1 it offers "bottom".
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView,
                                    dx: Int,
                                    dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isTouching) {
                    if (dy > 0) {
                        if (isAtBottom && this@ComicCatalogActivity.recyclerView!!.canScrollVertically(1)) {
                            guideIcon?.setImageResource(R.drawable.comic_detail_chapter_down)
                            guideText?.text = "到底"
                            isAtBottom = false
                        }
                    } else {
                        if (!isAtBottom && layoutManager!!.findFirstVisibleItemPosition() > 1) {
                            guideIcon?.setImageResource(R.drawable.comic_detail_chapter_up)
                            guideText?.text = "到顶"
                            isAtBottom = true
                        }
                    }
                }

                if (!this@ComicCatalogActivity.recyclerView!!.canScrollVertically(1)) {
                    guideIcon?.setImageResource(R.drawable.comic_detail_chapter_up)
                    guideText?.text = "到顶"
                    isAtBottom = true
                } else {
                    if (layoutManager!!.findFirstVisibleItemPosition() <= 1) {
                        guideIcon?.setImageResource(R.drawable.comic_detail_chapter_down)
                        guideText?.text = "到底"
                        isAtBottom = false
                    }
                }
            }
        }
    }


    /**
     * While canPullDown, the first move records its raw Y. Moves at or below that point are
     * consumed, so the list does not scroll while the sheet follows the finger; upward moves pass
     * through. isTouching feeds the scroll listener.
     */
    fun createTouchListener(): View.OnTouchListener {
        return object : View.OnTouchListener {
            private var startY: Float = 0f
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_MOVE -> {
                        isTouching = true
                        if (canPullDown) {
                            if (startY == 0f) {
                                startY = event.rawY
                            }

                            if (event.rawY - startY >= 0) {
                                return true
                            }
                        } else {
                            startY = 0f
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        isTouching = false
                        startY = 0f
                    }
                }
                return false
            }
        }
    }

    /**
     * Full rebind of whichever adapters exist; the one for the unused mode is null and skipped.
     */
    fun notifyAdapters() {
        chapterAdapter?.notifyDataSetChanged()
        segmentAdapter?.notifyDataSetChanged()
    }

    /**
     * Each filter or sort forwards to both adapters, and only the one created for the current mode
     * acts.
     */
    fun showUnlockedOnly() {
        segmentAdapter?.showUnlockedOnly()
        chapterAdapter?.switchToTabAll()
    }

    fun sortAscending() {
        segmentAdapter?.switchToAscending()
        chapterAdapter?.switchToTabAsc()
    }

    fun sortDescending() {
        segmentAdapter?.switchToDescending()
        chapterAdapter?.switchToTabDesc()
    }

    fun getComicId(): String? {
        return comicId
    }

    /**
     * Updates for other comics are ignored. The detail goes straight into both adapters, without
     * the header or read state that updateCatalog also sets.
     */
    override fun onDetailUpdated(comicId: String?, data: ComicDetailData?) {
        if (comicId == this@ComicCatalogActivity.comicId) {
            segmentAdapter?.setChapterData(data)
            segmentAdapter?.notifyDataSetChanged()
            chapterAdapter?.setComicDetail(data)
            chapterAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The detail is taken from the cache rather than from this callback, so the catalog pairs the
     * new user info with the last cached detail.
     */
    override fun onUserInfoUpdated(comicId: String?, data: ComicDetailUserInfData?) {
        if (comicId == this.comicId) {
            if (!isReadFixed) {
                readNo = data?.readNo
            }
            val currentDetail = ComicDetailPresenterNew.detailCache[comicId]
            updateCatalog(comicId, data, currentDetail, currentDetail?.comic)
        }
    }

    /**
     * traceId travels as the report title.
     */
    fun reportClick(modId: String, submodId: String) {
        BeaconReportUtil.reportPageClick(ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withCategoryName(submodId)
                .withTitle(traceId))
    }

    fun reportClickWithExt(modId: String, submodId: String, itemExt: String) {
        BeaconReportUtil.reportPageClick(ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withCategoryName(submodId)
                .withExts(itemExt))
    }

    /**
     * The slide-out transition is set after super.finish so it applies to this close.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, R.anim.translate_dialog_out)
    }

    val userReadRecordChapter: String
        get() = if (readRecordChapter != null) {
            readRecordChapter ?: ""
        } else ""

    fun getMenuModId(): String = menuModId

    /**
     * Notch fullscreen is applied before the window finishes attaching.
     */
    override fun onAttachedToWindow() {
        ScreenNotchUtils.applyNotchFullscreen(this)
        super.onAttachedToWindow()
    }

    /**
     * When isAtBottom is set, the guide jumps to row 0 and switches to offer "bottom". Otherwise
     * it jumps to the last row (40 rows gives position 39; a missing adapter gives 0) and switches
     * to offer "top". The flag flips after either branch.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.lin_current_chapter) {
            scrollToReadPosition()
            reportClick(getMenuModId(), "current")
        } else if (v?.id == R.id.guide) {
            recyclerView?.stopNestedScroll()
            recyclerView?.stopScroll()
            if (isAtBottom) {
                reportClick(getMenuModId(), "top")
                guideText?.text = "到底"
                guideIcon?.setImageResource(R.drawable.comic_detail_chapter_down)
                layoutManager?.scrollToPositionWithOffset(0, 0)
            } else {
                reportClick(getMenuModId(), "bottom")
                if (isSegmented()) {
                    layoutManager?.scrollToPositionWithOffset(
                            (segmentAdapter?.itemCount ?: 1) - 1, 0)
                } else {
                    layoutManager?.scrollToPositionWithOffset(
                            (chapterAdapter?.itemCount ?: 1) - 1, 0)
                }
                guideIcon?.setImageResource(R.drawable.comic_detail_chapter_up)
                guideText?.text = "到顶"
            }
            isAtBottom = !isAtBottom
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ComicDetailPresenterNew.removeObserver(this)
    }

    /**
     * The layout and pull-back callback must exist before parseIntent and initViews look up views.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.translate_dialog_in, 0)
        rootView = LayoutInflater.from(this).inflate(R.layout.layout_comic_detail_item_chapter, null)
        setContentView(rootView)
        val pullback = findViewById<PullBackLayout>(R.id.pull)
        pullback.setCallback(this)
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.white)
                .init()
        parseIntent()
        initViews()
    }

    /**
     * Rebuilds the page by repeating parseIntent and initViews, as on first creation.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent()
        initViews()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The volume-mode exposure is reported only when the list is segmented. The menu exposure is
     * reported under the detail page id with this comicId when the cached detail has a binding
     * animation.
     */
    override fun onResume() {
        super.onResume()
        if (isSegmented()) {
            BeaconReportUtil.reportPageMod(ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("package")
            )
        }

        val detail = ComicDetailPresenterNew.detailCache[comicId]
        if (detail?.bindingAnimation != null) {
            BeaconReportUtil.reportPageMod(ReportBuilder()
                    .withPageInfoIds("ComicDetailPage", pageContextId = comicId)
                    .withEventType("menu")
                    .withExts("1")
            )
        }
        // Writes back the from-comic id already stored on this page's params.
        PageParamsUtil.setFromComicId(this, PageParamsUtil.getFromComicId(this))
    }

    /**
     * Loads the slide-in animation; a missing resource leaves it null, and then no listener is
     * attached. When set, its end resets the drag margin to 0.
     */
    override fun onStart() {
        var loadAnimation: Animation? = null
        try {
            loadAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_dialog_in)
        } catch (e: Resources.NotFoundException) {
        }

        loadAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                setTopMargin(0)

            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })

        super.onStart()
    }

    /**
     * The header delegate is created before super, so it exists by the time initViews calls
     * setData.
     */
    override fun doBeforeOnCreate() {
        catalogHeaderDelegate = ComicCatalogHeaderDelegate(this)
        super.doBeforeOnCreate()
    }

    /**
     * If the pay fragment is present it is removed at once with commitNow; otherwise the page
     * closes.
     */
    override fun onDataChanged() {
        val fragment = this.supportFragmentManager.findFragmentById(R.id.read_pay)
        if (fragment != null) {
            this.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        } else {
            finish()
        }
    }

    override fun onPullFinish() {
        supportFinishAfterTransition()
    }

    override fun onPullRelease() {

    }

    override fun onPullStart() {

    }

    override fun onPullProgress(progress: Float) {

    }

    /**
     * Page id used by withPageInfo in this page's reports.
     */
    override val reportPageId: String get() {
        return "ComicChapterMenuPage"
    }

    /**
     * The monitor is told of the interaction before the base class handles it.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Drag-to-close runs only while canPullDown and the first visible row is 0 or 1. The top
     * margin follows the finger one to one. On release, a margin over 50dp closes the page and
     * anything less snaps back. At 3x density the threshold is 150px, so a 180px drag closes and a
     * 100px drag resets. Every event still goes on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 处理手势下拉关闭页面
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                if (canPullDown) {
                    if ((layoutManager?.findFirstVisibleItemPosition() ?: 0) <= 1) {
                        if (touchStartY == 0f) {
                            touchStartY = ev.rawY
                        }


                        if (ev.rawY - touchStartY >= 0) {
                            setTopMargin((ev.rawY - touchStartY).toInt() * 1)
                        }
                    } else {
                        // Scrolled away from the top, so a later drag measures from a fresh start
                        // point.
                        touchStartY = 0f
                    }
                } else {
                    touchStartY = 0f
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val threhold = ScreenUtils.dpToPxWithContext(this, 50F)

                val params = recyclerView?.layoutParams
                var marginParams: ViewGroup.MarginLayoutParams? = null
                if (params is ViewGroup.MarginLayoutParams)
                    marginParams = params
                // Params that are not margin params count as margin 0, so the sheet snaps back
                // instead of closing.
                if ((marginParams?.topMargin ?: 0) > threhold) {
                    finish()
                } else {
                    setTopMargin(0)
                }

                touchStartY = 0f
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** A chapter row's praise: the holder has updated the chapter's count and flag, so the lists re-render them. */
    fun onPraiseSuccess() {
        notifyAdapters()
    }
}
