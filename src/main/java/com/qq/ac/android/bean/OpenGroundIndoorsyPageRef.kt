/*
 * Adapts a JumpProcessor to a function type whose invocation forwards to openGroundIndoorsyPage.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenGroundIndoorsyPageRef
 */
internal class OpenGroundIndoorsyPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Behaves identically to OpenGroundIndoorsyPageAltRef.invoke, and the action must be non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openGroundIndoorsyPage(activity,action,fromId,extra)
    }
}
