package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenUserCardPageRef
 */
internal class OpenUserCardPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Forwards to openUserCardPage without reading or altering any argument.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openUserCardPage(p1,p2,p3,p4)
    }
}
