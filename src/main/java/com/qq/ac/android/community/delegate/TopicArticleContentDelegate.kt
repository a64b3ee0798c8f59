/*
 * Binds the article body row of a topic by inflating a view binding and passing the row's topic to
 * the holder.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.databinding.ViewTopicArticleContentItemBinding

class TopicArticleContentDelegate : ItemViewBinder<TopicArticleContentItem, TopicArticleContentViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicArticleContentViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = ViewTopicArticleContentItemBinding.inflate(inflater, parent, false)
        return TopicArticleContentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TopicArticleContentViewHolder, item: TopicArticleContentItem) {
        holder.bind(item.topic)
    }
}
