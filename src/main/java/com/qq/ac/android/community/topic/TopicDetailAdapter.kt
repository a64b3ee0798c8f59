/*
 * Binds topic detail list items through MultiTypeAdapter and adds partial refreshes. When a bind
 * carries PayLoadData payloads, each one is routed to a view holder method chosen by its state and
 * the holder type.
 */
package com.qq.ac.android.community.topic

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.community.delegate.CommentItemViewHolder
import com.qq.ac.android.community.delegate.TopicBottomViewHolder

class TopicDetailAdapter : MultiTypeAdapter() {
    /**
     * targetId defaults to null. Only the commentPraise and addReply branches pass it on. Equality
     * uses state and targetId.
     */
    class PayLoadData(val state: State, val targetId: String? = null) {
        enum class State {
            topicPraise,
            commentPraise,
            addReply,
            voteSuccess,
            addComment, //评论成功
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PayLoadData) return false

            if (state != other.state) return false
            if (targetId != other.targetId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = state.hashCode()
            result = 31 * result + (targetId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PayLoadData(state=" + state + ", targetId=" + targetId + ")"
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // super binds first. Then every PayLoadData in the list is applied in order. Other payload
        // types are skipped, and an empty list adds nothing.
        super.onBindViewHolder(holder, position, payloads)
        payloads.forEach {
            if (it is PayLoadData) {
                dispatchPayload(holder, it)
            }
        }
    }

    private fun dispatchPayload(holder: RecyclerView.ViewHolder, data: PayLoadData) {
        // A payload acts only when its state pairs with the right holder type. For example,
        // commentPraise with targetId "c7" on a CommentItemViewHolder calls refreshIfSame("c7"),
        // but on a TopicBottomViewHolder it matches no branch.
        when {
            data.state == PayLoadData.State.topicPraise && holder is TopicBottomViewHolder -> {
                holder.refreshPraise()
            }
            data.state == PayLoadData.State.commentPraise && holder is CommentItemViewHolder -> {
                holder.refreshIfSame(data.targetId)
            }
            data.state == PayLoadData.State.addReply && holder is CommentItemViewHolder -> {
                holder.updateComment(data.targetId)
            }
            data.state == PayLoadData.State.voteSuccess && holder is TopicBottomViewHolder -> {
                holder.refreshVote()
            }
            data.state == PayLoadData.State.addComment && holder is TopicBottomViewHolder -> {
                holder.refreshCommentCount()
            }
        }
    }
}
