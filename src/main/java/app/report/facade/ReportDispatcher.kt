/*
 * Forwards each report unchanged to a BeaconReportUtil method: exposure goes to reportClick, click
 * to reportPageClick, page view to reportPageMod and duration to reportView.
 */
package app.report.facade

import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil

/**
 * 上报统一接口,
 * 最后由BeaconReportUtil上报
 */
object ReportDispatcher {
    /**
     * 曝光埋点上报
     */
    fun reportExposure(reportInfo: ReportBuilder) {
        BeaconReportUtil.reportClick(reportInfo)
    }

    /**
     * 点击埋点上报
     */
    fun reportClick(reportInfo: ReportBuilder) {
        BeaconReportUtil.reportPageClick(reportInfo)
    }

    /**
     * pv和uv上报
     */
    fun reportPageView(reportInfo: ReportBuilder) {
        BeaconReportUtil.reportPageMod(reportInfo)
    }


    /**
     * Duration reports pass the builder straight to BeaconReportUtil.reportView.
     */
    fun reportDuration(reportInfo: ReportBuilder) {
        BeaconReportUtil.reportView(reportInfo)
    }

}
