package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenDraftIndexRef
 */
internal class OpenDraftIndexRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Forwards all four arguments, in order, to openDraftIndex; action is required.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openDraftIndex(p1,p2,p3,p4)
    }
}
