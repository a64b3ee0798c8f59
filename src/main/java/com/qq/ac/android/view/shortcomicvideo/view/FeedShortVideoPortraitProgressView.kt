/*
 * Inflates a portrait progress layout and exposes its seek bars, time labels and loading animation
 * as nullable fields for callers to drive. updateProgress pushes one position and max into all
 * four bars, while setTotalDuration stores the total that the drag listener and the time text
 * read. The listener from getWrappedSeekBarListener mirrors user drags into the thick bars and a
 * "current/total" label. It shows the thick bars and label when a drag starts and swaps back to
 * the thin progress bar when it stops. setTotalDuration needs to run before a drag starts, because
 * the thick bars take their max from it at that moment.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.selvenor.common.pag.PAGAnimationView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.LogUtil

open class FeedShortVideoPortraitProgressView : RelativeLayout {

    private val logTag = "FeedShortVideoPortraitProgressView"

    var seekBar: SeekBar? = null

    var progressBar: SeekBar? = null

    var duration: TextView? = null

    var current: TextView? = null
    var loadingPag: PAGAnimationView? = null

    var seekBarThick: SeekBar? = null
    var seekBarThickInteractive: SeekBar? = null
    var tvProgressTime: TextView? = null

    /**
     * Stays 0 until setTotalDuration is called; at 0 the thick bars get a max of 0 on drag start
     * and the label shows a total of 00:00.
     */
    private var totalDuration: Long = 0L

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs after the superclass call in either constructor, so every child field is looked up once
     * the layout sits inside this view.
     */
    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(LayoutRes2.feed_short_video_portrait_progress, this)

        // A lookup leaves its field null if the inflated layout lacks that id; every later use
        // goes through ?., so a missing view is skipped without error.
        seekBar = findViewById(ViewIds.seek_bar)
        progressBar = findViewById(ViewIds.progress)
        current = findViewById(ViewIds.tv_current)
        duration = findViewById(ViewIds.tv_duration)
        loadingPag = findViewById(ViewIds.loading_pag)
        seekBarThick = findViewById(ViewIds.seek_bar_thick)
        seekBarThickInteractive = findViewById(ViewIds.seek_bar_thick_interactive)
        tvProgressTime = findViewById(ViewIds.tv_progress_time)

    }

    fun setTotalDuration(totalDuration: Long) {
        this.totalDuration = totalDuration
    }

    /**
     * Max is set before progress because SeekBar clamps progress to its current max: with an old
     * max of 100, setting progress 3000 first would clamp it to 100 before the max became 5000.
     */
    private fun setMaxAndProgress(seekBar: SeekBar, progress: Int, max: Int) {
        seekBar.max = max
        seekBar.progress = progress
    }

    // Only the interactive thick bar keeps a horizontal padding; the others are reset to zero.
    fun updateSeekBarPadding(padding: Int) {
        seekBar?.setPadding(0, seekBar?.paddingTop ?: 0,0, seekBar?.paddingBottom ?: 0)
        progressBar?.setPadding(0, progressBar?.paddingTop ?: 0,0, progressBar?.paddingBottom ?: 0)
        seekBarThick?.setPadding(0, seekBarThick?.paddingTop ?: 0,0, seekBarThick?.paddingBottom ?: 0)
        seekBarThickInteractive?.setPadding(padding, seekBarThickInteractive?.paddingTop ?: 0, padding, seekBarThickInteractive?.paddingBottom ?: 0)
    }

    fun updateProgress(progress: Long, duration: Long) {
        // Both values are narrowed with toInt, so positions are expected in milliseconds within
        // Int range; each bar then shows progress as a fraction of duration.
        val progressInt = progress.toInt()
        val durationInt = duration.toInt()
        seekBar?.let { setMaxAndProgress(it, progressInt, durationInt) }
        progressBar?.let { setMaxAndProgress(it, progressInt, durationInt) }
        seekBarThick?.let { setMaxAndProgress(it, progressInt, durationInt) }
        seekBarThickInteractive?.let { setMaxAndProgress(it, progressInt, durationInt) }
    }

    /**
     * The argument uses the same unit as totalDuration: 75000 with a total of 3725000 gives
     * "01:15/01:02:05".
     */
    fun updateTimeText(progress: Int) {
        val outString = formatTime(progress.toLong())
        val durationString = formatTime(totalDuration)
        tvProgressTime?.text = "$outString/$durationString"
    }

    // Formats a time in milliseconds as mm:ss, or HH:mm:ss when it reaches an hour.
    private fun formatTime(millionSeconds: Long): String {
        // Integer division drops the sub-second part, so 59999 ms shows 00:59; hours are not
        // wrapped at 24.
        val seconds = millionSeconds / 1000
        val second = seconds % 60
        val minute = (seconds / 60) % 60
        val hour = (seconds / 60) / 60
        return if(hour > 0){
            String.format("%02d:%02d:%02d", hour, minute, second)
        }else{
            String.format("%02d:%02d", minute, second)
        }
    }

    /**
     * Each call builds a new listener that captures this view, so it reads the field values at
     * event time, not at creation.
     */
    fun getWrappedSeekBarListener(): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                LogUtil.debug(
                    logTag,
                    "onProgressChanged: progress=$progress, fromUser=$fromUser"
                )
                // Programmatic changes also reach this callback; only user drags are mirrored, so
                // updateProgress calls leave the time label alone.
                if (fromUser) {
                    seekBarThick?.progress = progress
                    seekBarThickInteractive?.progress = progress
                    updateTimeText(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The thick bars take their scale from totalDuration here, so it matches the
                // label's total even if updateProgress has not run.
                seekBarThick?.max = totalDuration.toInt()
                seekBarThickInteractive?.max = totalDuration.toInt()
                seekBarThick?.visibility = View.VISIBLE
                seekBarThickInteractive?.visibility = View.VISIBLE
                tvProgressTime?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Reverses each visibility change made in onStartTrackingTouch, hiding the drag
                // views and bringing back the thin bar.
                seekBarThick?.visibility = View.GONE
                seekBarThickInteractive?.visibility = View.GONE
                tvProgressTime?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
            }
        }
    }
}
