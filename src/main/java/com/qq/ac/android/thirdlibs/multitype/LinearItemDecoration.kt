/*
 * Spacing for a row of items. Every item gets top spacing, the two outer edges get horizontal
 * spacing, and each later item gets item spacing on its left as the gap.
 */
package com.qq.ac.android.thirdlibs.multitype

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LinearItemDecoration(
    private val topSpacing: Int,
    private val horizontalSpacing: Int,
    private val itemSpacing: Int,
    private val itemCount: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = topSpacing
        outRect.left = if (position == 0) horizontalSpacing else itemSpacing
        // With itemCount 3, positions 0, 1 and 2 get left h, s, s and right 0, 0, h. itemCount is
        // fixed at construction and is not read from the adapter.
        outRect.right = if (position == itemCount - 1) horizontalSpacing else 0
    }
}
