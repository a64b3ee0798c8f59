/*
 * Opens the hot-topic page filtered by params.tagId, the same JumpHelper call HotTopicJump makes
 * with an empty string.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

/**
 * 热门话题
 */
object TagTopicJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        JumpHelper.openHotTopic(activity, viewAction.params?.tagId)
    }
}
