/*
 * Sizes a ViewPager to the height of one child instead of the parent's height spec. On each
 * measure, the child whose index equals currentItem is measured with unbounded height. The pager
 * then gets an exact height: the value from setFixedHeight when it is positive, otherwise the
 * larger of that child's height and 500 dp.
 */
package com.qq.ac.android.welrotor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.utils.ScreenUtils
import kotlin.math.max

class AutoHeightViewPager : ViewPager {
    private var fixedHeight = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newSpec = heightMeasureSpec
        // With no child at that index, the incoming height spec is passed through unchanged.
        val child = getChildAt(currentItem)

        child?.apply {
            measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            newSpec = if (fixedHeight > 0) {
                View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY)
            } else {
                View.MeasureSpec.makeMeasureSpec(max(this.measuredHeight, ScreenUtils.dpToPx(500f)), View.MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, newSpec)
    }


    fun setFixedHeight(height: Int) {
        this.fixedHeight = height
        requestLayout()
    }
}
