/*
 * Opens the comment list by reading the comment, target and type fields from the action's params.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.utils.NumberParser
import app.dialog2.JumpHelper

object CommentListJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        // A null params object makes every field null; targetType is turned into an Int by
        // NumberParser, and the third argument is always false.
        JumpHelper.openCommentListWithSource(
            activity,
            viewAction.params?.commentId,
            false,
            NumberParser.parseInt(viewAction.params?.targetType),
            viewAction.params?.targetId,
            viewAction.params?.type)
    }
}
