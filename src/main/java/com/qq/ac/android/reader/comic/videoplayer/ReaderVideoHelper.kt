/*
 * Shared helpers for the comic reader's video items. They send Beacon click and exposure reports
 * built from a report target's page info, color an item's background, and show a notice dialog
 * about the video account.
 */
package com.qq.ac.android.reader.comic.videoplayer

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.ralratix.beacon.ReportTarget as IReport

object ReaderVideoHelper {

    fun reportClick(
        iReport: IReport,
        modId: String,
        eventLabel: String? = null,
        extension: String? = null,
    ) {
        // Click reports carry an optional event label. Exposure reports go through reportNoLabel
        // and take no label.
        ReportUtil.report(
            BeaconReportBuilder()
                .withPageInfoFrom(iReport)
                .withCategory(modId)
                .withEventLabel(eventLabel)
                .withExtensionArray(extension)
        )
    }

    fun reportExposure(iReport: IReport, modId: String, extension: String?) {
        ReportUtil.reportNoLabel(
            BeaconReportBuilder()
                .withPageInfoFrom(iReport)
                .withCategory(modId)
                .withExtensionArray(extension)
        )
    }

    fun setItemBackground(view: View, colorValue: String?) {
        var color: Int? = null
        // Color.parseColor throws on null or unparseable input: for example, "red" parses but
        // "#12" does not. Either failure leaves color null, and the view then gets the default
        // item background resource.
        try {
            color = Color.parseColor(colorValue)
        } catch (e: Exception) {
        }
        if (color == null) {
            view.setBackgroundResource(ColorRes2.bg_comic_reader_video_item)
            return
        }
        view.setBackgroundColor(color)
    }

    fun showVideoAccountDialog(activity: Activity) {
        CommonDialog(activity)
            .setTitleText("腾讯视频账号")
            .setDesc("大大可以前往推荐-动画频道查看您的腾讯视频VIP权益，也可以切换您当前登录的腾讯视频账号哟～")
            .setPositiveButton("我知道了", null)
            .show()
    }
}
