/*
 * Shows a sliding panel where the reader picks an auto-scroll speed level on a seek bar, kept in
 * sync with the shared view model. initViews binds the views, then initData wires the listeners
 * and seeds the bar and label from the stored speed index. Each selection in onScaleSelected
 * writes the level back and relabels it. onCreate and onDestroy bracket the dialog's lifetime with
 * a showing flag in the view model.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.autoscroll.AutoScrollManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.DisplayUtils
import com.qq.ac.android.view.ScaleSeekBar
import app.ralratix.beacon.ReportTarget as IReport
import app.log.LogsManager

class ComicReaderScrollSpeedDialog : ComicReaderBaseDialog(), ScaleSeekBar.ScaleSeekBarListener {
    private var scrollSpeedSeekBar: ScaleSeekBar? = null
    private var speedText: TextView? = null
    private var exitButton: TextView? = null

    // Distance the dialog slides in and out, converted from 195
    private val slideDistance = DisplayUtils.dpToPx(195)

    override fun initData() {
        // Exiting both closes the panel and stops auto-scrolling, then reports a close click using
        // the host context as the report target.
        exitButton?.setOnClickListener {
            dismiss()
            mViewModel.notifyStopAutoScroll()
            val builder = ReportBuilder()
            BeaconReportUtil.reportPageClick(builder.withPageInfo(context as IReport).withEventType("auto_read_setting").withCategory("close"))
        }
        scrollSpeedSeekBar?.setScaleSeekBarListener(this)
        // The label and the bar are seeded from the same stored index, so they start out agreeing.
        val level = mViewModel.getAutoScrollSpeedIndex()
        speedText?.text = AutoScrollManager.getLevelLabel(level)
        LogsManager.debug("ComicReaderScrollSpeed", "initData: level=$level")
        scrollSpeedSeekBar?.setLevel(level)
    }

    override fun initViews(view: View) {
        scrollSpeedSeekBar = view.findViewById(ViewIds.seekbar_scroll_speed)
        speedText = view.findViewById(ViewIds.tv_speed)
        exitButton = view.findViewById(ViewIds.btn_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here and cleared in onDestroy, so the flag is true only while this dialog exists.
        mViewModel.setScrollSpeedDialogShowing(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.setScrollSpeedDialogShowing(false)
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.layout_comic_reader_scroll_dialog
    }

    /**
     * Showing slides up from slideDistance below to rest, and hiding reverses it.
     */
    override fun createAnimation(show: Boolean): Animation {
        return if (show) {
            TranslateAnimation(0f, 0f, slideDistance.toFloat(), 0f)
        } else {
            TranslateAnimation(0f, 0f, 0f, slideDistance.toFloat())
        }.apply {
            duration = 300
        }
    }

    override fun onScaleSelected(level: Int) {
        LogsManager.debug("ComicReaderScrollSpeed", "onLevelSelect: $level")
        // The new level is stored before the label changes.
        mViewModel.setAutoScrollSpeedIndex(level)
        speedText?.text = AutoScrollManager.getLevelLabel(level)
    }
}
