/*
 * Leaves gaps only between grid items: a top gap on every row after the first, and a right gap on
 * every item except the last in its row.
 */
package com.qq.ac.android.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CustomDecoration2() : RecyclerView.ItemDecoration() {
    private var space = 0
    private var spanCount = 0

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        val space = Math.round(space.toDouble()).toInt()
        val itemPosition = parent.getChildAdapterPosition(view)
        outRect?.left = 0
        // A zero spanCount would make the division and modulo below throw, so every offset is
        // cleared instead.
        if (spanCount == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val row = itemPosition / spanCount
        if (row == 0) {
            outRect?.top = 0
        } else {
            outRect?.top = space
        }
        // With spanCount 3, position 2 yields 0, so the last item in the row gets no right gap.
        val col = (itemPosition + 1) % spanCount
        if (col == 0) {
            outRect?.right = 0
        } else {
            outRect?.right = space
        }
        outRect?.bottom = 0
    }
}
