/*
 * Renders a comment as a topic card inside a multitype list: the binder inflates the author-reply
 * layout and hands each item, the page's topic id and the detail activity to its holder. Binding
 * converts the comment into a Topic, configures the card, and routes card events back to the
 * activity or to JumpHelper. The comment object kept from the item is the one these callbacks read
 * and update.
 */
package com.qq.ac.android.community.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.view.activity.TopicDetailActivity
import app.dialog2.JumpHelper

/**
 * 作者回复的评论，直接用话题的样式显示
 */
class AuthorReplyCommentDelegate(
    private val activity: TopicDetailActivity,
    private val topicId: String?
) : ItemViewBinder<AuthorReplyCommentData, AuthorReplyCommentDelegate.ViewHolder>() {

    /**
     * Hands the item to the holder together with the delegate's topic id and activity, so the
     * holder stores no state of its own.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: AuthorReplyCommentData) {
        holder.bind(item, topicId, activity)
    }

    /**
     * The view is inflated without attaching, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(LayoutRes2.item_author_reply_comment, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The card view inside the inflated layout; every bind reconfigures it from scratch.
         */
        private val topicView = itemView.findViewById<CommonTopicView>(ViewIds.topic_author_reply)

        fun bind(data: AuthorReplyCommentData, topicId: String?, activity: TopicDetailActivity) {
            val info = data.comment
            // A null topicId is replaced by an empty string before conversion, so the converter
            // never receives null here.
            val topic = CommentConverter.fromComment(info, data.sourceTopic, topicId ?: "")
            // Follow and report are switched off, while tags, attachments and the menu stay on.
            val config = CommonTopicView.Config().apply {
                setFollowEnabled(false)
                setReportEnabled(false)
                setShowTags(true)
                setShowAttachments(true)
                setShowMenu(true)
            }
            topicView.setConfig(config)
            topicView.setMsg(topic, -1, data.position, topicId)
            topicView.setAuthorReplyFlag(true)
            topicView.setElementClickListener(object : CommonTopicView.ElementClickListener {
                // A tap on the card opens the reply input addressed to the comment's author,
                // nickname and id; returning true marks the click as handled.
                override fun onTopicClick(context: Context, topic: Topic?): Boolean {
                    activity.showReplyInput(info.hostQq, info.nickName, info.commentId, false)
                    return true
                }

                override fun onDeleteTopic(topic: Topic?) {

                }

                override fun onFollowTopic(topic: Topic?, followState: Int?) {

                }

                // Writes the new praise flag and count into the comment first, then tells the
                // activity to add or remove the praise. It returns false, unlike the click
                // handlers, which return true.
                override fun interceptPraise(
                    topic: Topic?,
                    isPraise: Boolean,
                    count: Int
                ): Boolean {
                    info.setPraise(isPraise, null)
                    info.goodCount = count
                    if (isPraise) {
                        activity.praiseComment(info.commentId, count)
                    } else {
                        activity.deleteComment(info.commentId, count)
                    }
                    return false
                }

                // Opens the comment list for this comment. The activity's topicId goes in the
                // topic slot, and this delegate's topicId goes where CommentItemViewHolder passes
                // its tagId.
                override fun interceptComment(topic: Topic?): Boolean {
                    JumpHelper.openCommentList(
                        activity,
                        activity.topicId,
                        info.commentId,
                        false,
                        activity.isFanQaMode,
                        activity.commentHint,
                        topicId,
                        activity.comicId
                    )
                    return true
                }
            })
        }
    }
}
