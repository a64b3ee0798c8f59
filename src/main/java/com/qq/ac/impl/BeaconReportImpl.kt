/*
 * Implements ViewEventListener by forwarding each call, with its arguments unchanged, to
 * BeaconConfigUtil, ViewActionFactory, BeaconReportUtil or BeaconReporter. It holds no state, so
 * the methods can be called in any order.
 */
package com.qq.ac.impl

import app.ralratix.beacon.ViewEventListener
import com.qq.ac.android.report.bean.BeaconInitBean
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.BeaconConfigUtil
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.report.page.ViewActionFactory

class BeaconReportImpl : ViewEventListener {

    override fun getBeaconInitBean(): BeaconInitBean {
        return BeaconConfigUtil.createBeaconInitBean()
    }

    override fun createAction(event: String?, url: String?): ViewAction? {
        return ViewActionFactory.INSTANCE.createAction(event, url)
    }

    /**
     * Delegates to createAction, so it builds an action through the factory the same way
     * createAction does.
     */
    override fun findViewAction(event: String?, url: String?): ViewAction? {
        return createAction(event, url)
    }

    override fun onExposure(bean: ReportBuilder) {
        return BeaconReportUtil.reportView(bean)
    }

    /**
     * Forwards a novel reading record, with begin and end times passed as Int, to
     * BeaconReporter.reportNovelReading.
     */
    override fun onPageReport(novelId: String, chapterId: String, fromId: String, beginTime: Int, endTime: Int) {
        BeaconReporter.reportNovelReading(novelId, chapterId, fromId, beginTime, endTime)
    }

    /**
     * All eight arguments, including the nullable target, go to reportReadingScreenShot in the
     * same order.
     */
    override fun onScrollEvent(isAdd: Boolean, itemId: String, chapterId: String, target: Int?,
                                     isStart: Boolean, requestFinished: Boolean, retcode: Int, status: Int) {
        return BeaconReporter.reportReadingScreenShot(isAdd, itemId, chapterId, target, isStart, requestFinished, retcode, status)
    }

    override fun onClick(bean: ReportBuilder) {
        return BeaconReportUtil.reportClick(bean)
    }

    override fun onEvent(addReport: ReportBuilder) {
        return BeaconReportUtil.reportPageClick(addReport)
    }

    override fun onDataReport(bean: ReportBuilder) {
        return BeaconReportUtil.reportPageMod(bean)
    }

    /**
     * Context is Any?, so null is forwarded to BeaconReportUtil.getTraceId as it is.
     */
    override fun formatData(context: Any?): String? {
        return BeaconReportUtil.getTraceId(context)
    }

}
