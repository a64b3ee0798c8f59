/*
 * Builds short property animations on a caller-supplied View with ObjectAnimator and starts each
 * one at once, keeping no state between calls. rotateOut and rotateIn split a card flip into two
 * halves: rotateOut leaves the view edge-on and reports completion through its callback, which is
 * where a caller can change content before rotateIn turns it back to face the viewer. The private
 * scale-up and scale-down builders are only used by bounceSequence, which chains them with a hold
 * step.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object AnimationHelper {
    private fun scaleDownAnimator(backView: View): AnimatorSet {
        val set = AnimatorSet()
        // Mirrors scaleUpAnimator, bringing the view from 1.3 back to normal size in 100 ms.
        val sx = ObjectAnimator.ofFloat(backView, "scaleX", *floatArrayOf(1.3f, 1.0f)).setDuration(100L)
        val sy = ObjectAnimator.ofFloat(backView, "scaleY", *floatArrayOf(1.3f, 1.0f)).setDuration(100L)
        set.playTogether(sx, sy)
        return set
    }

    private fun scaleUpAnimator(backView: View): AnimatorSet {
        val scaleUpAnimatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(backView, "scaleX", *floatArrayOf(1.0f, 1.3f)).setDuration(100)
        val scaleY = ObjectAnimator.ofFloat(backView, "scaleY", *floatArrayOf(1.0f, 1.3f)).setDuration(100)
        scaleUpAnimatorSet.playTogether(scaleX, scaleY)
        return scaleUpAnimatorSet
    }

    /**
     * 弹入
     */
    fun popIn(view: View) {
        val popInAnimatorSet = AnimatorSet()
        // Alpha starts at 0.7 rather than 0, so the view is already mostly opaque while it grows
        // from zero size.
        val alpha = ObjectAnimator.ofFloat(view, "alpha", *floatArrayOf(0.7f, 1.0f))
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", *floatArrayOf(0.0f, 1.0f))
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", *floatArrayOf(0.0f, 1.0f))
        popInAnimatorSet.playTogether(alpha, scaleX, scaleY)
        // The set duration overrides the children's own durations, so all three properties run for
        // 230 ms together.
        popInAnimatorSet.duration = 230
        popInAnimatorSet.start()
    }

    /**
     * 旋转翻页
     */
    fun rotateOut(outView: View, animationEnd: () -> Unit) {
        val scale = outView.context.resources.displayMetrics.density
        // Scaling the camera distance by screen density keeps the perspective during rotationY
        // similar across screens; for example, density 3.0 gives 30000.
        outView.cameraDistance = (10000 * scale)
        val outAnimatorSet = AnimatorSet()
        // Ending at 90 degrees leaves the view edge-on and invisible, which is why rotateIn starts
        // from -90.
        val outRotation = ObjectAnimator.ofFloat(outView, "rotationY", *floatArrayOf(0.0f, 90.0f)).setDuration(200)
        outAnimatorSet.play(outRotation)
        outAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The Android animator also calls onAnimationEnd after a cancel, so this callback
                // runs in that case as well.
                animationEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        outAnimatorSet.start()
    }

    /**
     * The flip's second half after rotateOut: the view turns in from the opposite edge (-90
     * degrees) back to 0 in 200 ms.
     */
    fun rotateIn(inView: View) {
        val scale = inView.context.resources.displayMetrics.density
        inView.cameraDistance = (10000 * scale)
        ObjectAnimator.ofFloat(inView, "rotationY", *floatArrayOf(-90.0f, 0.0f)).setDuration(200).start()
    }

    /**
     * 翻牌、摇一摇
     */
    fun shakeRotation(view: View) {
        val set = AnimatorSet()
        // A zero-duration step jumps straight to -90 degrees. The next steps overshoot to 18,
        // swing back to -16 and settle at 0, for 400 ms in total.
        val animator0 = ObjectAnimator.ofFloat(view, "rotationY", *floatArrayOf(90.0f, -90.0f)).setDuration(0L)
        val animator1 = ObjectAnimator.ofFloat(view, "rotationY", *floatArrayOf(-90.0f, 18.0f)).setDuration(230L)
        val animator2 = ObjectAnimator.ofFloat(view, "rotationY", *floatArrayOf(18.0f, -16.0f)).setDuration(100L)
        val animator3 = ObjectAnimator.ofFloat(view, "rotationY", *floatArrayOf(-16.0f, 0.0f)).setDuration(70L)
        set.playSequentially(animator0, animator1, animator2, animator3)
        set.start()
    }

    /**
     * 放大回弹
     */
    fun bounceSequence(view: View, endListener: () -> Unit) {
        val set = AnimatorSet()
        val scaleUpSet = scaleUpAnimator(view)
        val scaleDownSet = scaleDownAnimator(view)
        // Animating scaleX from 1.0 to 1.0 changes nothing visible and only holds the sequence.
        // The end listener therefore fires about 1400 ms after start (100 + 100 + 1200).
        val scaleBackAnim = ObjectAnimator.ofFloat(view, "scaleX", *floatArrayOf(1.0f, 1.0f)).setDuration(1200L)
        set.playSequentially(scaleUpSet, scaleDownSet, scaleBackAnim)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                endListener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        set.start()
    }

    /**
     * 动画切换day(天)时，第一天消失，第二天出现
     */
    fun crossfadeDay(currentDay: View, nextDay: View) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(currentDay, "alpha", *floatArrayOf(1f, 0f)).setDuration(300),
                ObjectAnimator.ofFloat(currentDay, "translationY",
                        *floatArrayOf(0f, currentDay.height.toFloat())).setDuration(300),
                ObjectAnimator.ofFloat(nextDay, "alpha", *floatArrayOf(0f, 1f)).setDuration(300),
                ObjectAnimator.ofFloat(nextDay, "translationY",
                        *floatArrayOf(0f, nextDay.height.toFloat())).setDuration(300)
        )
        animatorSet.start()
    }

    /**
     * 由大缩小并淡入
     */
    fun zoomIn(view: View) {
        val amimatorSet = AnimatorSet()
        amimatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", *floatArrayOf(0f, 1f)).setDuration(260),
                ObjectAnimator.ofFloat(view, "scaleX", *floatArrayOf(12.0f, 1.0f)).setDuration(260),
                ObjectAnimator.ofFloat(view, "scaleY", *floatArrayOf(12.0f, 1.0f)).setDuration(260)
        )
        amimatorSet.start()
    }
}
