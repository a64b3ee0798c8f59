/*
 * Renders one community card body: a LinearLayout that inflates its child layout once and exposes
 * chainable setters for text, pictures, video, tags, link, vote and up to two comment previews,
 * each showing its own section. Touches on those sections are forwarded to a single CardCallback,
 * so setCallback should run before the setters that capture it, and setMaxPicHeight and
 * setPicAlignLeft before setPicList, which reads them. setVideo registers the player with
 * AutoPlayManager under videoIndex and playPos, and stopAutoPlay later removes it with those
 * values plus playerId. reset hides most sections so the view can be rebound to other data.
 */
package com.qq.ac.android.community

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import app.span.DrawableImageSpan
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AutoPlayBean
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.view.CardVideoView
import com.qq.ac.android.view.ComplexTextView
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.emoji.bean.ContentSize
import org.apache.commons.lang3.StringEscapeUtils

class CardContentView : LinearLayout {

    private var contentView: ComplexTextView
    private var articleContentView: ArticleContentView? = null
    private var picBanner: TopicPicView
    private var picGrid: TopicPicGridView
    private var videoView: CardVideoView
    private var voteLayout: View
    private var voteText: TextView
    private var tagContainer: TopicTagView
    private var commentContainer: LinearLayout
    private var commentContent: TextView
    private var commentContent2: TextView
    private var commentMore: TextView
    private var commentMoreContainer: ViewGroup
    private var linkContainer: TopicAdLinkView
    private var verifyText: TextView
    private var extraLayout: FrameLayout

    /**
     * These three start at -1 and are only changed by setVideo; stopAutoPlay passes them as they
     * stand, so it sends the -1 defaults if setVideo never ran.
     */
    private var videoIndex: Int = -1
    private var playerId: Int = -1
    private var playPos: Int = -1

    /**
     * Read only inside setPicList, so a change takes effect on the next setPicList call.
     */
    private var maxPicHeight: Int = 0
    private var callback: CardCallback? = null
    private var picAlignLeft = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for every constructor after the superclass constructor; inflating with attachToRoot
     * true adds the layout's children to this view, and the non-null fields above must all be
     * assigned here.
     */
    init {
        LayoutInflater.from(getContext()).inflate(LayoutIds.community_card_content_view, this, true)
        contentView = findViewById(ViewIds.content)
        // The only child held as nullable, so each later use goes through a safe call and does
        // nothing when it is null.
        articleContentView = findViewById(ViewIds.article_content)
        picBanner = findViewById(ViewIds.pic_banner)
        picGrid = findViewById(ViewIds.pic_grid)
        videoView = findViewById(ViewIds.video_view)
        voteLayout = findViewById(ViewIds.vote_layout)
        voteText = findViewById(ViewIds.vote_text)
        tagContainer = findViewById(ViewIds.tag_container)
        commentContainer = findViewById(ViewIds.comment_container)
        commentContent = findViewById(ViewIds.comment_content)
        commentContent2 = findViewById(ViewIds.comment_content_2)
        commentMore = findViewById(ViewIds.comment_more)
        commentMoreContainer = findViewById(ViewIds.comment_more_container)
        linkContainer = findViewById(ViewIds.link_container)
        verifyText = findViewById(ViewIds.verify_tv)
        extraLayout = findViewById(ViewIds.extra_layout)

        // Tag taps pass through with the tapped tag and its index, and are dropped while no
        // callback is set.
        tagContainer.setClickCallback { tag, index ->
            callback?.onTagClick(tag, index)
        }
        voteLayout.setOnClickListener{this.handleVoteClick(it)}
        linkContainer.setOnClickListener{this.handleLinkClick(it)}
        this.setOnClickListener{this.handleRootClick(it)}
    }

    /**
     * Returns false when no callback is set, so the long press is not consumed.
     */
    private fun handleLongClick(view: View): Boolean {
        return callback?.onLongClick() ?: false
    }

    private fun handleVideoClick(view: View) {
        // Always reports index 0, whatever videoIndex setVideo stored.
        callback?.onVideoClick(0)
    }

    private fun handleVoteClick(view: View) {
        callback?.onVoteClick()
    }

    private fun handleLinkClick(view: View) {
        callback?.onLinkClick()
    }

    private fun handleRootClick(view: View) {
        callback?.onRootClick()
    }

