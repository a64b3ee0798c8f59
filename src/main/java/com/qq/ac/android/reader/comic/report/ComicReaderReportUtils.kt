/*
 * Sends beacon reports for payment and purchase actions on the reader page. isPayTypeId checks a
 * pay type against a fixed id list. reportTicket sends a read-ticket purchase through
 * BeaconReporter, filling blanks with empty strings. Each other function fills a ReportBuilder
 * with the target's page info, an event type naming the module, an optional category and extension
 * values. It sends clicks through reportPageClick and exposures through reportPageMod. No call
 * depends on another, and the only state is the private id list, which nothing here changes.
 */
package com.qq.ac.android.reader.comic.report

import android.content.Context
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.ralratix.beacon.ReportTarget

object ComicReaderReportUtils {
    /**
     * The ids are only read, through isPayTypeId.
     */
    private val payTypeIds = arrayListOf(11, 12, 13, 14, 32, 15)

    /**
     * JvmStatic lets Java callers write ComicReaderReportUtils.isPayTypeId(...) without going
     * through INSTANCE.
     */
    @JvmStatic
    fun isPayTypeId(payTypeId: Int): Boolean {
        // A linear lookup in the list: 32 gives true and 16 gives false.
        return payTypeIds.contains(payTypeId)
    }

    /**
     * 购买阅读券类型合集
     */
    fun reportTicket(context: Context, info: EvroVikInfo?, ticketType: String, ticketVol: String, ext: String?) {
        // When info or its sourceId is null, the page id comes from context. A caller in that case
        // must pass a context that is a ReportTarget, or the cast throws ClassCastException.
        val srcRefer = info?.sourceId ?: (context as ReportTarget).reportPageId
        // A missing comic id, chapter id or ext is sent as an empty string. The source and pay
        // type come from the EvroVikReportUtilsKt helpers, which receive info even when it is
        // null.
        BeaconReporter.reportBuyReadTicket(
            srcRefer,
            EvroVikReportUtilsKt.getReportSource(info),
            info?.comicId ?: "",
            info?.chapterId ?: "",
            EvroVikReportUtilsKt.getReportPayType(info),
            ticketType,
            ticketVol,
            ext ?: ""
        )
    }

    /**
     * 折扣卡立即参与点击上报
     */
    fun reportDiscountCard(iReport: ReportTarget) {
        /**
         * g_reader-home$mod=default|/discount_card=clk
         */
        BeaconReportUtil
                .reportPageClick(ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("default")
                        .withCategory("discount_card")
                )
    }

    /**
     * 连看畅购-立即参与小额计划次数包
     */
    fun reportPlanConfirm(iReport: ReportTarget) {
        /**
         * g_reader-home$mod=plan|/confirm=clk
         */
        BeaconReportUtil
                .reportPageClick(ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("plan")
                        .withCategory("confirm")
                )
    }

    /**
     * 连看畅购-小额计划次数包 预拦截弹窗计划点击上报
     */
    fun reportPlanIntercept(iReport: ReportTarget, interceptType: String) {
        /**
         * g_reader-home$mod=pay|/plan=clk
         */
        BeaconReportUtil
                .reportPageClick(ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("pay")
                        .withCategory("plan")
                        .withExts("", interceptType)
                )

    }

    /**
     * 连看畅购-小额计划次数包曝光
     */
    fun reportPlanShow(iReport: ReportTarget) {
        /**
         * g_reader-home$mod=plan|=mod
         */
        BeaconReportUtil
                .reportPageMod(ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("plan")
                )
    }

    /**
     * 付费相关弹窗点击上报
     */
    fun reportPayPopover(target: ReportTarget?, tag: String, interceptType: String = "") {
        // This is a click on the popover module with the category pay. interceptType defaults to
        // empty, so callers passing only tag send an empty second extension.
        BeaconReportUtil
                .reportPageClick(ReportBuilder()
                        .withPageInfo(target)
                        .withEventType("popover")
                        .withCategory("pay")
                        .withExts(tag, interceptType)
                )
    }

    /**
     * This is an exposure rather than a click, with no category and tag as its only extension.
     */
    fun reportBuyLevel(target: ReportTarget?, tag: String) {
        BeaconReportUtil
                .reportPageMod(ReportBuilder()
                        .withPageInfo(target)
                        .withEventType("buy_level")
                        .withExts(tag)
                )
    }

    /**
     * s is passed on as given, including null, as the single extension of a point_ticket_buy
     * click.
     */
    fun reportPointTicketBuy(target: ReportTarget?, s: String?) {
        BeaconReportUtil
                .reportPageClick(ReportBuilder()
                        .withPageInfo(target)
                        .withEventType("popover")
                        .withCategory("point_ticket_buy")
                        .withExts(s)
                )
    }

    /**
     * This is the exposure counterpart of reportPayPopover: the same popover module, but sent
     * through reportPageMod with no category and ext as its only extension.
     */
    fun reportPopoverExt(target: ReportTarget?, ext: String) {
        BeaconReportUtil
                .reportPageMod(ReportBuilder()
                        .withPageInfo(target)
                        .withEventType("popover")
                        .withExts(ext)
                )
    }

    /**
     * VClub折扣卡立即参与点击上报
     */
    fun reportWelrotorDiscountCard(iReport: ReportTarget) {
        /**
         * g_reader-home$mod=default|/welrotor_discount_card=clk
         */
        BeaconReportUtil
                .reportPageClick(ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("default")
                        .withCategory("welrotor_discount_card")
                )
    }

    /**
     * VClub连看畅购-立即参与小额计划次数包
     */
    fun reportWelrotorPlanConfirm(iReport: ReportTarget) {
        /**
         * g_reader-home$mod=welrotor_plan|/confirm=clk
         */
        BeaconReportUtil
                .reportPageClick(ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("welrotor_plan")
                        .withCategory("confirm")
                )
    }

}
