package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

internal object OpenWelroTorJump : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // Opens the WelroTor page. Only the activity is used here.
        JumpHelper.openWelroTor(activity)
    }
}
