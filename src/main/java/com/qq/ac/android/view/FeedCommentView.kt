/*
 * Shows a slide-up comment panel for one Topic: it lists comments page by page, lets the user post
 * a comment or a reply, and can be dragged down or tapped outside to close. setData stores the
 * reporter and topic, resets paging and calls loadComments, which asks a lazily created
 * CommentPresenter for a page. The presenter answers through the CommentView callbacks
 * (showCommentList, onCommentEmpty, showTopicCommentSent, showReplyAdded and others), which update
 * this view's comments list and the adapter's separate copy of it. The flags isLoading, hasMore
 * and isAnimating, together with pageIndex, decide when another page may be requested. setVisible
 * plays the slide-in; setGone plays the slide-out, and when that ends the view removes itself from
 * its parent and drops the presenter.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.ReplyInfo
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.android.bean.httpresponse.SendReplyResponse
import com.qq.ac.android.library.db.facade.CommentDbFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.presenter.CommentPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.topic.widget.TopicSendView
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.ralratix.beacon.ReportTarget
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.keyboard.KeyboardChangeListener
import toast.ToastHelper
import ui.view.CommentView

/**
 * The Context must be an Activity, and for sending and hiding the keyboard it must be a
 * BaseActionBarActivity, because the code casts it to both. The type argument becomes commentType:
 * 1 (the default, equal to ITEM_TYPE_COMMENT) loads through loadReplies and posts through
 * sendComment or sendReply, and any other value uses the topic variants. The listener receives the
 * CommentActionListener callbacks.
 */
