/*
 * Implements the (Activity, ViewJumpAction, String?, Any?) function type by passing all four
 * arguments unchanged to JumpProcessor.openAnimationPlayer.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class AnimationPlayerJump(private val jumpProcessor: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        jumpProcessor.openAnimationPlayer(activity, viewAction, arg, extra)
    }

}
