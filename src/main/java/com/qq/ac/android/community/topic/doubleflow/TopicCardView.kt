/*
 * setData stores the topic, report target, module id, position and listener, hides the feedback
 * panel, and binds the topic (or a forward's source topic) into the content view. The click,
 * praise, tag and ad callbacks are set up once in init and read the topic through shownTopic when
 * they fire, so they follow whatever setData stored last. A long press goes to showFeedBack, which
 * opens the panel only if the listener allows it; each panel choice hides the panel and then tells
 * the listener. reportExposure and getExposureId read the same stored topic, module id and
 * position.
 */
package com.qq.ac.android.community.topic.doubleflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.databinding.ViewTopicCardBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.ComplexTextView
import com.qq.ac.android.view.activity.TopicDetailActivity
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * A topic as a card of the two-column feed: the topic (or, for a forward, its source topic) in a
 * [ContentView], the forward's own words above it, and a feedback panel that a long press opens
 * when the [FeedBackListener] allows it.
 */
class TopicCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the card's views are added into this frame.
     */
    private val binding = ViewTopicCardBinding.inflate(LayoutInflater.from(context), this, true)

    private var topic: Topic? = null
    private var commentSource: String? = null
    private var iReport: ReportTarget? = null
    private var moduleId: String? = null
    private var position = 0
    private var isExposed = false
    private var listener: FeedBackListener? = null
    private var enableUserDetail = true

    init {
        // The content view holds on to this one callback across rebinds, because every method
        // reads the current topic only when it is called.
        binding.contentView.setCallback(object : ContentView.ContentCallback {
            override fun onTitleClick(link: ComplexTextView.Hyperlink) {
                val action = link.dataSource
                // A link that carries a ViewAction jumps through PubJumpType, and only when the
                // context is an Activity. Any other link opens the topic detail.
                if (action is ViewAction) {
                    (context as? Activity)?.let { PubJumpType.startToJump(it, action, "") }
                } else {
                    openTopicDetail()
                }
            }

            override fun onUserClick() {
                // After setEnableUserDetail(false), a tap on the avatar or nickname does nothing.
                if (enableUserDetail) {
                    shownTopic()?.hostQq?.let { JumpHelper.openUserCard(context, it) }
                }
            }

            override fun onPraiseChanged(isPraise: Boolean, praiseCount: Int) {
                // The praise goes into the shown topic, so a forward changes its source topic's
                // praise and count, not its own. The listener gets that same topic and this card's
                // position.
                val shown = shownTopic() ?: return
                shown.setPraise(isPraise, commentSource)
                shown.goodCount = praiseCount
                listener?.onPraiseChanged(shown, isPraise, position)
            }

            override fun onTagClick(topic: Tag, position: Int) {
                // The tag's position argument is not used. The shown topic's comic id, when there
                // is one, goes along with the tag id.
                JumpHelper.openTagDetail(context, topic.tagId, shownTopic()?.comicInfo?.comicId)
            }

            override fun onHotCommentClick() {
                openTopicDetail()
            }

            override fun onAdClick() {
                // With no ad action, or when the context is not an Activity, a tap on the ad does
                // nothing.
                val action = shownTopic()?.ad?.action ?: return
                (context as? Activity)?.let { PubJumpType.startToJump(it, action, "") }
            }
        })
        binding.cardView.setOnClickListener { openTopicDetail() }
        // Returning showFeedBack's result leaves the long press unhandled whenever the feedback
        // panel does not open.
        binding.cardView.setOnLongClickListener { showFeedBack() }
        binding.feedBackView.hide()
    }

    fun setData(
        topic: Topic,
        commentSource: String?,
        isExposed: Boolean,
        iReport: ReportTarget?,
        moduleId: String?,
        position: Int,
        listener: FeedBackListener?,
    ) {
        this.topic = topic
        this.commentSource = commentSource
        this.iReport = iReport
        this.moduleId = moduleId
        this.position = position
        this.listener = listener
        this.isExposed = isExposed
        // Closes a panel left open for the topic a recycled card showed before.
        binding.feedBackView.hide()

        val source = topic.getSourceTopicInfo()
        // A forward shows its own words in forwardContentTv and its source topic in the content
        // view. A plain topic hides forwardContentTv and shows itself.
        if (source != null) {
            binding.forwardContentTv.visibility = View.VISIBLE
            binding.forwardContentTv.setHtml(topic.content).build()
        } else {
            binding.forwardContentTv.visibility = View.GONE
        }
        bindContent(source ?: topic)
    }

    private fun bindContent(shown: Topic) {
        val content = binding.contentView
        // showTopTag is called only for a topic on top, so without this reset a recycled card
        // could keep an earlier topic's top tag.
        content.hideAllViews()
        content.setUserInfo(shown.qqHead, shown.nickName)
        if (shown.isArticleTopic()) {
            content.setArticleContent(shown.title, shown.content)
        } else {
            // A plain topic is cut to MAX_CONTENT_LINES (2) lines. An article topic shows its
            // title together with its content.
            content.setTopicContent(shown.content, MAX_CONTENT_LINES)
        }
        // A video takes the picture slot. Otherwise the first attached picture is shown with the
        // attachment count (0 when attach is null) and the long-picture flag.
        if (shown.hasVideo()) {
            val video = shown.videoInfo
            content.setVideo(video.width, video.height, video.videoPic)
        } else {
            content.setPic(shown.attach?.firstOrNull(), shown.attach?.size ?: 0, shown.isLongPicTopic())
        }
        content.setVoteInfo(shown.extraInfo?.optionInfo)
        content.setTags(null, shown.tagInfo)
        content.setHotComment(shown.overCommentInfo?.content)
        content.setPraiseInfo(shown.isPraised(), shown.goodCount)
        if (shown.isTop()) {
            content.showTopTag()
        }
    }

    /** The topic the content shows: the source topic of a forward, else the topic itself. */
    private fun shownTopic(): Topic? = topic?.getSourceTopicInfo() ?: topic

    private fun openTopicDetail() {
        // Nothing opens before setData has stored a topic. A forward opens its source topic.
        val topicId = shownTopic()?.topicId ?: return
        context.startActivity(
            Intent(context, TopicDetailActivity::class.java).putExtra("STR_MSG_TOPIC_ID", topicId)
        )
    }

    private fun showFeedBack(): Boolean {
        // With no listener, or a listener that turns feedback off, the panel stays closed and the
        // long press is not consumed.
        val l = listener ?: return false
        if (!l.isFeedBackEnabled()) {
            return false
        }
        // The first action reports dislike of the topic and the second dislike of the author.
        binding.feedBackView.show(
            {
                binding.feedBackView.hide()
                l.onUnlikeTopic()
            },
            {
                binding.feedBackView.hide()
                l.onUnlikeAuthor()
            }
        )
        // The listener gets the stored topic, which for a forward is the forward itself and not
        // the source topic shown in the card.
        l.onFeedBackShow(topic)
        return true
    }

    fun dismissFeedBack() {
        binding.feedBackView.hide()
    }

    fun refreshPraiseState() {
        // Redraws only the praise row from the shown topic's current state and leaves the rest of
        // the card as it is.
        val shown = shownTopic() ?: return
        binding.contentView.setPraiseInfo(shown.isPraised(), shown.goodCount)
    }

    fun setUserViewStyle(boundWidth: Int, nickNameTxtSize: Float) {
        binding.contentView.setUserViewStyle(boundWidth, nickNameTxtSize)
    }

    fun setContentBackground(@ColorInt color: Int) {
        binding.cardView.setCardBackgroundColor(color)
    }

    fun setPageViewValue(show: Boolean, pageViewCount: String) {
        binding.contentView.setPageViewValue(pageViewCount, show)
    }

    fun setEnableUserDetail(enable: Boolean) {
        enableUserDetail = enable
    }

    /** The id under which this card's exposure is recorded: the topic's id. */
    fun getExposureId(): String = topic?.topicId.orEmpty()

    /**
     * The same id as getExposureId: the stored topic's id, or an empty string before setData.
     */
    fun reportId(): String = getExposureId()

    /**
     * Reports the card's exposure on its page, unless setData was told it is already exposed, and
     * returns its exposure id.
     */
    fun reportExposure(): String {
        val report = iReport
        val t = topic
        // Only setData sets isExposed, so each call reports again while the flag is false. The
        // count starts at 1: the card at position 0 reports 1.
        if (report != null && t != null && !isExposed) {
            BeaconReportUtil.reportView(
                ReportBuilder().withPageInfo(report)
                    .withEventType(moduleId)
                    .withActionByName("topic/view", t.topicId)
                    .withCount(position + 1)
                    .withTitle(t.report?.traceId)
            )
        }
        // The id comes back whether or not a report was sent.
        return getExposureId()
    }

    /**
     * Implemented by the list that holds the card. It decides whether the feedback panel may open
     * and receives the feedback choices and praise changes.
     */
    interface FeedBackListener {
        fun isFeedBackEnabled(): Boolean

        fun onFeedBackShow(topic: Topic?)

        fun onUnlikeTopic()

        fun onUnlikeAuthor()

        fun onPraiseChanged(topic: Topic?, isPraising: Boolean, position: Int)
    }

    companion object {
        /**
         * The line limit for a plain topic's text in bindContent.
         */
        private const val MAX_CONTENT_LINES = 2
    }
}
