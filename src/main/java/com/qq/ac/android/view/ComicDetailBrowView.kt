/*
 * Draws a theme-coloured band as wide as the screen and 20 dp tall whose top edge is a quadratic
 * curve; setScale sets how deep the curve sags and redraws only when the value changes. The
 * control point sits at 2·height·(1 − scale), so the curve's middle lies at height·(1 − scale). At
 * scale 0 it touches the bottom, at 0.5 it is halfway down, and at 1 the top is flat.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.ThemeColorUtil

class ComicDetailBrowView : View {

    /**
     * Width comes from the screen, not from the view's measured size.
     */
    private var width = ScreenUtil.getScreenWidth().toFloat()
    private var height = ScreenUtil.dp2px(context, 20f).toFloat()
    private var scale = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.isAntiAlias = true

        paint.color = ContextCompat.getColor(context, ThemeColorUtil.getColorTheme())
        // curved top edge that flattens as scale approaches 1
        val path = Path()
        path.moveTo(0f, 0f)
        path.quadTo(width/2f, 2 * height * (1 - scale), width.toFloat(), 0f)
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()
        canvas?.drawPath(path, paint)

        paint.strokeWidth = 2f
        // Drawn with the same paint, now 2 px wide, along the bottom edge from height − 1 to
        // height.
        canvas?.drawLine(0f, height - 1f, width.toFloat(), height.toFloat(), paint)
    }

    fun setScale(scale: Float) {
        if (this.scale != scale) {
            this.scale = scale
            invalidate()
        }
    }
}
