/*
 * Acts as a jump function that opens the animation player through the injected receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * 打开播放页
 */
class AnimationPlayerJumpHandler(
    private val receiver: JumpProcessor
) : (Activity, ViewJumpAction, String?, Any?) -> Unit {

    override fun invoke(activity: Activity, viewAction: ViewJumpAction, target: String?, postback: Any?) {
        // All four arguments pass straight through, with no checks at this level.
        receiver.openAnimationPlayer(activity, viewAction, target, postback)
    }
}
