/*
 * Adapts a JumpProcessor to a function type that calls openGroundIndoorsyPage, the same target as
 * OpenGroundIndoorsyPageRef.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenGroundIndoorsyPageAltRef
 */
internal class OpenGroundIndoorsyPageAltRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * The action must be non-null, while fromId and extra may be null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openGroundIndoorsyPage(activity,action,fromId,extra)
    }
}
