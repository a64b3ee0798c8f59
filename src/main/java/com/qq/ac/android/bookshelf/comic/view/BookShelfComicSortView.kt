/*
 * Builds a horizontal row of two sort items, a recent-collection one and a recent-reading one, and
 * highlights the chosen one. setup must be called before use: the first call creates and adds both
 * items, and later calls only re-read the saved filter. A tap clears every child, highlights the
 * tapped item and reports its label to the listener. While editing mode is on, taps are ignored.
 */
package com.qq.ac.android.bookshelf.comic.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.utils.ScreenUtils

class BookShelfComicSortView : LinearLayout {
    private var listener: OnSortSelectListener? = null
    private var collectItem: BookShelfComicSortItem? = null
    private var followItem: BookShelfComicSortItem? = null
    private var isEditing = false
    private var initialized = false
    private val textSize = 12f
    private val rightMarginPx = ScreenUtils.dpToPx(12f)
    private var itemLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    constructor(context: Context) : super(context)

    /**
     * Every added item shares itemLayoutParams, so the right margin set in setup applies to both
     * items.
     */
    private fun addItem(item: BookShelfComicSortItem): BookShelfComicSortView {
        this.addView(item, itemLayoutParams)
        item?.setOnClickListener(clickListener)
        return this
    }

    fun clearSelection() {
        // Casts each child, so only BookShelfComicSortItem views may be added to this layout.
        for (i in 0..childCount - 1) {
            val view = getChildAt(i)
            (view as BookShelfComicSortItem).setHighlighted(false)
        }
    }

    private var clickListener = View.OnClickListener { view ->
        if (isEditing) {
            return@OnClickListener
        }
        setSelect(view as BookShelfComicSortItem)
    }

    private fun setSelect(item: BookShelfComicSortItem) {
        clearSelection()
        item.setHighlighted(true)
        listener?.onSortSelected(item.text.toString(), item)
    }

    fun refreshSelection() {
        // Reads the saved filter and falls back to collect_time; a value that matches neither
        // option leaves both items plain.
        val option = AppPreferences.getBookshelfComicFilter("collect_time")
        collectItem?.setHighlighted(option == "collect_time")
        followItem?.setHighlighted(option == "follow_comic")
    }

    fun setup() {
        if (initialized) {
            // 刷新选择状态
            refreshSelection()
            return
        }
        initialized = true
        itemLayoutParams.rightMargin = rightMarginPx
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        collectItem = BookShelfComicSortItem(context).withText("最近收藏")
        followItem = BookShelfComicSortItem(context).withText("最近在看")

        // These paddings replace the ones set in the item constructor. They drop the vertical
        // padding, keep a DensityUtils.dpToPx(12) gap only on each item's outer side, and the text
        // grows to 16.
        collectItem!!
                .also { it.setPadding(DensityUtils.dpToPx(12), 0, 0, 0) }
                .also { it.setTextSize(16f) }
        addItem(collectItem!!)
        followItem!!
                .also { it.setPadding(0, 0, DensityUtils.dpToPx(12), 0) }
                .also { it.setTextSize(16f) }
        addItem(followItem!!)

        refreshSelection()
    }

    fun setIsEditing(editing: Boolean) {
        isEditing = editing
    }

    fun setOnSortSelectListener(listener: OnSortSelectListener) {
        this.listener = listener
    }

    interface OnSortSelectListener {
        fun onSortSelected(title: String, item: BookShelfComicSortItem)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object
}
