/*
 * Lets openJaldeToViewPage stand wherever a jump-handler function is expected; the parameters
 * named extra and report fill its fromId and extra.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class JumpProcessorCommonJumpMap90(private val receiver: JumpProcessor) :
    (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Forwards all four arguments unchanged to JumpProcessor.openJaldeToViewPage.
     */
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, extra: String?, report: Any?) {
        receiver.openJaldeToViewPage(activity, viewAction, extra, report)
    }
}
