/*
 * A view whose border flashes: its background is bg_challenge_item, and startAnimation runs a
 * colour animator from grey to orange and back, repainting the background's 1.5dp stroke on each
 * frame. The animator is created once and reused. A running animation is not restarted, and
 * stopAnimation cancels it. updateStroke casts the background to GradientDrawable, so the drawable
 * must be one and must not be replaced.
 */
package com.qq.ac.android.challenge.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.utils.ScreenUtils

/**
 * 闪烁的边框
 */
class TwinkleView : View {
    private var animator: ValueAnimator? = null

    constructor(context: Context?) : super(context) {
        background = getContext().getDrawable(DrawableRes.bg_challenge_item)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        background = getContext().getDrawable(DrawableRes.bg_challenge_item)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        background = getContext().getDrawable(DrawableRes.bg_challenge_item)
    }

    /**
     * 按动画当前颜色更新边框
     */
    private fun updateStroke(view: TwinkleView, animation: ValueAnimator) {
        val bg = view.background as GradientDrawable
        // animatedValue is an ARGB Int because the animator was built with ofArgb.
        bg.setStroke(ScreenUtils.dpToPx(1.5f), animation.animatedValue as Int)
    }

    fun stopAnimation() {
        animator?.cancel()
    }

    fun startAnimation() {
        // A call made while the animator is running is ignored rather than restarting it.
        animator?.let {
            if (it.isRunning) {
                return
            }
        }

        if (animator == null) {
            animator = ValueAnimator.ofArgb(
                    Color.parseColor("#E2E2E2"),
                    Color.parseColor("#FF7A00"),
                    Color.parseColor("#E2E2E2"))
            animator?.duration = 840
            animator?.addUpdateListener { updateStroke(this, it) }
            // With repeatCount 1 the 840 ms grey-orange-grey pass plays twice, for 1680 ms in
            // total.
            animator?.repeatCount = 1
        }
        animator?.start()
    }
}
