/*
 * Starts DQ payment, tagging it with a page id built from the current page's id and, when present,
 * the calling activity's report target.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.view.activity.DqPayActivity
import albedor.PageManager
import app.ralratix.beacon.ReportTarget as IReport
import reportid.buildPageId

/**
 * DQ充值
 */
object DqPayJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, source: String?, data: Any?) {
        // Falls back to an empty string when the current page has no page id.
        val pageId = PageParamsUtil.getPageId(PageManager.getCurrentPage())?.toString()?:""
        // A non-reporting activity yields null from as?, and buildPageId is called on that
        // nullable receiver without a safe call.
        val newPageId = (activity as? IReport).buildPageId(id = pageId)
        // with(DqPayActivity) brings startPay into scope as an extension on Activity declared
        // inside DqPayActivity's companion.
        with(DqPayActivity) { activity.startPay(pageId = newPageId) }
    }
}
