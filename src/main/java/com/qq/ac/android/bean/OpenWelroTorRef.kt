package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenWelroTorRef
 */
internal class OpenWelroTorRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Forwards all four arguments, in order, to openWelroTor; action is required.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openWelroTor(p1,p2,p3,p4)
    }
}
