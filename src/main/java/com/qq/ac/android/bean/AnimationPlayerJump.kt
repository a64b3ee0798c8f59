package com.qq.ac.android.bean

import android.app.Activity
import handler.JumpActionHandler

internal class AnimationPlayerJump(private val jumpProcessor: JumpProcessor) : JumpActionHandler {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // Opening the player is handed to the shared processor with arguments unchanged.
        jumpProcessor.openAnimationPlayer(activity, viewAction, arg, extra)
    }

}
