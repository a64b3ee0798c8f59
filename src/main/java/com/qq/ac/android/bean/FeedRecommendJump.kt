/*
 * Chooses between two topic screens from params.type; the fullscreen route needs the topic as a
 * JSON string, the other uses a launcher.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.utils.JsonUtils
import app.dialog2.JumpHelper

/**
 * type 为 fullscreen 时打开 feed 推荐页，否则打开话题详情
 */
object FeedRecommendJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        // Exact, case-sensitive match; null params or any other type value fall to the else
        // branch.
        if (viewAction.params?.type == "fullscreen") {
            // Only topicId is set on this Topic before it is serialized to JSON.
            val topic = Topic()
            topic.topicId = viewAction.params?.topicId
            JumpHelper.openFeedRecommend(activity, JsonUtils.toJson(topic),
                viewAction.params?.traceId)
        } else {
            // The launcher is configured not to scroll to comments before launch.
            JumpHelper.newTopicDetailLauncher(activity, viewAction.params?.topicId).setScrollToComment(false).launch()
        }
    }
}
