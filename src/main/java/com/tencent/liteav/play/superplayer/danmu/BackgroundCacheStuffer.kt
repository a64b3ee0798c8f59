/*
 * Draws danmaku with a rounded coloured background behind them, leaves the base class's stroke
 * pass empty and hands measuring to the base class. Two private helpers draw black outline text,
 * one with a single drawText and one through a centred StaticLayout, and each copies the paint it
 * is given so that paint's settings stay untouched.
 */
package com.tencent.liteav.play.superplayer.danmu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.utils.ScreenUtils
import jq.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.j_2

class BackgroundCacheStuffer(val context: Context) : j_2() {
    /**
     * Reused for every background, so only its colour is set on each call.
     */
    val paint = Paint()

    companion object {
        const val DANMU_PADDING_INNER = 10
        const val DANMU_RADIUS = 60f
    }

    override fun measure(danmaku: BaseDanmaku, paint: TextPaint, fromWorkerThread: Boolean) {
        super.measure(danmaku, paint, fromWorkerThread)
    }

    override fun drawStroke(danmaku: BaseDanmaku, lineText: String?, canvas: Canvas, left: Float, top: Float, p: Paint) {
    }

    private fun drawStrokeNormal(paint: Paint, lineText: String?, canvas: Canvas, left: Float, top: Float, danmaku: BaseDanmaku) {
        val strokePaint = Paint()
        strokePaint.set(paint)
        strokePaint.color = Color.BLACK
        if (lineText != null) {
            canvas.drawText(lineText, left, top, strokePaint)
        } else {
            // When no line text is given, the whole text c is drawn and shifted down by half of
            // pxToDp(l).
            val padding = ScreenUtils.pxToDp(FrameworkApplication.getInstance(), danmaku.l) / 2
            canvas.drawText(danmaku.c.toString(), left, top + padding, strokePaint)
        }
    }

    private fun drawStrokeWithEmoji(paint: Paint, danmaku: BaseDanmaku, canvas: Canvas) {
        val strokeTextPaint = TextPaint()
        strokeTextPaint.set(paint)
        strokeTextPaint.color = Color.BLACK
        val strokeText = danmaku.c
        val padding = ScreenUtils.dpToPx(1.5f)
        // The width is the unwrapped text width rounded up, so the layout never wraps a line that
        // the float width would only just fit.
        val layout = StaticLayout(strokeText, strokeTextPaint, Math.ceil(StaticLayout.getDesiredWidth(danmaku.c, strokeTextPaint).toDouble()).toInt(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, true)
        canvas.save()
        // Offsets the outline by 1.5dp, and save and restore keep this translation off later
        // drawing.
        canvas.translate(padding.toFloat(), padding.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    /**
     * 添加背景
     */
    override fun drawBackground(danmaku: BaseDanmaku, canvas: Canvas, left: Float, top: Float) {
        // Draws only when D is false. For example, left 0, top 0, p 200 and q 60 give RectF(10,
        // 10, 196, 56), an inset of 10 on the left and top and 4 on the right and bottom.
        if (!danmaku.D) {
            paint.color = context.resources.getColor(ColorRes2.product_color_40)
            canvas.drawRoundRect(RectF(left + DANMU_PADDING_INNER, top + DANMU_PADDING_INNER,
                left + danmaku.p - DANMU_PADDING_INNER + 6, top + danmaku.q -  DANMU_PADDING_INNER + 6), DANMU_RADIUS, DANMU_RADIUS, paint)
        }
    }
}
