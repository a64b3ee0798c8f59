/*
 * Binds a CommentInfo into the generic indentation card. It answers the base class's item queries
 * (id, praise count, replies, praise state), fills the user row and content area, and forwards
 * taps and long presses to an IAction listener set by the host. Praise changes update the item and
 * the counter store only for a logged-in user; otherwise the login screen opens. The listener is
 * optional, so every forwarded event is dropped until setIAction is called.
 */
package com.qq.ac.android.community

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import app.dialog2.JumpHelper
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.library.manager.login.LoginManager

class CommentIndentationCardView : IndentationCardView<CommentInfo> {
    /**
     * Host callbacks. Each one receives the bound item, which is null if the card is tapped before
     * the first setMsg.
     */
    interface IAction {
        fun onLongClick(data: CommentInfo?)
        fun onReplyClick(data: CommentInfo?)
        fun onCommentClick(data: CommentInfo?)
        fun onUserClick(data: CommentInfo?)
        fun onPraise(data: CommentInfo?, isPraised: Boolean, count: Int)
    }

    private var iAction: IAction? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The base class uses this as the action name in click and exposure reports.
     */
    override fun getItemType(): String {
        return "comment/view"
    }

    /**
     * The id goes into reports, and bindPosition returns it to the caller.
     */
    override fun getItemId(item: CommentInfo?): String? {
        return item?.getCommentId()
    }

    override fun getGoodCount(item: CommentInfo?): Int {
        return item?.goodCount ?: 0
    }

    override fun hasReplies(item: CommentInfo?): Boolean {
        return item?.replyList?.isNotEmpty() ?: false
    }

    override fun isPraised(item: CommentInfo?): Boolean {
        // Passes the base class's counter store and the current tagId along with the item.
        return item?.isPraised(counterModel, tagId) ?: false
    }

    override fun isPraisedByAuthor(item: CommentInfo?): Boolean {
        return item?.isPraisedByAuthor(tagId) ?: false
    }

    private fun notifyLongClick(item: CommentInfo?) {
        iAction?.onLongClick(item)
    }


    override fun onReplyClick(item: CommentInfo?) {
        iAction?.onReplyClick(item)
    }

    /**
     * Returning true marks the press as consumed, so the base content callback also reports a
     * manage action.
     */
    override fun onItemLongClick(item: CommentInfo?): Boolean {
        notifyLongClick(item)
        return true
    }

    override fun onUserClick(item: CommentInfo?) {
        iAction?.onUserClick(item)
    }

    override fun onTagClick(item: CommentInfo?, tag: String?) {
    }

    override fun onImageClick(index: Int, pics: ArrayList<Parcelable>?, item: CommentInfo?) {
    }

    override fun onFoldChanged(item: CommentInfo?) {
    }

    /**
     * For a logged-in user, the new count and state are written into the item first. They are then
     * copied into counterModel together with the item's reply count, and only after that is the
     * host told. Without login, the item and the store are left untouched.
     */
    override fun praiseItem(item: CommentInfo?, isPraised: Boolean, count: Int) {
        if (LoginManager.isLoggedIn()) {
            item?.goodCount = count
            item?.setPraise(isPraised, tagId)
            counterModel?.setCounter("1", item?.commentId, item?.goodCount ?: 0, item?.replyCount ?: 0, isPraised, CounterBean.Type.COMMENT)
            iAction?.onPraise(item, isPraised, count)
        } else {
            JumpHelper.openLogin(context)
        }
    }

    override fun onCommentClick(item: CommentInfo?) {
        iAction?.onCommentClick(item)
    }

    fun setIAction(iAction: IAction) {
        this.iAction = iAction
    }

    /**
     * Runs on every setMsg. reset clears the content view first, and the long-click listener is
     * replaced so that it captures the newly bound comment instead of an earlier one.
     */
    override fun setContentInfo(data: CommentInfo, mCardContentView: CardContentView) {
        mCardContentView.reset()
        setOnLongClickListener {
            notifyLongClick(data)
            true
        }
        // The fourth argument is 10 when reply folding is enabled and Integer.MAX_VALUE otherwise.
        mCardContentView.setContentText(data.content, data.typeIconList, null
                , if (isReplyFoldEnabled()) 10 else Integer.MAX_VALUE
        )
        // The author tag needs both the config flag and author praise under tagId. The base
        // class's refresh rebuilds the same tag with the same rule.
        val authorTag = if (isAuthorTagShown() && data.isPraisedByAuthor(tagId)) {
            Tag("", "作者赞过")
        } else null
        mCardContentView.setTags(authorTag, null, 1)

        // At most two replies are previewed, but the total comes from replyCount. With five
        // replies, the first two are shown and 5 is passed. With one reply, the second slot is
        // null.
        val replyList = data.replyList
        if (replyList.isNullOrEmpty()) {
            mCardContentView.setCommentInfo(false, null, null, 0)
        } else {
            mCardContentView.setCommentInfo(
                true,
                CardContentView.OvertArea(replyList[0].fromNick, replyList[0].fromUin, replyList[0].content, isAuthorTagShown() && data.isAuthorUin(tagId, replyList[0].fromUin)),
                if (replyList.size > 1) CardContentView.OvertArea(replyList[1].fromNick, replyList[1].fromUin, replyList[1].content, isAuthorTagShown() && data.isAuthorUin(tagId, replyList[1].fromUin)) else null,
                data.replyCount
            )
        }
    }

    override fun setUserInfo(data: CommentInfo, mCardUserInfoView: CardUserInfoView) {
        mCardUserInfoView.setNickName(data.nickName)
        // The author flag needs a non-empty hostQq, and the empty check runs before isAuthorUin is
        // called.
        mCardUserInfoView.setUserAuthorFlag(isAuthorTagShown() && !TextUtils.isEmpty(data.hostQq) && data.isAuthorUin(tagId, data.hostQq))
        mCardUserInfoView.setHeader(data.qqHead, if (isAvatarBoxShown()) data.avatarBox else "", data.userType)
        // Comments never show a score.
        mCardUserInfoView.setScore(false, 0)
        mCardUserInfoView.setLevel(isGradeShown(), data.grade, data.level)
        mCardUserInfoView.setTime(data.date)
        mCardUserInfoView.setWelroTorIcon(isWelroTorShown() && data.isWelroTor, isWelroTorShown() && data.isYearWelroTor)
        mCardUserInfoView.setFansMedalInfo(data.fansMedalLevel, data.fansMedalAction)
        mCardUserInfoView.setLordeRioBadge(data.titleLevel, data.titleName, data.titleState)
    }
}
