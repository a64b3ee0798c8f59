/*
 * Adapts a Topic to the generic indentation card. The base class calls these overrides to read ids
 * and praise and reply state, to render the content, user and decoration areas, and to handle taps
 * on comments, users, images and replies by opening detail, profile, gallery or login screens. The
 * four-argument setMsg should run before rendering or praising, since listPosition goes to the
 * video player and to the praise callback. A praise change is written to the topic, then to the
 * shared counter model, then to the optional PraiseCallback, and only for logged-in users. Ad data
 * on the topic adds a link area, an extra view report and an ad jump.
 */
package com.qq.ac.android.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.gallery.GalleryActivity
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.utils.VideoHelper
import app.dialog2.JumpHelper

class TopicIndentationCardView : IndentationCardView<Topic> {
    /**
     * This is passed to topic detail as the hidden source; while setPageFrom has never been called
     * it reads as -1.
     */
    private var pageFrom: Int? = null
    /**
     * Holds the card's position in its list, set by the four-argument setMsg.
     */
    private var listPosition = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getItemId(item: Topic?) = item?.topicId

    override fun getGoodCount(item: Topic?) = item?.goodCount ?: 0

    override fun hasReplies(item: Topic?) = item?.overCommentInfo != null

    override fun isPraised(item: Topic?) = item?.setPraiseAndComment(counterModel, tagId) ?: false

    override fun isPraisedByAuthor(data: Topic?) = data?.isPraisedByComicAuthor(tagId) ?: false

    /** 跳帖子详情页 */
    override fun onCommentClick(data: Topic?) {
        JumpHelper.newTopicDetailLauncher(context, data?.topicId).setHideSource(pageFrom ?: -1).launch()
    }

    override fun onUserClick(data: Topic?) {
        JumpHelper.openUserCard(context, data?.hostQq)
    }

    /**
     * Does nothing unless the topic has an ad with an action. In that case the click is reported
     * under category ac with count 1, then the card jumps using the whole ad object and the
     * caller's position.
     */
    fun openAdAction(data: Topic?, position: String?) {
        data?.getAd()?.action?.let {
            reportAction("ac", it, 1)
            PubJumpType.startToJump(context as Activity, data?.getAd(), position)
        }
    }

    /** 展示大图 */
    override fun onImageClick(position: Int, imgUrlList: ArrayList<Parcelable>?, data: Topic?) {
        // The gallery receives the parcelable list as imagePaths, the tapped position as a string
        // under ID, source code 3, and the attachments' picture URLs as data.
        if (data == null) return
        val intent = Intent(context, GalleryActivity::class.java)
        intent.putParcelableArrayListExtra("imagePaths", imgUrlList)
        intent.putExtra("ID", "" + position)
        intent.putExtra("from", 3)
        val resList = ArrayList<String>()
        for (index in 0 until data.attach.size) {
            resList.add(data.attach[index].picUrl)
        }
        intent.putStringArrayListExtra("data", resList)
        context.startActivity(intent)
    }

    /**
     * isPraised is the new state and count the praise widget's new total. The count, the counter
     * and the callback are updated only when logged in. Otherwise the login page opens and nothing
     * changes.
     */
    override fun praiseItem(data: Topic?, isPraised: Boolean, count: Int) {
        // The counter model receives "1", the topic id, the new goodCount, the comment count (0
        // when the topic is null) and the new praise state. The callback then gets listPosition
        // from the last four-argument setMsg.
        if (LoginManager.isLoggedIn()) {
            data?.goodCount = count
            data?.setPraise(isPraised, tagId)
            counterModel.setCounter("1", data?.topicId, data?.goodCount ?: 0, data?.commentCount ?: 0, isPraised, CounterBean.Type.TOPIC)
            callback2?.onPraiseChanged(data, isPraised, listPosition)
        } else {
            JumpHelper.openLogin(context)
        }
    }

