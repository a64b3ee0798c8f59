/*
 * Sizes an image view's height from a stored width-to-height ratio and picks a scaling mode from
 * the picture's proportions. setPic() stores the ratios, a resized URL and the source width.
 * onMeasure() then fixes the height from the available width and calls updateImageScale(), which
 * chooses the scale type and starts loading the image. If the view already has a width when
 * setPic() runs, it sets its height and loads at once.
 */
package com.qq.ac.android.community.topic.doubleflow

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.image.ImageLoader
import com.qq.ac.android.community.topic.ImageUrlUtil

class FitHeightImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var widthRatio: Float? = null
    private var url: String? = null
    private var heightRatio: Float? = null
    private var picWidth: Int? = null

    /**
     * Does nothing until setPic() has supplied all three values. Below a height ratio of 0.4, the
     * width, capped at 640, is scaled uniformly to fill the view: a 320px view showing a 1000px
     * picture gets 320/640 = 0.5. Otherwise FIT_CENTER is used when heightRatio exceeds
     * widthRatio, else CENTER_CROP.
     */
    private fun updateImageScale() {
        val heightRatio = heightRatio ?: return
        val widthRatio = widthRatio ?: return
        val picWidth = picWidth ?: return
        if (heightRatio < 0.4) {
            scaleType = ScaleType.MATRIX
            val scale = 1.0f * measuredWidth / picWidth.coerceAtMost(640)
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            imageMatrix = matrix
        } else {
            scaleType = if (heightRatio > widthRatio) {
                ScaleType.FIT_CENTER
            } else {
                ScaleType.CENTER_CROP
            }
        }
        ImageLoader.from(this).displayCover(url, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a ratio, measuring falls back to the default behaviour and no image is loaded
        // from here.
        val widthRatio = this.widthRatio ?: run {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Example: an available width of 600 and a ratio of 1.5 give an exact height of 400.
        val targetHeight = (maxWidth / widthRatio).toInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
        )
        updateImageScale()
    }

    /**
     * @param widthRatio width / height
     */
    fun setPic(widthRatio: Float, heightRatio: Float, url: String, picWidth: Int) {
        this.widthRatio = widthRatio
        // The URL is resized with 640, the same cap the matrix scale uses.
        this.url = ImageUrlUtil.resizeImageUrl(url, 640)
        this.heightRatio = heightRatio
        this.picWidth = picWidth
        if (measuredWidth > 0) {
            // Uses the same width-divided-by-ratio height that onMeasure() computes.
            layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (measuredWidth / widthRatio).toInt())
            updateImageScale()
        }
    }
}
