/*
 * Opens the main home tab from params.tabId and params.offset through JumpHelper.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

/**
 * Tab
 */
object TabJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, source: String?, data: Any?) {
        // The third argument is always null; both fields are null when params is null.
        JumpHelper.openMainHomeTabWithOffset(
            activity, viewAction.params?.tabId, null,
            viewAction.params?.offset)
    }
}
