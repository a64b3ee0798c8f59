package com.qq.ac.android.bean

import android.app.Activity
import app.dialog.PageNavigator

internal object OpenMessageDetailJump : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // The message type comes from the action params and may be null.
        PageNavigator.openMessageDetail(activity, viewAction.params?.type)
    }
}
