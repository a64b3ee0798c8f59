/*
 * Wraps a titled seek bar. The constructor inflates the layout into this view and looks up the
 * title text and the seek bar. Each setter then forwards straight to one of them, so callers set
 * the max, progress, title and listener without touching the inner widgets.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

class SettingsSeekBarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    private val titleView: TextView
    private val seekBar: SeekBar

    init {
        LayoutInflater.from(context)
            .inflate(LayoutRes2.layout_settings_seek_bar_view, this)
        titleView = findViewById<TextView>(ViewIds.tv_title)
        seekBar = findViewById<SeekBar>(ViewIds.seek_bar)
    }

    fun setMax(max: Int) {
        seekBar.max = max
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    /**
     * SeekBar clamps progress to its current max, so call setMax first: with the default max of
     * 100, setProgress(150) is stored as 100.
     */
    fun setProgress(progress: Int) {
        seekBar.progress = progress
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
