/*
 * Shows a LocalGroup's items in a two-column grid inside one view holder. A single GroupItemBinder
 * renders every cell and carries the report target. setReportSource passes a report source through
 * to that binder. bindGroup copies the group's items into a new list, submits it and then
 * refreshes the whole adapter. Instances come from Factory.create, which inflates the binding
 * without a parent view.
 */
package com.qq.ac.android.bookshelf.comic.view.delegate

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bookshelf.comic.request.bean.LocalGroup
import com.qq.ac.android.bookshelf.comic.request.bean.LocalGroupItem
import com.qq.ac.android.databinding.BookshelfComicGroupFilterBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.dp
import java.util.ArrayList

class GroupHolder (val binding: BookshelfComicGroupFilterBinding, private val iReport: ReportTarget) : RecyclerView.ViewHolder(binding.root) {
    /**
     * All cells share this one binder instance. Because the click listener reads the report source
     * at click time, setReportSource also affects cards that are already bound.
     */
    private var itemBinder = GroupItemBinder(iReport)
    private val adapter = ComicMultiTypeAdapter<LocalGroupItem>()
    init {
        adapter.register(LocalGroupItem::class.java, itemBinder)
        binding.apply {
            recycler.layoutManager = GridLayoutManager(recycler.context, 2)
            // With no item animator, full refreshes redraw the grid without change animations.
            recycler.itemAnimator = null
            recycler.adapter = adapter
            // Two columns split by a gap; every row after the first gets a top margin
            recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val layoutManager = binding.recycler.layoutManager as GridLayoutManager
                    // Even positions form the left column and odd positions the right one. The two
                    // 7dp insets together give a 14dp gap between columns. For example, position 3
                    // is odd and greater than 1, so it gets left = 7dp and top = 15dp.
                    val position: Int = layoutManager.getPosition(view)
                    if (position % 2 == 0) {
                        outRect.right = 7.dp
                        outRect.left = 0
                    } else {
                        outRect.right = 0
                        outRect.left = 7.dp
                    }
                    if (position > 1) {
                        outRect.top = 15.dp
                    } else {
                        outRect.top = 0
                    }

                }
            })
        }
    }

    fun bindGroup(item: LocalGroup) {
        // Copying into a fresh ArrayList keeps the submitted list separate from the list object
        // held by item.datas.
        adapter.submitList(ArrayList<LocalGroupItem>().apply {
            addAll(item.datas)
        })
        // This forces every cell to rebind after the submission.
        adapter.notifyDataSetChanged()
    }

    fun setReportSource(reportSource: String?) {
        // Only stores the value in the binder. It is read later, when a card is clicked.
        itemBinder.setReportSource(reportSource)
    }

    companion object Factory {
        /**
         * With no parent at inflate time, the root layout params are left to whoever attaches the
         * holder.
         */
        fun create(context: Context, iReport: ReportTarget) = GroupHolder(
            BookshelfComicGroupFilterBinding.inflate(LayoutInflater.from(context)),
            iReport
        )
    }
}