class FeedCommentView(context: Context, type: Int = ITEM_TYPE_COMMENT, listener: CommentActionListener) : RelativeLayout(context),
    View.OnClickListener, CommentView, FeedCommentItemView.CommentActionListener {

    /**
     * ITEM_TYPE_COMMENT is both the default commentType and the adapter's view type for comment
     * rows. ITEM_TYPE_FOOTER marks the trailing footer row. Page numbers start at MIN_PAGE_INDEX,
     * so pages are 1-based.
     */
    companion object {
        const val ITEM_TYPE_COMMENT = 1
        const val ITEM_TYPE_FOOTER = 101
        private const val MIN_PAGE_INDEX = 1
    }

    /**
     * Adapter that shows one FeedCommentItemView per comment plus a single footer row after them.
     * It keeps its own list of comments, so every change made to the outer view's list must be
     * repeated here.
     */
    class FeedCommendAdapter(context: Context,
                             type: Int,
                             targetType: Int) : HeaderAndFooterAdapter() {
        val context: Context
        private var reporter: ReportTarget? = null
        private var commentType: Int = type
        private var targetType: Int = targetType
        private val itemViewType = ITEM_TYPE_COMMENT
        /**
         * Filled by copying in setData2, so it is a separate list from FeedCommentView.comments;
         * addComment and addComments must be called alongside changes to that list.
         */
        private var comments: ArrayList<CommentInfo> = arrayListOf()
        private var topicId: String? = null
        private var presenter: CommentPresenter? = null
        private var listener: FeedCommentItemView.CommentActionListener? = null

        init {
            this.context = context
        }

        fun getType(): Int {
            return commentType
        }

        /**
         * An empty list gives 0 items, so no footer appears either. Otherwise one extra slot holds
         * the footer: 3 comments give 4 items, and position 3 is the footer.
         */
        override fun getItemCount(): Int {
            return if (comments.size == 0) {
                0
            } else {
                comments.size + 1
            }
        }

        /**
         * The last position is always the footer. Every earlier position maps straight to
         * comments[position], which means layout positions and comment indexes match.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) {
                ITEM_TYPE_FOOTER
            } else {
                itemViewType
            }
        }

        /**
         * Only comment rows are bound. If reporter, presenter or listener is still null, the
         * return leaves the row unbound, so setData2 must run before rows are shown. A null
         * topicId is passed on as an empty string.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == itemViewType && holder is CommentHolder) {
                val comment = comments[position]
                holder.commentItemView.setData(
                        reporter ?: return,
                        commentType,
                        targetType,
                        comment,
                        topicId ?: "",
                        presenter ?: return,
                        listener ?: return)
            }

        }

        /**
         * The footer row wraps footerView, which comes from HeaderAndFooterAdapter. Any unknown
         * view type falls back to a comment row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == itemViewType) {
                holder = CommentHolder(FeedCommentItemView(context))
            } else if (viewType == ITEM_TYPE_FOOTER) {
                holder = createSimpleHolder(footerView)
            } else {
                holder = CommentHolder(FeedCommentItemView(context))
            }
            return holder
        }

        /**
         * Does not notify the adapter; the caller follows up with notifyItemInserted.
         */
        fun addComment(position: Int, data: CommentInfo) {
            comments.add(position, data)
        }

        fun addComments(data: List<CommentInfo>) {
            comments.addAll(data)
        }

        /**
         * Unlike the add methods, this one calls notifyDataSetChanged itself.
         */
        fun clearComments() {
            comments.clear()
            notifyDataSetChanged()
        }

        fun setHasMore(hasMore: Boolean) {

        }

        /**
         * Replaces the whole list with a copy of data and stores what each row's setData needs.
         * The caller must call notifyDataSetChanged afterwards.
         */
        fun setData2(data: List<CommentInfo>,
                     topicId: String,
                     presenter: CommentPresenter?,
                     listener: FeedCommentItemView.CommentActionListener,
                     reporter: ReportTarget) {
            this.reporter = reporter
            this.comments.clear()
            this.comments.addAll(data)
            this.topicId = topicId
            this.presenter = presenter
            this.listener = listener
        }

        /**
         * The cast means a CommentHolder can only wrap a FeedCommentItemView; any other view
         * throws ClassCastException.
         */
        inner class CommentHolder : RecyclerView.ViewHolder {
            val commentItemView: FeedCommentItemView

            constructor(itemView: View) : super(itemView) {
                this.commentItemView = itemView as FeedCommentItemView
            }
        }

        inner class FootHolder : RecyclerView.ViewHolder {
            protected constructor(itemView: View) : super(itemView) {}
        }

        /**
         * The new value reaches rows only when they are next bound; no notify is sent here.
         */
        fun setTargetType(targetType: Int) {
            this.targetType = targetType
        }

    }

    /**
     * canShowEditor opens the editor panel only when PublishPermissionManager.canUploadImage
     * allows it. When it does not, the permission dialog is shown instead.
     */
    class SendInputListener : TopicSendView.TopicSendListener {
        override fun onForwardChanged(forward: Boolean) {

        }

        override fun canShowEditor(): Boolean {
            val can = PublishPermissionManager.INSTANCE.canUploadImage()
            if (!can) {
                PublishPermissionManager.showPermissionDialog()
            }
            return can
        }
    }

    /**
     * Every method has an empty default body, so an implementer overrides only what it needs.
     * onCommentPosted fires from showTopicCommentSent. onReplyPosted fires from showReplyAdded for
     * commentType 2 or for a reply to a reply. onViewShown comes from setVisible, and onViewHidden
     * is called when setGone starts the slide-out.
     */
    interface CommentActionListener {
        /**
         * 评论发送成功
         */
        fun onCommentPosted() {}

        /**
         * 回复
         */
        fun onReplyPosted() {}

        /**
         * type 为 2 时评论发送成功
         */
        fun onTopicCommentPosted() {}

        /**
         * 界面将要弹出
         */
        fun onViewShown() {}

        /**
         * 界面将要隐藏
         */
        fun onViewHidden() {}
    }

    /**
     * Created lazily by loadComments or initPresenter. It is unsubscribed and set to null on
     * setVisibility(GONE), at the end of the hide animation, and when setData interrupts a load
     * that is still running.
     */
    private var presenter: CommentPresenter? = null
    /**
     * Set in loadComments and cleared by showCommentList, onCommentEmpty, setGone and setData, so
     * only one page request runs at a time.
     */
    private var isLoading: Boolean = false
    private var listener: CommentActionListener? = null
    /**
     * Kept up to date by the keyboard listener in initViews; isInputActive reads it together with
     * isVisible.
     */
    private var isKeyboardShown = false
    /**
     * Set true only by setVisible and false only by hideKeyboard; it is not the Android visibility
     * of the view.
     */
    private var isVisible = false
    /**
     * True from the start of the hide animation until its posted end block runs. While it is true,
     * loadComments and setGone do nothing.
     */
    private var isAnimating = false

    /**
     * targetComment, targetReply and replyTopicId together decide what the send button posts: all
     * empty gives a new comment, targetReply set gives a reply to that reply, and only
     * targetComment set gives a reply to that comment.
     */
    private var targetComment: CommentInfo? = null
    private var targetReply: ReplyInfo? = null
    /**
     * True while the panel's top margin is past hiddenMargin, meaning it has been dragged below
     * its resting place. This lets the drag keep following the finger even when the finger moves
     * back up.
     */
    private var overMaxMargin = false

    private var noticeLayout: ViewGroup? = null
    private var noticeText: TextView? = null

    private var longClickMenu: View? = null
    private var topButton: View? = null
    private var topButtonText: TextView? = null
    private var deleteButton: View? = null
    private var cancelButton: View? = null
    /**
     * Set by onLikeChanged and cleared by onCommentRetry. While it is true, the long-click menu
     * shows both buttons for any comment, not only for the user's own.
     */
    private var isTopPending = false

    /**
     * Used as the event type on every beacon report this view sends.
     */
    private val pageId: String = "comment"

    private var reporter: ReportTarget? = null
    private var topic: Topic? = null
    private var mainLayout: ViewGroup? = null
    private var commentPanel: View? = null
    private var commentCountView: TextView? = null
    private var cancelView: View? = null
    private var recyclerView: RefreshRecyclerview? = null

    private var moreMenuDialog: CommonDialog? = null
    private var sendView: TopicSendView? = null
    private var editor: EditText? = null
    private var bottomView: View? = null
    private var editBg: View? = null

    private var loadingView: View? = null
    private var stateView: View? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var emptyView: View? = null
    private var stateMsgView: TextView? = null

    private var errorStub: ViewStub? = null
    private var errorView: View? = null
    private var retryListener: View.OnClickListener? = null

    private var adapter: FeedCommendAdapter? = null
    private var layoutManager: androidx.recyclerview.widget.LinearLayoutManager? = null
    private var showAnimation: TranslateAnimation? = null
    private var hideAnimation: TranslateAnimation? = null

    /**
     * Holds the comments as this view knows them. Indexes match adapter positions and are used for
     * reporting, long-click checks and finding rows by commentId.
     */
    private val comments: MutableList<CommentInfo> = mutableListOf()
    /**
     * The page that loadComments will request next; showCommentList increments it after each page
     * arrives.
     */
    private var pageIndex: Int = MIN_PAGE_INDEX
    private var pageSize = 10
    private var hasMore = true
    private var replyTopicId: String = ""
    /**
     * The panel's top margin at rest (200dp). Dragging adds to it, and the dismiss check measures
     * against it.
     */
    private val hiddenMargin = ScreenUtils.dpToPx(200f)

    /**
     * Set from the constructor's type. It chooses the load call in loadComments and the send calls
     * in initSendView.
     */
    private var commentType = 1

    /**
     * For each index from..to that falls inside comments, it sends one view report per commentId
     * for each reporter; checkIsNeedReport and addAlreadyReportId stop repeats. The count is
     * 1-based: with from=0 and to=2, any unreported comments are sent with counts 1, 2 and 3.
     * Indexes outside the list, such as the footer, are skipped.
     */
    private var recyclerReportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(from: Int, to: Int) {
            for (index in from..to) {
                if (index in 0 until comments.size) {
                    val commentInfo = comments[index]
                    reporter?.let {
                        if (it.checkIsNeedReport(commentInfo.commentId)) {
                            it.addAlreadyReportId(commentInfo.commentId)
                            BeaconReportUtil.reportView(ReportBuilder()
                                    .withPageInfo(reporter)
                                    .withEventType(pageId)
                                    .withActionByName("comment/view", commentInfo.commentId)
                                    .withCount(index + 1)
                                    .withExts(topic?.topicId))
                        }
                    }
                }
            }
        }

    }

    /**
     * listener and commentType are assigned before initViews because initViews builds the adapter
     * from commentType. topic is still null at that point, so the adapter starts with target type
     * -1 until setData runs.
     */
    init {
        this.listener = listener
        this.commentType = type
        initViews()
    }

    /**
     * Clearing all three reply targets makes the next send a top-level comment, and the hint goes
     * back to the default prompt.
     */
    private fun resetInput() {
        replyTopicId = ""
        targetComment = null
        targetReply = null
        editor?.setText("")
        editor?.clearFocus()
        editor?.hint = "别观望，加入讨论"
    }

    /**
     * Starts again from the first page; like loadComments itself, it does nothing while a request
     * or the hide animation is running.
     */
    private fun reloadComments() {
        pageIndex = MIN_PAGE_INDEX
        hasMore = true
        loadComments()
    }

    /**
     * Shows the error state over the list, inflating the error view on first use and hiding the
     * loading animation and the empty view.
     */
    private fun showError() {
        stateView?.visibility = View.VISIBLE
        loadingAnimation?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        inflateErrorView()
        errorView?.visibility = View.VISIBLE
    }

    /**
     * Negative margins are clamped to 0. overMaxMargin is recomputed each time: with
     * hiddenMargin=600px, a margin of 610 sets it true and 600 sets it false. commentPanel must
     * exist and have MarginLayoutParams, or the cast throws.
     */
    private fun applyTopMargin(margin: Int) {
        val lp = commentPanel?.layoutParams as ViewGroup.MarginLayoutParams
        if (margin < 0) {
            lp.topMargin = 0
            overMaxMargin = false
        } else {
            lp.topMargin = margin
            overMaxMargin = margin > hiddenMargin
        }
        commentPanel?.layoutParams = lp
    }

    /**
     * Nothing happens while a request is in flight, when there are no more pages, or during the
     * hide animation. Only the first page shows the full loading state; later pages rely on the
     * list's load-more footer. For commentType 1 the call is loadReplies with -1. For type 2 it
     * depends on the topic's targetType, and a missing videoType is sent as 0.
     */
    private fun loadComments() {
        if (!this.isLoading && this.hasMore && !this.isAnimating) {
            if (pageIndex == MIN_PAGE_INDEX) {
                showLoadingState()
            }
            this.isLoading = true
            if (presenter == null) {
                presenter = CommentPresenter(this@FeedCommentView)
            }
            val relationTopic = this.topic
            if (commentType == 2) {
                // targetType 为 14 时按 topic 加载，否则按 videoType 加载
                if (relationTopic != null && relationTopic.targetType == 14) {
                    presenter?.loadTopicComments(relationTopic.topicId ?: "", relationTopic.targetType, pageIndex, pageSize)
                } else {
                    presenter?.loadComments(relationTopic?.topicId ?: "", relationTopic?.videoType
                            ?: 0, pageIndex, pageSize)
                }
            } else {
                presenter?.loadReplies(relationTopic?.topicId ?: "", -1, pageIndex, pageSize)
            }
        }
    }

    /**
     * Inflates the layout into this view, looks up child views, and wires the list, animations,
     * click handlers, keyboard listener and editor gestures. The adapter is built here, before any
     * topic is known.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_feed_comment, this)

        mainLayout = findViewById(ViewIds.main)
        commentPanel = findViewById(ViewIds.comment_view)
        commentCountView = findViewById(ViewIds.comment_count)
        cancelView = findViewById(ViewIds.cancel)

        recyclerView = findViewById(ViewIds.comment_recycler)

        sendView = findViewById(ViewIds.topic_send_view)
        sendView?.inflateEditLayout(TopicSendView.EditorMode.NORMAL)
        editor = sendView?.getEditor()
        bottomView = findViewById(ViewIds.bottom_view)
        val layoutParams = bottomView?.layoutParams as RelativeLayout.LayoutParams
        editBg = findViewById(ViewIds.edit_bg)

        loadingView = findViewById(ViewIds.pay_loading)
        stateView = findViewById(ViewIds.state_view)
        loadingAnimation = findViewById(ViewIds.loading_lottie)
        emptyView = findViewById(ViewIds.empty_layout)
        stateMsgView = findViewById(ViewIds.state_msg)
        errorStub = findViewById(ViewIds.stub_error)
        // The error view's retry action. It resets to the first page but goes through the same
        // guards in loadComments, so it does nothing while hasMore is false or a load is running.
        retryListener = View.OnClickListener {
            pageIndex = MIN_PAGE_INDEX
            loadComments()
        }

        adapter = FeedCommendAdapter(context, commentType, topic?.targetType ?: -1)
        // Kept in a field so that findFirstVisibleItemPosition and findLastVisibleItemPosition can
        // later be used to find on-screen rows by position.
        layoutManager = CustomLinearLayoutManager(context)
        layoutManager?.setOrientation(androidx.recyclerview.widget.RecyclerView.VERTICAL)
        recyclerView?.setAdapter(adapter)
        recyclerView?.setLayoutManager(layoutManager)
        // Pull-to-refresh is off. Load-more is on, and each load-more event requests the next page
        // through loadComments.
        recyclerView?.setRefreshEnable(false)
        recyclerView?.setLoadMoreEnable(true)
        recyclerView?.setRecyclerReportListener(recyclerReportListener)
        recyclerView?.setOnLoadListener { loadComments() }
        // The drag-to-close gesture is attached to the list itself, so it only takes over when the
        // list is already scrolled to the top.
        recyclerView?.setOnTouchListener(getOnTouchListener())

        // The show animation slides the panel up from one panel height below its place. The hide
        // animation slides it down to 1.3 panel heights below, so it ends fully off screen. Both
        // take 300ms.
        showAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        showAnimation?.duration = 300
        hideAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.3f)
        hideAnimation?.duration = 300
        hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimating = true
            }

            // The cleanup is queued with post, so it runs on a later pass of the UI loop, after
            // the animation callback. It hides and clears the panel, detaches this view from its
            // parent (which must be a ViewGroup), resets isAnimating, and drops the presenter.
            // After this the view must be added to a parent again before it can be shown.
            override fun onAnimationEnd(animation: Animation?) {
                post {
                    visibility = View.GONE
                    commentPanel?.visibility = View.GONE
                    comments.clear()
                    adapter?.notifyDataSetChanged()
                    if (this@FeedCommentView.parent != null) {
                        (this@FeedCommentView.parent as ViewGroup).removeView(this@FeedCommentView)
                    }
                    isAnimating = false
                    presenter?.unSubscribe()
                    presenter = null
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        mainLayout?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)
        editBg?.setOnClickListener(this)
        // Needs the context to be an Activity. When the keyboard closes and the editor holds only
        // blank text, resetInput clears any reply target, so the next post becomes a top-level
        // comment again.
        ImmersionBar.with(context as Activity).setOnKeyboardListener(KeyboardChangeListener(context as Activity, OnKeyboardListener { shown, _ ->
            if (shown) {
                editor?.isCursorVisible = true
            } else {
                editor?.isCursorVisible = false
                if (TextUtils.isEmpty(editor?.text.toString().trim())) {
                    resetInput()
                }
            }
            isKeyboardShown = shown
        }))
        // On ACTION_UP with comment editing enabled: without permission it runs checkPostComment;
        // when logged in it shows the keyboard and returns false so the EditText still handles the
        // tap; otherwise it opens login. Every other ACTION_UP path returns true, which consumes
        // the tap so the editor does not take focus. All other actions pass through with false.
        editor?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
                    if (!PublishPermissionManager.INSTANCE.canUploadImage()) {
                        PublishPermissionManager.INSTANCE.checkPostComment(context as Activity)
                    } else if (LoginManager.isLoggedIn()) {
                        if (PublishPermissionManager.INSTANCE.canUploadImage()) {
                            InputMethodUtils.showSoftInputForView(editor)
                        }
                        return@setOnTouchListener false
                    } else {
                        JumpHelper.openLogin(context)
                    }
                }
                true
            } else {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (UgcUtil.isEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
                        PublishPermissionManager.INSTANCE.canUploadImage()
                    }
                }
                false
            }
        }
        // The send handler is wired only after editor has been taken from sendView, because the
        // handler reads it.
        initSendView()

        noticeLayout = findViewById(ViewIds.comment_notice_layout)
        noticeText = findViewById(ViewIds.comment_notice_text)

        // Views for the long-click menu; showLongClickMenu sets their click handlers each time the
        // menu opens.
        longClickMenu = findViewById(ViewIds.comment_long_click_menu)
        topButton = findViewById(ViewIds.btn_top)
        topButtonText = findViewById(ViewIds.btn_top_tv)
        deleteButton = findViewById(ViewIds.btn_delete)
        cancelButton = findViewById(ViewIds.btn_cancel)

    }

    /**
     * The send button checks, in order: comment editing is enabled, the user is logged in, the
     * text is not blank, and the length is between 1 and 300. Only then does it show the loading
     * overlay, hide the keyboard and dispatch. A reply to a reply names that reply's commentId,
     * fromUin and fromNick as the recipient; a reply to a comment uses the comment's own fields.
     * Results come back through showTopicCommentSent, showReplyAdded, showCommentSent or
     * showReplySent.
     */
    private fun initSendView() {
        sendView?.setOnSendClickListener(View.OnClickListener {
            if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
                return@OnClickListener
            }
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                return@OnClickListener
            }
            if (TextUtils.isEmpty(this.editor?.text.toString().trim())) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.comment_publish_hint))
                return@OnClickListener
            }
            // The length counts untrimmed text: "  a  " has length 5 and passes, and 301
            // characters fail with the length toast.
            val length = this.editor?.text?.length ?: 0
            if (length < 1 || (this.editor?.text?.length ?: 0) > 300) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.comment_length_is_wrong))
                return@OnClickListener
            }

            showLoading()
            (context as BaseActionBarActivity).hideInputKeyBoard(this.editor)
            if (this.replyTopicId == "" && targetComment == null && targetReply == null) {
                if (commentType == 1) {
                    presenter?.sendComment(topic ?: return@OnClickListener, editor?.text.toString())
                } else {
                    presenter?.sendTopicComment(topic ?: return@OnClickListener, editor?.text.toString())
                }
            } else if (targetReply != null) {
                // 回复某条回复
                if (commentType == 1) {
                    presenter?.sendReply(topic ?: return@OnClickListener,
                            targetComment ?: return@OnClickListener,
                            targetReply?.commentId,
                            targetReply?.fromUin,
                            targetReply?.fromNick,
                            editor?.text.toString())
                } else {
                    presenter?.sendReplyToComment(topic ?: return@OnClickListener,
                            targetComment ?: return@OnClickListener,
                            targetReply?.commentId,
                            targetReply?.fromUin,
                            targetReply?.fromNick,
                            editor?.text.toString())}
            } else {
                if (commentType == 1) {
                    presenter?.sendReply(topic ?: return@OnClickListener,
                            targetComment ?: return@OnClickListener,
                            targetComment?.commentId,
                            targetComment?.hostQq,
                            targetComment?.nickName,
                            editor?.text.toString())
                } else {
                    presenter?.sendReplyToComment(topic ?: return@OnClickListener,
                            targetComment ?: return@OnClickListener,
                            targetComment?.commentId,
                            targetComment?.hostQq,
                            targetComment?.nickName,
                            editor?.text.toString())
                }
            }
        })
        // Requires upload permission before the editor panel can open; see SendInputListener.
        sendView?.setTopicSendListener(SendInputListener())
    }

    /**
     * True while the keyboard is up, or from setVisible until hideKeyboard is called.
     */
    fun isInputActive(): Boolean {
        return isKeyboardShown || isVisible
    }

    /**
     * 列表在顶部时拖动评论面板，松手后收起或复位
     */
    private fun getOnTouchListener(): View.OnTouchListener {
        // Drag-to-close. DOWN records the start y. A MOVE while the list cannot scroll further up,
        // and either the finger has moved down or the panel is already past rest, sets the margin
        // to hiddenMargin plus half the drag distance and consumes the event. A drag of 100px with
        // hiddenMargin 600 gives 650.
        return object : View.OnTouchListener {
            private var mLastY: Float = 0.toFloat()

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mLastY = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // If no DOWN was recorded yet, so mLastY is still 0, the first MOVE
                        // becomes the starting point.
                        if (mLastY <= 0) {
                            mLastY = event.y
                        }
                        if (recyclerView?.canScrollVertically(-1) == false) {
                            if (overMaxMargin || event.y - mLastY > 0) {
                                val margin = (hiddenMargin + ((event.y - mLastY).toInt() * 0.5).toInt())
                                applyTopMargin(margin)
                                return true
                            }
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                        // On release the panel closes only if the first visible row is row 0, the
                        // finger ended below where it started, and the margin is more than 30dp
                        // past rest. Otherwise it snaps back to hiddenMargin.
                        val isTopScroll = (layoutManager?.findFirstVisibleItemPosition()
                                ?: RecyclerView.NO_POSITION) == 0
                        if (isTopScroll && event.y > mLastY) {
                            val targetLayoutParams = commentPanel?.layoutParams
                            // The elvis binds before the comparison, so layout params that are not
                            // MarginLayoutParams count as hiddenMargin and never close the panel.
                            // At 3x density the threshold is 600+90, so the drag needs to exceed
                            // 180px.
                            if ((targetLayoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                                            ?: hiddenMargin > hiddenMargin + ScreenUtils.dpToPx(30f)) {
                                setGone()
                            } else {
                                applyTopMargin(hiddenMargin)
                            }
                        } else {
                            applyTopMargin(hiddenMargin)
                        }
                    }
                }
                // DOWN, UP and unconsumed MOVE events still reach the RecyclerView, so normal
                // scrolling and row clicks keep working.
                return false
            }
        }
    }

    /**
     * A tap on the dimmed area (main) or the cancel view closes the panel; a tap on edit_bg only
     * hides the keyboard.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.cancel, ViewIds.main -> {
                setGone()
            }
            ViewIds.edit_bg -> {
                hideKeyboard()
            }
        }
    }

    /**
     * Hiding the view also unsubscribes and drops the presenter. Later calls to loadComments or
     * initPresenter create a new one.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            presenter?.unSubscribe()
            presenter = null
        }
    }

    /**
     * Called at the end of setData, after loadComments has usually created the presenter already;
     * it then asks for the default config.
     */
    private fun initPresenter() {
        if (presenter == null) {
            presenter = CommentPresenter(this)
        }
        presenter?.loadDefaultConfig()
    }

    /**
     * Results for a topic other than the current one are ignored, which covers answers that arrive
     * after setData switched topics. The new ReplyInfo takes its sender from the server response
     * and its recipient from toUin and toNick. It is added only to the matching row that is
     * currently visible; if that row is off screen, nothing is appended.
     */
    override fun showReplyAdded(info: Topic, comment: CommentInfo, toUin: String?, toNick: String?, data: SendReplyResponse, content: String) {
        if (topic?.topicId != info.topicId) {
            return
        }
        hideLoading()
        if (data.data != null) {
            val reply = ReplyInfo()
            reply.content = content
            if (data.data != null) {
                reply.fromNick = data.data.nickName
                reply.fromUin = data.data.hostQq
            }
            reply.toNick = toNick
            reply.toUin = toUin
            val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            for (index in firstPosition..lastPosition) {
                val view = recyclerView?.findViewHolderForLayoutPosition(index)
                if (view is FeedCommendAdapter.CommentHolder && (view.commentItemView.info?.commentId == comment.commentId)) {
                    view.commentItemView.addReply(reply)
                    break
                }
            }
        }
        // Read before resetInput, because resetInput clears targetReply.
        val replyToReply = targetReply != null
        resetInput()
        if (commentType == 2 || replyToReply) {
            listener?.onReplyPosted()
        }
    }

    /**
     * Ignores results for a different topic. The comment returned by the server is filled in with
     * the local user's profile, a relative date and the sent text. It is then put at the top of
     * both lists, saved through CommentDbFacade, and the header count goes up by one. For example,
     * a count of 4 becomes "（5）". Finally the input is reset and the listeners are told.
     */
    override fun showTopicCommentSent(info: Topic, data: SendCommentResponse, content: String) {
        if (topic?.topicId != info.topicId) {
            return
        }
        hideLoading()
        hideLoadingState()
        data.data?.let {
            it.date = "刚刚"
            it.hostQq = LoginManager.getUin()
            it.qqHead = LoginManager.getAvatarUrl()
            it.nickName = LoginManager.getUserName()
            it.level = LoginManager.getLevel()
            it.userType = LoginManager.getVipLevel()
            it.content = content
            // When the list was empty, setData2 is used instead of an insert, so the adapter also
            // receives the topic, presenter, listener and reporter it needs to bind rows. The
            // return exits the whole method if the topic id or reporter is null.
            if (comments.size == 0) {
                comments.clear()
                comments.add(data.data)
                adapter?.setData2(comments, topic?.topicId ?: return, presenter, this, reporter
                        ?: return)
                adapter?.notifyDataSetChanged()
            } else {
                comments.add(0, it)
                adapter?.addComment(0, data.data)
                adapter?.notifyItemInserted(0)
            }
            // Scrolls to the top so the comment just posted is on screen.
            layoutManager?.scrollToPosition(0)
            CommentDbFacade.saveType2(info.topicId, it.commentId)
        }
        topic?.let {
            it.commentCount = it.commentCount + 1
        }

        commentCountView?.let {
            // A count of 0 shows only the label; any other count is appended in full-width
            // parentheses.
            it.text = "全部评论" + (if (topic?.commentCount == 0) "" else "（${topic?.commentCount}）")
        }
        resetInput()
        listener?.onCommentPosted()
        if (commentType == 2) {
            listener?.onTopicCommentPosted()
        }
    }

    /**
     * Targets a reply inside a comment, so the next send goes to that reply's author, and the hint
     * shows their nick. The target stays set even when the editing or permission check stops the
     * keyboard from opening.
     */
    override fun onReplyClick(topicId: String?, comment: CommentInfo, reply: ReplyInfo) {
        replyTopicId = topicId ?: ""
        targetComment = comment
        targetReply = reply
        editor?.setText("")
        editor?.hint = "回复:" + reply.fromNick
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
            return
        }
        // Opening the keyboard to reply requires canUploadAudio; when it is false, checkPostReply
        // handles the prompt.
        if (!PublishPermissionManager.INSTANCE.canUploadAudio()) {
            PublishPermissionManager.INSTANCE.checkPostReply(context as Activity)
        } else {
            InputMethodUtils.showSoftInputForView(editor)
        }
    }

    /**
     * Targets the comment itself (targetReply becomes null), so the next send replies to the
     * comment's author. The click report's count is the 1-based index from indexOf; a comment not
     * found in the list gives 0.
     */
    override fun onContentClick(topicId: String?, comment: CommentInfo) {
        LogUtil.info("FeedCommentView", "onContentClick: topicId=$topicId, commentId=${comment.commentId}")
        replyTopicId = topicId ?: ""
        targetComment = comment
        targetReply = null
        editor?.setText("")
        editor?.hint = "回复:" + comment.nickName
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
            return
        }
        if (!PublishPermissionManager.INSTANCE.canUploadImage()) {
            PublishPermissionManager.INSTANCE.checkPostComment(context as Activity)
        } else {
            InputMethodUtils.showSoftInputForView(editor)
            BeaconReportUtil.reportClick(ReportBuilder().withPageInfo(reporter).withEventType(pageId).withActionByName("comment/view", comment.commentId).withCount(comments.indexOf(comment) + 1).withExts(topic?.topicId))
        }
    }

    /**
     * Turns on the wider long-click menu; see isTopPending.
     */
    override fun onLikeChanged() {
        isTopPending = true
    }

    /**
     * Failure path for posting a comment. A null response shows the generic failure toast. The
     * codes -116, -117 and -118 open the appeal dialog, preferring data.data.msg (with freeMsg),
     * then the top-level msg, and otherwise show the deny toast. Any other response shows its msg,
     * or the generic failure if msg is empty.
     */
    override fun showCommentSent(data: SendCommentResponse?) {
        hideLoading()
        if (data == null) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.comment_send_fail))
        } else if (data.errorCode == -116 || data.errorCode == -117 || data.errorCode == -118) {

            when {
                !StringFormatUtils.isBlank(data.data.msg) -> DialogHelper.showAppealNoticeDialog(context as Activity, arrayOf(data.data.msg, data.data.freeMsg))
                !StringFormatUtils.isBlank(data.msg) -> DialogHelper.showAppealNoticeDialog(context as Activity, arrayOf(data.msg))
                else -> ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.send_topic_deny))
            }
        } else if (!TextUtils.isEmpty(data.msg)) {
            ToastHelper.showErrorToast(data.msg)
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.comment_send_fail))
        }
    }

    /**
     * Failure path for replies: shows the server msg when present, otherwise the generic failure
     * text.
     */
    override fun showReplySent(data: SendReplyResponse?) {
        hideLoading()
        if (!TextUtils.isEmpty(data?.msg)) {
            ToastHelper.showErrorToast(data?.msg)
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.comment_send_fail))
        }
    }

    /**
     * Handles each loaded page. The first page replaces both lists, or shows the empty state when
     * the list is null or empty; later pages are appended to both. Load-more stays on only while
     * hasMore is true, and pageIndex goes up once per page: a first page with hasMore true leaves
     * pageIndex at 2 for the next scroll.
     */
    override fun showCommentList(commentInfoListResponse: CommentInfoListResponse) {
        recyclerView?.loadMoreComplete()
        hideLoadingState()
        isLoading = false
        hasMore = commentInfoListResponse.hasMore()
        adapter?.setHasMore(hasMore)
        setCommentNoticeView(commentInfoListResponse.topTopicInfo)
        if (pageIndex==MIN_PAGE_INDEX){
            if (commentInfoListResponse.data?.list == null || (commentInfoListResponse.data?.list!=null && commentInfoListResponse.data?.list!!.size==0)) {
                comments.clear()
                adapter?.clearComments()
                showEmptyState()
            } else {
                comments.clear()
                comments.addAll(commentInfoListResponse.data?.list!!)
                // The return exits before pageIndex and load-more are updated when the topic id or
                // reporter is missing, so setData must have run first.
                adapter?.setData2(comments, topic?.topicId ?: return, presenter, this, reporter
                        ?: return)
                adapter?.notifyDataSetChanged()
            }

            // With 4 or fewer comments on the first page, the keyboard opens on its own, but only
            // when comment editing is enabled and upload permission is granted.
            if (comments.size <= 4 && UgcUtil.isEditEnabled(UgcUtil.UgcType.UGC_COMMENT) && PublishPermissionManager.INSTANCE.canUploadImage()) {
                InputMethodUtils.showSoftInputForView(editor)
            }

            // Posted so that it runs after the new rows are laid out; this sends view reports for
            // the first screen without waiting for a scroll.
            recyclerView?.post { recyclerView?.reportVisibleItems() }
        } else {
            comments.addAll(commentInfoListResponse.data?.list!!)
            adapter?.addComments(commentInfoListResponse.data?.list!!)
            adapter?.notifyDataSetChanged()
        }
        recyclerView?.setLoadMoreEnable(hasMore)
        recyclerView?.setNoMore(!hasMore)
        pageIndex++
    }

    /**
     * Shows the empty-state message and hides the loading animation and the error view.
     */
    private fun showEmptyState() {
        stateView?.visibility = View.VISIBLE
        loadingAnimation?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        stateMsgView?.text = "还没有评论哟"
        errorView?.visibility = View.GONE
    }

    /**
     * Adds a further batch of replies to one comment, ignoring results for another topic. A
     * visible row with that commentId gets them directly. Otherwise they are appended to the
     * replyList of the matching entry in comments, if that list is non-null.
     */
    override fun showReplies(data: ArrayList<ReplyInfo>, topicId: String, commentId: String) {
        if (topicId != topic?.topicId) {
            return
        }
        var found = false

        val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        for (index in firstPosition..lastPosition) {
            val view = recyclerView?.findViewHolderForLayoutPosition(index)
            if (view is FeedCommendAdapter.CommentHolder && index in comments.indices && (commentId == comments[index].commentId)) {
                view.commentItemView.appendReplies(data)
                found = true
                break
            }
        }
        if (!found) {
            comments.forEach {
                if (commentId == it.commentId) {
                    it.replyList?.addAll(data)
                    return@forEach
                }
            }
        }
    }

    /**
     * Clears isLoading so the user can retry. A failed first page shows the full error view with
     * its retry action; a failed later page shows an error in the list footer.
     */
    override fun onCommentEmpty() {
        hideLoadingState()
        isLoading = false
        if (pageIndex == MIN_PAGE_INDEX) {
            showError()
        } else {
            recyclerView?.setErrorWithDefault()
        }
    }

    /**
     * Main entry point after construction. It switches to a new topic: updates the adapter and
     * sendView, refreshes the header count, resets input and paging, and unsubscribes any running
     * request so its late result is not handled by the current presenter. It then scrolls to the
     * top, requests page 1 and loads the default config. The adapter's own list keeps the old rows
     * until the first page arrives.
     */
    fun setData(iMta: ReportTarget, topic: Topic) {
        reporter = iMta
        this.topic = topic
        adapter?.setTargetType(topic.targetType)
        sendView?.setIReport(iMta)
        commentCountView?.text = "全部评论" + (if (topic.commentCount == 0) "" else "（${topic.commentCount}）")
        resetInput()
        comments.clear()
        pageIndex = MIN_PAGE_INDEX
        hasMore = true
        if (isLoading) {
            presenter?.unSubscribe()
            presenter = null
            isLoading = false
        }
        recyclerView?.scrollToPosition(0)
        loadComments()
        initPresenter()
    }

    /**
     * The notice bar is hidden when the text is null or empty; otherwise the text is shown after a
     * fixed run of leading spaces.
     */
    private fun setCommentNoticeView(str: String?) {
        if (str.isNullOrEmpty()) {
            noticeLayout?.visibility = View.GONE
        } else {
            noticeLayout?.visibility = View.VISIBLE
            val tag = "         "
            noticeText?.text = tag + str
        }
    }

    /**
     * The stub is inflated only once and the same view is reused afterwards. The secondary tip is
     * hidden, and a tap anywhere on the error view triggers retryListener.
     */
    private fun inflateErrorView() {
        if (this.errorView == null) {
            this.errorView = errorStub?.inflate()
        }
        val errorTips = errorView?.findViewById<View>(ViewIds.tv_network_error_tips_2)
        errorTips?.visibility = View.GONE
        errorView?.setOnClickListener(retryListener)
    }

    /**
     * Full-panel loading state for the first page; it hides the empty and error views.
     */
    private fun showLoadingState() {
        stateView?.visibility = View.VISIBLE
        loadingAnimation?.playAnimation()
        loadingAnimation?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    /**
     * Hides the state layer and stops the Lottie animation.
     */
    private fun hideLoadingState() {
        stateView?.visibility = View.GONE
        loadingAnimation?.cancelAnimation()
    }

    /**
     * Overlay shown while a send is in flight; each send result callback hides it.
     */
    private fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    /**
     * The bottom margin is applied only when isOpaque is true; otherwise it is reset to 0. The
     * sendView must use RelativeLayout.LayoutParams.
     */
    fun setSendViewBottomMargin(isOpaque: Boolean, margin: Int) {
        if (isOpaque) {
            val sendViewLayoutParams = sendView?.layoutParams as RelativeLayout.LayoutParams
            sendViewLayoutParams.bottomMargin = margin
            sendView?.layoutParams = sendViewLayoutParams
        } else {
            val sendViewLayoutParams = sendView?.layoutParams as RelativeLayout.LayoutParams
            sendViewLayoutParams.bottomMargin = 0
            sendView?.layoutParams = sendViewLayoutParams
        }
    }

    /**
     * Puts the panel back at its resting margin before the slide-in starts, so a margin left over
     * from a drag does not carry over. It does not load anything; setData does that.
     */
    fun setVisible() {
        applyTopMargin(hiddenMargin)
        visibility = View.VISIBLE
        commentPanel?.visibility = View.VISIBLE
        commentPanel?.startAnimation(showAnimation)
        isVisible = true
        listener?.onViewShown()
    }

    /**
     * Ignored while the slide-out is already running. Paging is reset so the next load starts at
     * page 1. Dialogs, the emotion panel, the long-click menu and the keyboard are closed right
     * away, while detaching waits for the end of hideAnimation.
     */
    fun setGone() {
        if (isAnimating) {
            return
        }
        isLoading = false
        hasMore = true
        adapter?.setHasMore(true)
        pageIndex = MIN_PAGE_INDEX
        commentPanel?.startAnimation(hideAnimation)
        listener?.onViewHidden()
        moreMenuDialog?.dismiss()
        sendView?.hideEmotionPanel()
        hideLongClickMenu()
        InputMethodUtils.hideSoftInputFromView(this)
    }

    /**
     * Clears both flags, so isInputActive returns false afterwards.
     */
    fun hideKeyboard() {
        (context as BaseActionBarActivity).hideInputKeyBoard(editor)
        isKeyboardShown = false
        isVisible = false
    }

    /**
     * With isTopPending set, both buttons are shown and the top button's label depends on
     * isTopComment. Without it, only the user's own comments get the menu, with the top button
     * hidden; other comments close the menu and return. The click handlers are bound again on
     * every call to the long-pressed comment, and each one closes the menu when done.
     */
    private fun showLongClickMenu(comment: CommentInfo) {
        val isMine = comment.hostQq == LoginManager.getUin()
        if (isTopPending) {
            topButtonText?.text = if (comment.isTopComment) "取消置顶" else "置顶"
            topButton?.visibility = View.VISIBLE
            deleteButton?.visibility = View.VISIBLE
        } else {
            if (isMine) {
                topButton?.visibility = View.GONE
                deleteButton?.visibility = View.VISIBLE
            } else {
                hideLongClickMenu()
                return
            }
        }
        InputMethodUtils.hideSoftInputFromView(editor)
        topButton?.setOnClickListener {
            if (comment.isTopComment) {
                presenter?.deleteReply(topic?.topicId ?: "", comment.commentId ?: "")
            } else {
                // A confirmation dialog is shown first when the list already has a top comment;
                // the presenter call runs only from its positive button.
                if (hasTopComment()) {
                    moreMenuDialog = DialogHelper.showReplaceTopCommentDialog(context as Activity,
                            object : CommonDialog.PositiveClickListener {
                                override fun onClick() {
                                    presenter?.deleteComment(topic?.topicId
                                            ?: "", comment.commentId ?: "")
                                }
                            },
                            object : CommonDialog.NegativeClickListener {
                                override fun onClick() {
                                    LogsManager.debug("FeedCommentView", "showCommentMoreMenu: 取消置顶评论 checkHaveTopComment true")
                                }
                            })
                } else {
                    presenter?.deleteComment(topic?.topicId ?: "", comment.commentId ?: "")
                }
            }
            hideLongClickMenu()
        }
        deleteButton?.setOnClickListener {
            presenter?.likeComment(comment.commentId ?: "", topic?.topicId
                    ?: "", topic?.targetType ?: 13)
            hideLongClickMenu()
        }
        cancelButton?.setOnClickListener {
            hideLongClickMenu()
        }
        longClickMenu?.visibility = View.VISIBLE
    }

    /**
     * Scans only the comments loaded so far, so a top comment on a page not yet loaded is not
     * found.
     */
    private fun hasTopComment(): Boolean {
        comments.forEach {
            if (it.isTopComment) {
                return true
            }
        }
        return false
    }

    private fun hideLongClickMenu() {
        longClickMenu?.visibility = View.GONE
    }

    /**
     * Ends the wider long-click menu mode.
     */
    override fun onCommentRetry() {
        isTopPending = false
    }

    /**
     * The menu is offered only for topics whose videoType is 1; for any other value the long press
     * is only logged.
     */
    override fun onCommentLongClick(comment: CommentInfo) {
        if (topic?.videoType == 1) {
            LogsManager.debug("FeedCommentView", "onCommentLongClick: support videoType:${topic?.videoType}")
            showLongClickMenu(comment)
        } else {
            LogsManager.debug("FeedCommentView", "onCommentLongClick: not support videoType:${topic?.videoType}")
        }
    }

    /**
     * Finds the visible row whose comment matches commentId and resets its loading state. A row
     * that is off screen is left as it is.
     */
    override fun onReportResult(topicId: String, commentId: String) {
        val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        for (index in firstPosition..lastPosition) {
            if (index in comments.indices && commentId == comments[index].commentId) {
                val holder = recyclerView?.findViewHolderForLayoutPosition(index)
                if (holder is FeedCommendAdapter.CommentHolder) {
                    holder.commentItemView.resetLoading()
                    return
                }
            }
        }
    }

    override fun onReplyFailed() {
        ToastHelper.showErrorToast("评论删除失败")
    }

    override fun onCommentLoadEnd() {
        ToastHelper.showErrorToast("评论置顶失败")
    }

    override fun onCommentMore() {
        ToastHelper.showErrorToast("取消置顶失败")
    }

    /**
     * Shows a toast and reloads from page 1 so the list matches the server again; the reload does
     * nothing if a request is already running or the hide animation is playing.
     */
    override fun onCommentDeleted() {
        ToastHelper.showErrorToast("已置顶该评论")
        reloadComments()
    }

    /**
     * Same toast-then-reload pattern; the list is fetched again from page 1.
     */
    override fun onRefreshComments() {
        ToastHelper.showErrorToast("已删除该评论")
        reloadComments()
    }

    /**
     * Same pattern; reloadComments resets pageIndex and hasMore before requesting.
     */
    override fun onCommentLiked() {
        ToastHelper.showErrorToast("已取消置顶该评论")
        reloadComments()
    }
}
