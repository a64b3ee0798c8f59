/*
 * Adds even gaps around grid RecyclerView items, outer edges included, by splitting each
 * horizontal gap between the two neighbouring columns.
 */
package com.qq.ac.android.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CustomDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val column = itemPosition % spanCount

        val spacing = Math.round(space.toDouble()).toInt()
        // With spacing 30 and spanCount 3, columns 0, 1 and 2 get left/right of 30/10, 20/20 and
        // 10/30, so each inner gap and each edge totals 30.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount

        // Only the first row gets a top gap, because each item's bottom gap already separates it
        // from the row below.
        if (itemPosition < spanCount) {
            outRect.top = spacing
        } else {
            outRect.top = 0
        }
        outRect.bottom = spacing
    }
}
