/*
 * Moves a vertical stack of views upward using a main-looper Handler. addNextView appends a view
 * and animates every child up by scrollDistance. After holdDuration, message 2 removes the top
 * child and passes it to scrollCallback, while message 1 calls scrollCallback with null. A caller
 * that answers each callback with addNextView keeps the cycle going. Detaching cancels the pending
 * message and remembers its kind, and reattaching posts it again with a full holdDuration.
 */
package com.qq.ac.android.decoration.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

class DecorationNumberFlipper : LinearLayout {
    var holdDuration = 2000L
    var scrollAnimDuration = 400L
    var scrollDistance = 0f
    /**
     * Assigning a callback clears any queued message and schedules message 1, which also restarts
     * the cycle.
     */
    var scrollCallback: ((View?) -> Unit)? = null
        set(value) {
            field = value
            timer!!.removeCallbacksAndMessages(null)
            timer!!.sendEmptyMessageDelayed(1, holdDuration)
        }
    /**
     * Created on first access, so the !! and ?. uses below always get a Handler.
     */
    private var timer: Handler? = null
        get() {
            if (field == null) {
                field = createTimer()
            }
            return field
        }

    private var detached = false

    private var pendingShow = false
    private var pendingHide = false

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        gravity = Gravity.START
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        gravity = Gravity.START
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        gravity = Gravity.START
    }

    fun addInitialView(view: View) {
        // Clearing the flags stops a reattach from resuming a cycle left over from earlier views;
        // this method schedules nothing itself.
        pendingShow = false
        pendingHide = false
        addView(view)
    }

    fun addNextView(next: View) {
        // Skipped while off-window, because the timer messages are cancelled then.
        if (detached) return
        next.visibility = VISIBLE
        next.translationY = 0f
        addView(next)
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val set = AnimatorSet()
            val translate = ObjectAnimator.ofFloat(child, "translationY", 0f, -scrollDistance)
            // With three children, index 0 fades from 0.8 to 0, index 1 dims from 1 to 0.8 and
            // index 2 fades in. With a single child, index 0 matches first, so that child fades
            // out.
            when (index) {
                0 -> {
                    val alpha = ObjectAnimator.ofFloat(child, "alpha", 0.8f, 0f)
                    set.playTogether(translate, alpha)
                }
                childCount - 1 -> {
                    val alpha = ObjectAnimator.ofFloat(child, "alpha", 0f, 1f)
                    set.playTogether(translate, alpha)
                }
                else -> {
                    if (child.alpha > 0.8) {
                        val alpha = ObjectAnimator.ofFloat(child, "alpha", 1f, 0.8f)
                        set.playTogether(translate, alpha)
                    } else {
                        set.playTogether(translate)
                    }
                }
            }
            set.duration = scrollAnimDuration
            set.start()
        }
        // Queues removal of the top child once the hold time ends.
        timer?.sendEmptyMessageDelayed(2, holdDuration)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        if (pendingShow) {
            timer?.removeCallbacksAndMessages(null)
            timer?.sendEmptyMessageDelayed(2, holdDuration)
        } else if (pendingHide) {
            timer?.removeCallbacksAndMessages(null)
            timer?.sendEmptyMessageDelayed(1, holdDuration)
        }
        pendingShow = false
        pendingHide = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        // When both kinds are queued, a pending removal is remembered in preference to a pending
        // null callback.
        if (timer?.hasMessages(2) == true) {
            pendingShow = true
        } else if (timer?.hasMessages(1) == true) {
            pendingHide = true
        }
        timer?.removeCallbacksAndMessages(null)
    }

    private fun createTimer(): Handler {
        return object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1 -> {
                        scrollCallback?.invoke(null)
                    }
                    2 -> {
                        val child = getChildAt(0)
                        removeView(child)
                        scrollCallback?.invoke(child)
                    }
                }
            }
        }
    }
}
