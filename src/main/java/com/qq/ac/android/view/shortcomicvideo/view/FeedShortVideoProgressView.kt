/*
 * Inflates the feed short-video progress layout into this RelativeLayout and exposes its two seek
 * bars and its current and duration labels as public nullable fields. It keeps no state and has no
 * update logic, so callers set progress, max and text on those fields directly.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

open class FeedShortVideoProgressView : RelativeLayout {

    var seekBar: SeekBar? = null

    var progressBar: SeekBar? = null

    var duration: TextView? = null

    var current: TextView? = null

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(LayoutRes2.feed_short_video_progress, this)

        seekBar = findViewById(ViewIds.seek_bar)
        progressBar = findViewById(ViewIds.progress)
        current = findViewById(ViewIds.tv_current)
        duration = findViewById(ViewIds.tv_duration)
    }
}
