/*
 * Shows a comic's chapter list as a sheet over a shadow, with a collapsing app bar above a
 * RecyclerView. onNewCreate reads intent extras, builds the views, and fills ChapterAdapter from
 * ComicDetailPresenterNew's cached maps. It then registers as an observer, so later detail or
 * user-info callbacks for the same comic refresh the adapter; onDestroy unregisters it. The app
 * bar offset listener sets isExpanded, and both dispatchTouchEvent and the list's touch listener
 * read it: while expanded near the top, a downward drag pushes the app bar down, and releasing
 * past 50dp closes the page. The guide button scrolls to the top or the bottom, and the scroll
 * listener keeps isAtTop and the guide's icon and text in step.
 */
package com.qq.ac.android.view.activity

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.qq.ac.android.R
import com.qq.ac.android.adapter.ChapterAdapter
import com.qq.ac.android.bean.httpresponse.ComicDetailData
import com.qq.ac.android.bean.httpresponse.ComicDetailUserInfData
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.utils.BarUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.themeview.ThemeIcon
import kotlin.math.abs

/**
 * Also serves as the click listener for the current-chapter entry and the guide, told apart by
 * view id in onClick.
 */
class ComicCatalogActivity : BaseActionBarActivity(), ComicDetailPresenterNew.Companion.Observer,
    View.OnClickListener {
    private var contentView: CoordinatorLayout? = null
    /**
     * Only the offset listener writes isCollapsed and isExpanded; both are false while the app bar
     * is partly scrolled.
     */
    private var isCollapsed = false
    private var isExpanded = false
    /**
     * Raw Y where the current pull-down began; 0 means no pull is in progress, so every reset
     * writes 0.
     */
    private var touchStartY = 0F
    /**
     * True when the guide offers 到顶, so a tap scrolls to the top; onClick flips it after acting.
     */
    private var isAtTop = false
    /**
     * Set only while a finger is moving on the list, so the scroll listener can tell drags from
     * flings and programmatic scrolls.
     */
    private var isUserScrolling: Boolean = false
    private var recyclerChapter: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var chapterAdapter: ChapterAdapter? = null
    private var chapterMsgView: View? = null
    private var guideView: View? = null
    private var guideIcon: ThemeIcon? = null
    private var guideText: TextView? = null
    private var currentChapterView: View? = null
    private var chapterBtnView: View? = null
    private var placeholderView: View? = null
    private var appBarLayout: AppBarLayout? = null
    private var actionBarView: View? = null
    private var spaceView: View? = null
    private var contentRootView: View? = null
    private var closeView: View? = null
    private var shadowView: View? = null
    /**
     * Sequence number of the chapter last read; values of 0 or less mean there is no read position
     * to show.
     */
    private var currentReadSeqNo: Int? = 0
    private var chapterSource = ""
    /**
     * Key for the presenter caches and the filter for observer callbacks; it must be set before
     * initViews reads the caches.
     */
    var comicId: String? = ""
        private set
    private var sessionId: String? = ""
    private var traceId: String? = ""
    private var expName: String? = null
    private var expGroupId: String? = null

    val menuModId = "menu"

    // Dragging the expanded list down pushes the app bar; releasing past 50dp closes the page
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> Unit
            MotionEvent.ACTION_MOVE -> {
                if (isExpanded) {
                    // Pulls only when item 0 or 1 is the first visible one, so the list is at or
                    // near its top; otherwise the anchor resets and a later pull starts fresh.
                    if ((layoutManager?.findFirstVisibleItemPosition() ?: 0) <= 1) {
                        // The first move anchors the pull; for example, an anchor of 400 and rawY
                        // 520 put the app bar 120px down.
                        if (touchStartY == 0F) {
                            touchStartY = ev.rawY
                        }
                        // Moving above the anchor leaves the margin where it last was rather than
                        // going negative.
                        if (ev.rawY - touchStartY >= 0) {
                            setAppBarTopMargin(
                                (ev.rawY - touchStartY).toInt()
                            )
                        }
                    } else {
                        touchStartY = 0F
                    }
                } else {
                    touchStartY = 0F
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // At 3x density 50dp is 150px, so a margin of 151 closes the page and anything up
                // to 150 snaps back to 0.
                val pressTopMarginValue: Int = ScreenUtils.dip2px(this, 50F)
                val params = appBarLayout?.layoutParams as? ViewGroup.MarginLayoutParams
                if ((params?.topMargin ?: 0) > pressTopMarginValue) {
                    finish()
                } else {
                    setAppBarTopMargin(0)
                }
                touchStartY = 0F
            }
        }
        // Always forwards the event, so children still receive it while the margin moves.
        return super.dispatchTouchEvent(ev)
    }

    private fun setAppBarTopMargin(marginDistance: Int) {
        // A hard cast, so it throws if the app bar is missing or lacks margin params; negative
        // distances clamp to 0.
        val params: ViewGroup.MarginLayoutParams = appBarLayout?.layoutParams as ViewGroup.MarginLayoutParams
        val max = if (marginDistance < 0) 0 else marginDistance
        params.topMargin = max
        appBarLayout?.layoutParams = params
    }

    /**
     * A null comicId matches only when this page's id is also null.
     */
    override fun onComicDetailChanged(comicId: String?, detail: ComicDetailData?) {
        if (comicId != this.comicId) {
            return
        }
        chapterAdapter?.updateFromDetail(detail)
        chapterAdapter?.notifyDataSetChanged()
    }

    override fun onUserInfoChanged(comicId: String?, detail: ComicDetailUserInfData?) {
        if (comicId != this.comicId) {
            return
        }
        // The read position comes from the callback, but the title and chapter list come from the
        // presenter's cached detail map; the list is copied into a new ArrayList, or passed as
        // null when the cache has none.
        currentReadSeqNo = detail?.read_no
        val map = ComicDetailPresenterNew.getDetailMap()
        val tempDetailData = map[comicId]
        val comic = tempDetailData?.comic
        chapterAdapter?.setChapterData(
            comicId, comic?.is_strip, comic?.title, tempDetailData?.chapter_list?.let { ArrayList(it) },
            detail, sessionId, traceId, expName, expGroupId
        )

        // Only ever shows the current-chapter entry; a null or 0 read_no leaves its visibility
        // unchanged here.
        if ((detail?.read_no?: 0) > 0) {
            currentChapterView?.visibility = View.VISIBLE
        }
        val chapterId = detail?.chapter_id?.toString()
        chapterAdapter?.setHighlightChapter(chapterId, detail?.read_no)
        chapterAdapter?.notifyDataSetChanged()
    }

    /**
     * While the sheet is expanded, downward moves are consumed so the list does not scroll and
     * dispatchTouchEvent's app bar pull takes over; every other event returns false and the list
     * scrolls normally.
     */
    fun createTouchListener(): View.OnTouchListener {
        return object :View.OnTouchListener{
            /**
             * Each returned listener keeps its own anchor, separate from touchStartY.
             */
            private var startY = 0F
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> Unit
                    MotionEvent.ACTION_MOVE -> {
                        // Cleared on up or cancel, so a fling that continues after the finger
                        // lifts counts as not user-driven.
                        isUserScrolling = true
                        if (isExpanded) {
                            if (startY == 0F) {
                                startY = event?.rawY?: 0F
                            }
                            if ((event?.rawY?: 0F) - startY >= 0) {
                                return true
                            }
                        } else {
                            startY = 0F
                        }
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        isUserScrolling = false
                        startY = 0F
                    }
                }
                return false
            }
        }
    }

    fun adjustSpaceHeights() {
        val statusBarHeight = BarUtils.getStatusBarHeight(this)
        var params: ViewGroup.LayoutParams? = spaceView?.layoutParams
        // For example, 168dp is 504px at 3x density; with a 72px status bar the space becomes
        // 432px, and the placeholder shown when collapsed covers the 72px status bar area.
        params?.height = ScreenUtils.dpToPx(168F) - statusBarHeight
        spaceView?.layoutParams = params

        // 调整placeholder高度
        params = placeholderView?.layoutParams
        params?.height = statusBarHeight
        placeholderView?.layoutParams = params
    }

    fun initViews() {
        shadowView = findViewById<View>(R.id.shadow)
        contentView = findViewById<CoordinatorLayout>(R.id.content_view)
        appBarLayout = findViewById(R.id.appbar)
        actionBarView = findViewById(R.id.actionbar)
        val actionTitle = findViewById<TextView>(R.id.action_title)
        placeholderView = findViewById(R.id.placeholder)
        recyclerChapter = findViewById(R.id.recycler_chapter)
        guideView = findViewById(R.id.guide)
        guideIcon = findViewById(R.id.guide_icon)
        guideText = findViewById(R.id.guide_txt)
        currentChapterView = findViewById(R.id.lin_current_chapter)
        chapterBtnView = findViewById(R.id.lin_chapter_btn)
        spaceView = findViewById(R.id.space)
        closeView = findViewById(R.id.close)
        recyclerChapter?.setOnTouchListener(createTouchListener())

        // The adapter starts empty and is filled by setChapterData below.
        layoutManager = CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerChapter?.layoutManager = layoutManager
        chapterAdapter = ChapterAdapter(this, chapterSource)
        recyclerChapter?.adapter = chapterAdapter
        chapterAdapter?.notifyDataSetChanged()
        chapterMsgView = findViewById(R.id.rel_chapter_msg)

        // Fills the adapter from whatever the presenter has cached before registering, so later
        // callbacks only refresh it.
        val tempDetailData = ComicDetailPresenterNew.getDetailMap().get(comicId)
        val data = tempDetailData?.comic
        val userData = ComicDetailPresenterNew.getUserInfMap().get(comicId)
        val readChapter = intent.getStringExtra("COMIC_READ_CHAPTER")
        // Defaults to -1 when the extra is absent, which hides the current-chapter entry.
        currentReadSeqNo = intent.getIntExtra("COMIC_READ_SEQNO", -1)
        chapterAdapter?.setHighlightChapter(readChapter, currentReadSeqNo)
        // Elvis binds tighter than <=, so a null sequence counts as 0 and hides the entry.
        if (currentReadSeqNo?:0 <= 0) {
            currentChapterView?.visibility = View.GONE
        } else {
            currentChapterView?.visibility = View.VISIBLE
        }
        chapterAdapter?.setChapterData(
            comicId, data?.is_strip, data?.title, tempDetailData?.chapter_list?.let { ArrayList(it) },
            userData, sessionId, traceId, expName, expGroupId
        )
        ComicDetailPresenterNew.addObserver(this)

        currentChapterView?.setOnClickListener(this)
        guideView?.setOnClickListener(this)
        // An offset of 0 means fully expanded, and an absolute offset equal to totalScrollRange
        // means fully collapsed; the placeholder and background change only on entering or leaving
        // the collapsed state.
        appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset == 0) {
                    isExpanded = true
                    isCollapsed = false
                } else {
                    if (abs(verticalOffset) < layout.totalScrollRange) {
                        if (isCollapsed) {
                            placeholderView?.visibility = View.INVISIBLE
                            // Leaving the collapsed state restores the rounded top corners and
                            // hides the status bar placeholder; collapsing swaps in a square white
                            // bar with the placeholder showing.
                            actionBarView?.setBackgroundResource(R.drawable.rect_solid_fff_top_corner_6)
                        }
                        isExpanded = false
                        isCollapsed = false
                    } else {
                        if (!isCollapsed) {
                            placeholderView?.visibility = View.VISIBLE
                            actionBarView?.setBackgroundColor(Color.WHITE)
                        }
                        isExpanded = false
                        isCollapsed = true
                    }
                }
            }
        })
        // Tapping the empty area above the sheet closes the page, as the close button does.
        spaceView?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }

        })
        closeView?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
        recyclerChapter?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // During a drag, scrolling down switches the guide to 到底 only while more content
                // lies below, and scrolling up past item 1 switches it to 到顶.
                if (isUserScrolling) {
                    if (dy > 0) {
                        if (isAtTop && recyclerChapter!!.canScrollVertically(1)) {
                            guideIcon?.setImageResource(R.drawable.comic_detail_chapter_down)
                            guideText?.text = "到底"
                            isAtTop = false
                        }
                    } else if (!isAtTop && layoutManager!!.findFirstVisibleItemPosition() > 1) {
                        guideIcon?.setImageResource(R.drawable.comic_detail_chapter_up)
                        guideText?.text = "到顶"
                        isAtTop = true
                    }
                }
                // These checks run on every scroll, including flings and jumps, and win over the
                // drag rules: at the very bottom the guide offers the top, and within the first
                // two items it offers the bottom.
                if (!recyclerChapter!!.canScrollVertically(1)) {
                    guideIcon?.setImageResource(R.drawable.comic_detail_chapter_up)
                    guideText?.text = "到顶"
                    isAtTop = true
                } else if (layoutManager!!.findFirstVisibleItemPosition() <= 1) {
                    guideIcon?.setImageResource(R.drawable.comic_detail_chapter_down)
                    guideText?.text = "到底"
                    isAtTop = false
                }
            }
        })
    }

    fun readIntentExtras() {
        comicId = intent.getStringExtra("STR_MSG_COMIC_ID")
        sessionId = intent.getStringExtra("STR_MSG_SESSION_ID")
        traceId = intent.getStringExtra("STR_MSG_TRACE_ID")
        expName = intent.getStringExtra("exp_name")
        expGroupId = intent.getStringExtra("exp_group_id")
        // Passes comicId to setMtaContextId.
        setMtaContextId(comicId)
    }

    fun scrollToReadChapter() {
        recyclerChapter?.stopNestedScroll()
        recyclerChapter?.stopScroll()
        // Stops any scroll in progress so it cannot override the jump; a sequence of 0 returns
        // early.
        if (currentReadSeqNo == 0) {
            return
        }
        var rdcPos = -1
        // A linear search over chapter-type rows only; the first chapter whose seq_no matches
        // wins.
        for (i in 0 until chapterAdapter?.itemCount!!) {
            val type = chapterAdapter?.getItemViewType(i)
            if (type == chapterAdapter?.getChapterViewType()) {
                val chapter = chapterAdapter?.getChapterAt(i)
                if (currentReadSeqNo == chapter?.seq_no) {
                    rdcPos = i
                    break
                }
            }
        }
        if (rdcPos == -1) {
            return
        }

        // Lands two rows above the read chapter; for example, a chapter found at 10 scrolls to 8,
        // and one found at 3 gives 1, which clamps to 0.
        rdcPos = rdcPos - 2
        if (rdcPos < 2) {
            rdcPos = 0
        } else if (rdcPos > chapterAdapter?.itemCount!! - 1) {
            rdcPos = chapterAdapter?.itemCount!! - 1
        }
        layoutManager?.scrollToPositionWithOffset(rdcPos, 0)
        // Within the last four rows the app bar collapses fully; otherwise the app bar is moved
        // one pixel up from its expanded position.
        if (rdcPos >= (layoutManager?.itemCount ?: 0) - 4) {
            appBarLayout?.setExpanded(false)
        } else {
            val params = appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams
            val behavior = params?.behavior as? AppBarLayout.Behavior
            behavior?.setTopAndBottomOffset(-1)
        }
    }


    /**
     * Builds a ReportBean with this activity as its context and sends it through BeaconReportUtil.
     */
    fun reportClick(mod_id: String, submod_id: String) {
        val bean = ReportBean()
        bean.setContext(this)
        bean.setModId(mod_id)
        bean.setSubModId(submod_id)
        BeaconReportUtil.report(bean)
    }

    fun reportClickWithExt(modId: String, submodId: String, itemExt: String) {
        val bean = ReportBean()
        bean.setContext(this)
        bean.setModId(modId)
        bean.setSubModId(submodId)
        bean.setItemExt(itemExt)
        BeaconReportUtil.report(bean)
    }

    override fun getMtaPageId(): String {
        return "ComicChapterMenuPage"
    }

    override fun onAttachedToWindow() {
        // Status bar fitting runs before the superclass attaches.
        BarUtils.fitStatusBar(this)
        super.onAttachedToWindow()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.lin_current_chapter -> {
                scrollToReadChapter()
                reportClick(menuModId, "current")
            }
            R.id.guide -> {
                // Stops any fling so the jump below is not overridden.
                recyclerChapter?.stopNestedScroll()
                recyclerChapter?.stopScroll()
                if (isAtTop) {
                    reportClick(menuModId, "top")
                    guideText?.text = "到底"
                    guideIcon?.setImageResource(R.drawable.comic_detail_chapter_down)
                    // Jumping to the top also expands the app bar, and jumping to the last row
                    // collapses it, so the sheet's header matches the list position.
                    layoutManager?.scrollToPositionWithOffset(0, 0)
                    appBarLayout?.setExpanded(true)
                } else {
                    reportClick(menuModId, "bottom")
                    layoutManager?.scrollToPositionWithOffset(chapterAdapter?.itemCount!! - 1, 0)
                    appBarLayout?.setExpanded(false)
                    guideIcon?.setImageResource(R.drawable.comic_detail_chapter_up)
                    guideText?.text = "到顶"
                }
                // Flipped after acting, so isAtTop now matches the icon and text just set.
                isAtTop = !isAtTop
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the presenter stops calling back into a destroyed activity.
        ComicDetailPresenterNew.removeObserver(this)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // Fades in on entry; the slide-in itself comes from onStart.
        overridePendingTransition(android.R.anim.fade_in, 0)
        contentRootView = LayoutInflater.from(this).inflate(R.layout.layout_comic_detail_item_chapter, null)
        setContentView(contentRootView)
        // Intent extras must come first because initViews reads the caches by comicId, and the
        // views must exist before their heights are adjusted.
        readIntentExtras()
        initViews()
        adjustSpaceHeights()
    }

    override fun onPause() {
        if (isFinishing) {
            // Only when really closing: the shadow vanishes at once and the sheet slides out.
            shadowView?.alpha = 0F
            // The exit transition is set before super so the closing slide-out applies.
            overridePendingTransition(0, R.anim.translate_dialog_out)
        }
        super.onPause()
    }

    override fun onStart() {
        var animin: Animation? = null
        try {
            // A missing animation resource is swallowed, leaving null, and setAnimation then
            // receives null.
            animin = AnimationUtils.loadAnimation(this, R.anim.translate_dialog_in)
        } catch (e: Resources.NotFoundException) { }
        if (animin != null) {
            animin.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // Once the slide-in ends, any app bar margin left from an earlier pull is
                    // reset to 0.
                    setAppBarTopMargin(0)
                }
            })
        }
        contentView?.setAnimation(animin)
        contentView?.animate()
        if (shadowView != null) {
            var animIn: Animation? = null
            try {
                // The shadow fades in alongside the slide-in, under the same rule for a missing
                // resource.
                animIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
            } catch (e: Resources.NotFoundException) { }
            shadowView?.setAnimation(animIn)
        }
        shadowView?.animate()
        super.onStart()
    }
}
