/*
 * Draws a parallelogram with a horizontal gradient fill behind this TScanTextView's text, then
 * lets the parent draw the text on top. setGradientColor and setRadius store the colors and the
 * corner rounding, and onDraw reads them each time it draws.
 */
package com.qq.ac.android.view.themeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet

/**
 * 平行四边形
 */
class ParallelogramTextView : TScanTextView {
    private val ratio = 2.0f / 3.0f
    private val paint = Paint()
    private var gradientStartColor = Color.BLACK
    private var gradientEndColor = Color.RED

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun getShader(): Shader {
        // The gradient is rebuilt on every draw from the current width, so new colors show from
        // the next onDraw.
        return LinearGradient(0f, 0f, width.toFloat(), 0f, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        paint.shader = getShader()

        val path = Path()
        // The top-left corner is inset by two thirds of the left padding, while the bottom-left
        // corner stays at x=0, which slants the left edge. For example, paddingLeft 30 puts the
        // top-left corner at x=20.
        path.moveTo(ratio * paddingLeft, 0f)
        path.lineTo(width.toFloat(), 0f)
        // The bottom-right corner is inset by two thirds of the right padding, while the top-right
        // corner sits at full width, so both slanted edges lean the same way.
        path.lineTo(width - ratio * paddingRight, height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()
        canvas.drawPath(path, paint)

        canvas.restore()
        // This runs after the shape is drawn, so the text appears over it.
        super.onDraw(canvas)
    }

    /**
     * 设置下渐变颜色
     *
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     */
    fun setGradientColor(startColor: Int, endColor: Int) {
        gradientStartColor = startColor
        gradientEndColor = endColor
    }

    /**
     * 设置圆角
     *
     * @param radius 圆角大小
     */
    fun setRadius(radius: Float) {
        paint.pathEffect = CornerPathEffect(radius)
    }
}
