/*
 * Binds one video-comment row in a multitype RecyclerView list. The row shows the avatar,
 * nickname, date, emoji-rendered text, reply and like counts, and a preview of one reply.
 * onCreateViewHolder inflates the row, and the view holder finds every child view once and sets
 * the divider and nickname styling. onBindViewHolder fills those views from the item's comment and
 * sends every tap to the activity's VideoDetailListener. A like is applied locally first:
 * handlePraiseClick changes the comment's flag and count in place, redraws through
 * updatePraiseView, notifies the listener, and writes the new state into the listener's counter
 * store, the same store onBindViewHolder passes to isPraised.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.span.DrawableImageSpan
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.community.CardContentView
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.readengine.bean.response.VideoComment
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PatchedTextView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.UserNick
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.videodetail.data.CommentContentItem
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLine
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.emoji.bean.ContentSize
import org.apache.commons.lang3.StringEscapeUtils

class CommentContentDelegate constructor(private val onItemOperateCallback: TVKVideoDetailActivity.VideoDetailListener) :
        ItemViewDelegate<CommentContentItem, CommentContentDelegate.CommentContentViewHolder>() {
    /**
     * All click and touch listeners are set again on every bind, so a recycled holder always acts
     * on the comment it now shows rather than on an earlier one.
     */
    override fun onBindViewHolder(holder: CommentContentViewHolder, item: CommentContentItem) {
        holder.headView.loadHeadPic(item.comment?.qqHead).loadHeadBox(item.comment?.avatarBox)
                .setVIcon(item.comment?.userType?.toInt() ?: 0)
        holder.nickView.level.visibility = View.GONE
        holder.nickView.setNickName(item.comment?.nickName ?: "")
        holder.dateView.text = item.comment.date
        // The content is HTML-unescaped first, then EmotionUtil builds the displayed text with
        // emoji at comment size.
        holder.contentView.text = EmotionUtil.buildEmotionText(holder.itemView.context, ContentSize.COMMENT,
                StringEscapeUtils.unescapeHtml4(item.comment.content))
        // The reply count is blank when the comment, its count or the value is zero or less. For
        // example, "120" shows as 120, "150000" shows as "99999+", and "0" shows nothing.
        holder.replyCountView.text = if ((item.comment?.replyCount?.toLong() ?: 0) > 0) {
            if ((item.comment?.replyCount?.toLong() ?: 0) > 99999L) {
                "99999+"
            } else {
                item.comment?.replyCount ?: ""
            }
        } else {
            ""
        }
        // The praised state comes from passing the listener's counter store to the comment's
        // isPraised. A null comment is drawn as not praised with an empty count.
        updatePraiseView(holder, item.comment?.isPraised(onItemOperateCallback.getCounterStore()) ?: false, item.comment?.goodCount ?: "")
        bindReplyPreview(holder, item)

        holder.goodCountLayout.setOnClickListener { handlePraiseClick(item.comment, holder) }
        holder.headView.setOnClickListener { onItemOperateCallback.onUserClick(item.comment?.hostQq ?: "") }
        holder.nickView.nickname.setOnClickListener { onItemOperateCallback.onUserClick(item.comment.hostQq ?: "") }

        holder.replyCountView.setOnClickListener { onItemOperateCallback.onCommentReplyClick(item.comment) }
        holder.replyIcon.setOnClickListener { onItemOperateCallback.onCommentReplyClick(item.comment) }
        holder.contentView.setOnClickListener { onItemOperateCallback.onCommentClick(item.comment) }
        // Taps on the row outside children that have their own listeners open the comment, the
        // same as tapping the content text.
        holder.itemView.setOnClickListener {
            onItemOperateCallback.onCommentClick(item.comment)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CommentContentViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(LayoutIds.item_video_detail_content, parent, false)
        return CommentContentViewHolder(view)
    }

    /**
     * The network check runs before the login check, so an offline user gets the network error
     * even when logged out. Neither early return touches the comment or the view.
     */
    private fun handlePraiseClick(comment: VideoComment?, holder: CommentContentViewHolder) {
        if (!NetworkStateManager.getInstance().isConnected()) {
            onItemOperateCallback.onNetError()
            return
        }
        if (!LoginManager.isLoggedIn()) {
            onItemOperateCallback.onLoginClick()
            return
        }
        // The flag is flipped before the permission check. If a new like is not allowed, the flag
        // is flipped back and a dialog is shown, so the count and view stay as they were. Removing
        // a like skips the permission check.
        comment?.isPraised = !(comment?.isPraised ?: false)
        if (comment?.isPraised == true && !PublishPermissionManager.canPraise()) {
            comment.isPraised = false
            PublishPermissionManager.showPermissionDialog()
            return
        }
        // The count moves by one from its parsed value: "12" becomes "13" on a like and goes back
        // to "12" on an unlike.
        if (comment?.isPraised == true) {
            comment.goodCount = (ParseHelper.parseInt(comment?.goodCount) + 1).toString()
        } else {
            comment?.goodCount = (ParseHelper.parseInt(comment?.goodCount) - 1).toString()
        }
        updatePraiseView(holder, comment?.isPraised ?: false, comment?.goodCount ?: "")
        if (comment?.isPraised == true) {
            onItemOperateCallback.onLikeComment(comment)
        } else {
            onItemOperateCallback.onCancelLikeComment(comment)
        }
        // Records the new like flag and counts as a COMMENT entry keyed by commentId in the
        // listener's counter store.
        onItemOperateCallback.getCounterStore().setCounter("1", comment?.commentId, comment?.goodCount?.toInt()!!,
                comment?.replyCount?.toInt() ?: 0, comment?.isPraised ?: false, CounterBean.Type.COMMENT)
    }

    /**
     * Previews only the first reply, as "nickname:content", with the nickname part clickable. When
     * the reply list is null or empty, the whole preview container is hidden and nothing else is
     * bound.
     */
    private fun bindReplyPreview(holder: CommentContentViewHolder, item: CommentContentItem) {
        if (item.comment.replyList == null || item.comment.replyList?.isEmpty() == true) {
            holder.commentContainer.visibility = View.GONE
            return
        }
        val firstReply = item.comment.replyList?.get(0)
        holder.commentContainer.visibility = View.VISIBLE
        val replayArea = CardContentView.OvertArea(firstReply?.fromNick,
                firstReply?.fromUin, firstReply?.content, false)
        val commentContentView = holder.commentContentView
        commentContentView.visibility = View.VISIBLE
        // overtSnL is the length of the clickable prefix: the unescaped nickname, with literal
        // "\n" sequences turned into newlines, plus one for the colon. A nickname "Tom" gives 3 +
        // 1 = 4, which covers "Tom:". With no nickname it is 1 and covers only ":".
        val overtSnL = if (replayArea.nickName != null) {
            (StringEscapeUtils.unescapeHtml4(replayArea.nickName)?.replace("\\n", "\n")?.length
                    ?: 0) + 1
        } else {
            1
        }
        // The same unescape and "\n" replacement used for overtSnL are applied to the full string,
        // so the nickname prefix lines up with the span range. The emoji are then built at reply
        // size.
        val emoText = EmotionUtil.buildEmotionText(holder.itemView.context, ContentSize.COMMENT_REPLY,
                StringEscapeUtils.unescapeHtml4(((replayArea.nickName ?: "") + ":" + (replayArea.content ?: "")).replace("\\n", "\n")))
        val contenBuilder = SpannableStringBuilder(emoText)
        // When the author tag is on, a space is inserted straight after the nickname and covered
        // by the author-flag image span.
        if (replayArea.showAuthorTag) {
            val ns = replayArea.nickName
            val nickNameLength = ns?.length ?: 0
            val nickNameEndIndex = nickNameLength + 1
            contenBuilder.replace(nickNameLength, nickNameLength, " ")
            val imageSpan = DrawableImageSpan(holder.itemView.context, DrawableRes2.icon_community_author_flag)
            contenBuilder.setSpan(imageSpan, nickNameLength, nickNameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The prefix span opens the reply author's profile. updateDrawState removes the underline
        // and paints the prefix in the blue support color.
        contenBuilder.setSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                onItemOperateCallback.onUserClick(replayArea.hostQQ ?: "")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = holder.itemView.context.resources.getColor(ColorRes2.support_color_blue_default)
            }
        }, 0, overtSnL, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        commentContentView.text = contenBuilder
        //对往回评论的span做处理，点击span和点击文字区域的处理不同
        commentContentView.setOnTouchListener(View.OnTouchListener { view, event ->
            val action = event.action
            // On ACTION_UP over SpannedString text, the touch point is mapped to a character
            // offset. The listener subtracts the padding, adds the scroll, finds the line with
            // getLineForVertical, and gets the offset with getOffsetForHorizontal. With no
            // ClickableSpan at that offset, the reply page opens and the event is not consumed.
            // Otherwise the first span's onClick runs and true is returned, which also consumes
            // every other action on such text.
            if (view is TextView) {
                val text = view.text
                if (text is SpannedString) {
                    if (action == MotionEvent.ACTION_UP) {
                        val x = event.x.toInt()
                        val y = event.y.toInt()
                        val tmpX = x - view.totalPaddingLeft
                        val tmpY = y - view.totalPaddingTop
                        val tmpX2 = tmpX + view.scrollX
                        val tmpY2 = tmpY + view.scrollY
                        val ylayout = view.layout
                        val line = ylayout.getLineForVertical(tmpY2)
                        // For example, a touch at x = 50 with left padding 10 and no scroll gives
                        // a horizontal position of 40 on the computed line, which becomes the
                        // nearest character offset.
                        val off = ylayout.getOffsetForHorizontal(line, tmpX2.toFloat())
                        val urlSpans = text.getSpans(off, off, ClickableSpan::class.java)
                        if (urlSpans == null || urlSpans?.isEmpty() == true) {
                            onItemOperateCallback.onCommentReplyClick(item.comment)
                            return@OnTouchListener false
                        }
                        urlSpans?.get(0)?.onClick(view)
                    }
                }

            } else {
                // Views that are not TextViews never consume the touch.
                return@OnTouchListener false
            }
            true
        })
        val size = item.comment.replyList?.size ?: 0
        val commentMoreContainer = holder.commentMoreContainer
        val commentMoreView = holder.commentMoreView
        // The "view more" row appears only when the list holds more than one reply. Its text uses
        // the comment's total replyCount, not the list size: a list of 3 with replyCount "25"
        // reads 查看25条回复.
        if (size > 1) {
            commentMoreContainer.visibility = View.VISIBLE
            commentMoreView.text = "查看${item.comment.replyCount}条回复"
            commentMoreView.setOnClickListener {
                onItemOperateCallback.onCommentReplyClick(item.comment)
            }
        } else {
            commentMoreContainer.visibility = View.GONE
        }
    }

    /**
     * Praised uses the praise_disable icon with icon type 1 and text type 2; otherwise it uses
     * praise_enable with types 2 and 5. The count is blank when it parses to zero or less,
     * "99999+" above 99999, and the raw string otherwise, so "100000" shows "99999+".
     */
    private fun updatePraiseView(holder: CommentContentViewHolder, praised: Boolean, goodCount: String) {
        if (praised) {
            holder.praiseIcon.setImageResource(DrawableRes2.praise_disable)
            holder.praiseIcon.setIconType(1)
            holder.goodCountView.setTextType(2)
        } else {
            holder.praiseIcon.setImageResource(DrawableRes2.praise_enable)
            holder.praiseIcon.setIconType(2)
            holder.goodCountView.setTextType(5)
        }
        val praiseCount = ParseHelper.parseInt(goodCount)
        if (praiseCount > 0) {
            if (praiseCount > 99999) {
                holder.goodCountView.text = "99999+"
            } else {
                holder.goodCountView.text = goodCount
            }
        } else {
            holder.goodCountView.text = ""
        }
    }

    /**
     * Finds every child of the inflated row once, so binds reuse these references instead of
     * searching the view tree again.
     */
    class CommentContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headView:UserHeadView = itemView.findViewById(ViewIds.qqhead)
        val nickView = itemView.findViewById<UserNick>(ViewIds.user_nick)
        val dateView:TextView = itemView.findViewById(ViewIds.date)
        val contentView:PatchedTextView = itemView.findViewById(ViewIds.content)
        val replyCountView:TextView = itemView.findViewById(ViewIds.reply_count)
        val goodCountLayout: LinearLayout = itemView.findViewById(ViewIds.good_count_layout)
        val goodCountView:ThemeTextView =  itemView.findViewById(ViewIds.good_count)
        val praiseIcon:ThemeIcon = itemView.findViewById(ViewIds.icon_praise)
        val replyIcon:ThemeImageView = itemView.findViewById(ViewIds.reply_icon)
        private val divider = itemView.findViewById<ThemeLine>(ViewIds.lin)
        val commentContainer:LinearLayout = itemView.findViewById(ViewIds.comment_container)
        val commentContentView:TextView = itemView.findViewById(ViewIds.comment_content)
        val commentMoreContainer:LinearLayout =  itemView.findViewById(ViewIds.comment_more_container)
        val commentMoreView:TextView = itemView.findViewById(ViewIds.comment_more)

        /**
         * These settings run once per holder, not on each bind: the reply icon is forced visible,
         * the divider is indented 16dp on both sides, and the nickname is set to 13sp bold
         * text_color_3.
         */
        init {
            replyIcon.visibility = View.VISIBLE
            //评论底部区域缩进
            val params = divider.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = ScreenUtils.dpToPxWithContext(itemView.context, 16f)
            params.rightMargin = ScreenUtils.dpToPxWithContext(itemView.context, 16f)
            divider.layoutParams = params

            nickView.nickname.setTextSize(13f)
            nickView.nickname.setTextColor(itemView.context.resources.getColor(ColorRes2.text_color_3))
            nickView.nickname.setTypeface(nickView.nickname.getTypeface(), Typeface.BOLD)
        }
    }
}
