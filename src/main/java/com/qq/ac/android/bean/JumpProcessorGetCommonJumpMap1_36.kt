package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper
import com.qq.ac.android.view.activity.MyDownloadActivity
import fp.ActionInvoker

object JumpProcessorGetCommonJumpMap1_36 : ActionInvoker {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        // Opens the download list directly; params, value and extra are unused.
        JumpHelper.startActivityOfClass(activity,MyDownloadActivity::class.java)
    }
}
