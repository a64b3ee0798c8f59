package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenWelroTorRef
 */
internal class OpenWelroTorRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Forwards all four arguments, in order, to openWelroTor; action is required.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openWelroTor(activity,action,fromId,extra)
    }
}
