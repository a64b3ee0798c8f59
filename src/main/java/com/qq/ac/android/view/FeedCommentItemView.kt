/*
 * Shows one feed comment row: the author's avatar and nickname, the HTML content, a praise toggle
 * with its count, and a short list of replies that can be expanded page by page. setData stores
 * the comment, presenter, listener and paging settings, resets the loading state, then fills every
 * view through bindComment and setReply. Tapping the reply count runs loadMoreReplies, which sets
 * loadingMore and asks the presenter for more; appendReplies takes the results, and resetLoading
 * only clears the spinner. Praise taps change goodCount and the local counter store at once, then
 * call the presenter. The inner FeedReplyAdapter reads replyList, info and listener straight from
 * this view, so every change to the list must be followed by an adapter notification.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.R
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.ReplyInfo
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.CommentPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.text.T13TextView
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.emoji.bean.ContentSize
import counter.CounterStoreImpl
import app.ralratix.beacon.ReportTarget
import app.dialog2.JumpHelper
import org.apache.commons.lang3.StringEscapeUtils

/**
 * Acts as its own click listener for the praise, content, avatar and reply-count areas. Each click
 * is routed by view id in onClick.
 */
class FeedCommentItemView : LinearLayout, View.OnClickListener {
    /**
     * Guards against overlapping reply loads. It is set only in loadMoreReplies and cleared only
     * by resetLoading, appendReplies and setData.
     */
    private var loadingMore = false

    var info: CommentInfo? = null

