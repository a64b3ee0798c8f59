/*
 * Opens a collapsed comment list for a target described by the action params, forwarding the id,
 * type and source values to JumpHelper.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.utils.ParseHelper
import app.dialog2.JumpHelper

object JumpProcessorGetCommonJumpMap1_25 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        val action = viewAction.params
        // The params' comment id is passed in the sender comic id position of
        // openCommentListWithSource.
        val senderComicId = action?.commentId
        val expand = false
        val targetType = ParseHelper.parseIntOrZero(action?.targetType)
        val targetId = action?.targetId
        // The params' type is reused as the page source.
        val pageSource = action?.type
        JumpHelper.openCommentListWithSource(
            activity, senderComicId, expand, targetType, targetId, pageSource
        )
    }
}
