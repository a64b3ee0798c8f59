/*
 * Cross-fades two stacked views. One animator moves a value from 1 up to 1.1 and then down to 0,
 * which scales and fades the outgoing view, while the incoming view fades in as its complement.
 */
package com.qq.ac.android.evrovik.discountcard

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

object ScaleFadeTransition {

    private fun applyScaleFrame(outView: View, inView: View, animation: ValueAnimator?) {
        val scaleFade = animation?.animatedValue as Float
        outView.pivotX = (outView.width / 2).toFloat()
        // The pivot sits at the horizontal centre and three quarters of the way down.
        outView.pivotY = outView.height * 0.75f
        outView.scaleX = scaleFade
        outView.scaleY = scaleFade
        outView.alpha = scaleFade
        // The value is clamped at 0 during the 1.1 overshoot. At a value of 0.25, the outgoing
        // view is at 0.25 and the incoming view at 0.75.
        inView.alpha = if (1 - scaleFade < 0) 0f else 1 - scaleFade
    }

    fun startScaleTransition(outView: View, inView: View, listener: Animator.AnimatorListener) {
        val animation = ObjectAnimator.ofFloat(1f, 1.1f, 1f, 0.75f, 0.5f, 0.25f, 0f)
        animation.duration = 330L
        outView.visibility = View.VISIBLE
        inView.visibility = View.VISIBLE
        // Both views must be visible for the cross-fade, and the incoming view starts transparent
        // so it does not flash before the first frame.
        inView.alpha = 0f
        animation.addUpdateListener { applyScaleFrame(outView, inView, it) }
        animation.addListener(listener)
        animation.start()
    }

    /**
     * Undoes the pivot, scale and alpha changes made on each frame and leaves visibility as it is.
     */
    fun resetView(view: View) {
        view.pivotX = 0f
        view.pivotY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f
    }
}
