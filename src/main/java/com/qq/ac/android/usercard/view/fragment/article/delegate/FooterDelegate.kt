/*
 * Draws the list footer from a FooterWrapper state: error, loading more, or no more data. Only the
 * error state is clickable, and a click calls footerClick so the owner can retry. The other known
 * states swap in an empty listener, and unknown states leave the view untouched.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.usercard.view.fragment.article.wrapper.FooterWrapper
import com.qq.ac.android.view.AutoLoadFooterView

class FooterDelegate(private val footerClick : () -> Unit) : ItemViewBinder<FooterWrapper, FooterHolder>() {
    override fun onBindViewHolder(holder: FooterHolder, item: FooterWrapper) {
        when (item) {
            FooterWrapper.STATE_LOAD_DATA_ERR -> {
                holder.footerView.setError()
                holder.footerView.setOnClickListener {
                    footerClick()
                }
            }

            FooterWrapper.STATE_HAS_DATA -> {
                holder.footerView.showLoading()
                // The empty listener replaces any retry listener left over from an earlier error
                // bind, since holders are recycled.
                holder.footerView.setOnClickListener {}
            }

            FooterWrapper.STATE_HAS_NO_DATA -> {
                holder.footerView.showNoMore()
                holder.footerView.setOnClickListener {}
            }
            else -> {

            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FooterHolder {
        return FooterHolder(AutoLoadFooterView(parent.context))
    }
}
