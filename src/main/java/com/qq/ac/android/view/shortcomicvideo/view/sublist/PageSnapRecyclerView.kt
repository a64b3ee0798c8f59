/*
 * A vertical, one-page-at-a-time RecyclerView for a short-video feed: it plays the video of the
 * page that fully fills the view and reports each page change through pageChange. Every
 * constructor installs a LinearLayoutManager gated by canVerticalScroll, attaches a
 * PagerSnapHelper and adds a listener that acts when scrolling goes idle. setPlayer must run
 * before updateData, because updateData casts the adapter that setPlayer installs. Jumps made in
 * code (scrollToSeqNo, seekToPosition, switchToNextVideo) set lastPosition themselves, so the idle
 * listener does not report the same page again. Touch events update scrollDirection and are then
 * forwarded to the player.
 */
package com.qq.ac.android.view.shortcomicvideo.view.sublist

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.log.LogsManager
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoPlayerView
import com.qq.ac.android.view.shortcomicvideo.view.sublist.deletate.ShortVideoDelegate
import com.qq.ac.android.view.shortcomicvideo.view.sublist.deletate.ShortVideoHolder
import kotlin.math.abs

class PageSnapRecyclerView: RecyclerView {

    /**
     * Receives every event that reaches onTouchEvent, before RecyclerView handles it; the returned
     * value is ignored.
     */
    interface PlayerTouchListener {
        fun onPlayerTouch(ev: MotionEvent): Boolean
    }

    /**
     * Y in view coordinates at ACTION_DOWN; computeScrollDirection measures the drag from here.
     */
    private var downY = 0f
    /**
     * Set to 1, -1 or 0 by computeScrollDirection during a gesture, and reset to 0 on each
     * ACTION_DOWN.
     */
    var scrollDirection = 0
        private set
    /**
     * Position at ACTION_DOWN, compared at ACTION_UP to judge whether the gesture was mostly
     * vertical.
     */
    private var lastY = 0f
    private var lastX = 0f

    /** 页面切换回调 */
    var pageChange: ((String?, Long, Boolean, Boolean) -> Unit)? = null
    private val tag = "PageSnapRecyclerView"
    /**
     * Read on every canScrollVertically query of the layout manager, so setting it false blocks
     * finger drags of the feed at once.
     */
    var canVerticalScroll = true

    /**
     * A tie counts as horizontal, e.g. sy = -40, sx = 30 gives true, but sy = 30, sx = 30 gives
     * false.
     */
    private fun isVerticalMove(sy: Float, sx: Float): Boolean = abs(sy) > abs(sx)





    /**
     * Settles every drag or fling on a single item, so once scrolling stops one page fills the
     * view.
     */
    private val snapHelper = PagerSnapHelper()

    private var player: PlayerTouchListener? = null

    /**
     * Last page reported through pageChange; starting at -1 means the first idle on page 0 still
     * counts as a change.
     */
    private var lastPosition = -1

    /**
     * Positions from the layout manager index into this list, so it must match the adapter's list;
     * updateData replaces both.
     */
    var data: ArrayList<ShortVideoInfo> = arrayListOf()

    /**
     * Used only by scrollToSeqNo and passes flags (false, true); position must lie in data or
     * indexing throws.
     */
    private fun notifyPageChange(position: Int) {
        val item = data[position]
        pageChange?.invoke(item.vid, 0L, false, true)
    }

    /**
     * Same as notifyPageChange but with flags (true, false), the same pair the idle listener
     * sends.
     */
    private fun notifyPageChangeAfterNext(position: Int) {
        val item = data[position]
        pageChange?.invoke(item.vid, 0L, true, false)
    }

    constructor(context: Context) : super(context) {
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = canVerticalScroll && super.canScrollVertically()
        }
        // Attaching the snap helper makes it fling and settle this view page by page.
        snapHelper.attachToRecyclerView(this)


