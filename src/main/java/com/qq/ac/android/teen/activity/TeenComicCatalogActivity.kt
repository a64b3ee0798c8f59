/*
 * Shows a comic's chapter catalog as a sheet that slides up over the calling screen. It reads the
 * comic id and reading position from the intent and fills the chapter list from TeenComicCache,
 * which later pushes updates through onDataChanged. An AppBarLayout offset listener keeps the
 * expanded and collapsed flags. While expanded, those flags let dispatchTouchEvent and the list's
 * touch listener turn a downward drag into moving the whole sheet, which closes once released more
 * than 50dp down. readIntentExtras must run before initViews, because initViews looks up the cache
 * by comicId; the listener added there is removed in onDestroy.
 */
package com.qq.ac.android.teen.activity

import android.app.Activity
import android.content.Intent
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
import com.qq.ac.android.bean.httpresponse.ComicDetailTeenData
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.teen.adapter.TeenChapterAdapter
import com.qq.ac.android.teen.presenter.TeenComicDetailPresenter.TeenComicCache
import com.qq.ac.android.teen.presenter.TeenComicDetailPresenter.TeenComicCache.TeenComicCacheListener
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import kotlin.math.abs
import app.ralratix.beacon.ViewEventListener as ReportRouter
import res.AnimRes
import app.res.DrawableRes2
import res.LayoutRes
import app.res.ViewIds
import locator.ServiceLocator

class TeenComicCatalogActivity : BaseActionBarActivity(), TeenComicCacheListener, View.OnClickListener {
    /**
     * Read from the STR_MSG_COMIC_ID extra and may be null. It is the key into TeenComicCache and
     * the filter onDataChanged applies to updates.
     */
    private var comicId: String? = ""
    private var readChapterId: String? = ""
    /**
     * Holds the COMIC_READ_SEQNO extra, or -1 when the extra is absent. Any value of 0 or less
     * hides the current-chapter button.
     */
    private var currentSeqNo: Int? = 0
    private var layoutManager: LinearLayoutManager? = null
    private var chapterAdapter: TeenChapterAdapter? = null
    private var mChapterList: RecyclerView? = null
    private var chapterMsgView: View? = null
    private var guideView: View? = null
    private var guideIcon: ThemeIcon? = null
    private var guideText: TextView? = null
    /**
     * True when the guide button's next tap jumps to the top of the list, false when it jumps to
     * the bottom. Both the scroll listener and onClick change it.
     */
    private var atTop: Boolean = false
    private var currentChapterView: View? = null
    private var chapterBtnView: View? = null
    /**
     * expanded is true only at app bar offset 0 and collapsed only at full scroll range, so both
     * are false in between. Only expanded enables the pull-to-dismiss gesture.
     */
    private var collapsed = false
    private var expanded = false
    private var placeholderView: View? = null
    private var appBar: AppBarLayout? = null
    private var actionBarView: View? = null
    private var spaceView: View? = null
    /**
     * Raw Y where the current pull-down began; 0f means no pull is in progress, and UP or CANCEL
     * resets it.
     */
    private var touchStartY = 0f
    private var rootView: View? = null
    private var closeView: View? = null
    private var shadowView: View? = null
    private var contentView: CoordinatorLayout? = null

    private var fromId: String? = ""
    private var traceId: String? = ""

    // 上报参数
    private val reportModId = "menu"

    /**
     * Fades in with no exit animation for the previous screen. adjustPlaceholderHeight runs after
     * initViews because it needs the views that initViews finds.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(android.R.anim.fade_in, 0)
        rootView = LayoutInflater.from(this).inflate(LayoutRes.layout_teen_comic_detail_item_chapter, null)
        setContentView(rootView)
        readIntentExtras()
        initViews()
        adjustPlaceholderHeight()
    }

    /**
     * Keeps the space above the sheet plus the status-bar placeholder at 168dp in total. For
     * example, at 3x density 168dp is 504px, so a 72px status bar leaves 432px for spaceView and
     * 72px for placeholderView. The placeholder is shown only while the bar is collapsed, filling
     * the status-bar area.
     */
    private fun adjustPlaceholderHeight() {
        val statusHeight: Int = ScreenNotchUtils.getStatusBarHeightWithNotch(this)
        val params: ViewGroup.LayoutParams? = spaceView?.getLayoutParams()
        params?.height = ScreenUtils.dpToPx(168f) - statusHeight
        spaceView?.setLayoutParams(params)
        val placeHolderParams: ViewGroup.LayoutParams? = placeholderView?.getLayoutParams()
        placeHolderParams?.height = statusHeight
        placeholderView?.setLayoutParams(placeHolderParams)
    }

