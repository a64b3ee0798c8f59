/*
 * Handler-shaped wrapper for JumpProcessor.openDDDetailsPage; the third argument fills fromId and
 * report fills extra.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class JumpProcessorCommonJumpMap89(private val receiver: JumpProcessor) :
    (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, extra: String?, report: Any?) {
        receiver.openDDDetailsPage(activity, viewAction, extra, report)
    }
}
