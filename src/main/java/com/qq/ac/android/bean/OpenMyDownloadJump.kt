/*
 * Starts MyDownloadActivity through JumpHelper.startActivitySafely with an explicit intent; the
 * view action, arg and extra are never read.
 */
package com.qq.ac.android.bean

import android.app.Activity
import android.content.Intent
import app.dialog2.JumpHelper
import com.qq.ac.android.view.activity.MyDownloadActivity

internal object OpenMyDownloadJump : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        JumpHelper.startActivitySafely(activity, Intent(activity, MyDownloadActivity::class.java))
    }
}
