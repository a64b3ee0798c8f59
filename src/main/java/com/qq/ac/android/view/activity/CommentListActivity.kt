/*
 * Shows one comment with its replies in a paged list, lets the user post a reply, and offers a
 * panel to report, manage or delete. Intent extras are read first, then views are bound, then
 * loadComments asks CommentPresenter2 for the comment. onCommentInfoLoaded fills the header card
 * and requests the first page of replies, and that result arrives in onReplyListLoaded. A send
 * runs from the send button's checks to sendReply, then back through onSendReplySuccess or
 * onSendReplyFailed. The page counter, hasMore, replyCount, the reply-target fields and a draft
 * map are shared across these callbacks, and EventBus events keep praise counts and login state in
 * step.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.CommentReplyAdapter
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.ReplyInfo
import com.qq.ac.android.bean.httpresponse.CommentInfoResponse
import com.qq.ac.android.bean.httpresponse.ReplyInfoListResponse
import com.qq.ac.android.bean.httpresponse.SendReplyResponse
import com.qq.ac.android.community.CommentIndentationCardView
import com.qq.ac.android.community.IndentationCardView
import com.qq.ac.android.library.db.facade.CommentDbFacade
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.CommentPresenter2
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.topic.widget.TopicSendView
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.CustomListView
import com.qq.ac.android.view.PageStateView
import com.qq.emoji.bean.ContentSize
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.event3.LoginEvent
import app.event3.TypedContentInfo
import toast.ToastHelper
import counter.CounterStore
import counter.CounterStoreImpl
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.net5.NetErrorCodes
import ui.view.CommentView2
import app.keyboard.KeyboardChangeListener

class CommentListActivity : BaseActionBarActivity(), View.OnClickListener, CommentView2,
    PageStateView.PageStateListener2 {
    private var rootView: View? = null
    private var backButton: LinearLayout? = null
    private var moreButton: LinearLayout? = null
    private var moreBtnContainer: LinearLayout? = null
    private var titleView: TextView? = null
    private var reportButton: RelativeLayout? = null
    /**
     * Set to the same response object as commentInfo in onCommentInfoLoaded. The more button reads
     * hostQq and commentId from it, and the praise event writes goodCount into it.
     */
    private var pendingCommentInfo: CommentInfo? = null
    private var managerButton: RelativeLayout? = null
    private var deleteButton: RelativeLayout? = null
    private var cancelButton: RelativeLayout? = null
    private var originTopicView: TextView? = null
    private var managerUrl: String? = null
    /**
     * Non-null only after showReplyPanel is called with isForward true. It then decides which id
     * is reported, which id is deleted, and which id is put into the manager URL.
     */
    private var replyTargetId: String? = null
    private var floatReplyCountView: TextView? = null
    private var commentCardView: CommentIndentationCardView? = null
    private var replyCountView: TextView? = null
    private var pageStateView: PageStateView? = null
    private var listView: CustomListView? = null
    private var commentInfo: CommentInfo? = null
    private var commentId: String? = null
    private var editor: EditText? = null
    private var replyToUin: String? = null
    private var replyToNick: String? = null
    private var targetId: String? = null
    private var replyCommentId: String? = null
    private var adapter: CommentReplyAdapter? = null
    private var comicId: String? = null
    private var tagId: String? = null
    private var presenter: CommentPresenter2? = null
    private var counterPresenter: CounterStore? = null
    /**
     * Kept locally and not re-read from the card. It is reset to 0 when the comment loads, set
     * from the page total on each reply page, raised by one on a successful send and lowered by
     * one on a delete.
     */
    private var replyCount = 0
    private var topicSendView: TopicSendView? = null
    /**
     * A value of 1 or 2 selects the NORMAL editor mode. Any other value, including the default 0,
     * selects FORWARD.
     */
    private var from = 0
    /**
     * A 1-based page number. loadComments resets it, and the load-more listener raises it before
     * requesting, so a failed load-more leaves it already advanced.
     */
    private var page = 1
    /**
     * Gates the load-more listener. onReplyListLoaded sets it from the response, and
     * onCommentNotAlive forces it false.
     */
    private var hasMore = true
    /**
     * Maps draftKey to text that was typed but not sent. It is filled when the keyboard closes,
     * read back by restoreDraft, and emptied entirely after any successful send.
     */
    private val drafts: MutableMap<String, String> = HashMap()
    /**
     * Set by onReplyInput to the id of the comment being answered, so drafts for different
     * comments do not overwrite each other.
     */
    private var draftKey = ""
    private var targetType = 0
    private var keyboardVisible = false
    /**
     * Together with keyboardVisible this backs isReplyPanelOpen. Only hideReplyPanel clears both
     * flags at once.
     */
    private var replyPanelOpen = false
    private var isForward = false
    private var showSoftInput = false
    private var fromSource = false
    /**
     * The hint, blank, length, success and failure texts are loaded from resources when the
     * activity is built. applyReplyStrings may replace them for the special target type.
     */
    private var hintText = FrameworkApplication.getInstance()
        .getString(StringResourceIds.comment_publish_hint)
    private var onlyKeySpaceText = FrameworkApplication.getInstance()
        .getString(StringResourceIds.comment_only_key_space)
    private var lengthWrongText = FrameworkApplication.getInstance()
        .getString(StringResourceIds.comment_length_is_wrong)
    private var notAliveText = FrameworkApplication.getInstance()
        .getString(StringResourceIds.comment_not_alive_or_delete)
    private var sendSuccessText = FrameworkApplication.getInstance()
        .getString(StringResourceIds.comment_send_success)
    private var sendFailText = FrameworkApplication.getInstance()
        .getString(StringResourceIds.comment_send_fail)
    /**
     * True only while a pull-to-refresh is running. showContent, onLoadFailed and onDeleteFailed
     * check it to end the refresh animation instead of switching the full-page state.
     */
    private var loading = false
    /**
     * Created lazily, when bindListeners hands it to KeyboardChangeListener. When the keyboard
     * closes it stores the untrimmed text under draftKey, but only if the trimmed text is not
     * empty, so closing on blank input keeps any earlier draft.
     */
    private val keyboardListener by lazy {
        OnKeyboardListener { open, _ ->
            if (!open) {
                val value = topicSendView?.getText()
                if (value != null) {
                    val text = value.trim { it <= ' ' }
                    if (text.isNotEmpty()) {
                        drafts[draftKey] = value
                    }
                }
            }
            this.keyboardVisible = open
        }
    }

    /**
     * Must run before initView, which reads from, comicId and tagId. A missing STR_TAG_ID becomes
     * "0", and a missing target type becomes -1.
     */
    private fun readIntent() {
        val intent = intent
        replyCommentId = intent.getStringExtra("STR_MSG_COMMENT_ID")
        targetType = intent.getIntExtra("STR_MSG_TARGET_TYPE", -1)
        targetId = intent.getStringExtra("STR_MSG_TARGET_ID")
        showSoftInput = intent.getBooleanExtra("STR_MSG_SHOW_SOFT_INPUT", false)
        // True only when the extra equals that exact string. A null extra gives false.
        fromSource = "show_source" == intent.getStringExtra("STR_MSG_SHOW_SOURCE")
        comicId = intent.getStringExtra("STR_MSG_COMIC_ID")
        tagId = intent.getStringExtra("STR_TAG_ID") ?: "0"
        from = intent.getIntExtra("STR_MSG_FROM", 0)
    }

    /**
     * Called after a successful send. It adds the "empty" placeholder row, which showReplyEmpty
     * later removes.
     */
    private fun showEmptyState() {
        if (replyCountView != null) {
            replyCountView!!.visibility = View.VISIBLE
        }
        adapter?.addPlaceholder("empty")
    }

    private fun hidePageState() {
        pageStateView!!.visibility = View.GONE
    }

    private fun isSpecialTargetType(): Boolean {
        return targetType == 12
    }

    /**
     * Returns true when commenting is blocked, and false when it is allowed. When blocked, it also
     * runs the follow-up: editing disabled returns silently, a failed permission check starts
     * PublishPermissionManager's reply check, and a logged-out user is sent to login.
     * canShowEditor negates the result.
     */
    private fun checkCanComment(): Boolean {
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
            return true
        } else if (!PublishPermissionManager.INSTANCE.canUploadAudio()) {
            PublishPermissionManager.INSTANCE.checkPostReply(activity)
            return true
        } else if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return true
        }
        return false
    }

    /**
     * showLoading is true on pull-to-refresh, where the list stays visible. It is false on first
     * load and on logout, where the list is hidden behind the full-page loading state. The
     * presenter is created once and reused, while the counter store is replaced on every call. The
     * share URL is only requested for a logged-in user.
     */
    private fun loadComments(showLoading: Boolean) {
        loading = showLoading
        page = 1
        if (presenter == null) {
            presenter = CommentPresenter2(this)
        }
        counterPresenter = CounterStoreImpl()
        if (!showLoading) {
            onShowLoading()
        }
        presenter!!.loadCommentInfo(replyCommentId, targetType, targetId, comicId)
        if (LoginManager.isLoggedIn()) {
            presenter!!.loadShareUrl(targetId, replyCommentId, tagId)
        }
    }

    private fun refreshCardPraise() {
        if (commentCardView != null) {
            commentCardView!!.refresh()
        }
    }

    private fun openOriginTopic() {
        JumpHelper.newTopicDetailLauncher(this, targetId).launch()
    }

    /**
     * Binds the header card at position 0. It is called after the card is filled and again in
     * onResume.
     */
    private fun resetCardLayout() {
        if (commentCardView != null) {
            commentCardView!!.bindPosition(0)
        }
    }

    private fun reportPublish() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this)
                .withEventType("comment")
                .withCategoryName("publish")
        )
    }

    /**
     * Dereferences views with !!, so it must run after initView. fromSource shows the origin-topic
     * link in place of the more button.
     */
    private fun updateInputVisibility() {
        if (fromSource) {
            originTopicView!!.visibility = View.VISIBLE
            moreButton!!.visibility = View.GONE
        } else {
            moreButton!!.visibility = View.VISIBLE
            originTopicView!!.visibility = View.GONE
        }
    }

    /**
     * Only targetType 12 replaces the texts. It runs after loadComments in onNewCreate, but the
     * texts are first read by the send checks, which come later.
     */
    private fun applyReplyStrings() {
        if (isSpecialTargetType()) {
            hintText = "请输入回复内容"
            onlyKeySpaceText = "回复不能为空"
            lengthWrongText = "回复字数限制在1-300字之间"
            sendSuccessText = "回复成功"
            sendFailText = "回复失败,请重试"
        }
    }

    /**
     * Hides the keyboard and the more button, then replaces the page with an empty state. That
     * state shows msg, or the default delete-success text when msg is null.
     */
    private fun showDeleteSuccess(msg: String?) {
        InputMethodUtils.hideSoftInputFromActivity(this)
        if (moreButton != null) {
            moreButton!!.visibility = View.GONE
        }
        pageStateView?.showEmptyWithButton(
            false,
            2,
            0,
            msg ?: activity.resources.getString(StringResourceIds.comment_del_success)
        )
    }

    /**
     * Hides the count header, sets the empty tips to msg or the default text, clears the adapter
     * and drops the "empty" placeholder row.
     */
    private fun showReplyEmpty(msg: String?) {
        replyCountView?.let { it.visibility = View.GONE }
        val emptyText = msg ?: resources.getString(StringResourceIds.comment_reply_empty)
        adapter?.let {
            it.setEmptyTips(emptyText)
            it.clear()
            it.removeItem("empty")
        }
    }

    private fun hideKeyboard() {
        InputMethodUtils.hideSoftInputFromActivity(this)
    }

    /**
     * A logged-out user is sent to login. Otherwise the keyboard is shown for the editor.
     */
    private fun showInputOrLogin(): Boolean {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return false
        }
        showInputKeyBoard(editor)
        return false
    }

    /**
     * Sends the trimmed text to the reply target that setReplyTarget stored. Newlines in the
     * nickname are replaced before sending, and the forward flag falls back to false when the send
     * view is missing.
     */
    private fun sendReply() {
        hideKeyboard()
        var value: String?
        val editorText = topicSendView?.getText()
        value = editorText?.trim { it <= ' ' }
        presenter!!.sendReply(
            commentId, replyCommentId, replyToUin, StringFormatUtils.replaceNewlines(replyToNick),
            value, targetType, targetId, comicId, topicSendView?.isForwardSelected() ?: false
        )
    }

    /**
     * Must run after readIntent. The header layout is inflated with no parent and added as the
     * list's header view. It holds the comment card and the reply-count view, which stays hidden
     * until replies arrive.
     */
    private fun initView() {
        backButton = findViewById<LinearLayout>(ViewIds.btn_actionbar_back)
        moreButton = findViewById<LinearLayout>(ViewIds.btn_actionbar_more)
        moreBtnContainer = findViewById<LinearLayout>(ViewIds.more_btn_container)
        titleView = findViewById<TextView>(ViewIds.tv_actionbar_title)
        floatReplyCountView = findViewById<TextView>(ViewIds.float_reply_count_view)
        titleView?.text = "评论详情"
        reportButton = findViewById<RelativeLayout>(ViewIds.btn_report)
        managerButton = findViewById<RelativeLayout>(ViewIds.btn_manager)
        deleteButton = findViewById<RelativeLayout>(ViewIds.btn_delete)
        cancelButton = findViewById<RelativeLayout>(ViewIds.btn_cancel)
        originTopicView = findViewById<TextView>(ViewIds.origin_topic)
        val inflate =
            LayoutInflater.from(this).inflate(LayoutRes2.layout_comment_header, null)
        commentCardView = inflate.findViewById<CommentIndentationCardView>(ViewIds.comment)
        replyCountView = inflate.findViewById<TextView>(ViewIds.reply_count_view)
        replyCountView?.let { it.visibility = View.GONE }
        pageStateView = findViewById<PageStateView>(ViewIds.page_state)
        topicSendView = findViewById<TopicSendView>(ViewIds.topic_send_view)
        topicSendView?.inflateEditLayout(
            if (from == 1 || from == 2) TopicSendView.EditorMode.NORMAL else TopicSendView.EditorMode.FORWARD
        )
        topicSendView?.setIReport(this)
        // Matches the 300-character upper bound checked by the send button listener.
        topicSendView?.setMaxLength(300)
        topicSendView?.setTopicSendListener(object : TopicSendView.TopicSendListener {
            override fun canShowEditor(): Boolean {
                return !checkCanComment()
            }

            override fun onForwardChanged(forward: Boolean) {
                if (forward) {
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(this@CommentListActivity)
                            .withEventType("comment")
                            .withCategoryName("forward")
                    )
                }
            }
        })
        topicSendView?.setComicId(comicId)
        editor = topicSendView?.getEditor()
        topicSendView?.setHint("添加回复")
        listView = findViewById<CustomListView>(ViewIds.reply_list)
        listView!!.setDividerHeight(0)
        listView!!.addHeaderView(inflate)
        listView!!.setFooterDividersEnabled(false)
        listView!!.setHeaderDividersEnabled(false)
        listView!!.setCanLoadMore(true)
        listView!!.setCanRefresh(true)
        listView!!.setUniversalLoading()
        listView!!.setOnRefreshListener { loadComments(true) }
        if (adapter == null) {
            // Built only once. The second argument is true when comicId is non-empty.
            adapter = CommentReplyAdapter(this, !TextUtils.isEmpty(comicId), tagId)
        }
        // Only event type 1 is handled. The threshold is the card height plus 25dp converted to
        // pixels: with a 300px card and dpToPx(25f) returning 75, the threshold is -375. A
        // scrolledY of -200 hides the floating count, and -400 shows it.
        listView!!.setOnScrollYListener { ev, scrolledY ->
            if (ev == 1) {
                val headerMinHeight = if (commentCardView != null) commentCardView!!
                    .height + ScreenUtils.dpToPx(25f) else 0
                if (scrolledY > -headerMinHeight) {
                    floatReplyCountView?.let { it.visibility = View.GONE }
                } else {
                    floatReplyCountView?.let { it.visibility = View.VISIBLE }
                }
            }
        }
        listView!!.setAdapter(adapter)
    }

    /**
     * Every view here is dereferenced with !!, so initView must run first.
     */
    private fun bindListeners() {
        pageStateView!!.setPageStateClickListener(this)
        originTopicView!!.setOnClickListener(this)
        backButton!!.setOnClickListener {
            hideInputKeyBoard(editor)
            if (ThemeManager.isNightTheme()) {
                hideInputKeyBoard(editor)
                // In night theme, finish is delayed 200ms after hiding the keyboard. In day theme
                // the activity finishes at once.
                editor!!.postDelayed(Runnable { finish() }, 200)
            } else {
                finish()
            }
        }
        // Opens the panel for the page's own comment with isForward false, which leaves
        // replyTargetId null.
        moreButton!!.setOnClickListener(
            View.OnClickListener {
                val nickName = if (pendingCommentInfo != null) pendingCommentInfo!!
                    .hostQq else null
                val commentId = if (pendingCommentInfo != null) pendingCommentInfo!!
                    .commentId else null
                showReplyPanel(nickName, commentId, false)
            })
        reportButton!!.setOnClickListener(
            View.OnClickListener {
                moreBtnContainer!!.visibility = View.GONE
                replyToComment()
            })
        // For a forward target, the manager URL has its page comment id swapped for the target id.
        // For example, with replyCommentId "100" and replyTargetId "200", "commentId=100" becomes
        // "commentId=200". Nothing opens while managerUrl is empty or null.
        managerButton!!.setOnClickListener(
            View.OnClickListener {
                moreBtnContainer!!.visibility = View.GONE
                if (!StringFormatUtils.isEmptyOrNull(managerUrl)) {
                    if (isForward) {
                        val newUrl = managerUrl!!.replace(
                            "commentId=" + replyCommentId,
                            "commentId=" + replyTargetId, false
                        )
                        JumpHelper.openWebPage(activity, newUrl, "权限管理")
                    } else {
                        JumpHelper.openWebPage(activity, managerUrl, "权限管理")
                    }
                }
            })
        // A forward target is removed with deleteComment. Otherwise the page's comment id goes to
        // deleteReply.
        deleteButton!!.setOnClickListener(
            View.OnClickListener {
                moreBtnContainer!!.visibility = View.GONE
                if (!StringFormatUtils.isBlank(replyTargetId)) {
                    presenter!!.deleteComment(replyTargetId, targetType, targetId, tagId)
                } else {
                    presenter!!.deleteReply(replyCommentId, targetType, targetId, tagId)
                }
            })
        cancelButton!!.setOnClickListener(
            View.OnClickListener {
                moreBtnContainer!!.visibility = View.GONE
            })
        // Raises page before requesting the next page. Once hasMore is false it only shows the
        // no-more footer.
        listView!!.setOnLoadListener {
            if (hasMore) {
                listView!!.showLoadingFooter()
                page++
                presenter!!.loadReplies(
                    replyCommentId, page, targetType,
                    targetId, comicId
                )
            } else {
                listView!!.showNoMoreFooter()
            }
        }
        // The checks run in this order. If editing is disabled, the click is ignored; a logged-out
        // user goes to login; empty text shows hintText; whitespace-only text such as "   " shows
        // onlyKeySpaceText; and text over 300 characters shows lengthWrongText. Only input that
        // passes every check reaches sendReply.
        topicSendView!!.setOnSendClickListener(View.OnClickListener {
            if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
                return@OnClickListener
            }
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(activity)
            } else {
                val content = topicSendView?.getText() ?: ""
                if (content.isEmpty()) {
                    ToastHelper.showErrorToast(hintText)
                    return@OnClickListener
                }
                val trimmed = content.trim { it <= ' ' }
                if (trimmed.isEmpty()) {
                    ToastHelper.showErrorToast(onlyKeySpaceText)
                    return@OnClickListener
                }
                // the length limit applies to the untrimmed text
                if (content.length < 1 || content.length > 300) {
                    ToastHelper.showErrorToast(lengthWrongText)
                    return@OnClickListener
                }
                sendReply()
            }
        })
        // Connects keyboardListener, so closing the keyboard saves drafts and updates
        // keyboardVisible.
        ImmersionBar.with(this).setOnKeyboardListener(KeyboardChangeListener(this, keyboardListener))
    }

    private fun updateDeleteButton(nickName: String?, commentId: String?) {
        deleteButton!!.visibility = View.GONE
        if (LoginManager.isLoggedIn() && nickName != null && nickName == LoginManager.getRefreshToken()) {
            deleteButton!!.visibility = View.VISIBLE
        }
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Clears both flags so isReplyPanelOpen becomes false, and hides the keyboard and the action
     * panel.
     */
    fun hideReplyPanel() {
        hideInputKeyBoard(editor)
        moreBtnContainer!!.visibility = View.GONE
        keyboardVisible = false
        replyPanelOpen = false
    }

    /**
     * A response whose list is null only finishes the load-more state. Otherwise the count texts
     * take the total; for example, with a total of 25 both views read 25 followed by the reply
     * label.
     */
    override fun onReplyListLoaded(replyInfoListResponse: ReplyInfoListResponse) {
        if (replyInfoListResponse.data?.list != null) {
            replyCount = replyInfoListResponse.data?.total ?: 0
            if (replyCount > 0) {
                replyCountView?.let { it.visibility = View.VISIBLE }
            }
            replyCountView?.text = "$replyCount 回复"
            floatReplyCountView?.text = "$replyCount 回复"
            val replyInfoList = replyInfoListResponse.data?.list!!

            if (replyInfoList.isEmpty()) {
                showReplyEmpty(replyInfoListResponse.msg)
            } else {
                // Later pages are appended. Page 1, or any page loaded into an empty adapter,
                // replaces the list and reattaches commentInfo.
                if (!adapter!!.isEmpty && page != 1) {
                    adapter!!.appendReplies(replyInfoList)
                } else {
                    adapter!!.setReplies(replyInfoList)
                    adapter!!.setCommentInfo(commentInfo)
                }
            }
            // When the response reports no more pages, the footer is switched to no-more.
            // Otherwise loading more is re-enabled.
            hasMore = replyInfoListResponse.hasMore()
            if (!replyInfoListResponse.hasMore()) {
                listView!!.showNoMoreFooter()
                hasMore = false
            } else {
                hasMore = true
                listView!!.setCanLoadMore(true)
            }
        }
        listView!!.finishLoadMore()
    }

    override fun onRetry() {
        presenter?.loadCommentInfo(replyCommentId, targetType, targetId, comicId)
    }

    val isReplyPanelOpen: Boolean
        get() = keyboardVisible || replyPanelOpen

    /**
     * Stops paging for good on this page: load-more is disabled, hasMore is cleared, the footer is
     * hidden, and the reply area is shown as empty with msg.
     */
    override fun onCommentNotAlive(msg: String?) {
        listView!!.showFooterMessage(
            View.OnClickListener { },
            msg ?: getText(StringResourceIds.not_alive_or_delete).toString()
        )
        listView?.setCanLoadMore(false)
        hasMore = false
        listView?.setFooterGone()
        listView?.checkRefreshDelay()
        listView?.finishLoadMore()
        showReplyEmpty(msg)
    }

    /**
     * Ends a running pull-to-refresh when one is in progress. In every case it shows the list and
     * hides all page states.
     */
    override fun showContent() {
        if (loading) {
            listView!!.checkRefreshDelay()
            loading = false
        }
        listView!!.visibility = View.VISIBLE
        pageStateView!!.hideAllStates()
    }

    /**
     * A null response shows sendFailText, which the special target type may have replaced. A
     * non-null response without a usable message falls back to the resource failure string. The
     * three listed codes use the dialog only when data.msg is not blank.
     */
    override fun onSendReplyFailed(sendReplyResponse: SendReplyResponse?) {
        hidePageState()
        if (sendReplyResponse != null) {
            // these codes come with a notice that is shown in a dialog
            if (sendReplyResponse.errorCode == -118 ||
                sendReplyResponse.errorCode == -126 ||
                sendReplyResponse.errorCode == -127
            ) {
                if (!StringFormatUtils.isBlank(sendReplyResponse.data.msg)) {
                    DialogHelper.showAppealNoticeDialog(
                        this,
                        arrayOf<String>(sendReplyResponse.data.msg)
                    )
                } else {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.comment_send_fail))
                }
            } else if (!StringFormatUtils.isBlank(sendReplyResponse.msg)) {
                ToastHelper.showErrorToast(sendReplyResponse.msg)
            } else {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.comment_send_fail))
            }
        } else {
            ToastHelper.showErrorToast(sendFailText)
        }
    }

    /**
     * Requires login, then opens the report screen. It reports the forward target when one is set,
     * and the page's comment id otherwise.
     */
    override fun replyToComment() {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return
        }
        if (StringFormatUtils.isEmptyOrNull(replyTargetId)) {
            JumpHelper.openReportTopic(this, targetId, replyCommentId)
        } else {
            JumpHelper.openReportTopic(this, targetId, replyTargetId)
        }
    }

    /**
     * Keeps the local count and commentInfo.replyCount in step. For example, with replyCount 1, a
     * delete brings it to 0, which triggers showReplyEmpty(null).
     */
    override fun onReplyDeleted(replyId: String?) {
        --replyCount
        if (commentInfo != null) {
            val commentInfo = commentInfo
            commentInfo!!.replyCount = commentInfo.replyCount - 1
        }
        replyCountView?.text = "$replyCount 回复"
        floatReplyCountView?.text = "$replyCount 回复"
        adapter?.removeReplyById(replyId)
        if (replyCount <= 0) {
            showReplyEmpty(null)
        }
    }

    /**
     * An empty or null url is ignored, which keeps both the earlier URL and the earlier button
     * visibility.
     */
    override fun onManagerUrlReceived(url: String?) {
        if (!StringFormatUtils.isEmptyOrNull(url)) {
            managerUrl = url
            managerButton!!.visibility = View.VISIBLE
        }
    }

    /**
     * An unknown or null key clears the editor, so text typed for another comment does not carry
     * over.
     */
    fun restoreDraft(draft: String?) {
        if (draft == null || !drafts.containsKey(draft)) {
            topicSendView?.setText("")
        } else {
            val content = drafts[draft]
            topicSendView?.setText(content)
        }
    }

    /**
     * draftKey is updated before the checks, so it changes even when editing is blocked or the
     * permission check fails.
     */
    fun onReplyInput(draft: String) {
        draftKey = draft
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
            return
        }
        if (!PublishPermissionManager.INSTANCE.canUploadAudio()) {
            PublishPermissionManager.INSTANCE.checkPostReply(this)
            return
        }
        showInputOrLogin()
    }

    /**
     * Also hides the keyboard, refreshes the delete and manager buttons, and marks the panel open.
     * For a call that is not a forward, replyTargetId goes back to null.
     */
    fun showReplyPanel(nickName: String?, commentId: String?, isForward: Boolean) {
        this.isForward = isForward
        replyTargetId = if (isForward) commentId else null
        hideInputKeyBoard(editor)
        updateDeleteButton(nickName, commentId)
        if (!StringFormatUtils.isEmptyOrNull(managerUrl)) {
            managerButton!!.visibility = View.VISIBLE
        } else {
            managerButton!!.visibility = View.GONE
        }
        moreBtnContainer!!.visibility = View.VISIBLE
        replyPanelOpen = true
    }

    /**
     * During a pull-to-refresh only the refresh animation ends. Otherwise the list is hidden and
     * the full-page error is shown, and its retry calls onRetry.
     */
    override fun onLoadFailed() {
        if (loading) {
            listView!!.checkRefreshDelay()
            loading = false
        } else {
            listView!!.visibility = View.GONE
            pageStateView!!.showError(false)
        }
    }

    override fun onDeleteCommentFailed() {
        ToastHelper.showErrorToast(
            FrameworkApplication.getInstance()
                .getString(StringResourceIds.delete_fail_please_again)
        )
    }

    /**
     * The retry footer reloads page 1. Because page is 1 again, onReplyListLoaded then replaces
     * the list instead of appending.
     */
    override fun onLoadMoreFailed() {
        listView!!.showRetryFooter(View.OnClickListener {
            page = 1
            presenter!!.loadReplies(replyCommentId, page, targetType, targetId, comicId)
        })
    }

    /**
     * A network error code shows the not-alive toast and then takes the onLoadFailed path. Null
     * data leaves the screen unchanged.
     */
    override fun onCommentInfoLoaded(commentInfoResponse: CommentInfoResponse) {
        if (NetErrorCodes.INSTANCE.isNetErrorCode(commentInfoResponse.errorCode)) {
            ToastHelper.showErrorToast(notAliveText)
            onLoadFailed()
            return
        }
        if (commentInfoResponse.data != null) {
            commentInfo = commentInfoResponse.data
            commentId = if (commentInfo != null) commentInfo!!.commentId else null
            if (commentInfo != null && commentInfo!!.replyList == null) {
                commentInfo!!.replyList = ArrayList()
            }
            replyCount = 0
            pendingCommentInfo = commentInfoResponse.data
            if (pendingCommentInfo != null) {
                pendingCommentInfo!!.replyList = null
            }
            // The card's action handler is installed anew on each load, and it reads the current
            // commentInfo when it runs.
            commentCardView?.setIAction(object : CommentIndentationCardView.IAction {
                override fun onPraise(commentInfo: CommentInfo?, isPraise: Boolean, position: Int) {
                    // The event is posted with type 2. refreshPraiseRefreshEvent in this activity
                    // receives it along with any other subscriber.
                    EventBus.getDefault().post(
                        TypedContentInfo(
                            commentInfo?.commentId,
                            position,
                            2,
                            isPraise
                        )
                    )
                    if (isPraise) {
                        presenter?.praiseComment(commentInfo?.commentId, targetType, targetId)
                    } else {
                        presenter?.reportComment(commentInfo?.commentId, targetId)
                    }
                }

                override fun onCommentClick(comment: CommentInfo?) {
                }

                // Toggles. An open panel or keyboard is closed; otherwise the reply target is set
                // to the main comment, input is opened, and that comment's draft is restored.
                override fun onReplyClick(replay: CommentInfo?) {
                    if (isReplyPanelOpen) {
                        hideReplyPanel()
                    } else {
                        setReplyTarget(commentInfo!!.hostQq, commentInfo!!.nickName)
                        onReplyInput(commentInfo!!.commentId)
                        restoreDraft(commentInfo!!.commentId)
                    }
                }

                override fun onUserClick(userInfo: CommentInfo?) {
                    JumpHelper.openUserCard(this@CommentListActivity, userInfo?.hostQq)
                }

                override fun onLongClick(userInfo: CommentInfo?) {
                }
            })
            commentCardView?.setConfig(
                IndentationCardView.CardConfig()
                    .setShowReply(false)
                    .setNickNameColorRes(ColorRes2.text_color_3)
                    .setContentSize(ContentSize.CONTENT)
                    .setContentTextSize(14)
                    .setNickNameBold(true)
                    .setShowAuthorTag(!TextUtils.isEmpty(comicId))
            )
            commentCardView?.setMtaInfo(this, "content", replyCommentId)
            if (pendingCommentInfo != null) {
                commentCardView!!.setMsg(pendingCommentInfo!!, tagId)
            }
            resetCardLayout()
            replyCountView?.text = "${commentInfo?.replyCount} 回复"
            floatReplyCountView?.text = "${commentInfo?.replyCount} 回复"
            // showSoftInput is consumed once, so a later reload does not pop the keyboard again.
            if (showSoftInput && UgcUtil.isEditEnabled(UgcUtil.UgcType.UGC_COMMENT) && PublishPermissionManager.INSTANCE.canUploadAudio()) {
                showSoftInput = false
                showInputOrLogin()
            }
            setReplyTarget(commentInfo?.hostQq, commentInfo?.nickName)
            showContent()
            // page is still 1 here after loadComments, so the first page of replies is requested.
            presenter!!.loadReplies(replyCommentId, page, targetType, targetId, comicId)
        }
    }

    override fun onDeleteReplyFailed() {
        ToastHelper.showErrorToast(
            FrameworkApplication.getInstance()
                .getString(StringResourceIds.delete_fail_please_again)
        )
    }

    /**
     * Runs on the main thread; the screen is reloaded with the full loading state only when
     * the event reports a logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(loginEvent: LoginEvent) {
        if (loginEvent.isLoggedOut) {
            loadComments(false)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishActivity()
    }

    override fun onClick(v: View) {
        if (v.id == ViewIds.origin_topic) {
            openOriginTopic()
        }
    }

    /**
     * Unregisters from EventBus, which pairs with the registration in onNewCreate, and
     * unsubscribes the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.unSubscribe()
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onInitSystemBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar.keyboardEnable(true)
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    /**
     * The order matters. Intent extras are read before views are built, views are built before
     * visibility and listeners are set, and the load starts only once listeners exist.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        rootView = layoutInflater.inflate(LayoutRes2.activity_comment_list, null)
        setContentView(rootView)
        readIntent()
        initView()
        updateInputVisibility()
        bindListeners()
        loadComments(false)
        applyReplyStrings()
        EventBus.getDefault().register(this)
        setReportContextId(replyCommentId)
    }

    override fun onResume() {
        super.onResume()
        resetCardLayout()
    }

    override fun onLoadingBack() {}
    override fun onBack() {}
    override fun onShowLoading() {
        listView!!.visibility = View.GONE
        pageStateView!!.showLoading(false)
    }

    override fun onDeleteFailed(msg: String?) {
        if (loading) {
            listView!!.checkRefreshDelay()
            loading = false
        }
        showDeleteSuccess(msg)
    }

    /**
     * Acts only for type 2 events whose label equals the shown comment's id. A null extraCount
     * stores 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        if (data.type == 2) {
            if (pendingCommentInfo != null && pendingCommentInfo!!
                    .commentId == data.label
            ) {
                if (pendingCommentInfo != null) {
                    pendingCommentInfo!!.goodCount = data.extraCount ?: 0
                }
                refreshCardPraise()
            }
        }
    }

    /**
     * A response with isSuccess false does nothing beyond hiding the page state. The editor text
     * is read before it is cleared, so the new row shows the trimmed content with the stored reply
     * target.
     */
    override fun onSendReplySuccess(sendReplyResponse: SendReplyResponse) {
        hidePageState()
        if (sendReplyResponse.isSuccess) {
            topicSendView!!.showCommentLayout()
            var value: String?
            val temp = topicSendView?.getText()
            value = temp?.trim { it <= ' ' }
            topicSendView?.setText("")
            if (sendReplyResponse.isForward) {
                ToastHelper.showDefaultToast(
                    getString(StringResourceIds.forward_commend_send_success)
                )
            } else {
                ToastHelper.showDefaultToast(sendSuccessText)
            }
            drafts.clear()
            replyCount++
            replyCountView?.text = "$replyCount 回复"
            floatReplyCountView?.text = "$replyCount 回复"
            // Pushes the new local count to the counter store under the page's comment id.
            counterPresenter!!.setSimpleCounter(
                "1",
                replyCommentId,
                replyCount,
                CounterBean.Type.COMMENT
            )
            val data = sendReplyResponse.data
            if (data != null) {
                data.toUin = replyToUin
                data.toNick = replyToNick
                data.content = value
                data.date = "刚刚"
                val list: MutableList<ReplyInfo> = ArrayList()
                list.add(data)
                // An empty adapter gets the new reply as the whole list. Otherwise the reply is
                // appended at the end.
                if (adapter!!.isEmpty) {
                    adapter!!.setReplies(list)
                } else {
                    adapter!!.appendReplies(list)
                }
                CommentDbFacade.saveType2(targetId, data.commentId)
            }
            // Shows the reply-count header and adds the "empty" placeholder row.
            showEmptyState()
            reportPublish()
        }
    }

    /**
     * Shows the delete-success toast, then replaces the page with the default empty state.
     */
    override fun onDeleteSuccess(msg: String?) {
        ToastHelper.showErrorToast(
            FrameworkApplication.getInstance()
                .getString(StringResourceIds.comment_del_success)
        )
        showDeleteSuccess(null)
    }

    /**
     * Sets who the next reply is addressed to, which sendReply and onSendReplySuccess use, and
     * updates the editor hint with the nickname.
     */
    fun setReplyTarget(uin: String?, nickName: String?) {
        replyToUin = uin
        replyToNick = nickName
        topicSendView?.setHint("回复:$nickName")
    }

    val commentId2: String?
        get() = replyCommentId

    override val reportPageId: String get() {
        return "CommentDetailPage"
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
