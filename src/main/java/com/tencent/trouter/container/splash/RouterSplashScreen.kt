/*
 * Provides a Flutter splash screen that shows either a drawable, scaled by scaleType, or a plain
 * background color, and then fades it out before Flutter takes over. createSplashView builds the
 * view and keeps it. transitionToFlutter then animates that view and runs the completion callback.
 * When onlyUseOnce is true, release drops the view and drawable, so a later transition skips the
 * fade and completes at once. refreshColor and refreshDrawable update the live view when there is
 * one; otherwise they only store values for the next createSplashView.
 */
package com.tencent.trouter.container.splash

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import io.flutter.embedding.android.DrawableSplashScreen.DrawableSplashScreenView
import io.flutter.embedding.android.SplashScreen

class RouterSplashScreen : SplashScreen {
    var color: Int? = null
    var drawable: Drawable? = null
    var disableDrawable: Boolean = false
    var isDisplayed: Boolean = false
    private var splashView: DrawableSplashScreenView? = null
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY //拉伸填充
    var onlyUseOnce: Boolean = true  // 一次性
    var quality: Int = 100
    var crossfadeDurationInMillis: Long = 500

    override fun createSplashView(context: Context, savedInstanceState: Bundle?): View? {
        splashView = DrawableSplashScreenView(context).apply {
            val drawable = this@RouterSplashScreen.drawable
            // The drawable takes priority unless disableDrawable is set; with no color the
            // background falls back to 0, which is fully transparent.
            if (drawable != null && !disableDrawable) {
                this.setSplashDrawable(drawable, this@RouterSplashScreen.scaleType)
            }
            else {
                this.setBackgroundColor(this@RouterSplashScreen.color ?: 0)
            }
        }
        return splashView
    }

    override fun transitionToFlutter(onTransitionComplete: Runnable) {
        val splashView = splashView
        // No view exists, either because createSplashView never ran or because release already
        // cleared it, so complete at once with no animation.
        if (splashView == null) {
            onTransitionComplete.run()

            if (onlyUseOnce) {
                release()
            }

            return
        }

        splashView.animate().alpha(0.0f).setDuration(crossfadeDurationInMillis)
            .setListener(object: Animator.AnimatorListener {
                // A cancelled animator also reports an end, so this flag makes sure the callback
                // and release run only once for both paths.
                private var finished = false

                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (finished) return
                    finished = true
                    onTransitionComplete.run()
                    if (onlyUseOnce) {
                        release()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (finished) return
                    finished = true
                    onTransitionComplete.run()
                    if (onlyUseOnce) {
                        release()
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
    }

    fun refreshColor(color: Int) {
        this.color = color

        // Before createSplashView or after release, the color is only stored for the next created
        // view.
        splashView?.setBackgroundColor(color)
    }

    fun refreshDrawable(drawable: Drawable) {
        if (!disableDrawable) {
            this.drawable = drawable

            splashView?.let {
                it.setSplashDrawable(drawable, this@RouterSplashScreen.scaleType)
                // Clears any color set earlier, so it no longer shows around the drawable.
                it.setBackgroundColor(0)
            }
        }
    }

    /**
     * Leaves splashView null, so transitionToFlutter takes its immediate-completion path
     * afterwards.
     */
    fun release() {
        this.splashView?.setSplashDrawable(null, this.scaleType)
        this.drawable = null
        this.splashView = null
    }
}
