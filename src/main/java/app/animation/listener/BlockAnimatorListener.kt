/*
 * Runs the block when an animator ends, which Android also reports after a cancel; the other
 * events are ignored.
 */
package app.animation.listener

import android.animation.Animator

class BlockAnimatorListener(private val block: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        block()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
