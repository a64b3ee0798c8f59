/*
 * Lays out RecyclerView items left to right and starts a new row when the next item would pass the
 * right padding. onLayoutChildren places every item on each pass and records totalHeight.
 * scrollVerticallyBy uses totalHeight to keep scrolling between zero and the overflow.
 * scrollOffset survives relayouts because layout applies it again. Height is auto-measured but
 * capped in setMeasuredDimension.
 */
package com.qq.ac.android.decoration.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.ScreenUtils

class AutoLineFeedLayoutManager : RecyclerView.LayoutManager() {
    private var totalHeight = 0
    /**
     * Distance scrolled from the top, kept within 0..totalHeight - availableHeight.
     */
    private var scrollOffset = 0
    private val availableHeight: Int
        get() = height - paddingBottom - paddingTop

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        detachAndScrapAttachedViews(recycler)
        var offsetX = paddingStart
        var offsetY = paddingTop
        var lineRowMaxHeight = 0
        for (index in 0 until itemCount) {
            val child = recycler.getViewForPosition(index)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val width = getDecoratedMeasuredWidth(child) + layoutParams.leftMargin + layoutParams.rightMargin
            val height = getDecoratedMeasuredHeight(child) + layoutParams.topMargin + layoutParams.bottomMargin
            offsetX += width
            // With width 300, no padding and 120-wide items, the first two end at 120 and 240 and
            // stay on the row. The third pushes offsetX to 360, so it restarts at 120 on a row
            // lowered by the tallest item so far.
            if (offsetX <= this.width - paddingEnd) {
                lineRowMaxHeight = lineRowMaxHeight.coerceAtLeast(height)
            } else {
                offsetX = width + paddingStart
                // Handles an item that overflows while its row has no height yet, so offsetY still
                // moves down by a real height.
                if (lineRowMaxHeight == 0) {
                    lineRowMaxHeight = height
                }
                offsetY += lineRowMaxHeight
                lineRowMaxHeight = height
            }
            // The left edge is the slot's right end minus the item's full width, then inset by the
            // margins.
            layoutDecorated(
                child,
                offsetX - width + layoutParams.leftMargin,
                offsetY + layoutParams.topMargin,
                offsetX - layoutParams.rightMargin,
                offsetY + height - layoutParams.bottomMargin,
            )
        }
        // Never below the visible height, so the scroll range totalHeight - availableHeight is
        // never negative.
        totalHeight = (offsetY + lineRowMaxHeight).coerceAtLeast(availableHeight)
        offsetChildrenVertical(-scrollOffset)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val realOffset = when {
            scrollOffset + dy < 0 -> -scrollOffset
            // With totalHeight 500, visible height 200 and scrollOffset 250, a dy of 100 is cut to
            // 50; the returned amount tells RecyclerView how far scrolling actually went.
            scrollOffset + dy > totalHeight - availableHeight -> totalHeight - availableHeight - scrollOffset
            else -> dy
        }
        scrollOffset += realOffset
        offsetChildrenVertical(-realOffset)
        return realOffset
    }

    override fun canScrollVertically(): Boolean = true

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun setMeasuredDimension(childrenBounds: Rect, widthSpec: Int, heightSpec: Int) {
        // Replaces the parent's height spec with an AT_MOST cap, so the list grows with its
        // content up to that height and scrolls past it.
        super.setMeasuredDimension(childrenBounds, widthSpec, View.MeasureSpec.makeMeasureSpec(
            ScreenUtils.dpToPx(181f + 24f + 20.5f),
            View.MeasureSpec.AT_MOST
        ))
    }
}
