package com.qq.ac.android.bean

import android.app.Activity
import app.ralratix.beacon.ReportTarget
import app.report.page.buildFullKey
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.view.activity.DqPayActivity
import page.PageTracker

object JumpProcessorGetCommonJumpMap1_31 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        // With no last module id the empty string is used, so the key builder never gets null.
        val lastModId = PageParamsUtil.getLastModId(PageTracker.getPageObject())?.toString() ?: ""
        // the receiver may be null here: the key is built even for activities that are no report target
        val reportTo = buildFullKey(activity as? ReportTarget, modId = lastModId)
        // Only the report key is passed on; params, value and extra are ignored.
        with(DqPayActivity) { activity.launch(rechargeSource = reportTo) }
    }
}
