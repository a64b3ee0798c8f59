/*
 * Opens welfare pages: tabbed web pages built from every config when WelfareConfigManager reports
 * one, otherwise a single web page.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper
import app.welfare.WelfareConfigManager

internal object OpenWelfareWebJump : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        if (WelfareConfigManager.hasWelfareConfig()) {
            val configList = WelfareConfigManager.getAllConfigs()
            val tabKey = viewAction.params?.tabKey
            // The tabKey, possibly null, is passed to openWebTabs as is.
            JumpHelper.openWebTabs(activity, configList, tabKey)
        } else {
            // An explicit params.url wins; otherwise the wait page config's url is used.
            val url = viewAction.params?.url ?: WelfareConfigManager.getWaitPageConfig().url
            JumpHelper.openWebPage(activity, url, "")
        }
    }
}
