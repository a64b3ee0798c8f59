/*
 * A View that draws a paging indicator as two rounded rectangles. The first is a full-width
 * background bar. The second is a selected segment slid along the bar in proportion to
 * currentItem. setCurrentItem stores the index and requests a redraw, and onDraw computes the
 * segment position from count and the view's width.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.qq.ac.android.utils.DensityUtil

class RectangleIndicator : View {
    /**
     * 指示器背景长条灰色
     */
    var bgColor = 0xff464646

    /**
     * 指示器滑动颜色
     */
    var selectedColor = 0xffF3C770

    /**
     * 选中的指示器的宽度
     */
    var selectedWidth = DensityUtil.dp2px(20f)

    /**
     * Indicator的圆角半径
     */
    var radius = DensityUtil.dp2px(6f).toFloat()

    /**
     * Indicator的数量
     */
    var count = 1

    private var currentItem = 0//第几个indicator被选中

    private lateinit var paint: Paint
    private lateinit var indicatorRect: RectF

    companion object{
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 初始化画笔
        paint = Paint()
        paint.isAntiAlias = true

        // 初始化指示器所在的矩形
        indicatorRect = RectF()
    }

    constructor(context: Context) : super(context) {
        // 初始化画笔
        paint = Paint()
        paint.isAntiAlias = true

        // 初始化指示器所在的矩形
        indicatorRect = RectF()
    }

    /**
     * 第一步，先画圆角矩形
     * 第二步，移动滚动画矩形
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This skips drawing with a single page and also prevents the division by count - 1 below
        // from reaching zero.
        if (count <= 1) return

        //draw bg color
        paint.color = bgColor.toInt()
        // Kotlin's indexed-set operator calls RectF.set(left, top, right, bottom), and the
        // assigned value becomes bottom.
        indicatorRect[0f, 0f, width.toFloat()] = height.toFloat()
        canvas.drawRoundRect(indicatorRect, radius, radius, paint)

        //draw selectedColor
        paint.color = selectedColor.toInt()
        // The free track (width minus selectedWidth) is split into count - 1 steps. For example,
        // width 200, selectedWidth 40, count 5 and currentItem 2 give dx = 160 / 4 * 2 = 80, so
        // the segment spans 80 to 120. Index 0 sits at the left edge and count - 1 at the right
        // edge.
        val dx = (width - selectedWidth.toFloat()) / (count - 1) * currentItem
        indicatorRect[dx, 0f, selectedWidth + dx] = height.toFloat()
        canvas.drawRoundRect(indicatorRect, radius, radius, paint)
    }

    /**
     * No range check is made. Callers keep the value within 0 until count so the segment stays
     * inside the bar.
     */
    fun setCurrentItem(currentItem: Int) {
        this.currentItem = currentItem
        invalidate()
    }
}
