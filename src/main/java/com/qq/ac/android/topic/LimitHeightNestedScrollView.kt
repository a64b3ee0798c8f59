/*
 * Raises the height a NestedScrollView measures itself with: when the parent's height spec offers
 * less than limitMinHeight, it is swapped for an exact spec of that minimum before normal
 * measuring runs.
 */
package com.qq.ac.android.topic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * 限制最小高度的NestedScrollView
 */
class LimitHeightNestedScrollView : NestedScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var limitMinHeight = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var limitHeightMeasureSpec = heightMeasureSpec
        val originHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // Example: size 300 with minimum 500 becomes EXACTLY 500, while size 600 keeps its own
        // spec.
        if (originHeight < limitMinHeight) {
            limitHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limitMinHeight, View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(
            widthMeasureSpec,
            limitHeightMeasureSpec
        )
    }
}
