package com.qq.ac.android.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * The history list's row gap: the header row gets none, every other row (the footer too) gets
 * [space] below it, as the novel history list does.
 */
class HistoryItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = if (parent.getChildAdapterPosition(view) == 0) 0 else space
    }
}
