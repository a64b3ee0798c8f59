/*
 * A RecyclerView that lists SortItem entries through a multi-type adapter with one SortItemBinder
 * registered. setupAdapter must run before setData or refresh, since both force-unwrap or cast the
 * adapter it installs. The style passed there picks both the binder's look and the scroll
 * direction. After the first submission, items is the same list the adapter holds, so later
 * updates change it in place and notify.
 */
package com.qq.ac.android.bookshelf.comic.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter

class SortRecycleView : RecyclerView {
    private val items = arrayListOf<SortItem>()

    companion object {

    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Calling this again builds a fresh adapter and layout manager but leaves items untouched, so
     * the new adapter shows nothing until setData runs.
     */
    fun setupAdapter(style: Int, click: (SortItem, Int) -> Unit) {
        val multiTypeAdapter: MultiTypeAdapter = ComicMultiTypeAdapter<SortItem>()
        multiTypeAdapter.register(
            SortItem::class.java,
            SortItemBinder(style, click)
        )
        this.adapter = multiTypeAdapter
        this.itemAnimator = null
        // Style 0 lays the items out in a row, any other style in a column
        this.layoutManager = if (style == 0) {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

    }

    fun refresh() {
        adapter!!.notifyDataSetChanged()
    }

    fun getDataSize() = items.size
    /**
     * If params is empty while items is also empty, an empty list is submitted and the next call
     * still takes the submit branch.
     */
    fun setData(params: List<SortItem>) {
        // The first data set is submitted to the adapter; later ones replace the same list in place
        if (items.isEmpty()) {
            items.addAll(params)
            (adapter as ComicMultiTypeAdapter<SortItem>).submitList(
                items
            )
        }
        else {
            items.clear()
            items.addAll(params)
            adapter!!.notifyDataSetChanged()
        }
    }
}
