/*
 * Adapts a JumpProcessor to a function type, so invoking it runs openActionHomeTab with the same
 * arguments.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenActionHomeTabRef
 */
internal class OpenActionHomeTabRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction?, String?, Any?) -> Unit {
    /**
     * The action may be null here, and it is passed on unchecked.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction?, fromId: String?, extra: Any?) {
        process.openActionHomeTab(activity,action,fromId,extra)
    }
}
