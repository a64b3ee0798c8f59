/*
 * Acts as a jump function that ignores the action, target and postback, and opens the push
 * settings through JumpHelper.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

/**
 * 打开信息推送设置页
 */
object PushSettingsJumpHandler : (Activity, ViewJumpAction, String?, Any?) -> Unit {

    override fun invoke(activity: Activity, viewAction: ViewJumpAction, target: String?, postback: Any?) {
        JumpHelper.openPushSetting(activity)
    }
}
