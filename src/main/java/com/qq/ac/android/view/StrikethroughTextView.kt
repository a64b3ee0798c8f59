/*
 * Draws a horizontal line through the vertical middle of the themed text view, after its normal
 * drawing. The line spans the full measured width, with a 3px stroke in the text_color_9_default
 * colour.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.qq.ac.android.R
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * 显示中划线的
 */
class StrikethroughTextView : ThemeTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.text_color_9_default)
        paint.strokeWidth = 3f
        // (bottom - top) / 2 is half the view height in its own coordinates. For example, a
        // 60px-tall view gets its line at y = 30.
        canvas.drawLine(0f, (bottom - top) / 2f, measuredWidth.toFloat(), (bottom - top) / 2f, paint)
    }
}
