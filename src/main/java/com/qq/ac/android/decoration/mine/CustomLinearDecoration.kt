/*
 * Spaces horizontal list items. The outer edges get margin, each inner gap is split in half
 * between neighbours, and every item gets the rounded space above and below.
 */
package com.qq.ac.android.decoration.mine

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.FloatRounding

class CustomLinearDecoration(
    private val space: Int,
    private val margin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemSpace = FloatRounding.round(space)
        val position = parent.getChildAdapterPosition(view)

        // If the rounded space is 16 and margin is 24, the first item gets left 24 and right 8, so
        // neighbouring items sit 16 apart. When layoutManager is null, right is never margin.
        outRect.left = if (position == 0) margin else itemSpace / 2
        outRect.right = if (position + 1 == parent.layoutManager?.itemCount) margin else itemSpace / 2
        outRect.top = itemSpace
        outRect.bottom = itemSpace
    }
}
