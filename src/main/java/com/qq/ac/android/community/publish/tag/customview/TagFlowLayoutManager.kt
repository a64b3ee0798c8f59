/*
 * Places every adapter item in rows of a RecyclerView. Each item is measured and appended after
 * the previous one with horizontal spacing. Once an item would pass the parent width, it moves to
 * a new row below the tallest item of the current row. All items are laid out in one pass with no
 * scrolling, and auto-measure lets the RecyclerView size itself to the rows.
 */
package com.qq.ac.android.community.publish.tag.customview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// Lays children out left to right and wraps to a new row once the width is exceeded.
internal class TagFlowLayoutManager(
    private val mHorizontalSpacing: Int,
    private val mVerticalSpacing: Int
) : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Scraps the current views so each pass fetches and positions every item again from
        // position 0.
        detachAndScrapAttachedViews(recycler)
        val itemCount = itemCount
        var startX = 0
        var startY = 0
        var lineHeight = 0
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val childWidth = (getDecoratedMeasuredWidth(view)
                    + lp.leftMargin + lp.rightMargin)
            val childHeight = (getDecoratedMeasuredHeight(view)
                    + lp.topMargin + lp.bottomMargin)
            if (i != 0) {
                startX += mHorizontalSpacing
            }
            startX += childWidth
            // With width 300, spacing 10 and items 100 wide, item 1 ends at 210 and fits at left
            // 110, but item 2 would end at 320, so it wraps.
            if (startX <= width) {
                val childLeft = startX - childWidth + lp.leftMargin
                val childTop = startY + lp.topMargin
                val childRight = startX - lp.rightMargin
                val childBottom = startY + childHeight - lp.bottomMargin
                layoutDecorated(view, childLeft, childTop, childRight, childBottom)
                lineHeight = Math.max(lineHeight, childHeight)
            } else {
                // If no item has set a row height yet, the wrapping item's own height is used to
                // move down.
                if (lineHeight == 0) {
                    lineHeight = childHeight
                }
                startX = childWidth
                startY += lineHeight + mVerticalSpacing
                lineHeight = childHeight
                val childLeft = lp.leftMargin
                val childTop = startY + lp.topMargin
                val childRight = childWidth - lp.rightMargin
                val childBottom = startY + childHeight - lp.bottomMargin
                layoutDecorated(view, childLeft, childTop, childRight, childBottom)
            }
        }
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }
}
