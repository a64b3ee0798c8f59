/*
 * A round image view that crops its source bitmap from the top so it matches the view's aspect
 * ratio. It then draws a stroke drawable over the full view bounds on each frame.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.view.RoundImageView

class WelroTorUserInfoDiscountBg: RoundImageView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getBitmapFromDrawable(drawable: Drawable?): Bitmap {
        val bitmap = super.getBitmapFromDrawable(drawable)
        // Height that keeps the view's aspect ratio at the bitmap's width
        val newHeight = bitmap.width * measuredHeight / measuredWidth
        if (newHeight >= bitmap.height) {
            return bitmap
        } else {
            val x = 0
            val y = 0
            val width: Int = bitmap.width
            val cropedBitmap: Bitmap = BitmapUtils.cropBitmap(bitmap, x, y, width, newHeight)
            return cropedBitmap
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Drawn after super, so the stroke sits on top of the image.
        val drawable = context.getDrawable(DrawableRes2.bg_welrotor_discount_stroke)
        drawable?.setBounds(0, 0, measuredWidth, measuredHeight)
        drawable?.draw(canvas)
    }
}
