package com.qq.ac.android.bean

import android.app.Activity
import app.dialog.PageNavigator
import handler.JumpActionHandler

internal object OpenMessageDetailJump : JumpActionHandler {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // The message type comes from the action params and may be null.
        PageNavigator.openMessageDetail(activity, viewAction.params?.type)
    }
}
