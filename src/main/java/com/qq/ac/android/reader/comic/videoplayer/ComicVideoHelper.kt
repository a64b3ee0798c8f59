/*
 * Holds small reporting and UI helpers for the reader's video items. Both report methods build a
 * ReportBuilder from the page's ReportTarget and event type, plus optional extras, and pass it to
 * BeaconReportUtil. Only click reports can add a category.
 */
package com.qq.ac.android.reader.comic.videoplayer

import android.app.Activity
import android.graphics.Color
import android.view.View
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.fragment.dialog.CommonDialog

object ComicVideoHelper {
    /**
     * 点击上报，含公共属性
     */
    fun reportClick(iReport: ReportTarget, modId: String, resId: String? = null, exts: String? = null) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(modId)
                .withCategoryName(resId)
                .withExts(exts)
        )
    }

    /**
     * 曝光上报，含公共属性
     */
    fun reportExposure(iReport: ReportTarget, modId: String, exts: String?) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(modId)
                .withExts(exts)
        )
    }

    /**
     * 设置背景色
     */
    fun setBackgroundColorOrDefault(view: View, color: String?) {
        // Color.parseColor throws on a null or malformed string. Any such failure becomes null, so
        // the view gets the default background resource instead of crashing.
        val bgColor = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            null
        }
        if (bgColor == null) {
            val defaultColor = ColorRes2.bg_comic_reader_video_item
            view.setBackgroundResource(defaultColor)
        } else {
            view.setBackgroundColor(bgColor)
        }
    }

    /**
     * 提示切换腾讯视频账号
     */
    fun showVipAccountDialog(activity: Activity) {
        // The dialog has only one button, and it is given a null listener, so no callback reaches
        // the caller.
        CommonDialog(activity)
            .setTitleText("腾讯视频账号")
            .setDesc("大大可以前往推荐-动画频道查看您的腾讯视频VIP权益，也可以切换您当前登录的腾讯视频账号哟～")
            .setPositiveButton("我知道了", null)
            .show()
    }
}
