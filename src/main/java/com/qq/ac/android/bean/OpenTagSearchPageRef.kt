/*
 * Adapts a JumpProcessor to a function type whose invocation forwards to openTagSearchPage.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenTagSearchPageRef
 */
internal class OpenTagSearchPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * The arguments are passed through in order, and the action must be non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openTagSearchPage(activity,action,fromId,extra)
    }
}
