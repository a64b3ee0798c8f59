/*
 * Holds one group card and the nested adapter for its covers. The card width is set once from the
 * screen width, and covers are laid out two per row by GroupCoverBinder. coverAdapter is public so
 * GroupItemBinder can submit a fresh cover list on each bind.
 */
package com.qq.ac.android.bookshelf.comic.view.delegate

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.BookshelfComicGroupItemBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.dp

class GroupItemHolder (val binding: BookshelfComicGroupItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val coverAdapter = ComicMultiTypeAdapter<String>()
    init {
        coverAdapter.register(String::class.java, GroupCoverBinder())
        binding.apply {
            coverRecycler.layoutManager = GridLayoutManager(coverRecycler.context, 2)
            coverRecycler.itemAnimator = null
            coverRecycler.adapter = coverAdapter
            // Each group card takes half of the screen width
            val params = ViewGroup.LayoutParams(
                (ScreenUtils.getScreenWidth() - 46.dp) / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // For example, a 1080 px screen at density 3 gives (1080 - 138) / 2 = 471 px per card.
            binding.root.layoutParams = params
            // Covers in a 2x2 grid with small gaps
            binding.coverRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Unlike GroupHolder, which asks the layout manager, this takes the position
                    // from the parent's adapter mapping.
                    val position = parent.getChildAdapterPosition(view)
                    // The two 4dp insets give an 8dp gap between columns, the same size as the 8dp
                    // top gap on positions 2 and up.
                    if (position % 2 == 0) {
                        outRect.right = 4.dp
                        outRect.left = 0
                    } else {
                        outRect.right = 0
                        outRect.left = 4.dp
                    }

                    if (position > 1) {
                        outRect.top = 8.dp
                    } else {
                        outRect.top = 0
                    }
                }
            })
        }
    }
}
