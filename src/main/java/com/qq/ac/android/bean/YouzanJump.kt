/*
 * Opens the Youzan page with the url and title from params.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

/**
 * 有赞
 */
object YouzanJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, source: String?, data: Any?) {
        // Both values are null when params is null.
        JumpHelper.openYouzanPage(activity, viewAction.params?.url, viewAction.params?.title)
    }
}
