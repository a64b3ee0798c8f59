/*
 * Binds the comment-count header row by showing the item's text and reporting a "reply" page
 * module to the host.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.databinding.ViewTopicCommentCountBinding

class TopicCommentCountDelegate(private val reportPageMod: (mod: String) -> Unit) :
    ItemViewBinder<TopicCommentCountItem, TopicCommentCountViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicCommentCountViewHolder {
        val binding = ViewTopicCommentCountBinding.inflate(inflater, parent, false)
        return TopicCommentCountViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: TopicCommentCountViewHolder, item: TopicCommentCountItem) {
        holder.countView.text = item.desc
        // This runs on every bind, so scrolling the header off screen and back reports "reply"
        // again.
        reportPageMod("reply")
    }
}
