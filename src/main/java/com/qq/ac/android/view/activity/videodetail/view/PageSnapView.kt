/*
 * Shows a vertical list of videos one page at a time, where a PagerSnapHelper settles each swipe
 * on a single fully visible item. When scrolling stops on a new item, the view reports that item's
 * vid through pageChange, moves the player into the item's holder and sends a report event.
 * submitData expects the adapter that setPlayer installs, and it keeps data in step with that
 * adapter so that a position maps to a vid. Vertical scrolling stays off until canVerticalScroll
 * is set. Touch handling tracks the direction of each swipe so a toast can explain when the first
 * or last episode blocks it.
 */
package com.qq.ac.android.view.activity.videodetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.videodetail.delegate.VerticalCartoonDelegate
import com.qq.ac.android.view.activity.videodetail.delegate.VerticalCartoonHolder
import com.tencent.liteav.play.superplayer.playerview.TVKPlayerView
import toast.ToastHelper

class PageSnapView<T : AnimationInfo.IVideo> : RecyclerView {

    /**
     * Y of the previous touch event in this gesture; it is reset on ACTION_DOWN and updated on
     * every move.
     */
    private var lastTouchY = 0f
    /**
     * Set to 1 once the finger moves down past the 5 px threshold and -1 once it moves up past it;
     * it stays 0 if neither happens.
     */
    private var scrollDirection = 0
    private val snapHelper = PagerSnapHelper()
    /**
     * Stays true only until the first child attaches, so only the very first attach can start
     * playback.
     */
    private var pendingSnap = true
    var pageChange: ((vid: String) -> Unit)? = null

    /**
     * Gates the layout manager's canScrollVertically, so the user cannot swipe until this is set
     * to true.
     */
    var canVerticalScroll = false
    /**
     * Starts at -1 so the first settle on any valid position counts as a page change.
     */
    private var lastPosition = -1

    /**
     * Must match the adapter's list, because the scroll listener indexes it by shownPosition.
     */
    var data: ArrayList<T> = ArrayList()

    constructor(context: Context) : super(context) {
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Plays only when the first attached child is the only one, so that shownPosition
                // points at it.
                if (pendingSnap && childCount == 1) {
                    playCurrentHolder()
                }
                pendingSnap = false
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }

        })
        layoutManager = object : LinearLayoutManager(getContext(), VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return canVerticalScroll && super.canScrollVertically()
            }
        }
        // Snapping leaves one item fully visible, which is what
        // findFirstCompletelyVisibleItemPosition depends on.
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    val position = shownPosition
                    // shownPosition is -1 when no item is fully visible, and this bound check
                    // drops that case.
                    if (position >= 0 && position < data.size) {
                        // A swipe that snaps back to the same item causes no callback, no playback
                        // move and no report.
                        if (position != lastPosition) {
                            lastPosition = position
                            pageChange?.invoke(data[position].vid)
                            playCurrentHolder()
                            // withPageInfo casts the context, so this view must be hosted by a
                            // TVKVideoDetailActivity or the cast throws.
                            BeaconReportUtil.reportPageClick(ReportBuilder()
                                .withPageInfo(context as TVKVideoDetailActivity)
                                .withEventType("video_tips")
                                .withCategory("video_seq")
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Performs the same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (pendingSnap && childCount == 1) {
                    playCurrentHolder()
                }
                pendingSnap = false
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }

        })
        layoutManager = object : LinearLayoutManager(getContext(), VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return canVerticalScroll && super.canScrollVertically()
            }
        }
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    val position = shownPosition
                    if (position >= 0 && position < data.size) {
                        if (position != lastPosition) {
                            lastPosition = position
                            pageChange?.invoke(data[position].vid)
                            playCurrentHolder()
                            BeaconReportUtil.reportPageClick(ReportBuilder()
                                .withPageInfo(context as TVKVideoDetailActivity)
                                .withEventType("video_tips")
                                .withCategory("video_seq")
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Performs the same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (pendingSnap && childCount == 1) {
                    playCurrentHolder()
                }
                pendingSnap = false
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }

        })
        layoutManager = object : LinearLayoutManager(getContext(), VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return canVerticalScroll && super.canScrollVertically()
            }
        }
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    val position = shownPosition
                    if (position >= 0 && position < data.size) {
                        if (position != lastPosition) {
                            lastPosition = position
                            pageChange?.invoke(data[position].vid)
                            playCurrentHolder()
                            BeaconReportUtil.reportPageClick(ReportBuilder()
                                .withPageInfo(context as TVKVideoDetailActivity)
                                .withEventType("video_tips")
                                .withCategory("video_seq")
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Does nothing if the holder at shownPosition is not laid out or is not a
     * VerticalCartoonHolder.
     */
    private fun playCurrentHolder() {
        (findViewHolderForLayoutPosition(shownPosition) as? VerticalCartoonHolder)?.attachPlayerToFrame()
    }

    /**
     * Returns the first completely visible adapter position, or -1 when there is none.
     */
    val shownPosition: Int
        get() {
            val layoutManager = layoutManager as LinearLayoutManager
            return layoutManager.findFirstCompletelyVisibleItemPosition()
        }

    /**
     * Replaces the list reference and forces a full rebind; lastPosition is not reset, so a new
     * list settled at the old index raises no pageChange.
     */
    fun submitData(data: ArrayList<T>) {
        this.data = data
        (adapter as ComicMultiTypeAdapter<AnimationInfo.IVideo>).submitList(data)
        (adapter as ComicMultiTypeAdapter<*>).notifyDataSetChanged()
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Recording the down here means each gesture starts fresh, even when a child goes on to
        // handle the touch.
        if (e.action == MotionEvent.ACTION_DOWN) {
            lastTouchY = e.y
            scrollDirection = 0
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Remember the swipe direction so a hint can be shown at the first or last episode.
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                // For example, a move from y 100 to y 107 gives +7, which is more than 5, so
                // scrollDirection becomes 1. Jitter within 5 px keeps the earlier direction.
                if (e.y - lastTouchY > 5) {
                    scrollDirection = 1
                } else if (e.y - lastTouchY < -5) {
                    scrollDirection = -1
                }
                lastTouchY = e.y
                // Returning early means only UP, CANCEL and any other actions reach the final
                // super call.
                return super.onTouchEvent(e)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // With a downward swipe, canScrollVertically(-1) being false means the list is at
                // its top. The same applies upward at the bottom.
                if (scrollDirection > 0 && !canScrollVertically(-1)) {
                    ToastHelper.showNoticeToast("当前第1集，无法切换")
                } else if (scrollDirection < 0 && !canScrollVertically(1)) {
                    ToastHelper.showNoticeToast("当前最后1集，无法切换")
                }
            }
        }
        return super.onTouchEvent(e)
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        // The jump only takes effect on a later layout, so the holder lookup is posted to run
        // after the current call; lastPosition is left unchanged here.
        post {
            playCurrentHolder()
        }
    }

    fun setPlayer(player: TVKPlayerView) {
        // Each call builds a new adapter that registers one delegate sharing the given player for
        // every IVideo item.
        adapter = ComicMultiTypeAdapter<AnimationInfo.IVideo>().apply {
            register(AnimationInfo.IVideo::class.java, VerticalCartoonDelegate(player))
        }
    }
}
