/*
 * Groups the landscape player's seek bar, the secondary progress bar and the current/duration
 * labels from one inflated layout. They are exposed as public fields so the landscape view can
 * pass them to the player. reset() puts both bars back to 0 of 100 and clears the offset before a
 * new item is bound.
 */
package com.qq.ac.android.view.shortvideoflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds

/**
 * 横屏全屏播放器的进度控件。
 * 内部持有 SeekBar、进度条及 current/duration 文本，由 ShortVideoLandscapeView 通过
 * FeedFullScreenPlayer.setProgressView 注册给播放器。
 */
class ShortVideoLandscapeProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    val seekBar: SeekBar
    val progressBar: SeekBar
    val current: TextView
    val duration: TextView

    /** 播放起始偏移（毫秒），绑定时传给播放器 */
    var offsetMs: Long = 0L

    init {
        // The layout must be inflated into this view before the findViewById calls below, and
        // every id must exist in it.
        LayoutInflater.from(context).inflate(LayoutIds.view_short_video_landscape_progress, this, true)
        seekBar = findViewById(ViewIds.svlp_seek_bar)
        progressBar = findViewById(ViewIds.svlp_progress)
        current = findViewById(ViewIds.svlp_tv_current)
        duration = findViewById(ViewIds.svlp_tv_duration)
    }

    /**
     * This zeroes offsetMs, so callers set the offset after reset() and not before.
     * ShortVideoLandscapeView.setData follows that order.
     */
    fun reset() {
        offsetMs = 0L
        seekBar.max = 100
        seekBar.progress = 0
        progressBar.max = 100
        progressBar.progress = 0
    }
}
