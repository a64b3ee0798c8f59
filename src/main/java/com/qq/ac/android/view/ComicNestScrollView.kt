/*
 * Reports when this NestedScrollView comes to rest after a drag or fling. Each constructor swaps
 * in its own OverScroller so fling progress can be read. Both computeScroll and touch release call
 * checkScrollStop, which notifies the listener once until scrolling or touch resumes.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.OverScroller
import androidx.core.widget.NestedScrollView

class ComicNestScrollView : NestedScrollView {
    var mScroller: OverScroller? = null
    var mInTouch = false
    private var stopListener: ScrollStateListener? = null
    private var mStopNotified = false

    constructor(context: Context) : super(context) {
        initScroller()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initScroller()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initScroller()
    }

    private fun checkScrollStop() {
        // Reads the parent's private drag flag on every check. mScroller must already be
        // installed, or the non-null assertion throws.
        val member = Class.forName("androidx.core.widget.NestedScrollView").getDeclaredField("mIsBeingDragged")
        member.isAccessible = true
        val draggStatus = member.get(this) as Boolean
        // A flag keeps onStop to once per idle period; it is cleared when scrolling or touch resumes.
        if (mScroller!!.isFinished && !draggStatus && !mInTouch) {
            if (!mStopNotified) {
                mStopNotified = true
                stopListener?.onStop()
            }
        } else {
            mStopNotified = false
        }
    }

    // 用自己的OverScroller替换NestedScrollView内部的mScroller,以便判断滚动是否结束
    private fun initScroller() {
        mScroller = OverScroller(context)
        val field = Class.forName("androidx.core.widget.NestedScrollView").getDeclaredField("mScroller")
        field.isAccessible = true
        // Writing into the parent's field makes the parent fling with this same scroller, so
        // mScroller.isFinished reflects the actual scroll.
        field[this] = mScroller
    }

    override fun computeScroll() {
        super.computeScroll()
        checkScrollStop()
    }

    //监听scrollView是不是滚动停止了
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The parent handles the event first, so its drag state and any fling it starts are
        // current before the check.
        val b = super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                mInTouch = true
                mStopNotified = false
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                mInTouch = false
                // If release starts a fling, the scroller is unfinished here, so the stop is
                // reported later from computeScroll.
                checkScrollStop()
            }
            else -> {

            }
        }
        return b
    }

    fun setINestedScrollViewScrollState(listener: ScrollStateListener) {
        // Only one listener is held; a later call replaces it.
        stopListener = listener
    }

    interface ScrollStateListener {
        fun onStop()
    }
}
