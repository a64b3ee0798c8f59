/*
 * Shows a fixed footer at the end of a chapter's topic list; the layout needs no data, so binding
 * does nothing.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.reader.comic.data.TopicFooterItem

/**
 * 章节话题列表页尾
 */
class TopicFooterDelegate : ItemViewDelegate<TopicFooterItem, TopicFooterDelegate.TopicFooterHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TopicFooterHolder {
        // The view is inflated with attachToRoot set to false because the RecyclerView adds the
        // view itself.
        val inflate = LayoutInflater.from(context).inflate(LayoutRes2.layout_comic_reader_topic_footer, parent, false)
        return TopicFooterHolder(inflate)
    }

    /**
     * TopicFooterItem supplies nothing to display, so a recycled footer needs no rebinding.
     */
    override fun onBindViewHolder(holder: TopicFooterHolder, item: TopicFooterItem) {

    }

    class TopicFooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
