/*
 * An ImageView that, when it holds a bitmap, widens itself to keep the bitmap's aspect ratio at
 * the given height. Through onOverSizeChanged it reports whether that width exceeds the width the
 * parent offered, and the parent uses this to show or hide its scroll bar.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class WelroTorADImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, def: Int = 0
) : AppCompatImageView(context, attributeSet, def) {

    private var overSize = false
    var onOverSizeChanged: (Boolean) -> Unit = {}

    private fun setOverSize(overSize: Boolean) {
        this.onOverSizeChanged.invoke(overSize)
        this.overSize = overSize
    }

    fun isOverSize(): Boolean {
        return overSize
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mDrawable = drawable as? BitmapDrawable?
        var girlWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec)
        val girlHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec)
        val bitmap = mDrawable?.bitmap
        // With no bitmap (no drawable, or one that is not a BitmapDrawable), the view stretches to
        // fill and measures normally.
        if (bitmap == null) {
            scaleType = ScaleType.FIT_XY
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            setOverSize(false)
        } else {
            scaleType = ScaleType.FIT_CENTER
            //按照图片的高度计算当前imageView的宽度
            //图片的宽高比
            val bitmapRate = bitmap.width * 1.0f / bitmap.height
            //根据图片的高度来计算ImageView的宽度
            val target = girlHeightMeasureSpec * bitmapRate
            // Example: a 600x200 bitmap gives a rate of 3, and at a height of 175 px the target is
            // 525. With 360 px offered, the width becomes exactly 525 and overSize is true. Only
            // the spec sizes are read, so a height of 0 gives a target of 0, which is never over
            // size.
            girlWidthMeasureSpec = if (target > girlWidthMeasureSpec) {
                setOverSize(true)
                target.toInt()
            } else {
                setOverSize(false)
                girlWidthMeasureSpec
            }
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    girlWidthMeasureSpec,
                    MeasureSpec.EXACTLY
                ), heightMeasureSpec
            )
        }
    }

}
