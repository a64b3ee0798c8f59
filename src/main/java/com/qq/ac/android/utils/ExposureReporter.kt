/*
 * Sends beacon exposure reports for dynamic-view items and modules, using the page info as a
 * ReportTarget that remembers which keys were already reported. Every entry point returns at once
 * unless pageInfo is a ReportTarget. Item and module reports are sent only when the key is not yet
 * recorded and the view is visible enough or isImpExp forces it. The key is recorded before
 * sending, so repeated calls for the same key skip the report. reportExposureList does no
 * reporting of its own and hands each item to the ExposureReportable.
 */
package com.qq.ac.android.utils

import android.view.View
import app.dynamicview.ExposureReportable
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

object ExposureReporter {

    fun reportExposureItem(pageInfo: Any?, iExposureReport: ExposureReportable, exposureKey: String, view: View, isImpExp: Boolean, info: DySubViewActionBase) {
        if (pageInfo !is ReportTarget) return
        // When isImpExp is true, the report is sent even if the view is not visible enough.
        if (pageInfo.checkIsNeedReport(exposureKey) && (ViewVisibilityUtils.isVisibleEnough(view) || isImpExp)) {
            pageInfo.addAlreadyReportId(exposureKey)
            iExposureReport.onExposureChanged(pageInfo, true)

            // The count is one-based. A non-null localItemSeq is used as is; otherwise itemSeq 4
            // becomes 5.
            val count = info.localItemSeq ?: (info.itemSeq + 1)
            // The position is also one-based: exposureModuleIndex 0 is reported as 1.
            val builder = ReportBuilder()
                    .withPageInfo(pageInfo)
                    .withEventType(iExposureReport.exposureModuleId)
                    .withCategoryName(iExposureReport.exposureSubModuleId)
                    .withViewAction(info.action)
                    .withPosition(iExposureReport.exposureModuleIndex + 1)
                    .withCount(count)
                    .withData(info.report)
                    .withSubtitle(info.view?.title)
            // A non-empty ext list from the reportable takes priority. Otherwise the view's tag
            // and type are used, with empty strings when they are missing.
            if (iExposureReport.getExposureExt().isNullOrEmpty()) {
                builder.withExts(info.view?.tag ?: "", info.view?.type ?: "")
            }else{
                builder.withExtList(iExposureReport.getExposureExt())
            }
            BeaconReportUtil.reportView(builder)
        }
    }

    fun reportExposureList(pageInfo: Any?, iExposureReport: ExposureReportable, items: List<Any>?) {
        if (pageInfo !is ReportTarget) return
        // A null or empty list only signals onExposureChanged(false) and reports nothing.
        if (items.isNullOrEmpty()) {
            iExposureReport.onExposureChanged(pageInfo, false)
        } else {
            items.forEach {
                iExposureReport.reportExposure(pageInfo, it)
            }
        }
    }

    fun reportExposureModule(pageInfo: Any?, iExposureReport: ExposureReportable, view: View, isImpExp: Boolean) {
        if (pageInfo !is ReportTarget) return
        // The module id doubles as the deduplication key; a null id becomes an empty string.
        val reportId = iExposureReport.exposureModuleId ?: ""
        if (pageInfo.checkIsNeedReport(reportId) && (isImpExp || ViewVisibilityUtils.isVisibleEnough(view))) {
            pageInfo.addAlreadyReportId(reportId)
           BeaconReportUtil.reportPageMod(ReportBuilder()
                    .withPageInfo(pageInfo)
                    .withEventType(iExposureReport.exposureModuleId)
                    .withCategoryName(iExposureReport.exposureSubModuleId)
                    .withPosition(iExposureReport.exposureModuleIndex + 1)
                    .withData(iExposureReport.exposureModuleReport))
        }
    }

}
