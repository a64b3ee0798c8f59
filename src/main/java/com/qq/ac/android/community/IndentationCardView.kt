/*
 * Provides a shared card layout for community items of type T: a user row, a content area, a
 * praise widget and a decoration bar, all inflated once in the constructor. A subclass fills these
 * views through setUserInfo, setContentInfo and setDecorationInfo, and answers item queries and
 * clicks through the abstract hooks. Callers bind an item with setMsg, set the report context with
 * setMtaInfo, and call bindPosition to record the list position and emit exposure reports. Click
 * paths report first and then call the subclass hook, and reports are sent only while a
 * ReportTarget is set.
 */
package com.qq.ac.android.community

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.ComplexTextView
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.emoji.bean.ContentSize
import counter.CounterStoreImpl

abstract class IndentationCardView<T> : RelativeLayout {
    /**
     * Holds the item from the last setMsg, or null before it. Listeners pass it through unchanged,
     * so the hooks must accept null.
     */
    private var data: T? = null
    /**
     * Stored alongside data in setMsg. Subclasses read it for their praise and author checks.
     */
    protected var tagId: String? = null
        private set
    /**
     * This field and the mta fields below are the report context from setMtaInfo. Every report
     * helper does nothing while reportInfo is null.
     */
    private var reportInfo: ReportTarget? = null
    private var mtaPage: String? = null
    private var mtaFrom: String? = null
    private var mtaRef: String? = null
    private var mtaExtra: String? = null
    /**
     * Created per card. Subclasses pass it to their praise checks and write praise counts into it.
     */
    var counterModel = CounterStoreImpl()

    /**
     * Its defaults are applied to the views in the constructor. setConfig replaces it and
     * reapplies the style settings.
     */
    private var config = CardConfig()
    /**
     * Set by bindPosition and -1 before that. Reports send position + 1, so the first row counts
     * as 1 and an unbound card as 0.
     */
    private var position: Int = -1

    private lateinit var userInfoView: CardUserInfoView
    private lateinit var contentView: CardContentView
    private lateinit var praiseWidget: PraiseWidget
    private lateinit var decorationBar: TopicDecorationBar

