/*
 * Opens one topic comment's detail from the target and id fields in params.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.utils.NumberParser
import app.dialog2.JumpHelper

object TopicCommentJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        // The order here is targetType, targetId, topicId, commentId, not the order
        // CommentListJump uses.
        JumpHelper.openTopicCommentDetail(
            activity,
            NumberParser.parseInt(
                viewAction.params?.targetType),
            viewAction.params?.targetId,
            viewAction.params?.topicId,
            viewAction.params?.commentId)
    }
}
