/*
 * Opens a topic comment detail page from the action params, passing target, topic and comment ids
 * as they are; a null params passes nulls.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.utils.ParseHelper
import app.dialog2.JumpHelper

object JumpProcessorGetCommonJumpMap1_24 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        val action = viewAction.params
        // targetType arrives as text and is the only field converted, through parseIntOrZero.
        val targetType = ParseHelper.parseIntOrZero(action?.targetType)
        val targetId = action?.targetId
        val topicId = action?.topicId
        val commentId = action?.commentId
        JumpHelper.openTopicCommentDetail(activity, targetType, targetId, topicId, commentId)
    }
}
