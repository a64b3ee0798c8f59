/*
 * Binds the list footer from a FooterState. Only ERR changes the view: it switches the footer to
 * its error look and makes the whole footer call clickLoadErr.
 */
package com.qq.ac.android.bookshelf.comic.view.activity.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.databinding.BookshelfComicFooterBinding

class FooterAdapter(private val clickLoadErr: () -> Unit) : ItemViewBinder<FooterState, FooterHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FooterHolder {
        val binding = BookshelfComicFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FooterHolder(binding)
    }

    override fun onBindViewHolder(holder: FooterHolder, item: FooterState) {
        // For any other state the holder is left as it was, including a listener set by an earlier
        // ERR bind.
        if (item == FooterState.ERR) {
            holder.binding.footerView.setError()
            holder.binding.root.setOnClickListener {
                clickLoadErr.invoke()
            }
        }
    }
}
