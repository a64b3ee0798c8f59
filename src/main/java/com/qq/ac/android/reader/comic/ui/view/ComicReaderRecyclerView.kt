/*
 * dispatchTouchEvent is the entry point for touches: each event goes first to the tap detector and
 * the pinch detector, then updates the touch and edge state, and only then reaches RecyclerView.
 * The scroll listener added in init records the time of each scroll state change, and the tap
 * handling reads that time. Zoom is kept in scale and applied through the view's own scaleX,
 * scaleY and pivot, so the whole list is scaled and the items are not laid out again.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The roll reader's list. The height is split into thirds: a tap in the middle asks for the menu,
 * a tap in the top or bottom third for the previous or next page (not within 300 ms of a scroll
 * state change, and not for the tap that stops a fling). Dragging 100 px past the first or last
 * item reports it once per touch. Pinching zooms between 0.5 and 3.5, settling back into 1..2 on
 * release; a double tap toggles between 1 and 2.
 */
class ComicReaderRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface SingleClickListener {
        fun onClickPrevPage()
        fun onClickNextPage()
    }

    interface OnMenuListener {
        fun onMenu()
    }

    interface OnComicScrollListener {
        fun onScrolled(view: RecyclerView?, dx: Int, dy: Int)
        fun onScrollStateChanged(view: RecyclerView?, newState: Int)
        fun onScrollUpInFirstItem()
        fun onScrollDownInLastItem()
    }

    private var singleClickListener: SingleClickListener? = null
    private var menuListener: OnMenuListener? = null
    private var comicScrollListener: OnComicScrollListener? = null

    /** While true, touches move nothing; taps are still recognized. */
    var isScrollDisabled = false

    /** Between a touch going down and its release. */
    var isTouching = false
        private set

    /**
     * Exactly 1f means not zoomed, because isZoomState tests for equality; every path that resets
     * zoom sets it to exactly 1f.
     */
    private var scale = 1f
    private var startY = 0f
    /**
     * Cleared on each ACTION_DOWN and set by the first edge report, so one drag reports at most
     * once.
     */
    private var edgeReported = false
    /**
     * True when the touch went down while a fling was settling, so that tap only stops the fling
     * and triggers nothing.
     */
    private var ignoreSingleTap = false
    private var lastScrollStateTime = 0L

    val isZoomState: Boolean
        get() = scale != 1f

    /** The last item is wholly shown. */
    val isLastCompletelyVisible: Boolean
        get() {
            val manager = layoutManager as? LinearLayoutManager ?: return false
            val count = adapter?.itemCount ?: 0
            // With 10 items this is true only when position 9 is fully visible; an empty adapter
            // gives false.
            return count > 0 && manager.findLastCompletelyVisibleItemPosition() == count - 1
        }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (ignoreSingleTap) {
                ignoreSingleTap = false
                return false
            }
            val y = e.y
            val sinceScroll = System.currentTimeMillis() - lastScrollStateTime
            when {
                // Example with height 1500: y=800 opens the menu, y=400 goes to the previous page,
                // and y=1000 goes to the next page. A tap exactly at 500 counts as previous. Only
                // the page turns wait 300 ms after a scroll change; the menu does not.
                y > height / 3f && y < height * 2f / 3f -> menuListener?.onMenu()
                y <= height / 3f -> if (sinceScroll > 300) singleClickListener?.onClickPrevPage()
                else -> if (sinceScroll > 300) singleClickListener?.onClickNextPage()
            }
            // dispatchTouchEvent ignores the detectors' results, so this return value changes
            // nothing.
            return false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Any scale other than exactly 1, such as 1.5 after a pinch, returns to 1.
            setZoom(if (scale == 1f) 2f else 1f, e.x, e.y)
            return false
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: scale 3 × factor 1.4 = 4.2, which is clamped to 3.5; on release, ACTION_UP
            // brings it back down to 2.
            setZoom((scale * detector.scaleFactor).coerceIn(0.5f, 3.5f), detector.focusX, detector.focusY)
            return true
        }
    })

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                lastScrollStateTime = System.currentTimeMillis()
                comicScrollListener?.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                comicScrollListener?.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    fun setSingleClickListener(listener: SingleClickListener?) {
        singleClickListener = listener
    }

    fun setOnMenuListener(listener: OnMenuListener?) {
        menuListener = listener
    }

    fun setOnComicScrollListener(listener: OnComicScrollListener?) {
        comicScrollListener = listener
    }

    /** Back to scale 1. */
    fun stopZoom() {
        // Reuses the current pivot, so the list shrinks back around the point it was zoomed on.
        setZoom(1f, pivotX, pivotY)
    }

    private fun setZoom(newScale: Float, focusX: Float, focusY: Float) {
        scale = newScale
        pivotX = focusX
        pivotY = focusY
        scaleX = newScale
        scaleY = newScale
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // While scrolling is disabled, the list never takes the gesture away from its children.
        return !isScrollDisabled && super.onInterceptTouchEvent(e)
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        // The detectors see every event before super handles it, including events a child goes on
        // to consume, so taps and pinches are recognized anywhere in the list.
        gestureDetector.onTouchEvent(e)
        scaleDetector.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                startY = e.y
                edgeReported = false
                // Read before super.dispatchTouchEvent handles the down event, while a fling may
                // still be settling.
                ignoreSingleTap = scrollState == SCROLL_STATE_SETTLING
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetY = e.y - startY
                // A negative offset means the finger moved up. Example: start y 900, now 780,
                // offset -120; if the list cannot scroll down any further, the last item is
                // reported.
                if (!edgeReported && offsetY < -100 && !canScrollVertically(1)) {
                    edgeReported = true
                    comicScrollListener?.onScrollDownInLastItem()
                } else if (!edgeReported && offsetY > 100 && !canScrollVertically(-1)) {
                    edgeReported = true
                    comicScrollListener?.onScrollUpInFirstItem()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                // Runs on ACTION_CANCEL as well as ACTION_UP, so an interrupted pinch also settles
                // into 1..2 around the same pivot.
                if (scale < 1f) {
                    setZoom(1f, pivotX, pivotY)
                } else if (scale > 2f) {
                    setZoom(2f, pivotX, pivotY)
                }
            }
        }
        return super.dispatchTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // A touch with two or more fingers, or any touch while scrolling is disabled, is consumed
        // without reaching RecyclerView, so a pinch does not also scroll the list.
        if (isScrollDisabled || e.pointerCount > 1) {
            return true
        }
        return super.onTouchEvent(e)
    }
}
