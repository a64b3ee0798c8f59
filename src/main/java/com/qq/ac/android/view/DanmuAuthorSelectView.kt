/*
 * Draws a round chip that switches between a selected and an unselected look. Assigning isSelect
 * calls invalidate so draw runs again. The circle is centred, with a radius of half the width, so
 * its size follows the width whatever the height. One Paint is reused for every shape, and each
 * branch sets colour and style before drawing.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.ScreenUtils

class DanmuAuthorSelectView(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    private val paint: Paint = Paint()
    var isSelect: Boolean = false
        get() = field
        set(value) {
            field = value
            invalidate()
        }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (isSelect) {
            // The selected state fills the circle with a fixed colour parsed on every draw.
            paint.color = Color.parseColor("#FF7D61")
            paint.style = Paint.Style.FILL
            canvas.drawCircle(
                (width / 2).toFloat(),
                (height / 2).toFloat(), (width / 2).toFloat(), paint
            )
            // The bitmap is loaded again on each draw. It is scaled into a fixed square from 4dp
            // to 12dp measured from the top-left, whatever the view's size.
            val bitmap = BitmapUtils.getBitmapFromResource(context, DrawableRes2.danmu_color_select_white)
            canvas.drawBitmap(
                bitmap,
                null,
                RectF(
                    ScreenUtils.dpToPx(4f).toFloat(),
                    ScreenUtils.dpToPx(4f).toFloat(),
                    ScreenUtils.dpToPx(12f).toFloat(),
                    ScreenUtils.dpToPx(12f).toFloat()
                ),
                paint
            )
        } else {
            // The unselected state draws a white fill first, then an outline over the same circle.
            paint.color = ContextCompat.getColor(context, ColorRes2.white)
            paint.style = Paint.Style.FILL
            canvas.drawCircle(
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                (width / 2).toFloat(),
                paint
            )
            paint.color = Color.parseColor("#B9B9B9")
            paint.style = Paint.Style.STROKE
            // Stroke width is in pixels, not dp, so the outline is 2px on every screen density.
            paint.strokeWidth = 2f
            canvas.drawCircle(
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                (width / 2).toFloat(),
                paint
            )
        }
    }
}
