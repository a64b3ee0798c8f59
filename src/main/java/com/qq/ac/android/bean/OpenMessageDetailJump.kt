/*
 * Opens message detail through JumpHelper with params.type, which is null when params is missing;
 * arg and extra are unused.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

internal object OpenMessageDetailJump : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        JumpHelper.openMessageDetail(activity, viewAction.params?.type)
    }
}
