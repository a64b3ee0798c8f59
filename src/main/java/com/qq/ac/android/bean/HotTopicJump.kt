/*
 * Routes to JumpHelper.openHotTopic with nothing taken from the action, source or data.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

/**
 * 热门话题
 */
object HotTopicJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        // The second argument is a fixed empty string, where TagTopicJump passes params.tagId.
        JumpHelper.openHotTopic(activity, "")
    }
}
