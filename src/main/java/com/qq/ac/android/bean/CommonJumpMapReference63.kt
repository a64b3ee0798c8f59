/*
 * Adapts the four-argument jump call to openFlutterPage on the JumpProcessor given at
 * construction, forwarding every argument unchanged.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class CommonJumpMapReference63(val receiver: JumpProcessor): (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, jump: ViewJumpAction, value: String?, extra: Any?) {
        receiver.openFlutterPage(activity, jump, value, extra)
    }
}
