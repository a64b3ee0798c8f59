/*
 * Adapts a JumpProcessor to a function type whose invocation forwards to openFeedbackPage.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenFeedbackPageRef
 */
internal class OpenFeedbackPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Arguments are passed through in order; only the action is non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openFeedbackPage(activity,action,fromId,extra)
    }
}
