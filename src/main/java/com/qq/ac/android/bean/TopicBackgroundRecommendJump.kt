/*
 * Forwards the background-recommend jump to the given JumpProcessor, passing all four arguments
 * unchanged.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * 主题背景推荐
 */
class TopicBackgroundRecommendJump(
    private val receiver: JumpProcessor
): (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        receiver.openTopicBackgroundRecommend(activity, viewAction, source, data)
    }
}