        // Reacts only to SCROLL_STATE_IDLE, i.e. after the snap has finished moving.
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    LogUtil.debug(tag, "onScrollStateChanged: SCROLL_STATE_IDLE")
                    val shownPosition = getShownPosition()
                    // No fully visible item gives -1, which fails this check, so nothing is played
                    // or reported.
                    if (shownPosition in data.indices) {
                        // A drag that snaps back to the same page neither restarts playback nor
                        // repeats the callback.
                        if (shownPosition == lastPosition) {
                            return
                        }
                        playCurrentVideo()
                        lastPosition = shownPosition
                        val item = data[shownPosition]
                        pageChange?.invoke(item.vid, 0L, true, false)
                    }

                }
            }
        })

    }

    /**
     * With page snapping this is the current page; it is -1 while two pages share the screen or
     * the list is empty.
     */
    fun getShownPosition(): Int {
        return (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
    }

    /**
     * Jumps to the first item whose seqNo matches; with no match nothing happens.
     */
    fun scrollToSeqNo(videoNo: String) {
        val index = data.firstOrNull { it.seqNo == videoNo }
        index?.let {
            val position = data.indexOf(it)
            if (position != -1) {
                scrollToPosition(position)
                // Setting lastPosition here keeps the idle listener from reporting this page a
                // second time.
                this.lastPosition = position
                // Posting defers the callback until after the layout pass run by the jump.
                post {
                    notifyPageChange(position)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        //记录按下的位置
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
                lastX = ev.x
                scrollDirection = 0
                LogUtil.debug(
                    tag,
                    "onTouchEvent: ACTION_DOWN, dy: $downY, lastY: $lastY, lastX: $lastX"
                )
            }
            MotionEvent.ACTION_MOVE -> {
                // E.g. downY = 300 and ev.y = 280 gives a change of -20, so the direction is -1.
                scrollDirection = computeScrollDirection(ev)
                LogUtil.debug(
                    tag,
                    "onTouchEvent: ACTION_MOVE, scrollDirection: $scrollDirection, sy:$downY, dy: ${ev.y - downY}"
                )
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val sy = ev.rawY - lastY
                val sx = ev.rawX - lastX
                scrollDirection = computeScrollDirection(ev)
                LogUtil.debug(
                    tag,
                    "onTouchEvent: ACTION_UP or ACTION_CANCEL, scrollDirection: $scrollDirection " +
                            "disY:$sy, disX:$sx event.rawY:${ev.rawY}"
                )
                //竖向
                when {
                    isVerticalMove(sy, sx) && scrollDirection > 0 && !canScrollVertically(-1) -> {
                    }
                    isVerticalMove(sy, sx) && scrollDirection < 0 && !canScrollVertically(1) -> {
                    }
                }
            }
        }
        // Forwarded for every action, after this view's own bookkeeping.
        player?.onPlayerTouch(ev)
        return super.onTouchEvent(ev)
    }

    private fun playCurrentVideo() {
        playCurrentHolder()
    }


    private fun playCurrentAfterScroll() {
        playCurrentHolder()
    }

    /**
     * Plays only if the holder at the shown position is bound and is a ShortVideoHolder; otherwise
     * returns silently.
     */
    private fun playCurrentHolder() {
        // 滚动完成之后播放当前页面的视频
        val holder = findViewHolderForLayoutPosition(getShownPosition()) ?: return
        (holder as? ShortVideoHolder)?.playVideo()
    }

    /**
     * Moves within 5 px are ignored: a change of 5 gives 0, 6 gives 1, -6 gives -1.
     */
    private fun computeScrollDirection(ev: MotionEvent): Int {
        val currentY = ev.y
        return when {
            currentY - downY > 5 -> 1
            currentY - downY < -5 -> -1
            else -> 0
        }
    }

    /**
     * Repeats the first constructor's setup; a change there must be made in all three
     * constructors.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = canVerticalScroll && super.canScrollVertically()
        }
        snapHelper.attachToRecyclerView(this)


        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.debug(tag, "onScrollStateChanged: SCROLL_STATE_IDLE")
                    val shownPosition = getShownPosition()
                    if (shownPosition in data.indices) {
                        if (shownPosition == lastPosition) {
                            return
                        }
                        playCurrentVideo()
                        lastPosition = shownPosition
                        val item = data[shownPosition]
                        pageChange?.invoke(item.vid, 0L, true, false)
                    }

                }
            }
        })

    }

    /**
     * Same setup again, for the style-attribute constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = canVerticalScroll && super.canScrollVertically()
        }
        snapHelper.attachToRecyclerView(this)


        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    LogUtil.debug(tag, "onScrollStateChanged: SCROLL_STATE_IDLE")
                    val shownPosition = getShownPosition()
                    if (shownPosition in data.indices) {
                        if (shownPosition == lastPosition) {
                            return
                        }
                        playCurrentVideo()
                        lastPosition = shownPosition
                        val item = data[shownPosition]
                        pageChange?.invoke(item.vid, 0L, true, false)
                    }

                }
            }
        })

    }

    fun setIsPortrait(isPortrait: Boolean) {

    }

    /**
     * A position of -1 is ignored; any other value must lie in data. The third callback flag is
     * true only when not paused, and progress is passed through.
     */
    fun seekToPosition(paused: Boolean, position: Int, progress: Long) {
        if (position != -1) {
            scrollToPosition(position)
            lastPosition = position
            post {
                notifyPageChangeWithProgress(position, progress, paused)
            }
        }
    }

    private fun notifyPageChangeWithProgress(position: Int, progress: Long, paused: Boolean) {
        val item = data[position]
        pageChange?.invoke(item.vid, progress, !paused, false)
    }

    fun setViewPagerPosition(position: Int) {

    }

    /**
     * The same list object becomes both data and the adapter's list; notifyDataSetChanged then
     * rebinds every item.
     */
    fun updateData(data: ArrayList<ShortVideoInfo>) {
        this.data = data
        (adapter as ComicMultiTypeAdapter<ShortVideoInfo>).submitList(data)
        (adapter as ComicMultiTypeAdapter<*>).notifyDataSetChanged()
    }

    //观看下一条视频
    fun switchToNextVideo() {
        // E.g. with 5 items, position 3 moves to 4, while position 4 (last) or -1 (between pages)
        // is only logged.
        val position = getShownPosition()
        if (position < 0 || position >= data.size - 1) {
            LogsManager.debug(tag, "switchToNextVideo: position out of bounds: $position")
        }else {
            scrollToPosition(position + 1)
            lastPosition = position + 1
            post {
                notifyPageChangeAfterNext(position + 1)
            }
        }

    }
    /**
     * Every jump, including those made by the methods above, posts playback so the holder is
     * looked up after the new layout; this does not depend on the idle listener.
     */
    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        post {
            // 滚动完成之后播放当前页面的视频
            playCurrentAfterScroll()
        }
    }

    /**
     * Builds a new adapter with a single delegate for ShortVideoInfo that holds the player and
     * view model, and keeps the player as the touch listener; items are supplied later by
     * updateData.
     */
    fun setPlayer(
        player: FeedShortVideoPlayerView,
        feedShortVideoViewModel: FeedShortVideoViewModel
    ) {
        val shortVideoAdapter = ComicMultiTypeAdapter<ShortVideoInfo>()
        shortVideoAdapter.register(
            ShortVideoInfo::class.java,
            ShortVideoDelegate(player,feedShortVideoViewModel)
        )
        this.player = player
        setAdapter(shortVideoAdapter)
    }


    }
