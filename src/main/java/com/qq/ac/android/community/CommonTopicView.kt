/*
 * Binds a community post (Topic) into a card view: the author header, follow and delete buttons,
 * body text with pictures, video and tags, an optional forwarded original, the praise, comment and
 * view counters, the reward widgets and a decoration bar. Callers configure the card with
 * setConfig, setReportInfo and setElementClickListener, then call setMsg for each item; the
 * refresh methods later re-read the stored topic to update single parts in place. Clicks arrive
 * through the view's own onClick, the ContentCallback handed to the content view, and
 * handleHyperClick. Each path reports a beacon event and then delegates to ElementClickListener or
 * opens a page itself. The ContentCallback holds whichever topic fills the content area, which is
 * the forwarded original when one exists, so comparing it with the card's own topic decides which
 * report category a click gets.
 */
package com.qq.ac.android.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.gallery.GalleryActivity
import com.qq.ac.android.community.topicreward.TopicBackerDialog
import com.qq.ac.android.community.topicreward.TopicRewardDialog
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.longpic.LongPicActivity
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.richeditor.edittext.RichEditorUtil
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.VideoHelper
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.truncate
import com.qq.ac.android.view.ComplexTextView
import com.qq.ac.android.view.ComplexTextView.HyperType
import com.qq.ac.android.view.ComplexTextView.Hyperlink
import com.qq.ac.android.view.activity.TopicDetailActivity
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.emoji.bean.ContentSize
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.report.page.ViewActionFactory
import counter.CounterStoreImpl
import org.apache.commons.lang3.StringEscapeUtils

/**
 * Implements View.OnClickListener itself so the follow button, delete button and comment-count
 * container share one onClick, which switches on the view id.
 */
