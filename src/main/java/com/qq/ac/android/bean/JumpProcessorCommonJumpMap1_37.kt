/*
 * Jump handler that opens the message list activity by class through
 * JumpHelper.startActivityOfClass.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal object JumpProcessorCommonJumpMap1_37 :
    Lambda<Unit>(4),
    Function4<Activity, ViewJumpAction, String?, Any?, Unit> {
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        // Only the activity is used; the action, tag and payload are taken just to fit the
        // four-argument handler signature and are ignored.
        app.dialog2.JumpHelper.startActivityOfClass(
            activity,
            com.qq.ac.android.view.activity.MyMessageActivity::class.java
        )

    }
}
