/*
 * A RecyclerView holder that wraps a bare TextView and gives it a 12 text size, with 16 horizontal
 * and 4 vertical padding converted by DensityUtils.dpToPx.
 */
package com.qq.ac.android.bookshelf.comic.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.DensityUtils

class SortItemHolder: RecyclerView.ViewHolder {
    val textView: TextView
    constructor(view: TextView) : super(view) {
        this.textView = view
        textView.setTextSize(12f)
        val horizontal = DensityUtils.dpToPx(16)
        val verticalPadding = DensityUtils.dpToPx(4)
        this.textView.setPadding(horizontal, verticalPadding, horizontal, verticalPadding)
    }
}
