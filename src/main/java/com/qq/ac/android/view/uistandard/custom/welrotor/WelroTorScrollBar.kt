/*
 * A horizontal, fully rounded track with a thumb child from the binding. Track colour, thumb
 * colour and thumb width come from styled attributes, with defaults. `updateThumbPosition` shifts
 * the thumb by `translationX` in proportion to the position. It reads measured widths, so calls
 * before layout yield offsets based on zero widths.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.drawable.CornerDrawable
import app.log.LogsManager
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.databinding.LayoutWelroTorScrollBarBinding

class WelroTorScrollBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val binding = LayoutWelroTorScrollBarBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        orientation = HORIZONTAL
        // The typed array is read for all three attributes and is recycled only after the last
        // read.
        val ta = context.obtainStyledAttributes(attributeSet, StyleableRes.WelroTorScrollBar, defStyleAttr, 0)
        val trackColor = ta.getColor(StyleableRes.WelroTorScrollBar_trackColor, ContextCompat.getColor(context, ColorRes2.color_353535))
        background = CornerDrawable().apply {
            setRadiusDpRes(300)
            setColor(trackColor)
        }
        val thumbColor = ta.getColor(StyleableRes.WelroTorScrollBar_thumbColor, Color.parseColor("#F3C770"))
        binding.thumbView.background = CornerDrawable().apply {
            setRadiusDpRes(300)
            setColor(thumbColor)
        }
        // Without the attribute the thumb width is 0, so the thumb does not show.
        val thumbWidth = ta.getDimensionPixelSize(StyleableRes.WelroTorScrollBar_thumbWidth, 0)
        val lp = binding.thumbView.layoutParams
        lp.width = thumbWidth
        binding.thumbView.layoutParams = lp
        ta.recycle()
    }
    fun updateThumbPosition(position: Int, range: Int, start: Int) {
        binding.thumbView.translationX = calculateThumbOffset(position, range, start)
    }

    private fun calculateThumbOffset(position: Int, range: Int, start: Int): Float {
        // Position 0 returns 0 directly, without reading any widths.
        return if (position == 0) {
            0f
        } else {
            try {
                // 获取 ScrollBarLayout 和 ScrollBar 宽度
                val scrollBarLayoutWidth = measuredWidth
                val thumbWidth = binding.thumbView.measuredWidth
                // This is the distance the thumb can travel: the track width minus the thumb
                // width.
                val mRange = (scrollBarLayoutWidth - thumbWidth).toFloat()
                // The position is scaled from the range − start span onto the travel distance. For
                // example, track 300, thumb 60, position 50, range 600, start 400: 50 × 240 / 200
                // = 60. Because this is float division, range == start gives Infinity, which is
                // then capped. NaN appears only when both the travel distance and the span are
                // zero.
                val mOffset = position * mRange / (range - start)
                if (mOffset.isNaN()) {
                    0f
                } else {
                    // Only an upper cap to the travel distance is applied.
                    mOffset.coerceAtMost((scrollBarLayoutWidth - thumbWidth).toFloat())
                }
            } catch (e: Exception) {
                // Any exception is logged, and the thumb goes back to the start.
                LogsManager.reportException("WelroTorScrollBar", e)
                0f
            }
        }
    }
}
