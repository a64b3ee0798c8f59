/*
 * Jump handler that starts the challenge center activity, passing the tab key from the action.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.challenge.ChallengeCenterActivity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal object JumpProcessorCommonJumpMap1_42 :
    Lambda<Unit>(4),
    Function4<Activity, ViewJumpAction, String?, Any?, Unit> {
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        // With no params or no tabKey the empty string is passed, so start never receives a null
        // key.
        ChallengeCenterActivity.start(activity, viewAction.params?.tabKey ?: "")

    }
}
