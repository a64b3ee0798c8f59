/*
 * Jump handler that opens the user center screen for the given activity.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal object JumpProcessorCommonJumpMap1_39 :
    Lambda<Unit>(4),
    Function4<Activity, ViewJumpAction, String?, Any?, Unit> {
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        // Nothing from the action, tag or payload is read; every call leads to the same screen.
        app.dialog2.JumpHelper.openUserCenter(activity)

    }
}
