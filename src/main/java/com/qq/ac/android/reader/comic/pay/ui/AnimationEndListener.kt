/*
 * Adapts an optional no-argument callback to Animator.AnimatorListener so it runs when an
 * animation ends; start, repeat and cancel are ignored.
 */
package com.qq.ac.android.reader.comic.pay.ui

import android.animation.Animator

class AnimationEndListener(private val callback : (() -> Unit)?): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        callback?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit

}
