/*
 * Binds one comment into an indented card and connects the card's actions to the detail activity.
 * bind must run first. It stores the comment and position that reportIfNeeded, refreshIfSame and
 * updateComment later read. Until then, those calls find no comment and do nothing, apart from the
 * report check, which then gets an empty id. Praise, reply, long-press and comment taps are
 * forwarded to the activity or to JumpHelper.
 */
package com.qq.ac.android.community.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.community.CommentIndentationCardView
import com.qq.ac.android.community.IndentationCardView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.TopicDetailActivity
import app.dialog2.JumpHelper

class CommentItemViewHolder(
    private val cardView: CommentIndentationCardView,
    val activity: TopicDetailActivity,
    private val supportAuthor: Boolean,
    val tagId: String?,
    val topicId: String?
) : RecyclerView.ViewHolder(cardView) {

    /**
     * Set only by bind, and compared by id in the refresh and update methods.
     */
    private var commentInfo: CommentInfo? = null
    /**
     * -1 until bind supplies the item's position.
     */
    private var position: Int = -1

    fun reportIfNeeded() {
        // Only when the activity says this comment id still needs reporting: the card records this
        // position, sends its exposure report and gives its item id, recorded as already reported.
        if ((activity as BaseActionBarActivity).checkIsNeedReport(commentInfo?.commentId ?: "")) {
            activity.addAlreadyReportId(cardView.bindPosition(position) ?: "")
        }
    }

    /**
     * Redraws only when the id matches the bound comment. A null id also matches when the bound
     * comment's id is null.
     */
    fun refreshIfSame(commentId: String?) {
        if (commentInfo != null && commentId == commentInfo?.commentId) {
            cardView.refresh()
        }
    }

    /**
     * 如果评论需要更新
     */
    fun updateComment(commentId: String?) {
        // Unlike refreshIfSame, this pushes the stored comment back into the card through setMsg,
        // so changes to that object are shown.
        if (commentInfo != null && commentId == commentInfo?.commentId) {
            cardView.setMsg(commentInfo!!, tagId)
        }
    }

    /**
     * The config, listeners and statistics info are set before setMsg, which comes last with the
     * stored comment. !! throws if the item carries no comment.
     */
    fun bind(data: CommentItemData) {
        commentInfo = data.comment
        position = data.position
        val config = IndentationCardView.CardConfig()
            .setShowAuthorTag(supportAuthor)
            .setShowReply(true)
            .setNickNameStyle(true)
        cardView.setConfig(config)
        cardView.setIAction(object : CommentIndentationCardView.IAction {
            // The count comes from the card; the comment object itself is not updated here, only
            // the activity is called.
            override fun onPraise(comment: CommentInfo?, isPraise: Boolean, count: Int) {
                if (isPraise) {
                    activity.praiseComment(comment?.commentId, count)
                } else {
                    activity.deleteComment(comment?.commentId, count)
                }
            }

            override fun onLongClick(comment: CommentInfo?) {
                activity.showCommentInput(comment)
            }

            override fun onUserClick(comment: CommentInfo?) {
                JumpHelper.openUserCard(activity, comment?.hostQq)
            }

            override fun onReplyClick(comment: CommentInfo?) {
                activity.showReplyInput(comment?.hostQq, comment?.nickName, comment?.commentId, false)
            }

            override fun onCommentClick(comment: CommentInfo?) {
                JumpHelper.openCommentList(
                    activity,
                    topicId,
                    comment?.commentId,
                    false,
                    activity.isFanQaMode,
                    activity.commentHint,
                    tagId,
                    activity.comicId
                )
            }
        })
        // Short-comic and fan-QA modes are passed to setMtaInfo as "1" or "0" strings.
        val mode = if (activity.isShortComics()) "1" else "0"
        val fanMode = if (activity.isFanQaMode) "1" else "0"
        cardView.setMtaInfo(activity, "reply", activity.topicId.toString(),
            mode, fanMode)
        cardView.setMsg(commentInfo!!, tagId)
    }
}
