package com.qq.ac.android.bean

import android.app.Activity
import app.dialog.PageNavigator

internal object OpenWelroTorJump : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // Opens the WelroTor page. Only the activity is used here.
        PageNavigator.openWelroTor(activity)
    }
}
