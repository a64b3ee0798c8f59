/*
 * Slide-up settings panel with a single brightness seek bar. initData seeds the bar from the
 * stored brightness before attaching the listener. Each progress change is mapped back into
 * brightness, pushed into readerModeLiveData and saved to AppPreferences. A report is sent only
 * when a drag ends.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.SeekBar
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.ui.view.SettingsSeekBarView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils
import app.ralratix.beacon.ReportTarget

class ComicReaderTeenSettingsDialog : ComicReaderBaseDialog() {

    private var brightnessSeekBar: SettingsSeekBarView? = null

    private val slideDistance = ScreenUtils.dpToPx(55f).toFloat()

    override fun getLayoutId(): Int = R.layout.layout_comic_reader_teen_settings

    override fun initData() {
        // Progress 0..180 maps to brightness 75..255
        brightnessSeekBar?.setMax(180)
        // Stored brightness minus 75 gives the progress, so a stored 200 opens at 120. This is set
        // before the listener is attached, so opening the dialog does not write the value back.
        brightnessSeekBar?.setProgress(AppPreferences.getStrBrightAlpha() - 75)
        brightnessSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Reverses the offset: progress 120 becomes brightness 195, and the full range
                // 0..180 becomes 75..255.
                val value = progress + 75
                // This fires for every progress change, because fromUser is not checked. Observers
                // of readerModeLiveData get the value before it is persisted.
                mViewModel.readerModeLiveData.value = value
                AppPreferences.setStrBrightAlpha(value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // A single report goes out per drag, when the touch ends, rather than one per progress
            // step. The cast throws if the activity is not a ReportTarget.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(activity as ReportTarget).withEventType("setting").withCategoryName("light")
                )
            }
        })
    }

    override fun initViews(view: View) {
        brightnessSeekBar = view.findViewById(R.id.brightness_seek_bar)
    }

    /**
     * Same vertical slide as the teen slider, 55dp over 300ms.
     */
    override fun createAnimation(enter: Boolean): Animation? {
        val animation = if (enter) {
            TranslateAnimation(0f, 0f, slideDistance, 0f)
        } else {
            TranslateAnimation(0f, 0f, 0f, slideDistance)
        }
        animation.duration = 300
        return animation
    }
}
