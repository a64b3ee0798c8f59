/*
 * Binds the bottom row of a topic, which carries praise, tag and sharing actions. The liked flag,
 * tag, callback and praise listener are fixed when the delegate is built and handed to each holder
 * it creates. Binding passes only the topic.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.PraiseWidget
import com.qq.ac.android.databinding.ViewTopicBottomItemBinding

class TopicBottomDelegate(
    private val isLiked: Boolean,
    private val tag: String?,
    private val callback: TopicBottomCallback,
    private val praiseBtnClickListener: PraiseWidget.PraiseClickListener,
    private var praised: Boolean
) : ItemViewBinder<TopicBottomItem, TopicBottomViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicBottomViewHolder {
        val binding = ViewTopicBottomItemBinding.inflate(inflater, parent, false)
        // Each holder gets praised as a Boolean value at creation, so setPraised affects only
        // holders created after the call.
        return TopicBottomViewHolder(binding, isLiked, tag, callback, praiseBtnClickListener, praised)
    }

    override fun onBindViewHolder(holder: TopicBottomViewHolder, item: TopicBottomItem) {
        holder.bind(item.topic)
    }

    fun setPraised(praised: Boolean) {
        this.praised = praised
    }

    /**
     * Actions the bottom row can send back to its host, on top of those in ViewActionCallback.
     */
    interface TopicBottomCallback : ViewActionCallback {
        fun onTagClick(tag: Tag, position: Int)
        fun onTopicPraise(topic: Topic)
        fun onTopicShare(topic: Topic)
        fun onTopicClick(topic: Topic)
        fun onImagesClick(images: MutableList<String>)
        fun onDescClick(descId: String)
    }
}
