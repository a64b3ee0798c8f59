/*
 * Hides a Lottie view as soon as its animation ends and then removes itself from that view, so
 * each instance acts once; cancel, start and repeat events do nothing.
 */
package com.qq.ac.android.view.shortvideoflow.view

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * 动画结束后自动隐藏的监听器
 */
class AnimationHideListener(
    private val animationView: LottieAnimationView
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        animationView.visibility = View.INVISIBLE
        animationView.removeAnimatorListener(this)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
