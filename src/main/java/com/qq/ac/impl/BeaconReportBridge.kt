/*
 * Implements BeaconReportDelegate by handing each call straight to a reporting helper. Click, add,
 * exposure, page-view and report-id calls go to ReportUtil, init data comes from
 * BeaconReportHelper, novel reading goes to the BeaconReporter instance, and view actions come
 * from ViewActionFactory. The class keeps no state of its own.
 */
package com.qq.ac.impl

import com.qq.ac.android.report.bean.BeaconInitBean
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.utils.BeaconReportHelper
import report.BeaconReportDelegate
import app.report.page.ViewActionFactory

class BeaconReportBridge : BeaconReportDelegate {
    override fun getBeaconInitBean(): BeaconInitBean {
        return BeaconReportHelper.createBeaconInitBean()
    }

    override fun reportClick(bean: BeaconReportBuilder) {
        ReportUtil.reportClick(bean)
    }

    override fun addReport(addReport: BeaconReportBuilder) {
        ReportUtil.addReport(addReport)
    }

    /**
     * The argument may be null, and the result is whatever ReportUtil returns for it, null
     * included.
     */
    override fun getReportId(o: Any?): String? {
        return ReportUtil.getReportId(o)
    }

    override fun reportExposure(bean: BeaconReportBuilder) {
        ReportUtil.reportExposure(bean)
    }

    override fun reportPageView(bean: BeaconReportBuilder) {
        ReportUtil.reportPageView(bean)
    }

    /**
     * The five values are passed unchanged and in the same order to the instance from getInstance.
     */
    override fun reportNovelReading(novelId: String, chapterId: String, fromId: String, readCount: Int, readMinute: Int) {
        BeaconReporter.getInstance().reportNovelReading(
            novelId,
            chapterId,
            fromId,
            readCount,
            readMinute
        )
    }

    /**
     * Either argument may be null, and the factory's INSTANCE decides which action to return, if
     * any.
     */
    override fun createViewAction(type: String?, url: String?): ViewAction? {
        return ViewActionFactory.INSTANCE.createAction(type, url)
    }
}
