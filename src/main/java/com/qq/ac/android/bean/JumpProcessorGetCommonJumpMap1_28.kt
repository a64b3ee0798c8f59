/*
 * Forwards the jump callback unchanged to the receiver's openTopicBackgroundRecommend, so the held
 * JumpProcessor does all of the work.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * 话题背景
 */
class JumpProcessorGetCommonJumpMap1_28(private val receiver: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        receiver.openTopicBackgroundRecommend(activity, viewAction, value, extra)
    }
}
