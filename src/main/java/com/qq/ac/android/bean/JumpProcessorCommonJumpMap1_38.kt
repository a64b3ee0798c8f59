/*
 * Jump handler that opens a message detail view, picking which one from the action's params type.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal object JumpProcessorCommonJumpMap1_38 :
    Lambda<Unit>(4),
    Function4<Activity, ViewJumpAction, String?, Any?, Unit> {
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        // The safe call passes null when params is missing, so openMessageDetail must cope with a
        // null type.
        app.dialog2.JumpHelper.openMessageDetail(activity, viewAction.params?.type)

    }
}
