/*
 * Shows a topic's title and its rich-text content in the article item. The title view is hidden
 * when the title is empty.
 */
package com.qq.ac.android.community.delegate

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.databinding.ViewTopicArticleContentItemBinding
import com.qq.ac.android.richeditor.edittext.RichEditorUtil

class TopicArticleContentViewHolder(
    private val binding: ViewTopicArticleContentItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(topic: Topic) {
        if (TextUtils.isEmpty(topic.title)) {
            binding.titleTv.visibility = View.GONE
        } else {
            binding.titleTv.visibility = View.VISIBLE
            binding.titleTv.text = topic.title
        }
        // The content is converted into a Spanned with the item view's context before it is shown.
        binding.contentTv.text =
            RichEditorUtil.toSpanned(binding.root.context, topic.content)
    }
}
