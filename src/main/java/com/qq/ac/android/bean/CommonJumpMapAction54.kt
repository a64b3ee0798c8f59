/*
 * Jump handler that starts PhoneBindActivity from the given activity; the action, value and extra
 * arguments are never read.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.setting.phone.PhoneBindActivity

internal object CommonJumpMapAction54: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        PhoneBindActivity.start(activity)
    }
}
