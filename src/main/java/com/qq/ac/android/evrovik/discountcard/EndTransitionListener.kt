/*
 * Adapts MotionLayout's transition listener to a single lambda that runs only when a transition
 * completes. Trigger, start and progress events are ignored.
 */
package com.qq.ac.android.evrovik.discountcard

import androidx.constraintlayout.motion.widget.MotionLayout

class EndTransitionListener(private val block: (MotionLayout?, Int) -> Unit) : MotionLayout.TransitionListener {
    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

    /**
     * The id of the state that was reached is passed through to block unchanged.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        block(motionLayout, currentId)
    }
}
