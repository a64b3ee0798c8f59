/*
 * Wraps a no-argument lambda as an Animator listener that runs it when an animation ends, ignoring
 * the other events.
 */
package com.qq.ac.android.view.activity.web

import android.animation.Animator

class AnimationEndCallback(private val callback: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {
    }

    /**
     * Animator.cancel() also calls onAnimationEnd after onAnimationCancel, so a cancelled
     * animation still runs the callback.
     */
    override fun onAnimationEnd(animator: Animator) {
        callback()
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