class CommonTopicView : RelativeLayout, View.OnClickListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflates the card layout into this RelativeLayout and looks up every child before
        // bindListeners runs. bindListeners dereferences these lateinit fields, so moving that
        // call above the lookups would throw UninitializedPropertyAccessException.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.community_common_card_view, this)
        userInfoView = findViewById(ViewIds.user_info_view)
        contentView = findViewById(ViewIds.card_content_view)
        forwardContentView = findViewById(ViewIds.forward_content)
        interactContainer = findViewById(ViewIds.interact_counter_container)
        praiseWidget = findViewById(ViewIds.praise_container)
        commentCountContainer = findViewById(ViewIds.comment_count_container)
        commentCountText = findViewById(ViewIds.comment_count_tv)
        viewCountText = findViewById(ViewIds.view_count_tv)
        followButton = findViewById(ViewIds.follow_btn)
        deleteButton = findViewById(ViewIds.delete_btn)
        decorationBar = findViewById(ViewIds.decoration_bar)
        rewardView = findViewById(ViewIds.reward_btn)
        backerListView = findViewById(ViewIds.topic_backer_view)
        // A tap on the card background reports a "topic/view" action with the 1-based position
        // saved by reportExposure. Because position starts at -1, a click before any exposure
        // report sends 0. The card's own topic, the forwarding post for a forward, then goes to
        // the listener.
        setOnClickListener {
            reportAction(ViewActionFactory.INSTANCE.createAction("topic/view",
                    topic?.topicId), position + 1, null)
            elementListener?.run {
                onTopicClick(context, topic)
            }
        }
        bindListeners()
    }

    /**
     * Display and behaviour switches of the card.
     */
    class Config {
        /**
         * Read by both setFollowAndDelete and updateFollowAnimation; when false, the follow button
         * stays GONE whatever the follow relationship is.
         */
        private var followEnabled: Boolean = true
        /**
         * Used only by setFollowAndDelete, where it decides whether the delete button is visible.
         */
        private var reportEnabled: Boolean = false
        private var authorBadge: Boolean = false
        private var showViewCount: Boolean = true
        private var showTags: Boolean = true
        /**
         * Read only in bindCardContent: together with a non-null overCommentInfo, it decides
         * whether the highlighted comment block is shown.
         */
        private var showAttachments: Boolean = true
        /**
         * Read only in bindCardContent, where it is ANDed with topic.isVote() to decide the vote
         * state passed to setVoteState.
         */
        private var showReward: Boolean = true
        /**
         * Gates every author check on the card: the "作者赞过" tag, the author flag on the highlighted
         * comment, and the author flag in the user header.
         */
        private var showVote: Boolean = true
        /**
         * Read in handleHyperClick: when true, a show-all link expands the text in place instead
         * of calling onTopicClick.
         */
        private var showPraise: Boolean = false
        /**
         * Passed unchanged as the style argument to CardContentView.setTags, both at bind time and
         * in refreshPraise.
         */
        private var style: Int = 1
        /**
         * When true, non-article content longer than 1000 characters is cut to its first 1000
         * before display.
         */
        private var collapsible: Boolean = true
        private var showMenu: Boolean = false
        /**
         * Passed as the first argument to userInfoView.setLevel together with the topic's grade
         * and level.
         */
        private var showProgress: Boolean = true
        /**
         * Forwarded to praiseWidget.setSupportPraise in setInteractCounter.
         */
        private var showRank: Boolean = true
        private var showLevel: Boolean = false
        /**
         * Set together with showLevel through setLevelInfo. When non-null, openTopicDetail puts it
         * into the detail intent as "comment_hint".
         */
        private var hintText: String? = null
        /**
         * Defaults to 0 and is passed unchanged as the last argument to CardContentView.setVideo.
         */
        private var maxLines: Int = 0

        /**
         * Every setter returns this so settings chain, e.g.
         * Config().setShowMenu(true).setShowTags(false). With menu mode on, reportAction returns
         * without reporting.
         */
        fun setShowMenu (b: Boolean): Config {
            showMenu = b
            return this
        }


        fun isShowMenu (): Boolean {
            return showMenu
        }

        fun isShowPraise (): Boolean {
            return showPraise
        }

        fun isShowLevel (): Boolean {
            return showLevel
        }

        /**
         * When showLevel is true, comment clicks start TopicDetailActivity directly with the
         * extras built in openTopicDetail instead of using the JumpHelper launcher.
         */
        fun setLevelInfo (b: Boolean, hintText: String?): Config {
            showLevel = b
            this.hintText = hintText
            return this
        }

        fun getHintText (): String? {
            return hintText
        }

        fun setShowVote(isShowVote: Boolean): Config {
            showVote = isShowVote
            return this
        }

        fun isShowVote() = showVote

        fun getStyle() = style

        fun isCollapsible(): Boolean {
            return collapsible
        }

        fun isReportEnabled () = reportEnabled

        fun setReportEnabled(b: Boolean): Config {
            this.reportEnabled = b
            return this
        }

        fun isShowAttachments() = showAttachments

        fun setShowAttachments(f: Boolean): Config {
            this.showAttachments = f
            return this
        }

        fun isShowTags() = showTags

        /**
         * Besides hiding tags, this flag limits body text to 5 lines and forwarded text to 3
         * lines; when false, both limits are Int.MAX_VALUE. handleHyperClick can switch it off at
         * runtime.
         */
        fun setShowTags(e: Boolean): Config {
            this.showTags = e
            return this
        }

        fun isFollowEnabled(): Boolean {
            return followEnabled
        }

        fun setFollowEnabled(a: Boolean): Config {
            this.followEnabled = a
            return this
        }

        fun isShowRank() = showRank

        /**
         * The flag named showRank feeds praiseWidget.setSupportPraise.
         */
        fun setShowRank(isShowLikeNum: Boolean): Config {
            showRank = isShowLikeNum
            return this
        }

        fun isShowViewCount() = showViewCount

        /**
         * Also decides the reward row: setTopicReward hides the reward button and backer list
         * whenever this is false.
         */
        fun setShowViewCount(isShowViewCount: Boolean): Config {
            showViewCount = isShowViewCount
            return this
        }

        fun setAuthorBadge(isAuthorBadge: Boolean): Config {
            this.authorBadge = isAuthorBadge
            return this
        }

        fun isAuthorBadge(): Boolean {
            return authorBadge
        }

        fun isShowProgress(): Boolean {
            return showProgress
        }

        fun setShowProgress(isShowProgress: Boolean): Config {
            showProgress = isShowProgress
            return this
        }

        fun setShowReward(isShowReward: Boolean): Config {
            showReward = isShowReward
            return this
        }

        fun isShowReward(): Boolean {
            return showReward
        }

        fun getMaxLines(): Int {
            return maxLines
        }

        fun setMaxLines(maxLines: Int): Config {
            this.maxLines = maxLines
            return this
        }

    }

    /**
     * Assigned once in the constructor from the inflated layout. They are never reassigned, so
     * every bind reuses the same child views.
     */
    private lateinit var userInfoView: CardUserInfoView
    private lateinit var contentView: CardContentView
    private lateinit var forwardContentView: ComplexTextView
    private lateinit var interactContainer: ViewGroup
    private lateinit var praiseWidget: PraiseWidget
    private lateinit var commentCountContainer: ViewGroup
    private lateinit var commentCountText: TextView
    private lateinit var viewCountText: TextView
    private lateinit var followButton: LottieAnimationView
    private lateinit var deleteButton: ImageView
    private lateinit var decorationBar: TopicDecorationBar
    private lateinit var rewardView: TopicRewardView
    private lateinit var backerListView: TopicBackerListView
    /**
     * While null, clicks are still reported, but the navigation that goes through the listener is
     * skipped. The reward, gallery, video and comment-detail paths open pages without it.
     */
    private var elementListener: ElementClickListener? = null
    /**
     * The post given to setMsg. For a forward, this is the forwarding post, and the original sits
     * in its sourceTopicInfo.
     */
    private var topic: Topic? = null
    private var reportInfo: ReportTarget? = null
    private var pageId: String? = null
    /**
     * Supplied per bind by setMsg. Used for the author checks (isPraisedByComicAuthor,
     * isAuthorUin, setPraise) and passed on to the topic detail page.
     */
    private var tagId: String? = null
    /**
     * handlePraise writes each accepted praise change into this counter store.
     */
    private var counter: CounterStoreImpl = CounterStoreImpl()
    private var config: Config = Config()
    /**
     * Holds -1 until reportExposure stores the list index; click reports send position + 1.
     */
    private var position = -1
    /**
     * A single instance, registered with contentView in bindListeners, lives for the card's
     * lifetime; setMsg only retargets the topic it holds.
     */
    private val contentCallback = ContentCallback()

    /**
     * Reports a click on the card; skipped while the menu mode is on.
     */
    private fun reportAction(action: ViewAction?, position: Int, categoryName: String?) {
        // Returns before any report while menu mode is on. Otherwise it reports only when
        // setReportInfo has supplied a non-null target. Example: a stored position of 4 is passed
        // in as 5 and sent as the count.
        if (config.isShowMenu()) {
            return
        }
        reportInfo?.let {
            BeaconReportUtil.reportClick(
                    ReportBuilder()
                            .withPageInfo(reportInfo)
                            .withEventType(pageId)
                            .withViewAction(action)
                            .withCount(position)
                            .withTitle(topic?.report?.traceId)
                            .withExts(topic?.topicId)
            )
        }
    }

    private fun bindCardContent(view: CardContentView, topic: Topic) {
        // The ad's picture, title and button fill the link area; a topic without an ad passes
        // three nulls.
        val ad = topic.ad
        view.setLinkInfo(
                ad?.view?.pic,
                ad?.view?.title,
                ad?.view?.button
        )
        //作者赞过标签
        view.setTags(
                if (config.isShowVote() &&
                        topic.isPraisedByComicAuthor(tagId)) {
                    Tag("", "作者赞过")
                } else null,
                topic.tagInfo,
                config.getStyle()
        )
        // The vote state is on only when the topic is a vote and showReward is set; the vote count
        // is passed either way.
        view.setVoteState(
                topic.isVote() && config.isShowReward(),
                topic.voteCount
        )
        // The highlighted comment block needs both showAttachments and a non-null overCommentInfo.
        // Its author flag also needs showVote and an isAuthorUin match against tagId for the
        // commenter's hostQq.
        if (config.isShowAttachments() && topic.overCommentInfo != null) {
            view.setCommentInfo(
                    true,
                    CardContentView.OvertArea(
                            topic.overCommentInfo?.nickName,
                            topic.overCommentInfo?.hostQq,
                            topic.overCommentInfo?.content,
                            config.isShowVote() && topic.isAuthorUin(
                                    tagId,
                                    topic.overCommentInfo?.hostQq
                            )
                    ),
                    null,
                    topic.commentCount
            )
        } else {
            // Hides the comment block and passes a zero count, so nothing from an earlier bind
            // stays visible.
            view.setCommentInfo(false, null, null, 0)
        }
    }

    private fun bindTopicContent(topic: Topic, requestChannelId: Int, stickyChannelId: Int) {
        // reset clears what an earlier bind left in the shared contentView. The transparent
        // background undoes the forward background that bindSourceTopic may have set on this same
        // view.
        contentView.reset()
        contentView.setBackgroundColor(resources.getColor(ColorRes2.full_transparent))
        contentView.setContentTextSize(ContentSize.CONTENT)
        // Article topics show the title, plain text converted from the rich content, and the first
        // attachment's picUrl as cover (null when attach is null or empty). This branch skips
        // bindAttachments.
        if (topic.isArticleTopic()) {
            contentView.setArticleContent(
                    topic.title,
                    RichEditorUtil.toPlainText(context, topic.content),
                    topic.attach
                            ?.takeIf { it.isNotEmpty() }
                            ?.first()
                            ?.picUrl
            )
        } else {
            // Example: 1500 characters of content with collapsible on gives the first 1000; with
            // collapsible off, all 1500 pass through. The line limit is 5 when tags are shown.
            val shortContent =
                    if (config.isCollapsible() && topic.content.length > 1000) {
                        topic.content.substring(
                                0,
                                1000
                        )
                    } else topic.content
            contentView.setContentText(
                    shortContent, topic.getTypeIconList(), null,
                    if (config.isShowTags()) 5 else Int.MAX_VALUE
            )
            bindAttachments(contentView, topic, requestChannelId, stickyChannelId)
        }
        // Runs for both article and normal topics, after the text is set, to fill the ad link,
        // tags, vote state and comment block.
        bindCardContent(contentView, topic)
    }

    private fun bindAttachments(
            view: CardContentView,
            topic: Topic,
            requestChannelId: Int,
            stickyChannelId: Int) {
        val attach = topic.attach
        // A null or empty attachment list hides the picture banner instead of setting an empty
        // list.
        if (attach == null || attach.size == 0) {
            view.hidePicBanner()
        } else {
            view.setPicList(attach)
        }
        val videoInfo = topic.videoInfo
        //填充视讯数据
        if (videoInfo != null && videoInfo.vid != null && videoInfo.videoPic != null) {
            // A topic still under review has its video info filled through VideoHelper before
            // setVideo receives it.
            val isVerifying = topic.isVerifying
            if (isVerifying) {
                VideoHelper.fillVideoInfo(topic.topicId, topic.videoInfo)
            }
            // The video is set only when vid and videoPic are both non-null. The duration is
            // converted to Float, and the verifying flag and Config.maxLines go along.
            view.setVideo(
                    topic.topicId,
                    videoInfo.videoPic,
                    requestChannelId,
                    videoInfo.duration.toFloat(),
                    topic.videoInfo.vid,
                    topic.report?.traceId,
                    stickyChannelId,
                    videoInfo.height,
                    videoInfo.width,
                    isVerifying,
                    config.getMaxLines()
            )
        } else {
            view.hideVideo()
        }
    }

    private fun updatePraise(isPraised: Boolean, goodCount: Int?) {
        praiseWidget.setPraiseState(isPraised, goodCount)
    }

    private fun bindSourceTopic(topic: Topic, requestChannelId: Int, stickyChannelId: Int) {
        // Non-article originals get the forward background colour, and article originals stay
        // transparent; reset runs first so earlier content is cleared.
        contentView.reset()
        if (topic.isArticleTopic()) {
            contentView.setBackgroundColor(resources.getColor(ColorRes2.full_transparent))
        } else {
            contentView.setBackgroundColor(resources.getColor(ColorRes2.forward_topic_bg))
        }
        contentView.setContentTextSize(ContentSize.CONTENT)
        // Deleted originals, then expired ones, show a fixed notice in text_color_6 at COMMENT
        // size. This return path skips attachments and bindCardContent entirely.
        if (topic.isDelete()) {
            contentView.setContentText(
                    "抱歉，此贴已被发布者删除。", topic.getTypeIconList(),
                    textColor = ColorRes2.text_color_6
            )
            contentView.setContentTextSize(ContentSize.COMMENT)
        } else if (topic.isExpire()) {
            contentView.setContentText(
                    "此贴已消失在时间长河。", topic.getTypeIconList(),
                    textColor = ColorRes2.text_color_6
            )
            contentView.setContentTextSize(ContentSize.COMMENT)
        } else {
            if (topic.isArticleTopic()) {
                // Span length is the HTML-unescaped nickname plus 1 for the full-width colon. For
                // example, "a&amp;b" unescapes to "a&b", giving 3 + 1 = 4 characters.
                val prefixLen = StringEscapeUtils.unescapeHtml4(topic.nickName ?: "").length + 1//用户名：
                // The raw content is cut to 1000 characters before rich-text conversion; a null
                // content becomes an empty string.
                val plainContent = RichEditorUtil.toPlainText(
                        context,
                        topic.content?.let { truncate(it, 1000) } ?: ""
                )
                // The text is the unescaped nickname, a full-width colon, then the title, or the
                // plain content when the title is empty.
                val builder = SpannableStringBuilder("${StringEscapeUtils.unescapeHtml4(topic.nickName ?: "")}：${
                    if (TextUtils.isEmpty(topic.title)) plainContent else topic.title}")
                // The clickable span covers the nickname and colon. A tap reports "forward_user"
                // and opens the original author's user page through the listener.
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        reportEvent("forward_user", null)
                        elementListener?.run {
                            onUserClick(context, topic.hostQq)
                        }
                    }

                    // Keeps the link colour blue and removes the default underline that
                    // ClickableSpan applies.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = context.resources.getColor(ColorRes2.support_color_blue_default)
                    }

                }, 0, prefixLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // With a title, the title slot gets the nickname-prefixed title and the body gets
                // the plain content. Without a title, the title slot gets the empty title and the
                // prefixed plain content goes into the body slot.
                contentView.setArticleContent(
                        if (TextUtils.isEmpty(topic.title)) topic.title else builder,
                        if (TextUtils.isEmpty(topic.title)) builder else plainContent,
                        topic.attach
                                ?.takeIf { it.isNotEmpty() }
                                ?.first()
                                ?.picUrl
                )
            } else {
                // For non-article originals, one Type_User hyperlink runs from 0 over the
                // unescaped nickname plus the colon and carries the original topic. The shown text
                // is capped at 5 lines whatever showTags says.
                val list: ArrayList<Hyperlink> = arrayListOf()
                list.add(
                        Hyperlink(
                                HyperType.Type_User,
                                0,
                                StringEscapeUtils.unescapeHtml4(topic.nickName ?: "").length + 1,
                                topic
                        )
                )
                contentView.setContentText(
                        (topic.nickName ?: "") + "：" + topic.content,
                        topic.getTypeIconList(),
                        list,
                        5
                )
                // Pictures and video come from the original topic here, so a forward displays the
                // source post's attachments.
                bindAttachments(contentView, topic, requestChannelId, stickyChannelId)
            }
            // Runs only for originals that are neither deleted nor expired.
            bindCardContent(contentView, topic)
        }
    }

    private fun setCommentCount(commentCount: Int?) {
        // A null or 0 count shows the literal label "评论"; any other count goes through
        // StringFormatUtils.formatIntCount.
        if (commentCount ?: 0 == 0) commentCountText.text = "评论" else
            commentCountText.text = StringFormatUtils.formatIntCount(
                    commentCount ?: 0
            )
    }

    private fun setDecorationBar(topic: Topic) {
        // Reads this.topic rather than the argument, so setMsg must store the topic before calling
        // this. Report info is forwarded only when setReportInfo has already supplied it.
        if (reportInfo != null && this.topic != null) {
            decorationBar.setReportInfo(reportInfo!!, pageId, this.topic!!.topicId)
        }
        decorationBar.setDecorationBarInfo(
                topic.themeInfo,
                topic.medalInfo,
                config.isAuthorBadge()
        )
    }

    private fun setFollowAndDelete(topic: Topic) {
        // The follow button is visible when following is enabled and either the user is logged
        // out, or hostQq is neither already followed nor equal to LoginManager.getRefreshToken().
        // Setting progress to 0 resets the Lottie animation to its first frame.
        if (config.isFollowEnabled()
                && (!LoginManager.isLogin() || (!RelationshipUtil.isRelationship(topic.hostQq) &&
                        topic.hostQq != LoginManager.getRefreshToken()))) {
            followButton.visibility = VISIBLE
            followButton.progress = 0f
        } else {
            followButton.visibility = GONE
        }
        if (config.isReportEnabled()) {
            deleteButton.visibility = VISIBLE
        } else {
            deleteButton.visibility = GONE
        }
    }

    private fun setForwardTopicContentMsg(b: Topic?) {
        // Receives the forwarding post itself, not its original; null hides the forward text area.
        if (null == b) {
            forwardContentView.visibility = GONE
            return
        } else {
            forwardContentView.visibility = VISIBLE
            // 3 lines while tags are shown, otherwise unlimited.
            forwardContentView.setMaxLines(
                    if (config.isShowTags()) 3 else Int.MAX_VALUE
            )
            val list: ArrayList<Hyperlink> = ArrayList()
            // Each content action becomes a Type_View_Action hyperlink at its own offset and
            // length, carrying its ViewAction as the data source.
            if (b.getContentActions() != null) {
                for (action in b.getContentActions()) {
                    list.add(
                            Hyperlink(
                                    HyperType.Type_View_Action,
                                    action.offset,
                                    action.length,
                                    action.action
                            )
                    )
                }
            }
            // The text is applied only by build(). Hyperlink taps go to handleHyperClick with the
            // forwarding post as the topic.
            forwardContentView.setHtml(b.content)
                    .setTypeIcons(b.getTypeIconList())
                    .setHyperlinks(list)
                    .setHyperlinkListener(object : ComplexTextView.OnHyperlinkClickListener<Hyperlink> {
                        override fun onHyperlinkClick(data: Hyperlink) {
                            handleHyperClick(data, b)
                        }

                    })
                    .build()
        }
    }

    private fun setInteractCounter(topic: Topic) {
        // Fills praise, rank support, comment count, view count and the reward row, all from the
        // topic passed to setMsg.
        updatePraise(topic.isPraised, topic.goodCount)
        praiseWidget.setSupportPraise(config.isShowRank())
        setCommentCount(topic.commentCount)
        setPreviewCount(topic.topicExposureCount)
        setTopicReward(topic)
    }

    private fun setPreviewCount(exposureCount: String?) {
        // With view counts on, the count shows in the header and the separate text is hidden.
        // Otherwise the header count is hidden and "浏览量 N" is shown unless the value is null,
        // empty or "0". Example: "12" shows "浏览量 12".
        if (config.isShowViewCount()) {
            userInfoView.setViewCount(exposureCount, true)
            viewCountText.visibility = View.GONE
        } else {
            userInfoView.setViewCount("0", false)
            if (exposureCount == null || TextUtils.isEmpty(exposureCount)
                            || exposureCount.contentEquals("0")) {
                viewCountText.visibility = View.GONE
                return
            }
            viewCountText.visibility = View.VISIBLE
            viewCountText.text = "浏览量 $exposureCount"
        }
    }

    private fun setTopicReward(topic: Topic) {
        // When showViewCount is false, both reward views are hidden and no click listeners are
        // set.
        if (!config.isShowViewCount()) {
            rewardView.visibility = View.GONE
            backerListView.visibility = View.GONE
            return
        }
        rewardView.visibility = View.VISIBLE
        // The reward listener captures the topic argument. Logged-out users get the login page;
        // the dialog needs context to be a FragmentActivity, or the cast throws
        // ClassCastException.
        rewardView.setOnClickListener{
            reportEvent("reward", null)
            if(LoginManager.isLogin()){
                val topicRewardDialog = TopicRewardDialog(
                    topic.hostQq,
                    topic.topicId,
                    reportInfo,
                    topic.report?.traceId
                )
                topicRewardDialog.show((context as FragmentActivity).supportFragmentManager, "")
            }else{
                JumpHelper.openLogin(context)
            }
        }
        backerListView.visibility = View.VISIBLE
        // The backer list opens its dialog without a login check, passing whether the topic is a
        // short comic.
        backerListView.setOnClickListener{
            reportEvent("rank", null)
            TopicBackerDialog(
                topic.hostQq,
                topic.topicId,
                reportInfo,
                topic.report?.traceId,
                isShortComic = topic.isShortComics
            ).show((context as FragmentActivity).supportFragmentManager, "")
        }
        // Visibility here comes from this.topic's topicRewardInfo. Null hides both views;
        // otherwise the backer list shows receivedNum followed by "鸡腿" plus the avatars. Example:
        // receivedNum 12 shows "12鸡腿".
        if (this.topic?.topicRewardInfo == null) {
            rewardView.visibility = View.GONE
            backerListView.visibility = View.GONE
        } else {
            rewardView.visibility = View.VISIBLE
            backerListView.setData("${this.topic?.topicRewardInfo?.receivedNum}鸡腿",
                this.topic?.topicRewardInfo?.avatars)
        }

    }

    private fun setUserMsg(topic: Topic) {
        // The header receives report info only once setReportInfo has set it.
        if (reportInfo != null) {
            userInfoView.setReportInfo(reportInfo!!, pageId, topic.topicId)
        }
        userInfoView.setNickName(topic.nickName)
        // The author flag needs showVote, a non-empty hostQq and an isAuthorUin match against
        // tagId.
        userInfoView.setUserAuthorFlag(
            config.isShowVote() && !TextUtils.isEmpty(topic.hostQq) && topic.isAuthorUin(
                tagId,
                topic.hostQq
            )
        )
        userInfoView.setHeader(
            topic.qqHead,
            topic.avatarBox, topic.userType
        )
        // Comic source text appears only when comicInfo has a non-empty title and seqNo > 0.
        // Titles over 8 characters are cut: "abcdefghij" with seqNo 12 becomes
        // "来自《abcdefgh...》12话".
        if (topic.comicInfo != null && !TextUtils.isEmpty(topic.comicInfo?.title)
            && topic.comicInfo.seqNo > 0
        ) {
            var extInfo = topic.comicInfo.title
            if (extInfo.length > 8) {
                extInfo = extInfo.substring(0, 8) + "..."
            }
            userInfoView.setExtInfo("来自《" + extInfo + "》" + topic.comicInfo.seqNo + "话")
        } else {
            userInfoView.setExtInfo(null)
        }
        // A missing gradeInfo or a null grade counts as 0, and the score is shown only for a grade
        // above 0.
        val gradeInfo: Topic.GradeInfo? = topic.gradeInfo
        val grade = gradeInfo?.grade ?: 0
        if (gradeInfo != null && grade > 0) {
            userInfoView.setScore(true, grade)
        } else {
            userInfoView.setScore(false, 0)
        }
        userInfoView.setLevel(config.isShowProgress(), topic.grade, topic.level)
        userInfoView.setTime(topic.date)
        userInfoView.setWelroTorIcon(topic.isWelroTor, topic.isYearWelroTor)
        userInfoView.setFansMedalInfo(topic.fansMedal?.level, topic.fansMedal?.action)
        userInfoView.setLordeRioBadge(topic.titleLevel, topic.titleName, topic.titleState)
        userInfoView.setVerifyFlagVisible(topic.isArticleTopic() && topic.isVerifying)
    }

    private fun updateFollowAnimation(topic: Topic, position: Int?) {
        if (config.isFollowEnabled()) {
            // Since && binds tighter than ||, this reads as (logged in and already following
            // hostQq) or (hostQq equals the refresh token).
            if (LoginManager.isLogin() &&
                    RelationshipUtil.isRelationship(topic.hostQq) ||
                    topic.hostQq == LoginManager.getRefreshToken()) {
                // position is the button hashCode that onClick passed to onFollowTopic. Only the
                // card whose followButton matches plays the follow animation; every other card, or
                // a null position, hides its button.
                if (position == null || position != followButton.hashCode()) {
                    followButton.visibility = GONE
                } else {
                    followButton.post { followButton.playAnimation() }
                }
            } else {
                followButton.progress = 0f
                followButton.visibility = VISIBLE
            }
        } else {
            followButton.visibility = GONE
        }
    }

    /**
     * All refresh methods re-read the stored topic and do nothing before setMsg has run.
     */
    fun refreshFollow(position: Int?) {
        topic?.let {
            updateFollowAnimation(it, position)
        }
    }

    fun refreshReward() {
        topic?.let {
            setTopicReward(it)
        }
    }

    /**
     * Stops the content view's auto-play; the bound topic and listeners stay in place.
     */
    fun release() {
        contentView.stopAutoPlay()
    }

    /**
     * Re-applies the praise state and rebuilds the tags with the same showVote and
     * isPraisedByComicAuthor check as bindCardContent.
     */
    fun refreshPraise() {
        topic?.let {
            updatePraise(it.isPraised, it.goodCount)
            contentView.setTags(
                    if (it.isPraisedByComicAuthor(tagId)
                            && config.isShowVote()) Tag("", "作者赞过")
                    else null,
                    it.tagInfo,
                    config.getStyle()
            )
        }
    }

    /**
     * The "more comments" text is updated only when the topic has a highlighted comment.
     */
    fun refreshComments() {
        topic?.let {
            setCommentCount(it.commentCount)
            if (it.overCommentInfo != null) {
                contentView.setCommentMoreText(it.commentCount)
            }
        }
    }

    /**
     * topic and tagId are stored first because later steps read the fields. For a forward, the
     * forwarding post's text goes on top, the original fills the content area, and the callback
     * targets the original.
     */
    fun setMsg(topic: Topic, requestChannelId: Int, stickyChannelId: Int, tagId: String?) {
        this.topic = topic
        this.tagId = tagId
        setUserMsg(topic)
        setFollowAndDelete(topic)
        if (topic.sourceTopicInfo != null) {
            setForwardTopicContentMsg(topic)
            bindSourceTopic(topic.sourceTopicInfo!!, requestChannelId, stickyChannelId)
            contentCallback.setTopic(topic.sourceTopicInfo)
        } else {
            setForwardTopicContentMsg(null)
            bindTopicContent(topic, requestChannelId, stickyChannelId)
            contentCallback.setTopic(topic)
        }
        // Counters, reward and decoration bar always come from the post passed in, never from its
        // original.
        setInteractCounter(topic)
        setDecorationBar(topic)
    }

    /**
     * Runs once from the constructor after the view lookups.
     */
    private fun bindListeners() {
        userInfoView.setOnElementClickListener(object : CardUserInfoView.OnElementClickListener {
            override fun onElementClick() {
                reportEvent("user", null)
                elementListener?.run {
                    onUserClick(context, topic?.hostQq)
                }
            }

        })
        // Follow, delete and the comment-count container share this view's onClick.
        followButton.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        praiseWidget.setOnPraiseBtnClickListener(object : PraiseWidget.PraiseClickListener {
            override fun onPraiseChanged(praised: Boolean, goodCount: Int) {
                handlePraise(praised, goodCount)
            }
        })
        commentCountContainer.setOnClickListener(this)
        contentView.setCallback(contentCallback)
    }

    private fun handlePraise(praised: Boolean, goodCount: Int) {
        // A logged-out user gets the login page, and the topic stays untouched. A listener that
        // intercepts stops everything before reporting or state changes.
        if (LoginManager.isLogin()) {
            if (elementListener?.interceptPraise(
                            topic,
                            praised,
                            goodCount
                    ) == true) {
                return
            }
            reportEvent(if (praised) "like" else "unlike", null)
            // Mutates the shared Topic in place, so refreshPraise and later binds see the new
            // count and praise state.
            topic?.goodCount = goodCount
            topic?.setPraise(praised, tagId)
            // Passes "1", the topic id, the new count, 0, the praised flag and
            // CounterBean.Type.TOPIC to the counter store.
            counter.setCounter(
                    "1", topic?.topicId, goodCount,
                    0, praised, CounterBean.Type.TOPIC
            )
        } else {
            JumpHelper.openLogin(context)
        }
    }

    private fun reportEvent(categoryName: String?, ext: String?) {
        if (null != reportInfo) {
            // Unlike reportAction, menu mode does not block this path. It reports a page click
            // with a category name, and ext falls back to the topic id when null.
            BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                            .withPageInfo(reportInfo)
                            .withEventType(pageId)
                            .withCategoryName(categoryName)
                            .withTitle(topic?.report?.traceId)
                            .withExts(ext ?: topic?.topicId)
            )
        }
    }

    fun setExtraLayout(extraLayout: View?) {
        contentView.setExtraLayout(extraLayout)
    }

    private fun openTopicDetail(context: Context, topic: Topic?) {
        // With showLevel on, an explicit intent opens the detail page scrolled to comments and
        // adds the hint only when set. Otherwise the JumpHelper launcher carries tagId, the fan
        // flag and the trace id.
        if (config.isShowLevel()) {
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("STR_MSG_TOPIC_ID", topic?.topicId)
            intent.putExtra("STR_TAG_ID", tagId)
            intent.putExtra("STR_MSG_TOPIC_SCROLLTO_COMMENT", true)
            intent.putExtra("is_fan_qa", true)
            if (config.getHintText() != null) {
                intent.putExtra("comment_hint", config.getHintText())
            }
            context.startActivity(intent)
        } else {
            JumpHelper.newTopicDetailLauncher(context, topic?.topicId)
                    .setTagId(tagId)
                    .setFanQa(true)
                    .setTraceId(topic?.report?.traceId)
                    .launch()
        }
    }

    fun setElementClickListener(listener: ElementClickListener) {
        this.elementListener = listener
    }

    /**
     * Can be called before or after setMsg. Child views get the info immediately only when a topic
     * is already bound; otherwise setMsg passes it on later.
     */
    fun setReportInfo(info: ReportTarget?, pageId: String?) {
        reportInfo = info
        this.pageId = pageId
        if (topic != null && info != null) {
            userInfoView.setReportInfo(info, pageId, topic?.topicId)
            decorationBar.setReportInfo(info, pageId, topic?.topicId)
        }
    }

    fun setAuthorReplyFlag(isShow: Boolean) {
        // The ?. call skips layouts where this view id is absent; the comment container background
        // changes either way.
        findViewById<View>(ViewIds.iv_author_reply_flag)?.visibility = if (isShow) VISIBLE else GONE
        setCommentContainerBackground(isShow)
    }

    fun setCommentContainerBackground(isBg: Boolean) {
        contentView.setCommentContainerBackground(isBg)
    }

    /**
     * onTopicClick, onUserClick and the three intercept methods have default bodies;
     * interceptPraise, onFollowTopic and onDeleteTopic must be implemented.
     */
    interface ElementClickListener {
        /**
         * Opens the topic detail page by default.
         *
         * @param context context
         * @param topic topic
         */
        fun onTopicClick(context: Context, topic: Topic?) : Boolean {
            // Callers in this class call this inside run and ignore the returned true.
            JumpHelper.newTopicDetailLauncher(context, topic?.topicId).setTraceId(topic?.report?.traceId)
                .launch()
            return true
        }

        /**
         * @param context context
         * @param hostQq hostQq
         */
        fun onUserClick(context: Context, hostQq: String?) {
            JumpHelper.openUserCard(context, hostQq)
        }

        /**
         * @param topic topic
         * @return true if intercept
         */
        fun interceptPraise(topic: Topic?, praised: Boolean, goodCount: Int): Boolean

        /**
         * @param topic topic
         */
        fun onFollowTopic(topic: Topic?, position: Int?)

        /**
         * @param topic topic
         */
        fun onDeleteTopic(topic: Topic?)

        /**
         * interceptVideo
         *
         * @param topic topic
         * @return true if intercept, false by default
         */
        fun interceptVideo(topic: Topic?): Boolean {
            return false
        }

        /**
         * interceptReply
         *
         * @param topic topic
         * @return true if intercept, false by default
         */
        fun interceptReply(topic: Topic?): Boolean {
            return false
        }

        /**
         * interceptComment
         *
         * @param topic topic
         * @return true if intercept, false by default
         */
        fun interceptComment(topic: Topic?): Boolean {
            return false
        }
    }

    /**
     * Replaces the config object. Already bound views change only on the next setMsg, but click
     * handlers read the new config at click time.
     */
    fun setConfig(config: Config) {
        this.config = config
    }

    /**
     * Without report info, returns "" and leaves position unchanged. Otherwise it stores the
     * index, reports the topic view with index + 1, and adds a reply-module report when a
     * highlighted comment exists and an ad view report when an ad exists.
     */
    fun reportExposure(index: Int): String? {
        if (reportInfo != null) {
            this.position = index
            reportInfo?.let {
                BeaconReportUtil.reportView(
                        ReportBuilder().withPageInfo(reportInfo)
                                .withEventType(pageId)
                                .withActionByName("topic/view", topic?.topicId)
                                .withCount(index + 1)
                                .withTitle(topic?.report?.traceId)
                )
                if (topic?.overCommentInfo != null) {
                    BeaconReportUtil.reportPageMod(
                            ReportBuilder()
                                    .withPageInfo(reportInfo)
                                    .withEventType(pageId)
                                    .withCategoryName("reply")
                                    .withExts(topic?.topicId)
                                    .withTitle(topic?.report?.traceId)
                    )
                }
                if (topic?.ad != null) {
                    BeaconReportUtil.reportView(
                            ReportBuilder()
                                    .withPageInfo(reportInfo)
                                    .withEventType(pageId)
                                    .withCategoryName("ac")
                                    .withViewAction(topic?.ad?.action)
                                    .withCount(1)
                                    .withExts(topic?.topicId)
                                    .withTitle(topic?.report?.traceId)
                    )
                }
            }
        } else {
            return ""
        }
        // Returns the bound topic's id, or null when no topic is set.
        return topic?.topicId
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.follow_btn -> {
                // Already following the author returns before any report or listener call.
                if (RelationshipUtil.isRelationship(topic?.hostQq)) return
                reportEvent("follow", null)

                // The button's hashCode is passed as the position, and refreshFollow(position)
                // later uses it to find this card.
                elementListener?.onFollowTopic(topic, v.hashCode())
            }
            ViewIds.delete_btn -> {
                reportEvent("delete", null)
                elementListener?.onDeleteTopic(topic)
            }
            ViewIds.comment_count_container -> {
                reportEvent("comment", null)
                // The comment click is reported before the listener gets a chance to intercept it.
                if (elementListener?.interceptComment(topic) == true) return
                openTopicDetail(context, topic)
            }
        }
    }

    private fun handleHyperClick(link: Hyperlink, topic: Topic) {
        // A comic link drops the first and last characters of its data string; "[ab]" (length 4)
        // gives "ab", and a 2-character string gives "". Shorter strings are ignored.
        if (link.type == HyperType.Type_Comic) {
            reportEvent("book", null)
            if (link.dataSource != null
                    && !TextUtils.isEmpty(link.dataSource.toString())
                    && link.dataSource.toString().length >= 2) {
                val comicName = link.dataSource.toString().substring(1, link.dataSource.toString().length - 1)
                JumpHelper.openComicSearchAuto(context, comicName, true)
            }
        } else if (link.type == HyperType.Type_Show_All) {
            // A match means the main post's own text was tapped; otherwise it is forwarded content
            // and gets the "forward_content" category.
            if (topic == this@CommonTopicView.topic) {
                reportAction(ViewActionFactory.INSTANCE.createAction("topic/view",
                                        topic.topicId), position + 1, null)
            } else {
                reportEvent("forward_content", null)
            }
            // With showPraise on, tags are switched off in the config and the content expands in
            // place; otherwise the topic goes to the listener.
            if (config.isShowPraise()) {
                config.setShowTags(false)
                contentView.expandContent()
            } else {
                elementListener?.onTopicClick(context, topic)
            }
        } else if (link.type == HyperType.Type_User) {
            reportEvent("forward_user", null)
            elementListener?.onUserClick(context, topic.hostQq)
        } else if (link.type == HyperType.Type_View_Action && link.dataSource != null && link.dataSource is ViewAction) {
            reportEvent("forward_user", null)
            PubJumpType.startToJump(
                    context as Activity, link.dataSource, ""
            )
        }
    }

    /**
     * An inner class, so it reads the outer reportInfo, position, elementListener and the outer
     * topic through this@CommonTopicView.
     */
    private inner class ContentCallback : CardContentView.CardCallback {

        /**
         * The topic shown in the content area: the original for forwards, otherwise the card's
         * topic; setMsg sets it on every bind.
         */
        private var topic: Topic? = null

        fun setTopic(t: Topic?) {
            this.topic = t
        }

        /**
         * Sends the content view's paths, the picUrl of every attachment as "data", and the
         * position as a string under "ID". topic!! requires setMsg to have run.
         */
        private fun openGallery(paths: ArrayList<Parcelable>?, position: Int) {
            val intent = Intent(context, GalleryActivity::class.java)
            intent.putParcelableArrayListExtra("imagePaths", paths)
            intent.putExtra("ID", "" + position)
            intent.putExtra("from", 3)
            val imagePaths = ArrayList<String>()
            val n = topic!!.attach.size
            for (i in 0 until n) {
                imagePaths.add(topic!!.attach[i].picUrl)
            }
            intent.putStringArrayListExtra("data", imagePaths)
            context.startActivity(intent)
        }

        private fun openLongPic(topic: Topic?, position: Int) {
            // Opens the long-picture viewer with all attachments, starting at the tapped one; a
            // null topic or attachment list opens nothing.
            val attach = topic?.attach ?: return
            with(LongPicActivity) { context.startWithNetworkImages(attach, attach[position]) }
        }

        /**
         * Reports the tag click with index + 1 only when report info exists, then opens tag detail
         * with the content topic's comic id.
         */
        override fun onTagClick(tag: Tag, index: Int) {
            if (reportInfo != null) {
                reportAction(
                        ViewActionFactory.INSTANCE.createAction("topic/list",
                        tag.tagId), index + 1, "tag"
                        )
            }
            JumpHelper.openTagDetail(
                    context,
                    tag.tagId,
                    topic?.comicInfo?.comicId
            )
        }

        override fun onLinkClick() {
            // Nothing happens unless the ad has an action.
            val action = topic?.getAd()?.action
            if (action != null) {
                if (reportInfo != null) {
                    reportAction(topic?.getAd()?.action, 1, "ac")
                }
                PubJumpType.startToJump(
                    context as Activity,
                    topic?.getAd(),
                    reportInfo?.getFromId(pageId), pageId
                )
            }
        }

        override fun onVoteClick() {
            // A vote tap behaves exactly like a tap on the content root.
            onRootClick()
        }

        override fun onCommentMoreClick() {
            reportEvent("reply_content", null)
            // Both comment callbacks report "reply_content", let the listener intercept, then open
            // the topic detail.
            if (elementListener?.interceptComment(topic) == true) return
            openTopicDetail(context, topic)
        }

        override fun onCommentClick() {
            reportEvent("reply_content", null)
            if (elementListener?.interceptComment(topic) == true) return
            openTopicDetail(context, topic)
        }

        override fun onPicsChanged(position: Int, paths: ArrayList<Parcelable>?, isGif: Boolean) {
            // interceptReply can swallow picture taps before any report; GIFs and pictures report
            // different categories.
            topic?.let { currentTopic ->
                if (elementListener?.interceptReply(currentTopic) == true) {
                    return
                }
                reportEvent(if (isGif) "gif" else "pic", null)
                // extraType 6 or 8 opens the long-picture viewer; any other value opens the
                // gallery.
                when (currentTopic.extraType) {
                    6, 8 -> openLongPic(currentTopic, position)
                    else -> {
                        openGallery(paths, position)
                    }

                }
            }

        }

        override fun onVideoClick(requestChannelId: Int) {
            topic?.let {

                if (elementListener?.interceptVideo(it) == true) {
                    return
                }
                reportEvent("video", null)
                // A feed video under review gets its video info filled before the topic is
                // serialized to JSON for the feed page; a null trace id becomes "".
                if (it.isFeedVideo && it.isVerifying) {
                    //审核中的视频先填充 VideoInfo
                    VideoHelper.fillVideoInfo(it.topicId, it.videoInfo)
                }
                JumpHelper.openFeedRecommend(context,
                    JsonUtils.toJson(it), it.report?.traceId ?: "")
            }
        }

        override fun onRootClick() {
            // Same comparison as in handleHyperClick: a tap on the card's own topic reports a view
            // action, while a tap on the forwarded original reports "forward_content".
            if (topic == this@CommonTopicView.topic) {
                reportAction(
                        ViewActionFactory.INSTANCE.createAction("topic/view",
                        topic?.topicId), position + 1, null
                        )
            } else {
                reportEvent("forward_content", null)
            }
            elementListener?.run {
                onTopicClick(context, topic)
            }
        }

        /**
         * Returns false so long presses are not consumed here.
         */
        override fun onLongClick(): Boolean {
            return false
        }

        override fun onUserClick(userId: String?) {
            reportEvent("reply_name", null)
            elementListener?.run { onUserClick(context, userId) }
        }

        override fun onLinkSpanClick(link: Hyperlink) {
            // Ignores span taps until setMsg has given the callback a topic.
            val current = topic ?: return
            handleHyperClick(link, current)
        }

    }

    /** Clears the main post's content area (pictures, video, tags, vote, text) of a recycled row. */
    fun resetContent() {
        contentView.reset()
    }
}
