/*
 * Lets a vertical drag slide a head view in and out by changing its top margin, from minus its own
 * height (fully hidden) up to 0 (fully shown). Interception records the starting margin on down
 * and takes over mostly vertical moves that the children should not handle. onTouchEvent then
 * moves the margin with the finger and, on release, animates it to the end the finger was heading
 * toward. Every margin change goes through setHeadMargin, which publishes to the two LiveData
 * fields. Until setChildView supplies a head view, touch handling is left to RelativeLayout.
 */
package com.qq.ac.android.welrotor

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.MutableLiveData
import kotlin.math.abs

/**
 * 用来监听滑动事件，并通过更改子View的margin实现类似滑出的效果。
 */
class PullOutLayout : RelativeLayout {
    /**
     * Set to 1 when the margin is 0 (head fully shown) and to 2 for any other margin.
     * headMarginWrapper gets the raw margin.
     */
    var headStateWrapper = MutableLiveData<Int>()
    var headMarginWrapper = MutableLiveData<Int>()

    /**
     * Only this fraction of finger travel reaches the margin, so the head moves slower than the
     * finger.
     */
    private val dragFactor = 0.8f
    private val animDuration = 400L

    private lateinit var mainView: View
    private var headView: View? = null
    private var downX = 0F
    private var downY = 0F
    private var lastTouchY = 0F

    private val animUpdateListener: ValueAnimator.AnimatorUpdateListener by lazy {
        ValueAnimator.AnimatorUpdateListener {
            val animatedValue = it?.animatedValue
            if (animatedValue is Int) {
                setHeadMargin(animatedValue)
            }
        }
    }


    private var pullStarted = false
    private var moved = false
    private var initialTopMargin = 0
    private var animator: ValueAnimator? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun getMinMargin() = -(headView?.height ?: 0)

    fun setChildView(mainView: View, headView: View?) {
        this.mainView = mainView
        this.headView = headView
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (headView == null) return super.onInterceptTouchEvent(ev)
        // While the snap animation runs, the gesture is taken from the children and ignored, so a
        // drag cannot fight the animator.
        if (animator?.isRunning == true) return true
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                val layoutParams = headView?.layoutParams as? ViewGroup.MarginLayoutParams
                initialTopMargin = layoutParams?.topMargin ?: 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (ev != null && isVerticalSwipe(ev) && !shouldDispatchToChild(ev)) {
                    // This becomes the anchor that handleDrag measures all later travel from.
                    lastTouchY = ev.rawY
                    pullStarted = true
                    return true
                }
            }
        }
        // These are updated on every event that is not intercepted, so swipe checks compare
        // against the previous event, not only the down point.
        downX = ev?.rawX ?: 0F
        downY = ev?.rawY ?: 0F
        return super.onInterceptTouchEvent(ev)
    }


    /**
     * 判断是否应该把事件下发给子view
     * 1. 当手指移动方向向下，且mainView不可向上滑动时，拦截事件
     * 2. 当手指移动方向向上，且headView未全部隐藏，拦截事件
     *
     * @return true 表示事件由子view处理，否则由父view处理
     */
    private fun shouldDispatchToChild(ev: MotionEvent): Boolean {
        // Downward moves stay with the child while mainView can still scroll toward its top.
        // Upward moves stay with the child only once the head is fully hidden. No vertical change
        // stays with the child.
        return when {
            ev.rawY > downY -> mainView.canScrollVertically(-1)
            ev.rawY < downY -> {
                val layoutParams = headView?.layoutParams as? ViewGroup.MarginLayoutParams
                headView != null && (layoutParams?.topMargin ?: 0) == getMinMargin()
            }
            else -> true
        }
    }

    private fun isVerticalSwipe(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        val dx = abs(ev.rawX - downX)
        val dy = abs(ev.rawY - downY)
        // A move is vertical when Y travel is at least X travel and over 5 px. For example, dx 3
        // and dy 4 is not yet a swipe.
        return dy >= dx && dy > 5
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (animator?.isRunning == true) return true
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                moved = true
                if (pullStarted && handleDrag(e)) return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // A tap with no move falls through to the default handling.
                if (moved) {
                    pullStarted = false
                    finishDrag(e)
                    return true
                }
            }
        }
        return super.onTouchEvent(e)
    }

    private fun handleDrag(event: MotionEvent): Boolean {
        val delta = computeDragDelta(event)
        if (delta == 0) return false
        // The delta runs from the anchor, not from the previous event, so the result is the
        // starting margin plus the total scaled travel. Example: a head 200 px tall, hidden at
        // -200, with the finger 100 px below the anchor gives (100*0.8+0.5) → 80. The margin
        // becomes -120, clamped to the range -200..0.
        val margin = delta + initialTopMargin
        setHeadMargin(margin.coerceIn(getMinMargin(), 0))
        return true
    }


    private fun computeDragDelta(event: MotionEvent) = ((event.rawY - lastTouchY) * dragFactor + 0.5f).toInt()

    private fun setHeadMargin(margin: Int) {
        val headViewLayoutParams = headView?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        headViewLayoutParams.topMargin = margin
        headView?.layoutParams = headViewLayoutParams
        headMarginWrapper.value = margin
        if (margin == 0) {
            headStateWrapper.value = 1
        } else {
            headStateWrapper.value = 2
        }
    }

    private fun finishDrag(event: MotionEvent) {
        val marginLayoutParam = headView?.layoutParams as? ViewGroup.MarginLayoutParams
        val topMargin = marginLayoutParam?.topMargin ?: 0
        // A head resting fully shown or fully hidden needs no snap. Releasing below the anchor
        // opens the head; releasing anywhere else hides it.
        if (headView != null && topMargin != 0 && topMargin != getMinMargin()) {
            if (event.rawY > lastTouchY) {
                animateHeadMargin(marginLayoutParam?.topMargin ?: 0, 0)
            } else {
                animateHeadMargin(marginLayoutParam?.topMargin ?: 0, getMinMargin())
            }
        }
    }

    private fun animateHeadMargin(start: Int, end: Int) {
        // Cancelling first stops two animations from writing the margin at once.
        animator?.cancel()
        animator = ObjectAnimator.ofInt(start, end).setDuration(animDuration).apply {
            addUpdateListener(animUpdateListener)
        }
        animator!!.start()
    }


    fun expandHead() {
        if (headView == null) return
        val marginLayoutParams = headView?.layoutParams as? ViewGroup.MarginLayoutParams
        animateHeadMargin(marginLayoutParams?.topMargin ?: 0, 0)
    }
}
