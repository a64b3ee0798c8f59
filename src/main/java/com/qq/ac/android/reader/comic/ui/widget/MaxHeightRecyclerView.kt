/*
 * Lets a RecyclerView cap its height at maxHeight and report through onMeasureChanged whenever a
 * measure pass moves it onto or off that cap. With maxHeight 0 or less, it measures as usual.
 */
package com.qq.ac.android.reader.comic.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.LogUtil

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attr, defStyleAttr) {
    var maxHeight = 0
        set(value) {
            field = value
            // Requests a new measure so a changed cap takes effect right away.
            requestLayout()
        }
    private var atMaxHeight = false
    var onMeasureChanged: (yes: Boolean) -> Unit = {}

    fun isAtMaxHeight() = atMaxHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight > 0) {
            val maxHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            val atMaxHeight = atMaxHeight
            super.onMeasure(widthMeasureSpec, maxHeightMeasureSpec)
            // Reaching the cap counts as being at max: with maxHeight 600, a measured height of
            // 600 gives true and 599 gives false.
            this.atMaxHeight = measuredHeight >= maxHeight
            LogUtil.info(TAG, "onMeasure: $measuredHeight $maxHeight $atMaxHeight")
            if (this.atMaxHeight != atMaxHeight) {
                onMeasureChanged.invoke(this.atMaxHeight)
            }
        } else {
            // On this path atMaxHeight keeps its last value and no callback fires.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        private const val TAG = "MaxHeightRecyclerView"
    }
}
