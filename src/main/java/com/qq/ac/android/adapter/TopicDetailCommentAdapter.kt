/*
 * Backs a topic comment list whose items are either CommentInfo, drawn as
 * CommentIndentationCardView rows, or placeholder Strings that toggle one shared placeholder view.
 * getView reuses cards through a ViewHolder kept in the view tag and forwards each card action to
 * TopicDetailActivity. The activity shows reply input, opens pages and handles praise. Every
 * mutating method changes the items list in place and then calls notifyDataSetChanged. topicId and
 * emptyTips should be set before the rows that read them are drawn.
 */
package com.qq.ac.android.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.qq.ac.android.ViewIdConstants
import com.qq.ac.android.LayoutIdConstants
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.ReplyInfo
import com.qq.ac.android.community.CommentIndentationCardView
import com.qq.ac.android.community.IndentationCardView
import com.qq.ac.android.view.EmptyView
import com.qq.ac.android.view.activity.TopicDetailActivity

import router.PageRouter

/**
 * isReplyEnabled selects the card background in the config, and replyHost is passed to every
 * card's setMsg.
 */
class TopicDetailCommentAdapter(val activity: TopicDetailActivity, private val isReplyEnabled: Boolean, private val replyHost: String?) : PlaceHolderAdapter() {
    /**
     * Created empty in init and holds CommentInfo and String entries side by side.
     */
    private var items: MutableList<Any>? = null
    private var emptyTips: String? = null
    private var topicId: String? = null

    /**
     * Returns 0 when the list is null or empty.
     */
    override fun getCount(): Int {
        return if (items != null && !items!!.isEmpty()) {
            items!!.size
        } else 0
    }

    override fun getItem(position: Int): Any? {
        return items?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var holder: ViewHolder? = null
        var contentView = convertView
        // The item's class picks the row kind; an item of any other type returns convertView
        // unchanged.
        if (items!![position] is CommentInfo) {
            // A view with no tag gets a new card; a tagged view is cast to this adapter's
            // ViewHolder.
            if (contentView == null || contentView.tag == null) {
                holder = ViewHolder()
                val cardView = CommentIndentationCardView(activity)
                val config = IndentationCardView.Config().background(isReplyEnabled).margin(true).content(true)
                cardView!!.setConfig(config)
                holder!!.cardView = cardView
                contentView = cardView
                contentView!!.tag = holder
            } else {
                holder = contentView.tag as ViewHolder
            }
            val commentInfo = items!![position] as CommentInfo
            val cardView = holder!!.cardView
            // A new listener is attached on every bind, and each action it receives is forwarded
            // to the activity.
            cardView?.setIAction(object : CommentIndentationCardView.IAction {

                override fun onMoreClick(commentInfo: CommentInfo?) {
                    activity.showMoreActions(commentInfo)
                }

                override fun onUserClick(commentInfo: CommentInfo?) {
                    PageRouter.startUserHome(activity, commentInfo?.hostQq)
                }

                override fun onReplyClick(commentInfo: CommentInfo?) {
                    activity.showReplyInput(commentInfo?.hostQq, commentInfo?.nickName, commentInfo?.commentId, false)
                }

                override fun onCommentClick(commentInfo: CommentInfo?) {
                    // A tap while the reply input is open only closes the input; otherwise it
                    // opens the comment detail for topicId.
                    if (activity.isInputShowing()) {
                        activity.hideInput()
                    } else {
                        PageRouter.startCommentDetail(activity, topicId, commentInfo?.commentId, false)
                    }
                }

                override fun onPraiseClick(commentInfo: CommentInfo?, isWantWS: Boolean, pos: Int) {
                    // True praises and false withdraws the praise; pos is passed through to the
                    // activity unchanged.
                    if (isWantWS) {
                        activity.praiseComment(commentInfo?.commentId, pos)
                    } else {
                        activity.cancelPraiseComment(commentInfo?.commentId, pos)
                    }
                }
            })
            cardView?.setMtaInfo(activity, "reply", activity.getMtaSource())
            cardView?.setMsg(commentInfo, replyHost)
            // Runs on every bind, so the activity's check decides whether a repeated bind is
            // reported again.
            reportIfNeeded(commentInfo.commentId, position, holder.cardView)
        } else if (items != null && items!![position] is String) {
            val type = items!![position] as String
            // The placeholder view is inflated once and shared by every String row.
            if (placeHolderView == null) {
                placeHolderView = LayoutInflater.from(activity)
                    .inflate(LayoutIdConstants.layout_place_holder, null)
                loadingLayout = placeHolderView!!.findViewById<View>(ViewIdConstants.loading) as LinearLayout
                emptyLayout = placeHolderView!!.findViewById<View>(ViewIdConstants.empty) as LinearLayout
                errorLayout = placeHolderView!!.findViewById<View>(ViewIdConstants.error) as LinearLayout
            }
            contentView = placeHolderView
            // All three layouts are hidden first, so only the one matching type is shown, and an
            // unknown string shows none of them.
            loadingLayout!!.visibility = View.GONE
            emptyLayout!!.visibility = View.GONE
            errorLayout!!.visibility = View.GONE
            when (type) {
                "loading" -> loadingLayout!!.visibility = View.VISIBLE
                "empty" -> {
                    // The tips text is applied only if setEmptyTips gave a non-null value;
                    // otherwise the layout keeps its existing text.
                    if (emptyTips != null && emptyLayout != null) {
                        val emptyView = emptyLayout!!.findViewById<View>(ViewIdConstants.empty_view) as EmptyView?
                        if (emptyView != null) {
                            emptyView.setTips(emptyTips!!)
                        }
                    }
                    emptyLayout!!.visibility = View.VISIBLE
                }
                "error" -> errorLayout!!.visibility = View.VISIBLE
            }
        }
        return contentView
    }