    private var listener: CommentActionListener? = null
    private var mtaReporter: ReportTarget? = null
    private var userHead: UserHeadView? = null
    private var headFrame: View? = null
    private var userNick: UserNick? = null
    private var contentContainer: ThemeRelativeLayout? = null
    private var contentText: ComplexTextView? = null
    private var dateText: TextView? = null
    private var goodContainer: RelativeLayout? = null
    private var praiseIcon: ThemeIcon? = null
    private var goodCountText: ThemeTextView? = null
    private var replyContainer: ThemeRelativeLayout? = null
    private var replyRecycler: RecyclerView? = null
    private var replyLayoutManager: LinearLayoutManager? = null
    private var replyAdapter: FeedReplyAdapter? = null
    private var replyCountLayout: View? = null
    private var replyCountText: TextView? = null
    private var replyCountIcon: ImageView? = null
    private var loadMoreLottie: LottieAnimationView? = null
    /**
     * Set in setData to the comment's own replyList when it has one, so addReply and appendReplies
     * change that list in place.
     */
    private var replyList: MutableList<ReplyInfo>? = null
    private var presenter: CommentPresenter? = null
    private var topicId: String? = null
    /**
     * These three labels are passed to the click reports as the event type and category names.
     */
    private val commentModule: String = "comment"
    private val userModule: String = "user"
    private val likeModule: String = "like"
    /**
     * Holds praise state for this view; isPraised reads it and the praise toggle in onClick writes
     * to it.
     */
    private var counter = CounterStoreImpl()
    /**
     * The number of replies counted as initially shown. setReply only shows the exact hidden count
     * while replyList.size equals this value. addReply raises it so a freshly posted reply does
     * not change which text is shown.
     */
    private var replyLimit = 2
    /**
     * A value of 1 selects cursor-based loading and a report value of 5; any other value selects
     * page-based loading with replyPage and replyOffset.
     */
    private var pageType = 1
    private var replyOffset = -1
    private var replyPage = 1

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_feed_comment_item, this)
        userHead = findViewById(R.id.qqhead)
        headFrame = findViewById(R.id.head_frame)
        userNick = findViewById(R.id.user_nick)
        userNick?.nickname?.setTypeface(null, Typeface.BOLD)
        contentContainer = findViewById(R.id.content_container)
        contentText = findViewById(R.id.content)
        contentText?.setTextSize(15.0f)
        dateText = findViewById(R.id.date)
        goodContainer = findViewById(R.id.good_container)
        praiseIcon = findViewById(R.id.icon_praise)
        goodCountText = findViewById(R.id.good_count)
        replyContainer = findViewById(R.id.reply_container)
        replyRecycler = findViewById(R.id.reply_recycler)
        replyCountLayout = findViewById(R.id.reply_count_layout)
        replyCountText = findViewById(R.id.reply_count)
        replyCountIcon = findViewById(R.id.reply_count_icon)
        loadMoreLottie = findViewById(R.id.load_more_lottie)


        goodContainer?.setOnClickListener(this)
        contentContainer?.setOnClickListener(this)
        // With no listener set, the long click is still consumed (true). It returns false only
        // when a listener exists but info is null.
        contentContainer?.setOnLongClickListener(OnLongClickListener {
            if (this.listener != null) {
                if (this@FeedCommentItemView.info != null) {
                    this.listener!!.onCommentLongClick(this@FeedCommentItemView.info!!)
                } else {
                    return@OnLongClickListener false
                }
            }
            return@OnLongClickListener true
        })
        userHead?.setOnClickListener(this)
        // The nickname text gets its own handler because it sits inside userNick and is not routed
        // through onClick.
        userNick?.nickname?.setOnClickListener {
            JumpHelper.openUserCard(context, info?.hostQq)
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(mtaReporter).withEventType(commentModule).withCategoryName(userModule).withExts(topicId))
        }
        replyCountLayout?.setOnClickListener(this)
        // Applies the same long-click rule to the whole row, so a press outside the content area
        // behaves like one on the content.
        setOnLongClickListener(OnLongClickListener {
            if (this.listener != null) {
                if (this@FeedCommentItemView.info != null) {
                    this.listener!!.onCommentLongClick(this@FeedCommentItemView.info!!)
                } else {
                    return@OnLongClickListener false
                }
            }
            return@OnLongClickListener true
        })
    }

    private fun loadMoreReplies() {
        // A tap while a request is in flight is ignored. Otherwise the same page could be
        // requested twice.
        if (loadingMore) return
        loadingMore = true
        updateLoadingState()
        // The cursor is the commentId of the last loaded reply, or an empty string when no replies
        // are loaded yet.
        val lastReplyId = if (replyList != null && replyList!!.size > 0)
            replyList!![replyList!!.size - 1].commentId
        else
            ""
        if (pageType == 1)
            presenter?.loadReplyList(topicId ?: "",
                    info?.commentId ?: "",
                    lastReplyId ?: "")
        else {
            // Page mode sends replyPage and replyOffset. replyPage is advanced only when the
            // callback reports more data, so a final page is never skipped past.
            presenter?.loadReplyPage(info?.commentId?:"",
                    replyPage, replyOffset, topicId?:"") { hasMore ->
                if (hasMore) replyPage++
            }
        }
    }

    private fun bindComment() {
        if (info?.qqhead != null) {
            // request the smaller avatar size
            val url = info?.qqhead?.replace("s=640", "s=100")
            userHead?.loadHeadPic(url)
        } else {
            userHead?.loadHeadPic("")
        }
        // setData always passes a non-null reporter before calling here. Without one, everything
        // below this line is skipped.
        userNick?.setMtaInfo(mtaReporter ?: return, commentModule)

        val avatarBox = info?.avatarBox
        // Falls back to user type 0 when the comment has no userType.
        userHead?.loadHeadBox(avatarBox)?.setVIcon(info?.userType?:0)
        userNick?.setNickName(StringEscapeUtils.unescapeHtml4(info?.nickName))
        userNick?.setLevel(info?.grade, info?.level)
        userNick?.setWelroTorIcon(info?.isWelroTor()?:false, info?.isYearWelroTor()?:false)
        userNick?.setFansMedalInfo(info?.fansMedalLevel, info?.fansMedalAction)
        dateText?.text = info?.date
        // A top comment gets the pin icon ahead of its text; otherwise no type icons are passed.
        contentText?.setHtml(info?.content?:"")
                ?.setTypeIcons(if (info?.isTopComment() == true) mutableListOf(R.drawable.icon_community_top_big) else null)
                ?.build()
        // A praised comment shows the disabled drawable with icon type 1 and text type 2. These
        // match the values onClick sets when praising.
        if (info?.isPraised(counter, null) == true) {
            praiseIcon?.setImageResource(R.drawable.praise_disable)
            praiseIcon?.setIconType(1)
            goodCountText?.setTextType(2)
        } else {
            praiseIcon?.setImageResource(R.drawable.praise_enable)
            praiseIcon?.setIconType(0)
            goodCountText?.setTextType(5)
        }
        if ((info?.goodCount ?: 0) > 0) {
            goodCountText?.text = info?.goodCount.toString()
            goodCountText?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon from shifting when the count goes from 0
            // to 1.
            goodCountText?.visibility = View.INVISIBLE
        }
        setReply(true)
    }

    private fun setReply(notifyChanged: Boolean) {
        // With an empty or null list the whole reply block is hidden, including the expand
        // control.
        if (replyList == null || replyList!!.isEmpty()) {
            replyContainer?.visibility = View.GONE
        } else {
            replyContainer?.visibility = View.VISIBLE
            replyRecycler?.visibility = View.VISIBLE
            val total = info?.replyCount ?: 0
            val shown = replyList?.size ?: 0
            // Example: replyCount 7, two replies shown and replyLimit 2 gives the text with 5
            // hidden replies. After one more page, size 4 no longer equals the limit, so the
            // generic "more replies" text is shown.
            if (total>shown) {
                replyCountLayout?.visibility = View.VISIBLE
                if (replyList?.size == this.replyLimit)
                    replyCountText?.text= "展开" + (total - shown) + "条回复"
                else
                    replyCountText?.text= "展开更多回复"
            } else {
                replyCountLayout?.visibility = View.GONE
            }
            // The layout manager and adapter are created once per view. Later binds only refresh
            // them because the adapter reads replyList directly.
            if (replyAdapter == null) {
                replyLayoutManager = CustomLinearLayoutManager(getContext())
                replyLayoutManager?.setOrientation(LinearLayoutManager.VERTICAL)
                replyAdapter = FeedReplyAdapter()
                replyRecycler?.layoutManager = replyLayoutManager
                replyRecycler?.adapter = replyAdapter
            }
            // updateLoadingState passes false because appendReplies has already sent a range
            // insert. A full refresh there would redo that work.
            if (notifyChanged) {
                replyAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun updateLoadingState() {
        // While loading, the count text and arrow are swapped for the animation. Finishing
        // restores them and recomputes the expand text for the new list size.
        if (loadingMore) {
            replyCountText?.visibility = View.GONE
            replyCountIcon?.visibility = View.GONE
            loadMoreLottie?.visibility = View.VISIBLE
            loadMoreLottie?.playAnimation()
        } else {
            replyCountText?.visibility = View.VISIBLE
            replyCountIcon?.visibility = View.VISIBLE
            loadMoreLottie?.visibility = View.GONE
            loadMoreLottie?.cancelAnimation()
            setReply(false)
        }
    }

    /**
     * Puts the new reply at the top and raises both replyCount and replyLimit by one. Example: 2
     * of 5 shown with limit 2 becomes 3 of 6 with limit 3, so the hidden count stays 3.
     */
    fun addReply(reply: ReplyInfo) {
        if (info != null) {
            info?.replyCount = info?.replyCount!! + 1
        }
        replyLimit++
        replyList?.add(0, reply)
        setReply(true)
    }

    override fun onClick(v: View?) {
        val vId = v?.id
        if (vId == R.id.good_container) {
            if (LoginManager.isLoggedIn()) {
                // This is true when the comment is currently not praised, so the first branch adds
                // a praise and the else branch removes it.
                val isPraised = info?.isPraised(counter, null) == false
                if (isPraised) {
                    // The permission dialog returns before any count change and before the click
                    // report below.
                    if (!PublishPermissionManager.canPraise()) {
                        PublishPermissionManager.showPermissionDialog()
                        return
                    }
                    if (info != null) {
                        info?.goodCount = info?.goodCount!! + 1
                    }
                    // The counter entry is written with the new count and a praised flag, so a
                    // later isPraised call in bindComment matches what the view now shows.
                    counter.setCounter("1",
                            info?.commentId,
                            info?.goodCount?:0,
                            info?.replyCount?:0,
                            true,
                            CounterBean.Type.COMMENT)
                    praiseIcon?.setImageResource(R.drawable.praise_disable)
                    praiseIcon?.setIconType(1)
                    goodCountText?.setTextType(2)
                    goodCountText?.text = info?.goodCount.toString()
                    goodCountText?.visibility = View.VISIBLE
                    presenter?.reportComment(
                            topicId,
                            "",
                            info?.commentId?: "",
                            topicId?: "",
                            if (pageType == 1) 5 else replyOffset
                    )
                } else {
                    if (info != null) {
                        info?.goodCount = info?.goodCount!! - 1
                    }
                    counter.setCounter("1",
                            info?.commentId,
                            info?.goodCount?:0,
                            info?.replyCount?:0,
                            false,
                            CounterBean.Type.COMMENT)
                    praiseIcon?.setImageResource(R.drawable.praise_enable)
                    praiseIcon?.setIconType(0)
                    goodCountText?.setTextType(5)
                    goodCountText?.text = info?.goodCount.toString()
                    goodCountText?.visibility = if ((info?.goodCount ?: 0) > 0) View.VISIBLE else View.INVISIBLE
                    // The count is lowered first and the praised look is restored only if the
                    // server answer is false. Only goodCount and the views are rolled back here.
                    presenter?.queryLikeStatus(info?.commentId, topicId?: "") { isLiked ->
                        // restore the praised state when the result is false
                        if (!isLiked) {
                            if (info != null) {
                                info?.goodCount = info?.goodCount!! + 1
                            }
                            praiseIcon?.setImageResource(R.drawable.praise_disable)
                            praiseIcon?.setIconType(1)
                            goodCountText?.setTextType(2)
                            goodCountText?.text = info?.goodCount.toString()
                            goodCountText?.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                JumpHelper.openLogin(getContext())
            }
            // Reported for every praise-area tap, including the login redirect, but not after the
            // permission dialog's early return.
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(mtaReporter).withEventType(commentModule).withCategoryName(likeModule).withExts(topicId))
        } else if (vId == R.id.content_container) {
            // With no listener the tap does nothing. With a listener, a null info also returns
            // without a callback.
            if (this.listener != null) {
                if (this.info != null) {
                    this.listener!!.onContentClick(this.topicId, this.info!!)
                } else {
                    return
                }
            }
        } else if (vId == R.id.qqhead) {
            JumpHelper.openUserCard(context, info?.hostQq)
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(mtaReporter).withEventType(commentModule).withCategoryName(userModule).withExts(topicId))
        } else if (vId == R.id.reply_count_layout) {
            loadMoreReplies()
        }
    }

    /**
     * Clears the loading flag and restores the count controls without changing the reply list.
     */
    fun resetLoading() {
        loadingMore = false
        updateLoadingState()
    }

    fun appendReplies(data: ArrayList<ReplyInfo>) {
        loadingMore = false
        // Drops replies already present by commentId. Example: loaded ids a, b and incoming a, c,
        // d insert c and d at position 2 with a count of 2.
        val existingIds = replyList?.map { it.commentId }?.toSet() ?: emptySet()
        val newReplies = data.filter { it.commentId !in existingIds }
        val startPos = replyList?.size ?: 0
        replyList?.addAll(newReplies)
        replyAdapter?.notifyItemRangeInserted(startPos, newReplies.size)
        // This runs after the insert notification so setReply recomputes the expand text against
        // the grown list.
        updateLoadingState()
    }

    fun setData(iMta: ReportTarget, pagetype: Int, offset: Int, info: CommentInfo, topicId: String, present: CommentPresenter, listener: CommentActionListener) {
        this.mtaReporter = iMta
        this.pageType = pagetype
        this.replyOffset = offset
        this.info = info
        this.listener = listener
        // A missing reply list becomes a fresh empty list, so setReply hides the reply block and
        // appends still have a list to add to.
        this.replyList = info.replyList ?: ArrayList()
        this.topicId = topicId
        this.presenter = present
        // These resets keep the limit, page and loading flag from a previous setData call from
        // carrying into this comment.
        this.replyLimit = 2
        this.replyPage = 1
        this.loadingMore = false
        updateLoadingState()
        bindComment()
    }

    interface CommentActionListener {
        fun onCommentLongClick(commentInfo: CommentInfo)
        fun onReplyClick(topicId: String?, commentInfo: CommentInfo, replyInfo: ReplyInfo)
        fun onContentClick(topicId: String?, commentInfo: CommentInfo)
    }

    /**
     * An inner class, so it reads the outer replyList, info, topicId and listener at bind time
     * instead of holding copies.
     */
    inner class FeedReplyAdapter : RecyclerView.Adapter<FeedReplyAdapter.FeedReplyHolder>() {

        override fun getItemCount(): Int {
            return replyList?.size ?: 0
        }

        override fun onBindViewHolder(holder: FeedReplyHolder, position: Int) {
            val replyInfo = replyList?.get(position) ?: return
            // An empty sender nick is filled in on the ReplyInfo itself: the reply's nickName if
            // present, else "_".
            if (replyInfo.fromNick.isNullOrEmpty()) {
                replyInfo.fromNick = if (replyInfo.nickName != null) replyInfo.nickName else "_"
            }
            val buildText: SpannableString
            // A reply to the comment's author shows only "sender: content". Any other reply also
            // names the target nick, and both nicks are colored.
            if (info?.hostQq == replyInfo.toUin) {
                val spitText = StringEscapeUtils.unescapeHtml4(replyInfo.fromNick + ": ")
                // The color span covers the unescaped sender nick only. Example: "Ann" gives a
                // span from 0 to 3, which leaves the colon uncolored.
                val index1 = StringEscapeUtils.unescapeHtml4(replyInfo.fromNick).length
                buildText = SpannableString(EmotionUtil.buildEmotionText(context, ContentSize.COMMENT_REPLY, spitText + StringEscapeUtils.unescapeHtml4(replyInfo.content)))
                buildText.setSpan(ForegroundColorSpan(ThemeColors.getTextColor9()), 0, index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                val spitText = StringEscapeUtils.unescapeHtml4(replyInfo.fromNick + " 回复 " + replyInfo.toNick + ": ")
                val index1 = StringEscapeUtils.unescapeHtml4(replyInfo.fromNick).length
                buildText = SpannableString(EmotionUtil.buildEmotionText(context, ContentSize.COMMENT_REPLY, spitText + StringEscapeUtils.unescapeHtml4(replyInfo.content)))
                buildText.setSpan(ForegroundColorSpan(ThemeColors.getTextColor9()), 0, index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // skip the " 回复 " separator to reach the target nick
                val index2 = index1 + 4
                // Example: sender "Ann" and target "Bo" give index1 3, index2 7 and index3 9. The
                // second span then covers exactly "Bo".
                val index3 = index2 + StringEscapeUtils.unescapeHtml4(replyInfo.toNick).length
                buildText.setSpan(ForegroundColorSpan(ThemeColors.getTextColor9()), index2, index3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.textView.text = buildText
            holder.textView.setOnClickListener {
                if (listener != null) {
                    // info is read again at click time. A click after info has become null does
                    // nothing.
                    val info = info ?: return@setOnClickListener
                    listener!!.onReplyClick(topicId, info, replyInfo)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedReplyHolder {
            // Each row is a plain T13TextView with 8dp side padding and a 1.2 line-spacing
            // multiplier. The holder relies on this type.
            var textView = T13TextView(context)
            textView.setPadding(ScreenUtils.dpToPx(8f), 0, ScreenUtils.dpToPx(8f), 0)
            textView.setLineSpacing(0f, 1.2f)
            textView.setTextType(4)
            return FeedReplyHolder(textView)
        }

        inner class FeedReplyHolder(item: View) : RecyclerView.ViewHolder(item) {
            var textView: T13TextView
                private set

            init {
                // The cast holds because onCreateViewHolder is the only place holders are created,
                // and it always passes a T13TextView.
                textView = item as T13TextView
            }
        }
    }
}
