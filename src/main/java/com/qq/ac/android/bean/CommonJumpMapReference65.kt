/*
 * Wraps a JumpProcessor so that each invoke passes its four arguments straight to openFlutterPage.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class CommonJumpMapReference65(val receiver: JumpProcessor): (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, jump: ViewJumpAction, value: String?, extra: Any?) {
        receiver.openFlutterPage(activity, jump, value, extra)
    }
}
