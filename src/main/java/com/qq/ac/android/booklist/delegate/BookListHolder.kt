/*
 * Wraps the row binding and rounds the cover corners to 6 dp once, at creation.
 */
package com.qq.ac.android.booklist.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ItemBookListBinding

class BookListHolder(val binding: ItemBookListBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.cover.setBorderRadiusInDP(6)
    }
}
