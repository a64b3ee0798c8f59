/*
 * Draws a half-transparent dark scrim with a rounded-rect hole cut at highlightRect, and lets
 * touches inside that hole pass to the views below. It starts GONE, so callers must show it.
 * setContentView inflates a layout and places it offsetY pixels below the top of the hole.
 */
package com.qq.ac.android.user.usercenter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

internal class HighlightOverlayView(
    context: Context,
    private var highlightRect: Rect,
    private val corners: Float,
    private val offsetY: Int
) : FrameLayout(context) {

    private var backgroundPaint: Paint = Paint()
    private var clearPaint: Paint = Paint()

    var contentView: View? = null
        private set

    init {
        visibility = View.GONE
        setWillNotDraw(false)
        initPaints()
    }

    private fun initPaints() {
        backgroundPaint = Paint()
        backgroundPaint.color = Color.parseColor("#80000000")
        clearPaint = Paint()
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // The software layer lets the CLEAR xfermode erase the scrim pixels instead of drawing
        // them black.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.parseColor("#80000000"))
        val rect = RectF(highlightRect)
        canvas.drawRoundRect(rect, corners, corners, clearPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Coordinates are truncated to ints. With Rect(0,0,100,100), a touch at (50,50) returns
        // false, while one at (150,50) returns true.
        val x = event.x.toInt()
        val y = event.y.toInt()
        //交给下一层view处理后续逻辑, 切勿删除
        return !highlightRect.contains(x, y)
    }

    fun setContentView(layoutId: Int) {
        contentView = inflate(context, layoutId, null)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // With a top of 200 and an offsetY of 16, the content starts at 216.
        params.topMargin = highlightRect.top+offsetY
        addView(contentView, params)
        postInvalidate()
    }
}
