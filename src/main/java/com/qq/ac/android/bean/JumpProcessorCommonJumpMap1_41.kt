/*
 * Jump handler for promotion pages that opens a tabbed web view when a promotion config is
 * available, and a single web page otherwise.
 */
package com.qq.ac.android.bean

import android.app.Activity
import promotion.config.PromotionConfigManager
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal object JumpProcessorCommonJumpMap1_41 :
    Lambda<Unit>(4),
    Function4<Activity, ViewJumpAction, String?, Any?, Unit> {
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        // The config list and the tab to select are only read once hasValidConfig confirms a
        // usable config.
        if (PromotionConfigManager.hasValidConfig()) {
            app.dialog2.JumpHelper.openWebTabs(
                activity,
                PromotionConfigManager.getConfigList(),
                viewAction.params?.tabKey
            )
        } else {
            // A url in the action wins; when params or its url is null, the wait config's url is
            // used instead.
            val url = viewAction.params?.url ?: PromotionConfigManager.getWaitConfig().url
            app.dialog2.JumpHelper.openWebPage(activity, url, "")
        }

    }
}
