/*
 * Caps this layout's height at the screen height minus a subHeight attribute. Through
 * onMeasureChanged it reports each measure pass that moves the layout onto or off that cap.
 */
package com.qq.ac.android.reader.comic.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils

class MaxHeightConstraintLayout@JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    private val subHeight: Float
    private var atMaxHeight = false
    var onMeasureChanged: (yes: Boolean) -> Unit = {}
    init {
        context.obtainStyledAttributes(attr, StyleableRes.MaxHeightLayout).run {
            subHeight = getDimension(StyleableRes.MaxHeightLayout_subHeight, 0F)
            // Sets ConstraintLayout's own maxHeight; for example, a 2000 px screen with subHeight
            // 300 gives 1700. It is computed once, in the constructor.
            maxHeight = (ScreenUtils.getScreenHeight() - subHeight).toInt()

            recycle()
        }
    }

    fun isAtMaxHeight() = atMaxHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The AT_MOST spec replaces the parent's height spec, so only the cap limits the height.
        val maxHeightMeasureSpec =
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        // The previous value is kept so the callback fires only on a change, not on every measure.
        val atMaxHeight = atMaxHeight
        super.onMeasure(widthMeasureSpec, maxHeightMeasureSpec)
        this.atMaxHeight = measuredHeight >= maxHeight
        LogUtil.info(TAG, "onMeasure: $measuredHeight $maxHeight $atMaxHeight")
        if (this.atMaxHeight != atMaxHeight) {
            onMeasureChanged.invoke(this.atMaxHeight)
        }
    }

    companion object {
        private const val TAG = "MaxHeightConstraintLayout"
    }
}
