/*
 * Handler-shaped wrapper needing a JumpProcessor instance, because openGroundFollow is an instance
 * member.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class JumpProcessorCommonJumpMap9(private val receiver: JumpProcessor) :
    (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, extra: String?, report: Any?) {
        receiver.openGroundFollow(activity, viewAction, extra, report)
    }
}
