/*
 * Holds the footer binding and, once for each new holder, sets the footer view's layout width to
 * the full screen width.
 */
package com.qq.ac.android.bookshelf.comic.view.activity.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.BookshelfComicFooterBinding
import com.qq.ac.android.utils.ScreenUtils

class FooterHolder(val binding: BookshelfComicFooterBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        val lp = binding.footerView.layoutParams
        lp.width = ScreenUtils.getScreenWidth()
    }
}
