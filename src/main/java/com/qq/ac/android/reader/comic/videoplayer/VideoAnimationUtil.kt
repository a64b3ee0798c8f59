/*
 * Animates a video view between a target rectangle and its laid-out position. animateScaleIn first
 * places the view on the rectangle, transparent, then animates it back to full size and full
 * opacity. animateScaleOut does the reverse while fading out and calls the end callback when
 * finished. Both rely on applyRectTransform and on the view already being measured, and
 * resetViewTransform restores the untransformed state.
 */
package com.qq.ac.android.reader.comic.videoplayer

import android.animation.Animator
import android.graphics.Rect
import android.view.View
import com.qq.ac.android.utils.LogUtil

object VideoAnimationUtil {

    /**
     * Only onAnimationEnd acts; a null callback makes the listener a no-op.
     */
    class AnimationEndListener(private val endListener: (() -> Unit)?) :
        Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            endListener?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }

    /**
     * Scales by width ratio only, so the height follows the view's aspect ratio, assuming the
     * default centre pivot. Example: view 1000x2000, rect left 100, top 200, width 500: scale 0.5,
     * shrink 0.5, tx = 100 - 1000*0.5/2 = -150, ty = 200 - 0.5*2000/2 = -300, putting the scaled
     * top-left corner at (100, 200).
     */
    private fun applyRectTransform(
        view: View,
        rect: Rect,
        callback: (scale: Float, translationX: Float, translationY: Float) -> Unit
    ) {
        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight
        val widthF = viewWidth.toFloat()
        // 按宽度比例缩放（以中心点为基准），再平移到 rect 的左上角
        val scale = rect.width() / widthF
        val shrink = 1 - scale
        val translationX = rect.left - widthF * shrink / 2
        val translationY = rect.top - shrink * viewHeight / 2
        callback.invoke(scale, translationX, translationY)
    }

    fun resetViewTransform(srcView: View) {
        srcView.apply {
            scaleX = 1f
            scaleY = 1f
            translationX = 0f
            translationY = 0f
            alpha = 1f
        }
    }

    /**
     * perform scale in animation of [srcView] on [dstRect] rect
     */
    fun animateScaleIn(
        srcView: View,           // view which perform animation
        dstRect: Rect,       // target position which perform animation to
        translationY: Float?
    ) {

        // Alpha 0 keeps the view from showing at full size before the rect transform is applied.
        srcView.visibility = View.VISIBLE
        srcView.alpha = 0.0f

        applyRectTransform(srcView, dstRect) { scale, tx, ty ->
            srcView.scaleX = scale
            srcView.scaleY = scale
            srcView.translationX = tx
            srcView.translationY = ty
        }

        // setListener(null) drops the end listener that animateScaleOut left on the shared
        // animator before the running animation is cancelled.
        srcView.animate().setListener(null).cancel()
        // Animates to identity over 300 ms; a non-null translationY leaves the view at that
        // vertical offset instead of 0.
        srcView.animate()
            .translationX(0f)
            .translationY(translationY ?: 0f)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setListener(null)
            .setDuration(300)
            .start()
    }

    /**
     * @param dstRect 显示区域
     */
    fun animateScaleOut(
        srcView: View,
        dstRect: Rect,
        endListener: (() -> Unit)?
    ) {
        // The computed transform is the animation target here, not the starting state.
        applyRectTransform(srcView, dstRect) { scale, tx, ty ->
            LogUtil.info("AnimationUtil", "scaleOut: scale=${scale}")
            srcView.apply {
                // Forced visible so the fade-out is seen even if the view was hidden.
                visibility = View.VISIBLE
                animate().cancel()
                // Fades to alpha 0 while shrinking onto dstRect; the listener passes endListener
                // through for when the animation ends.
                animate()
                    .translationX(tx)
                    .translationY(ty)
                    .scaleX(scale)
                    .scaleY(scale)
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(AnimationEndListener(endListener))
                    .start()
            }
        }
    }
}
