/*
 * Supplies comment rows to a MultiType list: each new holder gets its own
 * CommentIndentationCardView plus the binder's activity, indent flag and extra id and tag, and
 * binding passes each item to that holder.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.community.CommentIndentationCardView
import com.qq.ac.android.view.activity.TopicDetailActivity

class CommentItemViewBinder(
    val activity: TopicDetailActivity,
    private val indented: Boolean,
    private val extraId: String?,
    private val extraTag: String?
) :
    ItemViewBinder<CommentItemData, CommentItemViewHolder>() {
    override fun onBindViewHolder(holder: CommentItemViewHolder, item: CommentItemData) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CommentItemViewHolder {
        // Settings are fixed per binder, so every holder it creates shares the same indentation
        // and extras.
        return CommentItemViewHolder(
            CommentIndentationCardView(parent.context),
            activity,
            indented,
            extraId,
            extraTag
        )
    }
}
