/*
 * Inflates the feed video progress layout into itself and exposes its child views as public fields
 * for callers to drive: a seek bar, a second SeekBar used for progress, current-time and duration
 * texts, and a PAG loading animation. Both constructors run initViews, so the fields are set when
 * construction ends. Each field stays null if the layout lacks that ID.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.selvenor.common.pag.PAGAnimationView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

open class FeedVideoProgressView : RelativeLayout {

    var seekBar: SeekBar? = null
    var progressBar: SeekBar? = null
    var duration: TextView? = null
    var current: TextView? = null
    var loadingPag: PAGAnimationView? = null


    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }


    private fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_feed_video_progress, this)

        loadingPag = findViewById<PAGAnimationView>(ViewIds.loading_pag)
        seekBar = findViewById<SeekBar>(ViewIds.seek_bar)
        progressBar = findViewById<SeekBar>(ViewIds.progress)
        current = findViewById<TextView>(ViewIds.current)
        duration = findViewById<TextView>(ViewIds.duration)

        // Only the animation file is assigned here; nothing in this class plays or stops it.
        loadingPag?.setFile(context.assets, "pag/feed/feed_loading.pag")
    }

}
