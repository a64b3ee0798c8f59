/*
 * Shows a horizontally scrolling game list inside a user card row. The holder attaches a
 * horizontal LinearLayoutManager and one spacing decoration to the bound RecyclerView once, at
 * construction.
 */
package com.qq.ac.android.usercard.view.holder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.ac_usercard.databinding.UserCardGameListBinding
import com.qq.ac.android.utils.ScreenUtils

class UserCardGameListHolder(layout: UserCardGameListBinding) : RecyclerView.ViewHolder(layout.root) {

    val binding: UserCardGameListBinding = layout

    private val layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)

    init {
        with(binding) {
            recycler.layoutManager = layoutManager
            recycler.addItemDecoration(ItemSpacingDecoration())
        }
    }

    /**
     * Adds 11dp before the first item and after the last, with nothing between items; with three
     * items, position 0 gets a left inset and position 2 a right inset.
     */
    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = ScreenUtils.dpToPx(11f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            outRect.left = if (position == 0) spacing else 0

            val layoutManager = parent.layoutManager
            outRect.right = if (layoutManager != null && position + 1 == layoutManager.itemCount) spacing else 0
        }
    }
}
