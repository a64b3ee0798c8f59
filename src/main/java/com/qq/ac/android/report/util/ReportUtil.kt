package com.qq.ac.android.report.util

import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.bean.BeaconInitBean

/**
 * Beacon reports built with a BeaconReportBuilder. Each is turned into a ReportBuilder and sent
 * through BeaconReportUtil: a click with an action is an item click (OnClick), without one a
 * button click (OnPageClick); an exposure with an action is an item view (OnView), without one a
 * module exposure (OnPageMod). The builder's category is the module id, its event name the button
 * id, its sequence the item's place and its event id the from id.
 */
object ReportUtil {

    fun report(builder: BeaconReportBuilder) = reportClick(builder)

    fun reportClick(builder: BeaconReportBuilder) {
        val info = toReportBuilder(builder)
        if (builder.action != null) BeaconReportUtil.reportClick(info) else BeaconReportUtil.reportPageClick(info)
    }

    fun reportButtonClick(builder: BeaconReportBuilder) = reportClick(builder)

    fun reportClickEvent(builder: BeaconReportBuilder) = reportClick(builder)

    fun reportItemClick(builder: BeaconReportBuilder) = reportClick(builder)

    fun reportAdClickEvent(builder: BeaconReportBuilder) = reportClick(builder)

    fun click(builder: BeaconReportBuilder) = reportClick(builder)

    fun reportExposure(builder: BeaconReportBuilder) {
        val info = toReportBuilder(builder)
        if (builder.action != null) BeaconReportUtil.reportView(info) else BeaconReportUtil.reportPageMod(info)
    }

    fun reportExpose(builder: BeaconReportBuilder) = reportExposure(builder)

    fun expose(builder: BeaconReportBuilder) = reportExposure(builder)

    fun reportExp(builder: BeaconReportBuilder) = reportExposure(builder)

    fun reportModuleExposure(builder: BeaconReportBuilder) = reportExposure(builder)

    fun reportModuleView(builder: BeaconReportBuilder) = reportExposure(builder)

    fun reportItemExposure(builder: BeaconReportBuilder) = reportExposure(builder)

    fun reportAdExposeEvent(builder: BeaconReportBuilder) = reportExposure(builder)

    fun reportNoLabel(builder: BeaconReportBuilder) = reportExposure(builder)

    fun reportOnce(builder: BeaconReportBuilder) = reportExposure(builder)

    fun reportNow(builder: BeaconReportBuilder) = reportExposure(builder)

    /**
     * A builder with an event name is a click on that button, one without is an exposure.
     */
    fun reportBeacon(builder: BeaconReportBuilder) {
        if (builder.eventName.isNullOrEmpty()) reportExposure(builder) else reportClick(builder)
    }

    fun reportDyRoot(target: ReportTarget?, modId: String?, report: Any?) {
        reportExposure(BeaconReportBuilder().withPageInfoFrom(target).withCategory(modId).withExtra(report))
    }

    fun reportSwitch(notifySwitch: String) = BeaconReportUtil.reportDevPushState(notifySwitch)

    fun getBeaconInitBean(): BeaconInitBean = BeaconReportUtil.getBeaconInitBean()

    private fun toReportBuilder(builder: BeaconReportBuilder): ReportBuilder {
        val info = ReportBuilder()
            .withViewAction(builder.action)
            .withEventType(builder.category)
            .withCategory(builder.eventName)
            .withCount(builder.sequence)
            .withData(builder.extra)
            .withSource(builder.eventId)
        info.pageInfo = builder.pageInfo
        info.exts = builder.extensions
        return info
    }
}
