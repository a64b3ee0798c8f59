/*
 * Acts as a jump function that opens a Flutter page by handing all four arguments unchanged to the
 * injected receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * 打开Flutter页面
 */
class FlutterPageJumpHandlerB(
    private val receiver: JumpProcessor
) : (Activity, ViewJumpAction, String?, Any?) -> Unit {

    override fun invoke(activity: Activity, viewAction: ViewJumpAction, target: String?, postback: Any?) {
        receiver.openFlutterPage(activity, viewAction, target, postback)
    }
}
