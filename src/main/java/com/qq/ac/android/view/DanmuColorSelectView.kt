/*
 * Draws one colour chip for picking a danmu colour. The chip is a filled circle whose colour comes
 * from the danmu_color attribute code (1 to 6), read once in init. draw paints the fill, then a
 * white or black bitmap when isSelect is true. White chips also get an outline on top. Assigning
 * isSelect calls invalidate so the chip redraws.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.themeview.ThemeButton2

class DanmuColorSelectView(
    context: Context,
    attrs: AttributeSet?
) :
    View(context, attrs) {

    private val paint: Paint = Paint()
    /**
     * The codes match the integer values of the danmu_color attribute.
     */
    private val colorWhite = 1
    private val colorOrange = 2
    private val colorPink = 3
    private val colorYellow = 4
    private val colorGreen = 5
    private val colorBlue = 6
    private var color = 1
    var isSelect: Boolean = false
        get() = field
        set(value) {
            field = value
            invalidate()
        }

    init {
        val typeArray = context.obtainStyledAttributes(attrs, StyleableRes.DanmuColorView)
        // A missing attribute falls back to ThemeButton2.BUTTON_TYPE_DEFAULT.
        color = typeArray.getInt(
            StyleableRes.DanmuColorView_danmu_color, ThemeButton2.BUTTON_TYPE_DEFAULT
        )
        typeArray.recycle()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // A code outside 1 to 6 matches no branch, so the fill keeps whatever colour the paint
        // already held.
        if (color == colorWhite) {
            paint.color = ContextCompat.getColor(context, ColorRes2.danmu_white)
        } else if (color == colorOrange) {
            paint.color = ContextCompat.getColor(context, ColorRes2.danmu_orange)
        } else if (color == colorPink) {
            paint.color = ContextCompat.getColor(context, ColorRes2.danmu_pink)
        } else if (color == colorYellow) {
            paint.color = ContextCompat.getColor(context, ColorRes2.danmu_yellow)
        } else if (color == colorGreen) {
            paint.color = ContextCompat.getColor(context, ColorRes2.danmu_green)
        } else if (color == colorBlue) {
            paint.color = ContextCompat.getColor(context, ColorRes2.danmu_blue)
        }
        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(), (width / 2).toFloat(), paint
        )
        if (isSelect) {
            // The white chip gets the black bitmap variant, and every other colour gets the white
            // one.
            val bitmap = if (color == colorWhite) {
                BitmapUtils.getBitmapFromResource(context, DrawableRes2.danmu_color_select_black)
            } else {
                BitmapUtils.getBitmapFromResource(context, DrawableRes2.danmu_color_select_white)
            }
            // The bitmap is scaled into a fixed square from 5dp to 17dp measured from the
            // top-left, not scaled to the view.
            canvas.drawBitmap(
                bitmap,
                null,
                RectF(
                    ScreenUtils.dpToPx(5f).toFloat(),
                    ScreenUtils.dpToPx(5f).toFloat(),
                    ScreenUtils.dpToPx(17f).toFloat(),
                    ScreenUtils.dpToPx(17f).toFloat()
                ),
                paint
            )
        }
        // Only white chips get an outline, drawn last so it sits over the fill and bitmap. The
        // paint is left in STROKE style, which the next draw resets to FILL before filling.
        if (color == colorWhite) {
            paint.color = ContextCompat.getColor(context, ColorRes2.text_color_e_default)
            paint.style = Paint.Style.STROKE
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
