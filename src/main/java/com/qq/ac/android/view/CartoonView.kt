/*
 * Draws a layered cartoon figure from bitmap drawable resources, stacked back to front: back hair,
 * face, shadow, eyes, front hair. Each layer is centred horizontally at the top edge. A layer
 * whose id is not positive is skipped. On a narrow screen, onDraw first works out a target size
 * that keeps a 375:332 ratio, and every layer is then scaled to that same size. The layers must
 * share one canvas size to line up.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils

class CartoonView : View {
    var backhairName: String? = null
    var forehairName: String? = null
    var eyeName: String? = null
    /**
     * Written by onDraw only on narrow screens, and read only on narrow screens, so the value is
     * fresh before any layer scales.
     */
    var caculateWidth = 0
    var caculateHeight = 0

    private var faceId = -1
    private var shadowId = -1

    private var eyeId = -1

    private var forehairId = -1
    var paint = Paint()

    var backhairId = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun isNarrowScreen():Boolean{
        // Narrow means the height left after 335 dp and the status bar is less than 332 dp.
        return ScreenUtils.getScreenHeight() - ScreenUtils.dpToPxWithContext(context, 335f) - ScreenNotchUtils.getStatusBarHeight(context) <ScreenUtils.dpToPxWithContext(context, 332f)
    }

    private fun drawBackhair(canvas: Canvas?) {
        if (backhairId > 0) {
            var b = (resources.getDrawable(backhairId) as BitmapDrawable).bitmap
            // Every layer is scaled to the same size whatever its own size, so offsets baked into
            // the artwork stay aligned.
            b = scaleToCalculated(b)
            canvas?.drawBitmap(
                b,
                (width / 2 - (b.width / 2)).toFloat(),
                0f,
                null
            )
        }
    }

    private fun drawEye(canvas: Canvas?) {
        if (eyeId > 0) {
            var b = (resources.getDrawable(eyeId) as BitmapDrawable).bitmap
            b = scaleToCalculated(b)
            canvas?.drawBitmap(
                b,
                (width / 2 - (b.width / 2)).toFloat(),
                0f,
                null
            )
        }
    }

    private fun drawFace(canvas: Canvas?) {
        if (faceId > 0) {
            var b = (resources.getDrawable(faceId) as BitmapDrawable).bitmap
            b = scaleToCalculated(b)
            canvas?.drawBitmap(
                b,
                (width / 2 - (b.width / 2)).toFloat(),
                0f,
                null
            )
        }
    }

    private fun drawForehair(canvas: Canvas?) {
        if (forehairId > 0) {
            var b = (resources.getDrawable(forehairId) as BitmapDrawable).bitmap
            b = scaleToCalculated(b)
            canvas?.drawBitmap(
                b,
                (width / 2 - (b.width / 2)).toFloat(),
                0f,
                null
            )
        }
    }

    private fun drawShadow(canvas: Canvas?) {
        if (shadowId > 0) {
            var b = (resources.getDrawable(shadowId) as BitmapDrawable).bitmap
            b = scaleToCalculated(b)
            canvas?.drawBitmap(
                b,
                (width / 2 - (b.width / 2)).toFloat(),
                0f,
                null
            )
        }
    }

    private fun scaleToCalculated(bitmap: Bitmap):Bitmap{
        var bitmap = bitmap
        if (isNarrowScreen()){
            // A new bitmap is made on every draw of every layer.
            bitmap = Bitmap.createScaledBitmap(bitmap,caculateWidth,caculateHeight,true)
        }
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        if (isNarrowScreen()){
            caculateHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPxWithContext(context, 335f) - ScreenNotchUtils.getStatusBarHeight(context)
            // Example: a 2000 px screen at density 3 with a 75 px status bar gives 2000-1005-75 =
            // 920. That is below 996, so the height is 920 and the width is 1125*920/996 = 1039.
            caculateWidth = (ScreenUtils.dpToPxWithContext(context,375f) * ((caculateHeight *1f)/ScreenUtils.dpToPxWithContext(context,332f))).toInt()
        }
        super.onDraw(canvas)
        // The size values are updated even when nothing is drawn, because this check comes after
        // them.
        if (width <= 0 || height <= 0) {
            return
        }
        drawBackhair(canvas)
        drawFace(canvas)
        drawShadow(canvas)
        drawEye(canvas)
        drawForehair(canvas)
    }



    /**
     * Size comes from the parent's measure spec and never from the layer bitmaps.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


}
