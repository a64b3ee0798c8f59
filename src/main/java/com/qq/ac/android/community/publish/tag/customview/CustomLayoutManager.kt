/*
 * Arranges the adapter's items in wrapping rows: each item is measured and placed right after the
 * previous one, with horizontalSpacing between them. An item that would pass the layout's width
 * starts a new row, placed verticalSpacing below the tallest item of the row above. Each pass
 * rebuilds every row from position 0, using running offsetX, offsetY and lineHeight values.
 */
package com.qq.ac.android.community.publish.tag.customview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class CustomLayoutManager(val horizontalSpacing: Int, val verticalSpacing: Int) : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Scraps the current children so that the loop below can lay out every item again from
        // position 0.
        detachAndScrapAttachedViews(recycler)
        var offsetX = 0
        var offsetY = 0
        var lineHeight = 0
        val itemCount = itemCount
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val viewWidth = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            val viewHeight = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            if (i != 0)
            {
                offsetX += horizontalSpacing
            }
            offsetX += viewWidth
            // offsetX is now this item's right edge. For example, with width 300, spacing 10 and
            // items 100 wide, the items end at 100 and 210, and the third would end at 320, so it
            // wraps.
            if (offsetX <= width) {
                layoutDecorated(view,
                    offsetX - viewWidth + lp.leftMargin,
                    offsetY + lp.topMargin,
                    offsetX - lp.rightMargin,
                    offsetY + viewHeight - lp.bottomMargin
                )
                lineHeight = max(lineHeight,viewHeight)
            } else
            {
                //单行显示不下换行
                if (lineHeight == 0) lineHeight = viewHeight
                // The new row starts below the tallest item on the finished row, plus the spacing.
                // The wrapped item sits at the left edge with no leading spacing.
                offsetY += lineHeight + verticalSpacing
                offsetX = viewWidth
                lineHeight = viewHeight
                layoutDecorated(view,
                    lp.leftMargin, offsetY + lp.topMargin,
                    offsetX - lp.rightMargin,
                    offsetY + viewHeight - lp.bottomMargin
                    )

            }
        }
    }
}