    /**
     * Shows "nickName:content" with the nickname as a blue, non-underlined link, or hides the
     * TextView when overtArea is null.
     */
    private fun bindComment(view: TextView, overtArea: OvertArea?) {
        if (overtArea != null) {
            view.visibility = View.VISIBLE
            overtArea.apply {
                // Starts at 1 to cover the colon after the nickname; for nickname "a&amp;b", which
                // unescapes to "a&b", linkEnd becomes 4 and spans "a&b:".
                var linkEnd = 1
                if (nickName != null) {
                    linkEnd += StringEscapeUtils.unescapeHtml4(nickName).replace("\\n","\n").length
                }

                val commentContentString = EmotionUtil.buildEmotionText(context, ContentSize.COMMENT_REPLY,
                        StringEscapeUtils.unescapeHtml4("${nickName ?: ""}:${content ?: ""}".replace("\\n","\n")))
                val builder = SpannableStringBuilder(commentContentString)
                // Inserts a space at the end of the nickname and draws the author flag over that
                // one character; for nickname "Tom", nameLen is 3, the text becomes "Tom :…", and
                // the image covers index 3 to 4.
                if (showAuthorTag) {
                    val nameLen = linkEnd - 1
                    val imageEnd = nameLen + 1
                    builder.replace(nameLen, nameLen, " ")
                    builder.setSpan(DrawableImageSpan(context, DrawableRes2.icon_community_author_flag),
                            nameLen, imageEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Clicking the nickname reports hostQQ; updateDrawState drops the underline and
                // colours the link blue.
                val commentSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        callback?.onUserClick(hostQQ)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = context.resources.getColor(ColorRes2.support_color_blue_default)
                    }
                }
                // Covers index 0 up to linkEnd; with the author flag inserted, the same linkEnd of
                // 4 covers "Tom" plus the flag, and the colon falls outside the link.
                builder.setSpan(commentSpan, 0, linkEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                view.text = builder
                // Taps on a clickable span trigger it; taps elsewhere on the text open the comment
                view.setOnTouchListener { v, event ->
                    val action = event.action
                    // Set to true for every event on a TextView, which keeps the TextView's own
                    // onTouchEvent from running; only an UP outside any span returns false.
                    var res = false
                    if (v is TextView) {
                        val widget = v
                        val buffer = widget.text
                        res = true
                        if (buffer is SpannedString) {
                            when (action) {
                                MotionEvent.ACTION_UP -> {
                                    // Maps the touch point into text layout coordinates; for x 50,
                                    // totalPaddingLeft 10 and scrollX 0, x becomes 40.
                                    var x = event.x.toInt()
                                    var y = event.y.toInt()

                                    x -= widget.totalPaddingLeft
                                    y -= widget.totalPaddingTop

                                    x += widget.scrollX
                                    y += widget.scrollY

                                    val layout = widget.layout
                                    // Finds the line under the touch, then the character offset
                                    // nearest x on that line.
                                    val line = layout.getLineForVertical(y)
                                    val off = layout.getOffsetForHorizontal(line, x.toFloat())

                                    // Returns every ClickableSpan covering that offset; only the
                                    // first one found is triggered.
                                    val link = buffer.getSpans(off, off, ClickableSpan::class.java)

                                    if (link.isNullOrEmpty()) {
                                        callback?.onCommentClick()
                                        res = false
                                    } else {
                                        link[0].onClick(v)
                                    }
                                }
                            }
                        }
                        res
                    } else {
                        res
                    }
                }
            }
        } else {
            view.visibility = View.GONE
        }
    }

    private fun handleCommentMoreClick(view: View) {
        callback?.onCommentMoreClick()
    }

    private fun handleCommentClick(view: View) {
        callback?.onCommentClick()
    }

    /**
     * Receives every user action from the card; the same instance is also handed to the picture
     * banner in setPicList.
     */
    interface CardCallback {
        fun onPicsChanged(index: Int, pics: ArrayList<Parcelable>?, setImageUrl: Boolean)
        fun onVoteClick()
        fun onLongClick(): Boolean
        fun onVideoClick(index: Int)
        fun onLinkClick()
        fun onRootClick()
        fun onTagClick(tag: Tag, index: Int)
        fun onCommentClick()
        fun onCommentMoreClick()
        fun onUserClick(hostQQ: String?)

        fun onLinkSpanClick(hyperlink: ComplexTextView.Hyperlink)
    }

    /**
     * Shows the main text with at most maxLine lines and the given colour, and returns this for
     * chaining; when text is null or empty, the view is still made visible but its content is not
     * rebuilt.
     */
    fun setContentText(text: String?,
                       typeIcons: List<Int?>?,
                       rankingList: ArrayList<ComplexTextView.Hyperlink>? = null,
                       maxLine: Int = 4,
                       aiCount: Int = 0,
                       @ColorRes textColor: Int = ColorRes2.text_color_3): CardContentView {
        contentView.visibility = VISIBLE
        contentView.maxLines = maxLine
        contentView.setTextColor(resources.getColor(textColor))
        if (!TextUtils.isEmpty(text)) {
            contentView.setHyperlinks(rankingList)
                .setHtml(text)
                .setTypeIcons(typeIcons as MutableList<Int>?)
                .setHyperlinkListener(object : ComplexTextView.OnHyperlinkClickListener<ComplexTextView.Hyperlink> {
                    override fun onHyperlinkClick(hyperlink: ComplexTextView.Hyperlink) {
                        callback?.onLinkSpanClick(hyperlink)
                    }
                })
                .setPicCount(aiCount)
                .build().apply {
                    // A tap on the text is reported as a root click, like a tap on the card, and a
                    // long press asks the callback whether it is consumed.
                    setOnClickListener{this@CardContentView.handleTextClick(it)}
                    setOnLongClickListener{this@CardContentView.handleLongClick(it)}
                }
        }
        return this
    }

    private fun handleTextClick(view: View) {
        callback?.onRootClick()
    }

    /**
     * Hides the link card when linkUrl is null or empty; title and thumbUrl are passed on as they
     * are.
     */
    fun setLinkInfo(title: String?, linkUrl: String?, thumbUrl: String?): CardContentView {
        if (TextUtils.isEmpty(linkUrl)) {
            linkContainer.visibility = View.GONE
        } else {
            linkContainer.visibility = View.VISIBLE
            linkContainer.setContent(title, linkUrl, thumbUrl)
        }
        return this
    }

    /**
     * Hands the banner the callback, maxPicHeight and picAlignLeft held at this moment, so those
     * must be set first.
     */
    fun setPicList(picList: List<Topic.Attach>): CardContentView {
        picBanner.visibility = VISIBLE
        picBanner.setPicList(picList, callback, maxPicHeight, picAlignLeft)
        return this
    }

    /**
     * Shown when there is a user tag or at least one tag; maxTags is used both as the line limit
     * and as the tag limit.
     */
    fun setTags(userTag: Tag?, tags: ArrayList<Tag>?, maxTags: Int): CardContentView {
        if ((tags != null && tags.size > 0) || userTag != null) {
            tagContainer.visibility = View.VISIBLE
            tagContainer.setMaxLineCount(maxTags)
            tagContainer.setTags(userTag, tags, maxTags)
        } else {
            tagContainer.visibility = View.GONE
        }
        return this
    }

    /**
     * Shows the video section and remembers videoIndex and playPos for stopAutoPlay.
     */
    fun setVideo(topicId: String,
                 videoUrl: String?, videoIndex: Int,
                 ratio: Float?,
                 vid: String?, traceId: String?,
                 playPos: Int, videoHeight: Int, videoWidth: Int,
                 showVerify: Boolean, extraHeight: Int = 0): CardContentView {
        videoView.visibility = View.VISIBLE
        this.videoIndex = videoIndex
        this.playPos = playPos

        // Registers auto-play only when the index is not -1 and vid is non-empty; otherwise the
        // video is shown without a player entry and playerId keeps its old value.
        if (videoIndex != -1 && !TextUtils.isEmpty(vid)) {
            val playInfo = AutoPlayBean()
            val player = AutoPlayBean.Player()
            player.playerFrame = videoView
            // The frame's hash code identifies this player so stopAutoPlay can remove the same
            // entry.
            playerId = videoView.hashCode()
            player.reportBusinessId = topicId
            player.traceId = traceId
            player.reportBusinessType = "topic"
            player.vid = vid
            player.scene = 2
            playInfo.player = player
            playInfo.pos = 0
            playInfo.state = 1
            AutoPlayManager.getInstance().addBean(videoIndex, this.playPos, playInfo)
        }

        videoView.setExtraMargin(extraHeight)
        // A null vid is passed on as an empty string, here and in setMsg below.
        videoView.setSize(videoWidth, videoHeight, this.videoIndex, vid ?: "")
        videoView.setMsg(ratio, videoUrl, this.videoIndex, vid ?: "") {
            this.handleVideoClick(it)
        }

        verifyText.visibility = if (showVerify) View.VISIBLE else View.GONE

        return this
    }

    /**
     * Lifts the line limit and rebuilds the text so the whole content shows.
     */
    fun expandContent() {
        contentView.maxLines = Int.MAX_VALUE
        contentView.build()
    }

    fun hidePicBanner() {
        picBanner.visibility = View.GONE
    }

    /**
     * Wraps the normal layout pass in trace markers.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        TraceUtil.beginTrace("CardContentView-onLayout")
        super.onLayout(changed, l, t, r, b)
        TraceUtil.endTrace()
    }

    /**
     * Wraps the normal measure pass in trace markers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        TraceUtil.beginTrace("CardContentView-onMeasure")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        TraceUtil.endTrace()
    }

    fun hideVideo() {
        videoView.visibility = View.GONE
    }

    /**
     * Uses the values from the last setVideo, so it must follow that call to remove the right
     * entry.
     */
    fun stopAutoPlay() {
        AutoPlayManager.getInstance().onItemRemoved(videoIndex, playPos, playerId)
    }

    /**
     * Uses the same wording as the "more replies" row in setCommentInfo.
     */
    fun setCommentMoreText(replyNum: Int) {
        commentMore.text = "查看${replyNum} 条回复"
    }

    /**
     * Hides the picture, video, vote, verify, link, text and article sections and clears the tags;
     * the comment container, extra layout and callback are left as they are.
     */
    fun reset() {
        picBanner.visibility = View.GONE
        picGrid.visibility = View.GONE
        videoView.visibility = View.GONE
        tagContainer.removeAllViews()
        voteLayout.visibility = View.GONE
        verifyText.visibility = View.GONE
        linkContainer.visibility = View.GONE
        contentView.visibility = View.GONE
        articleContentView?.visibility = View.GONE
    }

    /**
     * Does nothing when the article view is null.
     */
    fun setArticleContent(title: CharSequence?, content: CharSequence?, source: String?) {
        articleContentView?.visibility = View.VISIBLE
        articleContentView?.setData(title, content, source)
    }

    fun setCallback(callback: CardCallback?) {
        this.callback = callback
    }

    fun getCallback(): CardCallback? = callback

    /**
     * true gives a plain white background, false the comment drawable.
     */
    fun setCommentContainerBackground(transparent: Boolean) {
        if (transparent) {
            commentContainer.setBackgroundColor(Color.WHITE)
        } else {
            commentContainer.setBackgroundResource(DrawableRes2.bg_chapter_topic_item_comment)
        }
    }

    /**
     * Shows the comment block only when canShow is true and the first comment exists; a null
     * second comment hides its TextView.
     */
    fun setCommentInfo(canShow: Boolean, overtArea: OvertArea?, overtArea2: OvertArea?, commentNum: Int) {
        if (canShow && overtArea != null) {
            commentContainer.visibility = View.VISIBLE

            bindComment(commentContent, overtArea)
            bindComment(commentContent2, overtArea2)

            // The "more" row shows only when some replies are not shown: commentNum 2 with both
            // comments shown hides it, commentNum 2 with one comment shows it, and commentNum 3
            // with two comments shows it.
            if (commentNum > 1 && (overtArea2 == null || commentNum > 2)) {
                commentMoreContainer.visibility = View.VISIBLE
                commentMore.text = "查看${commentNum} 条回复"
                commentMore.setOnClickListener{this.handleCommentMoreClick(it)}
            } else {
                commentMoreContainer.visibility = View.GONE
            }

            commentContainer.setOnClickListener{this.handleCommentClick(it)}
        } else {
            commentContainer.visibility = View.GONE
        }
    }

    fun setContentTextSize(contentSize: ContentSize) {
        contentView.setContentSize(contentSize)
    }

    /**
     * null clears the container; a non-null view is added without clearing, so repeated calls
     * stack views.
     */
    fun setExtraLayout(view: View?) {
        if (view == null) {
            extraLayout.removeAllViews()
        } else {
            extraLayout.addView(view)
        }
    }

    /**
     * Takes effect only on the next setPicList call.
     */
    fun setMaxPicHeight(maxPicHeight: Int) {
        this.maxPicHeight = maxPicHeight
    }

    fun setPicAlignLeft(picAlignLeft: Boolean) {
        this.picAlignLeft = picAlignLeft
    }

    /**
     * Shows the vote row with the voter count when hasVote is true and hides it otherwise.
     */
    fun setVoteState(hasVote: Boolean, userCount: Int) {
        if (hasVote) {
            voteLayout.visibility = View.VISIBLE
            voteText.text = "投票帖子 ($userCount 人已经投票)"
        } else {
            voteLayout.visibility = View.GONE
        }
    }

    /**
     * 评论信息的OvertArea
     *
     * @param showAuthorTag 是否显示作者标志
     */
    data class OvertArea(val nickName: String?, val hostQQ: String?, val content: String?, val showAuthorTag: Boolean)
}
