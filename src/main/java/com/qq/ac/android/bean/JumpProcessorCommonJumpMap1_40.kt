/*
 * Jump handler that opens the screen behind JumpHelper.openWelroTor, using only the activity.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal object JumpProcessorCommonJumpMap1_40 :
    Lambda<Unit>(4),
    Function4<Activity, ViewJumpAction, String?, Any?, Unit> {
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        // The action's params are not consulted, so every action mapped here ends at the same
        // screen.
        app.dialog2.JumpHelper.openWelroTor(activity)

    }
}
