/*
 * Draws a fixed-size square outline with rounded corners in translucent white, then erases a gap
 * in the middle of each side, so only the corners stay visible. onMeasure always reports that same
 * square, whatever the parent asks for. onDraw draws into an offscreen layer, so the erasing pass
 * removes only the frame's own pixels.
 */
package com.qq.ac.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.qq.ac.android.utils.ScreenUtils

class FaceAutoFocusView : View {
    var paint: Paint = Paint()
    /**
     * Side length in pixels, set once in init from 200dp; both onMeasure and onDraw use it.
     */
    var size: Int = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    init {
        size = ScreenUtils.dpToPxWithContext(context, 200f)
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.alpha = 204
        paint.style = Paint.Style.STROKE
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Reset on every draw because the erasing pass below widens the shared paint; without
        // this, the stroke would grow each frame.
        paint.strokeWidth = ScreenUtils.dpToPxWithContext(context, 5f).toFloat()
        val path = Path()
        // Inset by half the stroke, because a stroke is centred on its path; this keeps the whole
        // frame inside 0..size.
        val rect = RectF(paint.strokeWidth / 2, paint.strokeWidth / 2, size - paint.strokeWidth / 2, size - paint.strokeWidth / 2)
        // Corner radius is size/6; for example, size 600 gives a radius of 100.
        val radiusX: Float = size * (20 / 120f)
        val radiusY: Float = size * (20 / 120f)
        path.addRoundRect(rect, radiusX, radiusY, Path.Direction.CW)
        // The CLEAR mode below then erases only this layer, not whatever the parent drew
        // underneath.
        val sc = canvas.saveLayer(RectF(0f, 0f, width.toFloat(), height.toFloat()), paint, 0)
        canvas.drawPath(path, paint)

        // Cut gaps into the middle of each side of the rounded frame
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // Each gap line is 1dp wider than the frame stroke, so it covers the frame's full
        // thickness.
        paint.strokeWidth = paint.strokeWidth + ScreenUtils.dpToPxWithContext(context, 1f).toFloat()
// 上
        canvas.drawLine(size * (45 / 120f), paint.strokeWidth / 2, size * (75 / 120f), paint.strokeWidth / 2, paint)
        canvas.drawLine(size - paint.strokeWidth / 2, size * (45 / 120f), size - paint.strokeWidth / 2, size * (75 / 120f), paint)

// 下
        canvas.drawLine(size * (45 / 120f), size - paint.strokeWidth / 2, size * (75 / 120f), size - paint.strokeWidth / 2, paint)
        canvas.drawLine(paint.strokeWidth / 2, size * (45 / 120f), paint.strokeWidth / 2, size * (75 / 120f), paint)
        // The paint is a field, so its mode is cleared before the next draw reuses it.
        paint.xfermode = null


        canvas.restoreToCount(sc)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(size, size)
    }
}
