/*
 * Sends beacon reports for the comic reader page: a collect-button click, plus exposures of the
 * yellow banner and the swipe-out toolbox. Each report fills a ReportBuilder with the page info of
 * a ReportTarget, an event type naming the module, and optional category and data. It then passes
 * the builder to BeaconReportUtil as a click or a module exposure.
 */
package com.qq.ac.android.reader.comic.report

import android.content.Context
import com.qq.ac.android.reader.comic.util.ComicCollectionUtil
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.ralratix.beacon.ReportTarget

object ComicReaderReport {

    /**
     * 上报收藏按钮的事件（打点）
     */
    fun reportCollectClick(
            context: Context,
            iReport: ReportTarget,
            comicId: String,
            chapterId: String?,
            modId: String,
            report: Any?,
            ext: String?,
            traceId: String?
    ) {
        // ComicCollectionUtil gets two lambdas. The first builds and sends the click report. The
        // second receives a Boolean and sends the collect report only when it is true.
        ComicCollectionUtil.onComicCollectClick(context, comicId, {
            val builder = ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType(modId)
                    .withCategory("collect")
                    .withData(report)

            // When ext is null, comicId is used in its place, so the click always carries one
            // extension paired with "1".
            also {
                if (ext != null) {
                    builder.withExts(ext, "1")
                } else {
                    builder.withExts(comicId, "1")
                }
            }

            BeaconReportUtil.reportPageClick(builder)
        }, {
            if (it) {
                // The page id comes from the same target, so both reports name the same page.
                BeaconReporter.reportCollectComic(iReport, iReport.reportPageId, modId, comicId, chapterId, report, traceId)
            }
        })
    }

    /**
     * 阅读页黄色banner曝光打点上报
     */
    fun reportAdSlide(iReport: ReportTarget, report: Any?) {
        // g_reader-home$mod=ad_slide|/page
        BeaconReportUtil.reportPageMod(
                ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("ad_slide")
                        .withData(report))
    }

    /**
     * 阅读页左滑出现的小百宝箱曝光打点上报
     */
    fun reportCollectTools(iReport: ReportTarget, report: Any?) {
        // g_reader-home$mod=collect_tools|/page
        BeaconReportUtil.reportPageMod(
                ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("collect_tools")
                        .withData(report))
    }
}
