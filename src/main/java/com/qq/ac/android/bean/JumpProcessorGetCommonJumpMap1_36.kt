/*
 * Opens MyDownloadActivity through JumpHelper.startActivityOfClass; no argument besides the
 * activity is read, so every call lands on the same screen.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper
import com.qq.ac.android.view.activity.MyDownloadActivity

object JumpProcessorGetCommonJumpMap1_36 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        JumpHelper.startActivityOfClass(activity,MyDownloadActivity::class.java)
    }
}
