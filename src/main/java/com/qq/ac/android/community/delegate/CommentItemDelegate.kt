/*
 * Binds comment rows in a multitype list for a topic detail screen. Each row gets a fresh
 * CommentIndentationCardView built in code rather than inflated from XML. The activity, owner
 * flag, topic id and author id are fixed when the delegate is built and handed to every view
 * holder. Binding only passes the CommentItemData through to the holder.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.community.CommentIndentationCardView
import com.qq.ac.android.view.activity.TopicDetailActivity

class CommentItemDelegate(
    val activity: TopicDetailActivity,
    private val isOwner: Boolean,
    private val topicId: String?,
    private val authorId: String?
) : ItemViewBinder<CommentItemData, CommentItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentItemViewHolder {
        // The card is built from the parent's context, so the inflater argument goes unused.
        val context = parent.context
        return CommentItemViewHolder(
            CommentIndentationCardView(context),
            activity,
            isOwner,
            topicId,
            authorId,
        )
    }

    override fun onBindViewHolder(holder: CommentItemViewHolder, item: CommentItemData) {
        holder.bind(item)
    }
}