    fun addItem(obj: Any) {
        items!!.add(obj)
        notifyDataSetChanged()
    }

    /**
     * Unlike the other add methods, this one creates the list if it is null.
     */
    fun addItemFirst(obj: Any) {
        if (items == null) {
            items = ArrayList()
        }
        items!!.add(0, obj)
        notifyDataSetChanged()
    }

    fun removeItem(obj: Any) {
        items!!.remove(obj)
        notifyDataSetChanged()
    }


    /**
     * The elements of _list are copied into items, so later changes to _list are not reflected
     * here.
     */
    fun setItems(_list: List<Any>) {
        items?.clear()
        items!!.addAll(_list)
        notifyDataSetChanged()
    }

    fun addItems(_list: List<Any>) {
        items!!.addAll(_list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items?.clear()
        notifyDataSetChanged()
    }

    fun setEmptyTips(tips: String?) {
        emptyTips = tips
    }

    fun setTopicId(id: String?) {
        topicId = id
    }

    /**
     * Finds the first comment with this id, puts the reply at the front of its reply list and
     * increments replyCount. If no comment matches, nothing changes and no redraw happens.
     */
    fun addReply(commentId: String?, replyInfo: ReplyInfo) {
        val commentSize = items!!.size - 1
        if (commentSize >= 0) {
            for (i in 0..commentSize) {
                // 列表中可能混有占位用的字符串
                val comment = items!![i] as? CommentInfo ?: continue
                if (commentId == comment.commentId) {
                    if (comment.replyList == null) {
                        comment.replyList = ArrayList()
                    }
                    comment.replyCount++
                    comment.replyList!!.add(0, replyInfo)
                    notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * Removes every comment with this id, and redraws even when none matched.
     */
    fun removeComment(commentId: String?) {
        items!!.removeAll {
            it is CommentInfo && it.commentId == commentId
        }
        notifyDataSetChanged()
    }

    /**
     * Stored as the card's tag so that a recycled card can be found again without a lookup.
     */
    private class ViewHolder {
        var cardView: CommentIndentationCardView? = null
    }

    /**
     * If the activity says this comment still needs a report, the card's report id for this
     * position is recorded as already reported.
     */
    fun reportIfNeeded(commentId: String?, position: Int, cardView: CommentIndentationCardView?) {
        if (activity.checkIsNeedReport(commentId)) {
            activity.addAlreadyReportId(cardView?.getReportId(position))
        }
    }

    /**
     * Runs after the property initializers, so items is a non-null empty list once construction
     * ends.
     */
    init {
        items = ArrayList()
    }
}