    private lateinit var callback: ContentCallback

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflation must come before the findViewById calls, and the lateinit views must be found
     * before any style or listener is applied to them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutRes2.community_indentation_card_view, this)
        userInfoView = findViewById(ViewIds.user_info_view)
        contentView = findViewById(ViewIds.card_content_view)
        praiseWidget = findViewById(ViewIds.praise_view)
        decorationBar = findViewById(ViewIds.decoration_bar)
        userInfoView.setNickNameStyle(config.getContentTextSize(), resources.getColor(config.getNickNameColorRes()), config.isNickNameBold())
        contentView.setContentTextSize(config.getContentSize())
        contentView.setMaxPicHeight(config.getMaxPicHeight())
        contentView.setPicAlignLeft(config.isPicAlignLeft())
        // A tap on the card itself reports an item click and is then handled like a reply tap.
        this.setOnClickListener {
            reportItemClick()
            onReplyClick(data)
        }
        // The callback is created before bindListeners because bindListeners hands it to the
        // content view.
        callback = ContentCallback()

        bindListeners()
    }

    /**
     * Only the style settings are reapplied here. Visibility flags such as showPraise take effect
     * on the next setMsg or refresh.
     */
    fun setConfig(config: CardConfig) {
        this.config = config
        userInfoView.setNickNameStyle(config.getContentTextSize(), resources.getColor(config.getNickNameColorRes()), config.isNickNameBold())
        contentView.setContentTextSize(config.getContentSize())
        contentView.setMaxPicHeight(config.getMaxPicHeight())
        contentView.setPicAlignLeft(config.isPicAlignLeft())
    }

    /**
     * Asks the subclass for the praise state and count of the current data each time it runs.
     */
    private fun refreshPraise() {
        if (config.isShowPraise()) {
            praiseWidget.visibility = View.VISIBLE
            praiseWidget.setPraiseState(isPraised(data), getGoodCount(data))
        } else {
            praiseWidget.visibility = View.GONE
        }
    }

    private fun bindListeners() {
        userInfoView.setOnElementClickListener(object : CardUserInfoView.OnElementClickListener {
            override fun onElementClick() {
                reportUserAction("user")
                onUserClick(data)
            }
        })
        contentView.reset()
        /*****************点赞相关 */
        praiseWidget.setOnPraiseBtnClickListener(object : PraiseWidget.PraiseClickListener {
            // Reports like or unlike according to the widget's new state, then passes that state
            // and the widget's count to the subclass.
            override fun onPraiseChanged(isPraised: Boolean, count: Int) {
                if (isPraised) {
                    reportUserAction("like")
                } else {
                    reportUserAction("unlike")
                }
                praiseItem(data, isPraised, count)
            }
        })
        contentView.setCallback(callback)
    }

    /**
     * The position must be stored before reporting because the exposure count uses it. Returns the
     * item id, or an empty string when no report target is set.
     */
    fun bindPosition(p: Int): String? {
        position = p
        return reportAndGetId(mtaPage, reportInfo, data)
    }

    /**
     * The count is the 1-based position, and the action is named from getItemType and the item id.
     */
    private fun reportItemClick() {
        reportInfo?.let {
            BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(mtaPage)
                    .withActionByName(getItemType(), getItemId(data))
                    .withCount(position + 1)
                    .withExts(mtaFrom, mtaRef, mtaExtra)
            )
        }
    }


    /**
     * Runs last among the fill hooks on every setMsg, after the user and content info are set.
     */
    open fun setDecorationInfo(data: T, decorationBar: TopicDecorationBar) {
        //默认不展示话题
        decorationBar.visibility = View.GONE
    }

    /**
     * data and tagId are stored before the fill hooks and refreshPraise run, because all of them
     * read these fields. Report info goes to the child views only when both an item and a report
     * target exist.
     */
    fun setMsg(data: T, tagId: String?) {
        this.data = data
        this.tagId = tagId
        if (data != null) {
            val reportTarget = reportInfo
            if (reportTarget != null) {
                userInfoView.setReportInfo(reportTarget, mtaPage, mtaFrom)
                decorationBar.setReportInfo(reportTarget, mtaPage, mtaFrom)
            }
        }

        setUserInfo(data, userInfoView)
        setContentInfo(data, contentView)
        setDecorationInfo(data, decorationBar)

        refreshPraise()
    }

    /**
     * Works before or after setMsg. If an item is already bound, the child views get the report
     * info immediately; otherwise the next setMsg passes it on.
     */
    fun setMtaInfo(reportInfo: ReportTarget?, mtaPage: String?, mtaFrom: String?, mtaRef: String? = null, mtaExtra: String? = null) {
        this.reportInfo = reportInfo
        this.mtaPage = mtaPage
        this.mtaFrom = mtaFrom
        this.mtaRef = mtaRef
        this.mtaExtra = mtaExtra
        if (data != null && reportInfo != null) {
            userInfoView.setReportInfo(reportInfo, mtaPage, mtaFrom)
            decorationBar.setReportInfo(reportInfo, mtaPage, mtaFrom)
        }
    }


    /**
     * Updates only the praise widget and the author tag, using the same tag rule as the subclass's
     * content fill.
     */
    fun refresh() {
        refreshPraise()
        contentView.setTags(if (config.isShowAuthorTag() && isPraisedByAuthor(data)) Tag("", "作者赞过") else null, null, 1)
    }

    /**
     * Click report with a category, view action and count, available to subclasses.
     */
    protected fun reportAction(actionName: String?, viewAction: ViewAction?, count: Int?) {
        reportInfo?.let {
            BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(mtaPage)
                    .withCategoryName(actionName)
                    .withViewAction(viewAction)
                    .withCount(count)
                    .withExts(mtaFrom, mtaRef, mtaExtra)
            )
        }
    }

    /**
     * Page-click report keyed only by a category name such as user, like or pic.
     */
    protected fun reportUserAction(clickPageName: String?) {
        reportInfo?.let {
            BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(mtaPage)
                    .withCategoryName(clickPageName)
                    .withExts(mtaFrom, mtaRef, mtaExtra)
            )
        }
    }


    /**
     * Sends the item exposure report and returns the item id. The reply module report is added
     * only when hasReplies is true.
     */
    protected open fun reportAndGetId(itemType: String?, reportTarget: ReportTarget?, item: T?): String? {
        val target = reportInfo
        if (target != null) {
            val reportBuilder = ReportBuilder()
                    .withPageInfo(target)
                    .withEventType(mtaPage)
                    .withActionByName(getItemType(), getItemId(data))
                    .withCount(position + 1)
                    .withExts(mtaFrom, mtaRef, mtaExtra)

            BeaconReportUtil.reportView(reportBuilder)

            //回复展示的卡片才上报 模块曝光
            if (hasReplies(data)) BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(target).withEventType(mtaPage).withCategoryName("reply").withExts(mtaFrom, mtaRef, mtaExtra))
            return getItemId(data)
        }
        //上下文为空 不上报
        return ""
    }

    abstract fun getItemType(): String

    /**
     * May return null. It becomes the report action id and the value returned from bindPosition.
     */
    abstract fun getItemId(item: T?): String?

    abstract fun getGoodCount(item: T?): Int

    /**
     * Decides whether exposure also sends the reply module report.
     */
    abstract fun hasReplies(item: T?): Boolean

    abstract fun isPraised(item: T?): Boolean

    abstract fun isPraisedByAuthor(item: T?): Boolean

    abstract fun onReplyClick(item: T?)

    /**
     * Return true to consume a long press. The content callback then reports a manage action.
     */
    open fun onItemLongClick(item: T?): Boolean {
        return false
    }

    abstract fun onUserClick(item: T?)

    abstract fun onTagClick(item: T?, tagId: String?)

    abstract fun onImageClick(index: Int, pics: ArrayList<Parcelable>?, item: T?)

    abstract fun onFoldChanged(item: T?)

    /**
     * Called after the praise widget changes state. The count is the widget's new value.
     */
    abstract fun praiseItem(item: T?, isPraised: Boolean, count: Int)

    abstract fun onCommentClick(item: T?)

    protected fun isAuthorTagShown() = config.isShowAuthorTag()

    protected fun isAvatarBoxShown() = config.isShowAvatar()

    protected fun isGradeShown() = config.isShowAction()

    /**
     * Reply folding is controlled by the showReply flag.
     */
    protected fun isReplyFoldEnabled() = config.isShowReply()

    open fun onNameClick(item: T?) {
    }

    protected fun isWelroTorShown() = config.isShowWelroTor()

    protected fun isTopicEnabled() = config.isShowDecoration()

    /**
     * Both fill hooks run on every setMsg with the same view instances each time.
     */
    abstract fun setContentInfo(data: T, mCardContentView: CardContentView)
    abstract fun setUserInfo(data: T, mCardUserInfoView: CardUserInfoView)

    /**
     * Routes content-area events to reports and subclass hooks. It is an inner class so that it
     * reads the card's current data and tagId when each event fires.
     */
    inner class ContentCallback : CardContentView.CardCallback {
        override fun onRootClick() {
            reportItemClick()
            onReplyClick(data)
        }

        override fun onVoteClick() {
        }

        override fun onLinkClick() {
            // Passes the card's tagId, not anything taken from the clicked link.
            this@IndentationCardView.onTagClick(data, tagId)
        }

        override fun onPicsChanged(index: Int, pics: ArrayList<Parcelable>?, isVideo: Boolean) {

            // Video media is reported as gif and other media as pic, before onImageClick receives
            // the index and list.
            reportUserAction(if (isVideo) "gif" else "pic")
            onImageClick(index, pics, data)
        }

        override fun onTagClick(item: Tag, index: Int) {
        }

        // Reports the same reply_content category as onCommentClick below, and both end in the
        // subclass's onCommentClick.
        override fun onCommentMoreClick() {
            reportUserAction("reply_content")
            this@IndentationCardView.onCommentClick(data)
        }

        override fun onLongClick(): Boolean {
            // A manage action is reported only when the subclass consumed the press.
            return onItemLongClick(data).also { if (it) reportUserAction("manage") }
        }

        override fun onCommentClick() {
            reportUserAction("reply_content")
            this@IndentationCardView.onCommentClick(data)
        }

        // Reply author names open the user card directly, without going through a subclass hook.
        override fun onUserClick(userUin: String?) {
            reportUserAction("reply_name")
            JumpHelper.openUserCard(context, userUin)
        }

        override fun onVideoClick(index: Int) {
            // Video clicks are forwarded to the subclass as onFoldChanged.
            onFoldChanged(data)
        }

        override fun onLinkSpanClick(link: ComplexTextView.Hyperlink) {
            if (link.type == ComplexTextView.HyperType.Type_Comic) {
                reportUserAction("book")
                // A missing data source becomes empty and is skipped by the check below.
                val source = link.dataSource?.toString() ?: ""
                // strip the enclosing characters around the comic id
                if (!TextUtils.isEmpty(source) && source.length >= 2) {
                    // For a 7-character source, substring(1, 6) keeps the 5 middle characters. A
                    // 2-character source yields an empty id, which is still passed on.
                    val bid = source.substring(1, source.length - 1)
                    JumpHelper.openComicSearchAuto(context, bid, true)
                }
            } else if (link.type == ComplexTextView.HyperType.Type_User) {
                reportUserAction("name")
                onNameClick(data)
            } else if (link.type == ComplexTextView.HyperType.Type_Show_All) {
                reportItemClick()
                // When the nickNameStyle flag is set, show-all expands the text in place;
                // otherwise it acts like a reply tap, which was already reported above.
                if (config.isNickNameStyle()) {
                    contentView.expandContent()
                } else {
                    onReplyClick(data)
                }

            }
        }
    }

    /**
     * Chainable settings; every setter returns this. No method changes showWelroTor, so it stays
     * true.
     */
    class CardConfig {
        /**
         * By default every element and the author tag are shown, with no left alignment of
         * pictures.
         */
        private var showAction = true
        private var showAvatar = true
        private var showWelroTor = true
        private var showPraise = true
        private var showReply = true
        private var showDecoration = true
        /**
         * Passed to the content view as is; 0 is the default.
         */
        private var maxPicHeight = 0
        private var picAlignLeft = false
        private var contentSize = ContentSize.COMMENT
        /**
         * Used as the nickname text size in the user row, not the body size, which comes from
         * contentSize.
         */
        private var contentTextSize = 12

        @ColorRes
        private var nickNameColorRes: Int = ColorRes2.text_color_9
        /**
         * Read only by the show-all link handler, to choose in-place expansion.
         */
        private var nickNameStyle = false
        private var nickNameBold = false
        private var showAuthorTag = true

        fun setNickNameStyle(nickNameStyle: Boolean): CardConfig {
            this.nickNameStyle = nickNameStyle
            return this
        }

        fun setNickNameBold(bold: Boolean): CardConfig {
            nickNameBold = bold
            return this
        }

        fun setNickNameColorRes(@ColorRes nickNameColorRes: Int): CardConfig {
            this.nickNameColorRes = nickNameColorRes
            return this
        }

        fun setContentTextSize(contentTextSize: Int): CardConfig {
            this.contentTextSize = contentTextSize
            return this
        }

        fun setContentSize(contentTextSize: ContentSize): CardConfig {
            contentSize = contentTextSize
            return this
        }

        fun setMaxPicHeight(maxPicHeight: Int): CardConfig {
            this.maxPicHeight = maxPicHeight
            return this
        }

        fun setShowAction(showAction: Boolean): CardConfig {
            this.showAction = showAction
            return this
        }

        fun setPicAlignLeft(picAlignLeft: Boolean): CardConfig {
            this.picAlignLeft = picAlignLeft
            return this
        }

        fun setShowAvatar(showAvatar: Boolean): CardConfig {
            this.showAvatar = showAvatar
            return this
        }

        fun setShowPraise(showPraise: Boolean): CardConfig {
            this.showPraise = showPraise
            return this
        }

        fun setShowReply(showReply: Boolean): CardConfig {
            this.showReply = showReply
            return this
        }

        fun setShowDecoration(showSdk: Boolean): CardConfig {
            showDecoration = showSdk
            return this
        }

        fun setShowAuthorTag(showAuthorFlag: Boolean): CardConfig {
            showAuthorTag = showAuthorFlag
            return this
        }

        fun isShowAction() = showAction

        fun isShowAvatar() = showAvatar

        fun isShowReply() = showReply

        fun isShowDecoration() = showDecoration

        fun isShowPraise() = showPraise

        fun isShowWelroTor() = showWelroTor

        fun getContentSize() = contentSize

        fun getMaxPicHeight() = maxPicHeight

        fun getContentTextSize() = contentTextSize

        @ColorRes
        fun getNickNameColorRes() = nickNameColorRes

        fun isPicAlignLeft() = picAlignLeft

        fun isNickNameStyle() = nickNameStyle

        fun isNickNameBold() = nickNameBold

        fun isShowAuthorTag() = showAuthorTag
    }
}