    override fun onReplyClick(data: Topic?) {
        // Works like onCommentClick, except that the detail page scrolls to the comments.
        JumpHelper.newTopicDetailLauncher(context, data?.topicId).setHideSource(pageFrom ?: -1).setScrollToComment(true).launch()
    }

    fun share(data: Topic?) {
        data ?: return
        // A feed video still under review gets its video info filled before the whole topic is
        // serialized to JSON for the share page. The trace id is empty when the topic has no
        // report.
        if (data.isFeedVideo() && data.isVerifying()) {
            VideoHelper.fillVideoInfo(data.topicId, data.videoInfo)
        }
        JumpHelper.openFeedRecommend(context, JsonUtils.toJson(data), data.report?.traceId ?: "")
    }

    override fun reportAndGetId(eventType: String?, reportTarget: ReportTarget?, topic: Topic?): String? {
        // A topic with an ad also sends a view report for that ad, with the topic id as extra
        // data, before the base class makes its own report and returns the id.
        val ad = topic?.getAd()
        if (topic != null && ad != null) {
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(reportTarget)
                    .withEventType(eventType)
                    .withCategoryName("ac")
                    .withViewAction(ad.action)
                    .withCount(1)
                    .withExts(topic.topicId)
                    .withData(ad.report)
            )
        }
        return super.reportAndGetId(eventType, reportTarget, topic)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Trace sections bracket the super call so that topic card layout and measure times show
        // up as separate sections; each begin must stay paired with its end.
        TraceUtil.beginTrace("TopicIndentationCardView-onLayout")
        super.onLayout(changed, left, top, right, bottom)
        TraceUtil.endTrace()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        TraceUtil.beginTrace("TopicIndentationCardView-onMeasure")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        TraceUtil.endTrace()
    }

    fun setMsg(data: Topic, position: Int, listPosition: Int, tagId: String?) {
        // The position is stored before delegating, so anything the base setMsg triggers already
        // sees the new value.
        this.listPosition = listPosition
        setMsg(data, tagId)
    }

    override fun setContentInfo(info: Topic, mCardContentView: CardContentView) {
        mCardContentView.reset()
        // Text is cut to its first 1000 characters; for example, a 1500-character post shows
        // characters 0 to 999.
        val content = if (info.content.length > 1000) info.content.substring(0, 1000) else info.content
        // The last argument is the attachment count only when isTopicEnabled is false, and 0 when
        // there are no attachments. When it is true, pictures go to the picture list below
        // instead, so the argument is 0.
        mCardContentView.setContentText(content, info.getTypeIconList(), null, 4, if (!isTopicEnabled()) info.attach?.size ?: 0 else 0)
        if (isTopicEnabled() && info.attach != null && info.attach.size != 0) { //图片列表
            val imgListStr = mutableListOf<String>()
            for (index in 0 until info.attach.size) {
                imgListStr.add(info.attach[index].picUrl)
            }
            mCardContentView.setPicList(info.attach)
        } else {
            val videoInfo = info.videoInfo
            // A video is shown only when both the vid and the cover are present. A topic still
            // under review has its video info filled first and passes true as the last flag.
            if (videoInfo != null && videoInfo.vid != null && videoInfo.videoPic != null) {
                if (info.isVerifying()) {
                    VideoHelper.fillVideoInfo(info.topicId, info.videoInfo)
                    mCardContentView.setVideo(info.topicId, videoInfo.videoPic, -1, videoInfo.duration.toFloat(), videoInfo.vid, info.report?.traceId, listPosition, videoInfo.height, videoInfo.width, true)
                } else {
                    mCardContentView.setVideo(info.topicId, videoInfo.videoPic, -1, videoInfo.duration.toFloat(), videoInfo.vid, info.report?.traceId, listPosition, videoInfo.height, videoInfo.width, false)
                }
            }
        }

        //link
        val linkPic = info.getAd()?.view?.pic
        val linkTitle = info.getAd()?.view?.title
        val linkButton = info.getAd()?.view?.button
        // All three values are null when the topic has no ad or the ad has no view.
        mCardContentView.setLinkInfo(linkPic, linkTitle, linkButton)

        //作者标签
        mCardContentView.setTags(
            if (info.isPraisedByComicAuthor(tagId) && isAuthorTagShown()) Tag("", "作者赞过") else null, null, 1)

        //投票
        mCardContentView.setVoteState(info.isVote(), info.getVoteCount())

        // With a highlighted comment, the card shows the commenter's name, id and text and the
        // topic's comment count. The commenter is marked as author when author tags are shown and
        // isAuthorUin accepts that commenter for the current tag. Without one, the comment area is
        // turned off with count 0.
        info.overCommentInfo?.let { overCommentInfo ->
            mCardContentView.setCommentInfo(true, CardContentView.OvertArea(overCommentInfo.nickName, overCommentInfo.hostQq, overCommentInfo.content, isAuthorTagShown() && info.isAuthorUin(tagId, info.overCommentInfo.hostQq)), null, info.commentCount)
        } ?: run {
            mCardContentView.setCommentInfo(false, null, null, 0)
        }
    }

    fun setPageFrom(pageFrom: Int) {
        this.pageFrom = pageFrom
    }

    override fun setDecorationInfo(data: Topic, decorationBar: TopicDecorationBar) {
        // Always passes isNewCard as false, so a tap on the decoration reports and then follows
        // the theme or medal action instead of opening the dialog.
        decorationBar.setDecorationBarInfo(data.themeInfo, data.medalInfo, false)
    }

    override fun setUserInfo(info: Topic, mCardUserInfoView: CardUserInfoView) {
        mCardUserInfoView.setNickName(info.nickName)
        //作者
        val isAuthor = isAuthorTagShown() && !TextUtils.isEmpty(info.hostQq) && info.isAuthorUin(tagId, info.hostQq)
        mCardUserInfoView.setUserAuthorFlag(isAuthor)
        // An empty avatar box is passed when boxes are hidden.
        mCardUserInfoView.setHeader(info.qqHead, if (isAvatarBoxShown()) info.avatarBox else "", info.userType)
        //小于等于0时不展示
        if ((info.gradeInfo?.grade ?: 0) > 0) {
            // A missing gradeInfo counts as grade 0 and so hides the score.
            mCardUserInfoView.setScore(true, info.gradeInfo?.grade ?: 0)
        } else {
            mCardUserInfoView.setScore(false, 0)
        }
        mCardUserInfoView.setLevel(isGradeShown(), info.grade, info.level)
        mCardUserInfoView.setTime(info.date)
        // Both badges are suppressed whenever isWelroTorShown is false.
        mCardUserInfoView.setWelroTorIcon(isWelroTorShown() && info.isWelroTor(), isWelroTorShown() && info.isYearWelroTor())
        mCardUserInfoView.setFansMedalInfo(info.fansMedal?.level, info.fansMedal?.action)
        mCardUserInfoView.setLordeRioBadge(info.titleLevel, info.titleName, info.titleState)
    }

    override fun getItemType() = "topic/view"

    /** A topic card's tags open nothing of their own, as on the comment card. */
    override fun onTagClick(item: Topic?, tagId: String?) {
    }

    /**
     * Fold changes are ignored by this card.
     */
    override fun onFoldChanged(item: Topic?) {
    }

    /**
     * This optional listener is notified by praiseItem after a logged-in praise change; while it
     * is null, no one is notified.
     */
    private var callback2: PraiseCallback? = null

    fun setCallback(callback: PraiseCallback?) {
        this.callback2 = callback
    }

    interface PraiseCallback {
        fun onPraiseChanged(topic: Topic?, isPraised: Boolean, position: Int)
    }

    /** Re-renders the praise widget after the bound topic's goodCount changed outside the card. */
    fun refreshPraiseCount() = refresh()

    /** Sends the card's exposure report at list position index. */
    fun reportExposure(index: Int) {
        bindPosition(index)
    }
}
