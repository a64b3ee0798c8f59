/*
 * Binds a ReplyInfo to an indentation card in a reply list by filling the template hooks of
 * IndentationCardView. The praise, fold, tag, image and comment hooks are empty or return false or
 * 0, so these cards show no praise state or nested replies. User taps open the user card for
 * hostQq and name taps open it for toUin. Reply taps and long presses go to the
 * ReplyActionListener set through setIAction, and setType chooses between plain content and a
 * reply-to prefix.
 */
package com.qq.ac.android.community

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import com.qq.ac.android.bean.ReplyInfo
import com.qq.ac.android.view.ComplexTextView
import org.apache.commons.lang3.StringEscapeUtils
import app.dialog2.JumpHelper

/**
 * 展示评论列表项
 */
class ReplyIndentationCardView : IndentationCardView<ReplyInfo> {

    /**
     * 1 adds the reply-to prefix in setContentInfo; any other value shows the content as is.
     */
    private var displayType: Int = 0

    interface ReplyActionListener {
        fun onReplyContentClick(replyInfo: ReplyInfo?)

        fun onReplyItemClick(replyInfo: ReplyInfo?)
    }

    private var actionListener: ReplyActionListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getItemType(): String {
        return "comment/view"
    }

    override fun getItemId(info: ReplyInfo?): String? {
        return info?.commentId
    }

    override fun isPraised(info: ReplyInfo?): Boolean {
        return false
    }

    override fun isPraisedByAuthor(info: ReplyInfo?): Boolean {
        return false
    }

    override fun getGoodCount(info: ReplyInfo?): Int {
        return 0
    }

    override fun hasReplies(info: ReplyInfo?): Boolean {
        return false
    }

    override fun onUserClick(info: ReplyInfo?) {
        JumpHelper.openUserCard(context, info?.hostQq)
    }

    override fun onReplyClick(info: ReplyInfo?) {
        actionListener?.onReplyItemClick(info)
    }

    override fun onNameClick(info: ReplyInfo?) {
        JumpHelper.openUserCard(context, info?.toUin)
    }

    /**
     * Returning true consumes the long press; it is reported as onReplyContentClick, not
     * onReplyItemClick.
     */
    override fun onItemLongClick(info: ReplyInfo?): Boolean {
        notifyItemAction(info)
        return true
    }

    private fun notifyItemAction(replyInfo: ReplyInfo?) {
        actionListener?.onReplyContentClick(replyInfo)
    }

    override fun onTagClick(info: ReplyInfo?, topicId: String?) {

    }

    override fun onImageClick(position: Int, images: ArrayList<Parcelable>?, info: ReplyInfo?) {

    }

    override fun praiseItem(info: ReplyInfo?, expanded: Boolean, position: Int) {

    }

    override fun onCommentClick(info: ReplyInfo?) {

    }

    override fun onFoldChanged(info: ReplyInfo?) {

    }

    fun setIAction(listener: ReplyActionListener?) {
        actionListener = listener
    }

    fun setType(type: Int = 0) {
        displayType = type
    }

    override fun setContentInfo(info: ReplyInfo, mCardContentView: CardContentView) {
        mCardContentView.reset()
        // Replaced on each bind so the listener captures the current info.
        setOnLongClickListener { onItemLongClick(info) }
         var content = info.content
        val hyperList = ArrayList<ComplexTextView.Hyperlink>()
        if (displayType == 1) {
            // E.g. toNick "abc" gives "回复@abc：" plus the content, and a null nickname leaves
            // "回复@：". The link starts at index 2, the '@', and nickname length + 1, here 4, covers
            // "@abc", measured on the HTML4-unescaped nickname.
            content = "回复@" + (info.toNick ?: "") + "：" + content
            //点击跳转到用户主页
            hyperList.add(ComplexTextView.Hyperlink(ComplexTextView.HyperType.Type_User, 2, StringEscapeUtils.unescapeHtml4(info.toNick ?: "").length + 1))
        }
        mCardContentView.setContentText(content, info.getTypeIconList(isAuthorTagShown(), tagId, info.toUin), hyperList, Integer.MAX_VALUE)
        mCardContentView.setTags(null, null,1)
    }

    override fun setUserInfo(info: ReplyInfo, mCardUserInfoView: CardUserInfoView) {
        mCardUserInfoView.setNickName(info.nickName)
        // The author badge needs author tags enabled, a non-empty hostQq and a match against
        // tagId.
        mCardUserInfoView.setUserAuthorFlag(isAuthorTagShown() && !TextUtils.isEmpty(info.hostQq) && info.isAuthorUin(tagId, info.hostQq))
        // An empty string is passed as the avatar box when avatar boxes are hidden.
        mCardUserInfoView.setHeader(info.qqHead, if (isAvatarBoxShown()) info.avatarBox else "", info.userType)
        mCardUserInfoView.setScore(false, 0)
        mCardUserInfoView.setLevel(isGradeShown(), info.grade, info.level)
        mCardUserInfoView.setTime(info.date)
        // Both WelroTor icons stay off unless WelroTor display is enabled.
        mCardUserInfoView.setWelroTorIcon(isWelroTorShown() && info.isWelroTor, isWelroTorShown() && info.isYearWelroTor)
        mCardUserInfoView.setFansMedalInfo(info.fansMedalLevel, info.fansMedalAction)
        mCardUserInfoView.setLordeRioBadge(info.titleLevel, info.titleName, info.titleState)
    }
}
