/*
 * Jump handler that loads a reward ad for a challenge task and hands the result to a callback
 * holding the action. A missing tab key skips the ad and only logs an error.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.library.manager.GdtRewardManager
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import app.log.LogsManager

internal object JumpProcessorCommonJumpMap1_43 :
    Lambda<Unit>(4),
    Function4<Activity, ViewJumpAction, String?, Any?, Unit> {
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        // The tab key is read once into a local so the null check and the call use the same value.
        val tabKey = viewAction.params?.tabKey
        if (tabKey != null) {
            // The third argument is a fixed label string; the callback keeps viewAction so
            // onReward can later read its taskId.
            GdtRewardManager.loadRewardAd(
                activity,
                tabKey,
                "\u6311\u6218\u4e2d\u5fc3",
                JumpProcessorCommonJumpMap1_43_1_1(viewAction)
            )
        } else {
            // This branch runs only when tabKey is null, so the logged value is always null.
            LogsManager.error(
                "JumpProcessor",
                "jump failed param.tabKey = ${viewAction.params?.tabKey}"
            )
        }

    }
}
