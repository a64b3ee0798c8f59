/*
 * Builds Beacon report events for the sign-in entry and sends them as page clicks or page module
 * reports. Each method fills a new ReportBuilder with page info and data. The sign-specific
 * methods take the event type from SignInManager's sign type and the data from the entrance info's
 * report, and pass null as data when there is no entrance info.
 */
package app.sign.report

import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.signin.SignInManager

object SignReportHelper {

    /**
     * Sent as a page click with buttonId as the category, which is "sign" unless the caller passes
     * another value.
     */
    fun reportSignButtonClick(target: ReportTarget?, buttonId: String = "sign") {
        val reportBuilder = ReportBuilder()
        reportBuilder.eventType = if (SignInManager.isDefaultSignType()) {
            "lead_sign"
        } else {
            "lead_newuser_sign"
        }
        reportBuilder.withCategory(buttonId)
        reportBuilder.withPageInfo(target)
        val info = SignInManager.entranceInfo
        reportBuilder.withData(info?.report)
        BeaconReportUtil.reportPageClick(reportBuilder)
    }

    /**
     * Uses the same event type and data as the button click, but is sent as a module report that
     * carries ext and has no category.
     */
    fun reportSignExtClick(target: ReportTarget?, ext: String) {
        val reportBuilder = ReportBuilder()
        reportBuilder.eventType = if (SignInManager.isDefaultSignType()) {
            "lead_sign"
        } else {
            "lead_newuser_sign"
        }
        reportBuilder.withPageInfo(target)
        val info = SignInManager.entranceInfo
        reportBuilder.withData(info?.report)
        reportBuilder.withExts(ext)
        BeaconReportUtil.reportPageMod(reportBuilder)
    }

    /**
     * The caller supplies both the event type, through modId, and the data; the category is fixed
     * to "sign" and the event is sent as a click.
     */
    fun reportSignModuleEvent(target: ReportTarget?, data: Any?, modId: String, ext: String?) {
        val reportBuilder = ReportBuilder()
        reportBuilder.eventType = modId
        reportBuilder.withCategory("sign")
        reportBuilder.withExts(ext)
        reportBuilder.withPageInfo(target)
        reportBuilder.withData(data)
        BeaconReportUtil.reportPageClick(reportBuilder)
    }

    /**
     * The sign entrance's own module event: the entrance info's report data under the sign event
     * type.
     */
    fun reportModuleEvent(target: ReportTarget?) = reportModuleEvent(
        target,
        SignInManager.entranceInfo?.report,
        if (SignInManager.isDefaultSignType()) "lead_sign" else "lead_newuser_sign"
    )

    /**
     * Sends a module report that holds only page info and data, with no category or ext.
     */
    fun reportModuleEvent(target: ReportTarget?, data: Any?, modId: String) {
        val reportBuilder = ReportBuilder()
        reportBuilder.eventType = modId
        reportBuilder.withPageInfo(target)
        reportBuilder.withData(data)
        BeaconReportUtil.reportPageMod(reportBuilder)
    }

}