    private fun initViews() {
        shadowView = findViewById(ViewIds.shadow)
        contentView = findViewById(ViewIds.content_view)
        appBar = findViewById(ViewIds.appbar)
        actionBarView = findViewById(ViewIds.actionbar)
        val detailTitle = findViewById<TextView>(ViewIds.action_title)
        placeholderView = findViewById(ViewIds.placeholder)
        spaceView = findViewById(ViewIds.space)
        mChapterList = findViewById(ViewIds.recycler_chapter)
        guideView = findViewById(ViewIds.guide)
        guideIcon = findViewById(ViewIds.guide_icon)
        guideText = findViewById(ViewIds.guide_txt)
        currentChapterView = findViewById(ViewIds.lin_current_chapter)
        chapterBtnView = findViewById(ViewIds.lin_chapter_btn)
        closeView = findViewById(ViewIds.close)

        // The touch listener only sets the touching flag and swallows downward drags while the bar
        // is expanded; the sheet itself is moved in dispatchTouchEvent.
        mChapterList?.setOnTouchListener(createTouchListener())
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mChapterList?.layoutManager = layoutManager
        chapterAdapter = TeenChapterAdapter(this, readChapterId)
        mChapterList?.adapter = chapterAdapter
        chapterAdapter?.notifyDataSetChanged()
        chapterMsgView = findViewById(ViewIds.rel_chapter_msg)

        // If the cache has no entry yet, null title and chapters reach the adapter and the list
        // stays empty until onDataChanged delivers data.
        val comicDetailData = TeenComicCache.getCache()[comicId]
        val item = comicDetailData?.comic
        val intent = intent
        val readChapterId = intent.getStringExtra("COMIC_READ_CHAPTER")
        currentSeqNo = intent.getIntExtra("COMIC_READ_SEQNO", -1)
        chapterAdapter?.setSelectedChapter(readChapterId, currentSeqNo ?: 0)
        // Covers both a missing extra (-1) and seqNo 0.
        if ((currentSeqNo ?: 0) <= 0) {
            currentChapterView?.visibility = View.GONE
        } else {
            currentChapterView?.visibility = View.VISIBLE
        }
        chapterAdapter?.updateChapters(
            comicId,
            item?.isStrip,
            item?.title,
            comicDetailData?.chapterList?.let { ArrayList(it) }, fromId, traceId
        )

        TeenComicCache.addListener(this)

        currentChapterView?.setOnClickListener(this)
        guideView?.setOnClickListener(this)
        // Offset 0 means expanded; an absolute offset at or past totalScrollRange means collapsed.
        // Only the change into collapsed shows the placeholder and paints the action bar white,
        // and only the change out of it restores the rounded-top background. For example, with a
        // range of 400, offset -400 collapses, and -200 after that reverts while leaving both
        // flags false.
        appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) {
                expanded = true
                collapsed = false
            } else {
                if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    if (!collapsed) {
                        placeholderView?.visibility = View.VISIBLE
                        actionBarView?.setBackgroundColor(Color.WHITE)
                    }
                    expanded = false
                    collapsed = true
                } else {
                    if (collapsed) {
                        placeholderView?.visibility = View.INVISIBLE
                        actionBarView?.setBackgroundResource(DrawableRes2.rect_solid_fff_top_corner_6)
                    }
                    expanded = false
                    collapsed = false
                }
            }
        })
        // Tapping the empty area above the sheet closes it.
        spaceView?.setOnClickListener { v ->
            onBackClicked(v)
        }
        closeView?.setOnClickListener { v ->
            onCloseClicked(v)
        }
        // While a finger drags the list, scrolling down offers "to bottom" and scrolling up past
        // item 1 offers "to top". After that, on every scroll, reaching the end forces "to top"
        // and being at item 1 or above forces "to bottom", overriding the drag-based choice.
        mChapterList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (touching) {
                    if (dy > 0) {
                        if (atTop && mChapterList!!.canScrollVertically(1)) {
                            guideIcon?.setImageResource(DrawableRes2.comic_detail_chapter_down)
                            guideText?.setText("到底")
                            atTop = false
                        }
                    } else {
                        if (!atTop && layoutManager!!.findFirstVisibleItemPosition() > 1) {
                            guideIcon?.setImageResource(DrawableRes2.comic_detail_chapter_up)
                            guideText?.setText("到顶")
                            atTop = true
                        }
                    }
                }


                if (!mChapterList!!.canScrollVertically(1)) {
                    guideIcon?.setImageResource(DrawableRes2.comic_detail_chapter_up)
                    guideText?.setText("到顶")
                    atTop = true
                } else if (layoutManager!!.findFirstVisibleItemPosition() <= 1) {
                    guideIcon?.setImageResource(DrawableRes2.comic_detail_chapter_down)
                    guideText?.setText("到底")
                    atTop = false
                }
            }
        })
    }

    /**
     * Pairs with TeenComicCache.addListener in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        TeenComicCache.removeListener(this)
    }

    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onCloseClicked(view: View?) {
        finish()
    }

    /**
     * The keys match those Launcher.start puts in. COMIC_READ_CHAPTER and COMIC_READ_SEQNO are
     * read separately in initViews.
     */
    private fun readIntentExtras() {
        comicId = intent.getStringExtra("STR_MSG_COMIC_ID")
        fromId = intent.getStringExtra("STR_MSG_FROM_ID")
        traceId = intent.getStringExtra("STR_MSG_TRACE_ID")
        setReportContextId(comicId)
    }

    /**
     * Set on any MOVE over the list and cleared on UP or CANCEL. It gates the direction-based
     * guide updates in the scroll listener.
     */
    private var touching = false

    /**
     * Returns true for a MOVE that is at or below its start point while the bar is expanded, so
     * the list does not scroll while the sheet is being pulled down. The activity's
     * dispatchTouchEvent sees these events first and moves the sheet. Upward moves, or any move
     * while not expanded, pass through to the list.
     */
    fun createTouchListener(): View.OnTouchListener {
        return object : View.OnTouchListener {

            private var startY = 0f
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {

                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        touching = false
                        startY = 0f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        touching = true
                        if (expanded) {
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
                    else -> {

                    }
                }
                return false
            }
        }
    }

    /**
     * Stops any fling first so it cannot override the jump. The target is two rows above the
     * matching chapter so it does not sit at the top edge: a match at index 10 gives 8, and one at
     * index 3 gives 1, which clamps to 0.
     */
    private fun scrollToCurrentChapter() {
        mChapterList?.stopNestedScroll()
        mChapterList?.stopScroll()
        if (currentSeqNo == 0) {
            return
        }
        for (i in 0 until chapterAdapter!!.itemCount) {
            if (chapterAdapter?.getItemViewType(i) == chapterAdapter?.chapterType) {
                val chapter = chapterAdapter?.getChapter(i)
                if (currentSeqNo == chapter?.seqNo) {
                    var position = i - 2
                    if (position < 2) {
                        position = 0
                    } else if (position > chapterAdapter!!.itemCount - 1) {
                        position = chapterAdapter!!.itemCount - 1
                    }

                    // The last four rows cannot be scrolled to the top, so there the bar is
                    // collapsed instead. With 30 items, any position from 26 on collapses it.
                    layoutManager?.scrollToPositionWithOffset(position, 0)
                    var count: Int? = layoutManager?.itemCount ?: 0
                    count = count?.minus(4)
                    if (count != null) {
                        if (position >= count) {
                            appBar?.setExpanded(false)
                            return
                        }
                    }
                    val params = appBar?.layoutParams
                    if (params is CoordinatorLayout.LayoutParams) {
                        val behavior = params.behavior
                        if (behavior is AppBarLayout.Behavior) {
                            val appBarBehavior: AppBarLayout.Behavior? = behavior
                            // An offset of -1 leaves the bar one pixel short of its fully expanded
                            // position.
                            appBarBehavior?.setTopAndBottomOffset(-1)
                            return
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * A negative drag distance clamps to 0, so the sheet never moves above its resting place.
     */
    private fun setAppBarTopMargin(value: Int) {
        val params: ViewGroup.MarginLayoutParams = appBar?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = if (value < 0) 0 else value
        appBar?.layoutParams = params
    }

    /**
     * Drags the sheet down by the same amount as the finger's move, but only while expanded and
     * with the list showing item 0 or 1. On release, a margin over 50dp closes the screen;
     * otherwise it snaps back to 0. For example, at 3x density 50dp is 150px, so a 200px pull
     * closes it. The event is always passed to super, so child views still receive it.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {

            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val maxTopMargin: Int = ScreenUtils.dpToPxWithContext(this, 50f)
                val params = appBar?.layoutParams
                val topMargin = if (params is ViewGroup.MarginLayoutParams) params.topMargin else 0
                if (topMargin > maxTopMargin) {
                    finish()
                } else {
                    setAppBarTopMargin(0)
                }
                touchStartY = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                if (expanded && (layoutManager?.findFirstVisibleItemPosition() ?: 0) <= 1) {
                    if (touchStartY == 0f) {
                        touchStartY = event.rawY
                    }
                    if (event.rawY - touchStartY >= 0) {
                        setAppBarTopMargin(1 * (event.rawY - touchStartY).toInt())
                    }
                } else {
                    touchStartY = 0f
                }
            }
            else -> {

            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * Notifies SilentCallMonitor before the normal handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Page id attached to every report built with withPageInfo(this).
     */
    override val reportPageId: String get() {
        return "TeenagerChapterMenuPage"
    }

    fun getReportModId(): String {
        return reportModId
    }

    /**
     * modId becomes the event type and submodId the category name.
     */
    fun reportClick(modId: String, submodId: String) {
        // Throws if no ViewEventListener is registered.
        ServiceLocator.getService(ReportRouter::class.java)!!
            .onClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(modId)
                    .withCategoryName(submodId)
            )
    }

    /**
     * Same as reportClick, with itemExt added as the report's extension data.
     */
    fun reportClickWithItem(modId: String, submodId: String, itemExt: String) {
        ServiceLocator.getService(ReportRouter::class.java)!!
            .onClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(modId)
                    .withCategoryName(submodId)
                    .withExts(itemExt)
            )
    }

    /**
     * Both animations are set up before super.onStart and again on every start. A missing resource
     * leaves the view without an animation instead of throwing. When the slide-in ends, the top
     * margin is reset so no leftover drag offset stays.
     */
    override fun onStart() {
        val anim = try {
            val enterAnim = AnimRes.translate_dialog_in
            AnimationUtils.loadAnimation(this, enterAnim)
        } catch (e: Resources.NotFoundException) {
            null
        }
        anim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                setAppBarTopMargin(0)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        contentView?.setAnimation(anim)
        contentView?.animate()
        shadowView?.apply {
            val animShadow = try {
                AnimationUtils.loadAnimation(this@TeenComicCatalogActivity, AnimRes.fade_in)
            } catch (e: Resources.NotFoundException) {
                null
            }
            setAnimation(animShadow)
            animate()
        }
        super.onStart()
    }

    /**
     * Only when closing, the shadow is hidden at once and the sheet slides out, matching the
     * fade-in set in onNewCreate.
     */
    override fun onPause() {
        if (isFinishing) {
            shadowView?.alpha = 0f
            overridePendingTransition(0, AnimRes.translate_dialog_out)
        }
        super.onPause()
    }

    /**
     * Applies the notch fullscreen mode before the window attach is handled.
     */
    override fun onAttachedToWindow() {
        ScreenNotchUtils.applyNotchFullscreen(this)
        super.onAttachedToWindow()
    }

    /**
     * Returns the id from STR_MSG_COMIC_ID, which may be null.
     */
    fun getComicId(): String? {
        return comicId
    }

    /**
     * Updates for other comics are ignored. A null id matches a null current id, and each accepted
     * update redraws the whole list.
     */
    override fun onDataChanged(comicId: String?, data: ComicDetailTeenData?) {
        if (comicId == this.comicId) {
            chapterAdapter?.setData(data)
            chapterAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The guide branch jumps to the opposite end from where it is and expands the bar at the top
     * or collapses it at the bottom. It sets the label for the next tap, then flips atTop to match
     * that label.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.lin_current_chapter -> {
                reportClick(getReportModId(), "current")
                scrollToCurrentChapter()
            }
            ViewIds.guide -> {
                mChapterList?.stopNestedScroll()
                mChapterList?.stopScroll()
                if (atTop) {
                    reportClick(getReportModId(), "top")
                    guideText?.setText("到底")
                    guideIcon?.setImageResource(DrawableRes2.comic_detail_chapter_down)
                    layoutManager?.scrollToPositionWithOffset(0, 0)
                    appBar?.setExpanded(true)
                } else {
                    // 到底
                    reportClick(getReportModId(), "bottom")
                    layoutManager?.scrollToPositionWithOffset(chapterAdapter!!.itemCount - 1, 0)
                    appBar?.setExpanded(false)
                    guideIcon?.setImageResource(DrawableRes2.comic_detail_chapter_up)
                    guideText?.setText("到顶")
                }
                atTop = !atTop
            }
            else -> {

            }
        }
    }

    /**
     * Opens the catalog with an explicit intent. The extra keys must stay in step with
     * readIntentExtras and initViews, and seqNo is always written, so the -1 default in initViews
     * applies only to intents built elsewhere.
     */
    companion object Launcher {
        fun start(
            activity: Activity,
            comicId: String?,
            chapterId: String?,
            seqNo: Int,
            fromId: String?,
            traceId: String?
        ) {
            val it = Intent()
            it.setClass(activity, TeenComicCatalogActivity::class.java)
            it.putExtra("COMIC_READ_CHAPTER", chapterId)
            it.putExtra("COMIC_READ_SEQNO", seqNo)
            it.putExtra("STR_MSG_FROM_ID", fromId)
            it.putExtra("STR_MSG_COMIC_ID", comicId)
            it.putExtra("STR_MSG_TRACE_ID", traceId)
            activity.startActivity(it)
        }
    }
}
