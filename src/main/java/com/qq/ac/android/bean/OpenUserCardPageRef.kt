/*
 * Adapts a JumpProcessor to a function type whose invocation forwards to openUserCardPage.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenUserCardPageRef
 */
internal class OpenUserCardPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * The arguments are passed through in order, and the action must be non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openUserCardPage(activity,action,fromId,extra)
    }
}
