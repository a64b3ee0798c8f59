package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenFeedbackPageRef
 */
internal class OpenFeedbackPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Forwards to openFeedbackPage without reading or altering any argument.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openFeedbackPage(p1,p2,p3,p4)
    }
}
