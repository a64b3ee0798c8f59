/*
 * A NestedScrollView whose measured height is capped by maxHeight, passed through dp2px.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import com.qq.ac.android.utils.dp2px

class MaxHeightNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    var maxHeight = 0

    /**
     * The parent's height spec is discarded for AT_MOST of the converted maxHeight, so with the
     * default 0 the view measures at most 0 tall.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(maxHeight.dp2px(), View.MeasureSpec.AT_MOST)
        )
    }
}
