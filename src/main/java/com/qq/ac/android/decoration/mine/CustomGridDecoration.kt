/*
 * Sets grid item offsets so each column gets the same total horizontal inset, the first row gets a
 * top margin, and every item gets a bottom gap.
 */
package com.qq.ac.android.decoration.mine

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义item分割线实现
 */
class CustomGridDecoration(
        private val space: Int,
        private val topMargin: Int,
        private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The column is found from the adapter position, so this only holds if each item spans one
        // column.
        val column = position % spanCount // item column


        // With space 12 and spanCount 3, the columns get left/right insets of 12/4, 8/8 and 4/12,
        // so outer edges keep the full space and each inner gap adds up to 12.
        outRect.left = space - column * space / spanCount // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * space / spanCount // (column + 1) * ((1f / spanCount) * spacing)

        if (position < spanCount) { // top edge
            outRect.top = topMargin
        } else {
            outRect.top = 0
        }

        outRect.bottom = space // item bottom

    }
}
