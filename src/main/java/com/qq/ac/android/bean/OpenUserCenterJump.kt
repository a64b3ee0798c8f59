package com.qq.ac.android.bean

import android.app.Activity
import app.dialog.PageNavigator
import handler.JumpActionHandler

internal object OpenUserCenterJump : JumpActionHandler {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // Opens the user center. Only the activity is used here.
        PageNavigator.openUserCenter(activity)
    }
}
