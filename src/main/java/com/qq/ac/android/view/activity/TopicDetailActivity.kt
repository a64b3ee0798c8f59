/*
 * Shows one topic in a single scrolling list: its video or pictures, its text, a forwarded source
 * topic, an action row, and a paged comment list, with a send bar for comments and replies.
 * onNewCreate reads the intent, builds views and delegates in initView, wires listeners in
 * initListener, then loadAll asks CommentPresenter3 for the topic. The presenter answers through
 * the overridden view methods: showTopic stores the topic and starts paging comments, and
 * showCommentPage appends each page to commentList. refreshList rebuilds every adapter item from
 * topic, commentList and loadState, and records the list positions that scrolling, full-screen and
 * jump logic read later. Praise counts stay in step through the shared counter store and EventBus
 * events. A double tap praises the topic, and a left swipe opens the author's card.
 */
package com.qq.ac.android.view.activity

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.regiondecode.RegionDecodeData
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.album.AlbumBusiness
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.TopicReport
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.android.bean.httpresponse.SendReplyResponse
import com.qq.ac.android.bean.httpresponse.TopicResponse
import com.qq.ac.android.community.PraiseWidget
import com.qq.ac.android.community.delegate.AuthorReplyCommentData
import com.qq.ac.android.community.delegate.AuthorReplyCommentDelegate
import com.qq.ac.android.community.delegate.CommentItemData
import com.qq.ac.android.community.delegate.CommentItemDelegate
import com.qq.ac.android.community.delegate.CommentItemViewHolder
import com.qq.ac.android.community.delegate.State
import com.qq.ac.android.community.delegate.TopicArticleContentDelegate
import com.qq.ac.android.community.delegate.TopicArticleContentItem
import com.qq.ac.android.community.delegate.TopicBottomDelegate
import com.qq.ac.android.community.delegate.TopicBottomItem
import com.qq.ac.android.community.delegate.TopicBottomSpaceDelegate
import com.qq.ac.android.community.delegate.TopicBottomSpaceItem
import com.qq.ac.android.community.delegate.TopicCommentCountDelegate
import com.qq.ac.android.community.delegate.TopicCommentCountItem
import com.qq.ac.android.community.delegate.TopicCommentStateDelegate
import com.qq.ac.android.community.delegate.TopicContentDelegate
import com.qq.ac.android.community.delegate.TopicContentItem
import com.qq.ac.android.community.delegate.TopicForwardItem
import com.qq.ac.android.community.delegate.TopicHeadSpaceDelegate
import com.qq.ac.android.community.delegate.TopicHeadSpaceItem
import com.qq.ac.android.community.delegate.TopicItemDelegate
import com.qq.ac.android.community.delegate.TopicPicBannerItem
import com.qq.ac.android.community.delegate.TopicPicBannerItemDelegate
import com.qq.ac.android.community.delegate.TopicVideoItem
import com.qq.ac.android.community.delegate.TopicVideoItemDelegate
import com.qq.ac.android.community.topic.TopicBottomBar
import com.qq.ac.android.community.topic.TopicDetailAdapter
import com.qq.ac.android.community.topic.TopicTitleBar
import com.qq.ac.android.community.topicreward.TopicBackerDialog
import com.qq.ac.android.community.topicreward.TopicRewardDialog
import com.qq.ac.android.jectpack.recyclerview.FooterItem
import com.qq.ac.android.jectpack.recyclerview.FooterDelegate as FooterItemBinder
import com.qq.ac.android.jectpack.recyclerview.HeaderItem
import com.qq.ac.android.jectpack.recyclerview.HeaderDelegate as HeaderItemDelegate
import com.qq.ac.android.library.db.facade.CommentDbFacade
import com.qq.ac.android.library.db.facade.TagHistoryFacade
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.privacy.PrivacyManager
import com.qq.ac.android.longpic.delegate.LongPicDelegate
import com.qq.ac.android.longpic.fromAttaches
import com.qq.ac.android.model.AnimationModel
import com.qq.ac.android.presenter.CommentPresenter3
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.topic.widget.SendResultToast
import com.qq.ac.android.topic.widget.TopicSendView
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ClipboardReportUtils
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.ComplexTextView
import com.qq.ac.android.view.FeedRecommendShareView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.report.page.ViewActionFactory
import counter.CounterStore
import counter.CounterStoreImpl
import app.event3.CommentEvent
import app.event3.FollowRefreshEvent
import app.event3.LoginEvent
import app.event3.TypedContentInfo
import app.event3.UserHeaderData
import gesture.GestureHandler
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView
import toast.ToastHelper
import ui.view.ActionView
import ui.view.CommentReplyView
import ui.view.NoticeView
import ui.view.PairView
import kotlin.math.abs

/**
 * Many members are open or public so that subclasses can replace the loading hooks
 * (requestComments, setLoading, showContent) and comment rows can call back into the page.
 */
open class TopicDetailActivity : BaseActionBarActivity(), CommentReplyView, NoticeView, View.OnClickListener, ShareUtil.ShareListener, ActionView, PageStateView.PageStateListener2 {
    private var floatContent: ComplexTextView? = null
    private var btnCopy: RelativeLayout? = null
    private var btnCancel: RelativeLayout? = null
    var topicId: String? = null
        private set
    var commentId: String? = null
        private set
    var traceId: String? = null
        private set
    /**
     * Both are read from the intent in onNewCreate. targetId becomes the topic id when no topic id
     * is passed, and a targetType of 11 switches the page into fan-QA mode.
     */
    open var targetType: Int? = null
    open var targetId: String? = null
    var comicId: String? = null
        private set
    var tagId: String? = null
        private set
    /**
     * Set from the intent and consumed once: the first comment page clears it and jumps to the
     * comment area.
     */
    private var scrollToComment = false

    /**
     * Every network request goes through this presenter, and its results come back through this
     * activity's view-interface overrides.
     */
    var topicPresenter: CommentPresenter3? = null
        private set
    private var followPresenter: FollowPresenter? = null
    /**
     * Shared counter store. notifyCounterChanged writes the topic's counts to it under type "1"
     * and the topic id, and showTopic reads the praised flag back from it.
     */
    private var counterPresenter: CounterStore? = null

    var topic: Topic? = null
        private set

    // 话题权限管理页地址
    private var topicManageUrl: String? = null

    // 评论权限管理页地址
    private var lastUrl: String? = null
    /**
     * Comment chosen by a long press, or null when the action menu targets the topic itself; the
     * delete, manage and report actions read it.
     */
    private var selectedCommentId: String? = null
    /**
     * Reply target. showReplyInput sets these, sendReply falls back to the topic host when no uin
     * is set, and showReplyResult reads all three to place the new reply.
     */
    private var replyToQq: String? = null
    private var replyToNick: String? = null
    private var replyToCommentId: String? = null
    /**
     * True while showMoreActions has the action container open, so that dispatchTouchEvent can
     * close it on a tap outside.
     */
    private var commentInputShown = false

    // 跳到评论区前的阅读位置，用于“回正文”
    private var scrollAnchor: ScrollAnchor? = null

    private var guideContent: View? = null
    private var guideIcon: PAGView? = null
    private var guideText: TextView? = null
    private var guideNext: TextView? = null
    /**
     * The end listener and the animation file are attached only on the first double tap; later
     * taps just replay the animation.
     */
    private var doubleTapInited = false

    /**
     * guide-0：双击引导
     * guide-1：左滑引导
     */
    private var guideStep = -1
    /**
     * Updated by the picture banner's exposure callback. The left-swipe handler lets a swipe over
     * the banner through to the author card only when this is true.
     */
    private var isLastPic = false
    private var doubleTapIcon: PAGView? = null

    /**
     * Turned on in onNewCreate or showTopic and never turned off. It changes hints, send
     * parameters, reporting and how the comment list is built.
     */
    private var isFanQa: Boolean = false

    private var recyclerView: RefreshRecyclerview? = null
    private var topicDelegate: TopicBottomDelegate? = null
    var commentHint: String? = null
        private set
    private var topicAuthorDelegate: CommentItemDelegate? = null
    /**
     * Guards enterFullScreen and exitFullScreen, so a burst of scroll events changes the bars only
     * once per switch.
     */
    private var titleBarHidden = false
    private var authorReplyDelegate: AuthorReplyCommentDelegate? = null

    protected var titleBar: TopicTitleBar? = null
        private set
    private var bottomBar: TopicBottomBar? = null
    private var pageState: PageStateView? = null
    private var allCommentText: TextView? = null
    private var sendView: TopicSendView? = null
    private var editor: EditText? = null

    private var moreBtnContainer: LinearLayout? = null
    private var btnShare: RelativeLayout? = null
    private var btnReport: RelativeLayout? = null
    private var btnManager: RelativeLayout? = null

    private var btnDelete: RelativeLayout? = null

    /**
     * Placeholder row (loading, empty or error) that refreshList shows only when commentList is
     * empty.
     */
    private var loadState: State? = null

    /**
     * Number of the next comment page to request. It is reset to 1 on refresh or reload and
     * advanced only when a page returns rows.
     */
    private var pageNum = 1
    private val pageSize = 15

    /**
     * Chooses what the send button does: true posts a comment on the topic, false posts a reply to
     * replyToCommentId.
     */
    private var commentMode = true

    // 长图结束位置
    private var longPicEndPosition: Int = -1

    // 评论区起始位置
    private var commentStartPosition: Int = -1

    // 正文内容位置
    private var contentPosition: Int = -1

    /**
     * refreshList replaces its whole item list, and notifyItemsChanged sends payload-only updates
     * for the visible rows.
     */
    private val adapter = TopicDetailAdapter()
    /**
     * Receives every touch from dispatchTouchEvent after the input-closing checks; it is attached
     * to the activity at the end of onNewCreate.
     */
    private val gestureHandler = GestureHandler()

    // 评论列表
    private val commentList = arrayListOf<CommentInfo>()

    /**
     * Callbacks from the topic's action row (TopicBottomItem): tag jumps, votes, ads, reward
     * dialogs and click reports.
     */
    private val topicCallback = object : TopicBottomDelegate.TopicBottomCallback {
        override fun onTagClick(tag: Tag, position: Int) {
            // The action position is reported one-based, so the first tag is reported as 1.
            onViewAction(ViewActionFactory.INSTANCE.createAction("topic/list", tag.tagId), position + 1, "tag")
            JumpHelper.openTagDetail(this@TopicDetailActivity, tag.tagId, topic?.comicInfo?.comicId)
        }

        override fun onMessage(descId: String) {
            reportClick(descId)
        }

        // Sends the chosen option ids for the topic's vote through the presenter; it needs topic
        // to be loaded because of the non-null assertion.
        override fun onImagesClick(voteIdList: MutableList<String>) {
            topicPresenter?.submitOptions(topicId, topic!!.extraInfo.voteInfo.voteId, voteIdList)
        }

        override fun onTopicClick(info: Topic) {
            if (info.ad?.action != null) {
                onViewAction(info.ad?.action, 1, "ac")
                PubJumpType.startToJump(this@TopicDetailActivity,
                        topic?.ad, getFromId("topic"), "topic")
            }
        }

        // Opens the backer dialog with no login check, unlike onTopicShare below.
        override fun onTopicPraise(topic: Topic) {
            TopicBackerDialog(topic.hostQq, topicId ?: "",
                    this@TopicDetailActivity, traceId, isShortComic = isShortComics()).show(this@TopicDetailActivity.supportFragmentManager, "")
            BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(this@TopicDetailActivity)
                    .withEventType("topic")
                    .withCategoryName("rank")
                    .setTraceId(traceId)
                    .withExts(topicId, "", comicTypeFlag())
            )
        }

        // Needs a login. It opens the reward dialog, then reports a "reward" click through
        // onMessage.
        override fun onTopicShare(topic: Topic) {
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(activity)
                return
            }
            TopicRewardDialog(topic.hostQq, topicId ?: "",
                    this@TopicDetailActivity, traceId, topic.isShortComics()).show(this@TopicDetailActivity.supportFragmentManager, "")
            onMessage("reward")
        }

        override fun onViewAction(action: ViewAction?, position: Int, subModId: String) {
            reportAction(action, position, subModId)
        }

        override fun onDescClick(descId: String) {
            reportClick(descId)
        }
    }

    /**
     * Praise toggle used by the action row, the send bar and the double-tap gesture. When logged
     * in it updates the count at once, stores it in the counter store, sends the request,
     * broadcasts the change and reports the click. A logged-out user is sent to the login page
     * instead.
     */
    private val praiseClickListener = object : PraiseWidget.PraiseClickListener {
        override fun onPraiseChanged(isPraise: Boolean, goodCount: Int) {
            if (LoginManager.isLoggedIn()) {
                val action: String
                if (isPraise) {
                    if (!PublishPermissionManager.canPraise()) {
                        PublishPermissionManager.showPermissionDialog()
                        return
                    }
                    // A topic that is already praised is left alone, so a double tap on it only
                    // plays the animation.
                    if (topic?.isPraised() == true) return
                    if (topic != null) {
                        // The count changes before the request is sent. For example, 10 becomes 11
                        // on praise and goes back to 10 on a later unpraise.
                        topic!!.goodCount = (topic?.goodCount ?: 0) + 1
                    }
                    updateTagHistory()
                    action = "like"
                } else {
                    if (topic != null) {
                        topic!!.goodCount = (topic?.goodCount ?: 0) - 1
                    }
                    action = "unlike"
                }
                // The praised flag must be set before notifyCounterChanged, because that method
                // stores topic.isPraised() in the counter store.
                topic?.setPraise(isPraise, tagId)
                notifyCounterChanged()
                ItemListPresenter.instance.load(topic?.topicId ?: "", topic?.targetType ?: 0, praiseView, isPraise)
                // Event type 1 carries topic praise. This activity also subscribes, so
                // refreshPraiseRefreshEvent receives the event and overwrites goodCount with the
                // count passed in here.
                EventBus.getDefault().post(TypedContentInfo(topic?.topicId, goodCount, 1, isPraise))
                BeaconReportUtil.reportClick(ReportBuilder()
                        .withPageInfo(this@TopicDetailActivity)
                        .withEventType("topic")
                        .withCategoryName(action)
                        .withExts(topicId, comicTypeFlag(), fanQaFlag())
                        .setTraceId(traceId)
                )
            } else {
                JumpHelper.openLogin(activity)
            }
        }
    }

    /**
     * Title bar actions: back, reporting, opening the origin topic, the share/more dialog and
     * following the author.
     */
    private val titleBarCallback = object : TopicTitleBar.TopicTitleBarCallback {
        override fun onBack() {
            hideInputKeyBoard(editor)
            exit()
        }

        override fun onUserAction(id: String) {
            reportClick(id)
        }

        override fun onOriginTopic() {
            JumpHelper.newTopicDetailLauncher(activity, topicId)
                .setCommentId(commentId).launch()
        }

        // Any open action container is closed before the share dialog opens. The manage row is
        // shown only after topicManageUrl has been filled by onCommentError.
        override fun onMore() {
            hideMoreButtons()
            val dialog = DialogHelper.showTopicShareDialog(this@TopicDetailActivity,
                    this@TopicDetailActivity,
                    topic,
                    shareViewCallback)
            // The fan-QA layout never shows the share icon row and refreshes its layout. Other
            // topics show that row only when the viewer is the topic host.
            if (isFanQa) {
                dialog?.setSpacing(View.VISIBLE)
                if (!StringFormatUtils.isEmptyOrNull(topicManageUrl)) {
                    dialog?.setLayoutMode(View.VISIBLE)
                } else {
                    dialog?.setLayoutMode(View.GONE)
                }
                dialog?.refreshLayout()
            } else {
                dialog?.setSpacing(View.VISIBLE)
                if (topic?.hostQq == LoginManager.getUin()) {
                    dialog?.setShareIconStyle(View.VISIBLE)
                } else {
                    dialog?.setShareIconStyle(View.GONE)
                }
                if (!StringFormatUtils.isEmptyOrNull(topicManageUrl)) {
                    dialog?.setLayoutMode(View.VISIBLE)
                } else {
                    dialog?.setLayoutMode(View.GONE)
                }
            }
            dialog?.showSecondLayout()
        }

        override fun onFollow(type: Int) {
            followPresenter?.follow(topic?.hostQq, type, 1)

            // Joins tag titles with a trailing comma; tags "A" and "B" produce "A,B,".
            var tags = ""
            topic?.apply {
                tagInfo?.let {
                    for (tag in it) {
                        tags = tags + tag.tagTitle + ","
                    }
                }
            }

            BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(this@TopicDetailActivity)
                    .withEventType("topic")
                    .withCategoryName("follow")
                    .setTraceId(traceId)
                    .withExts(topicId, comicTypeFlag(), tags)
            )
        }

        fun exit() {
            hideInputKeyBoard(editor)
            exitFromBar()
        }
    }

    /**
     * Only delete and manage do anything here; the other share callbacks are left empty.
     */
    private val shareViewCallback = object : FeedRecommendShareView.ShareActionListener {
        override fun onDelete(topic: Topic?) {
            // Makes the same presenter call that the delete button makes when no comment is
            // selected.
            topicPresenter?.requestUnfollow(topic?.topicId, tagId)
        }

        override fun onManage(topic: Topic?) {
            JumpHelper.openWebPage(activity, topicManageUrl, "权限管理")
        }

        override fun onWechatShare(info: Topic) {
        }

        override fun onMomentsShare(info: Topic) {
        }

        override fun onQqShare(info: Topic) {
        }

        override fun onQzoneShare(info: Topic) {
        }

        override fun onWeiboShare(info: Topic) {
        }

        override fun onUnlike(info: Topic) {
        }

        override fun onReport(info: Topic) {
        }

        override fun onDismiss() {
        }

        override fun onCancelShare(info: Topic) {
        }
    }

    /**
     * No-op pair view that ItemListPresenter.load requires; this page ignores its results.
     */
    private val praiseView: PairView = object : PairView {
        override fun onPairSet(left: String?, right: Int?) {}

        override fun onPairCleared(left: String?, right: Int?) {}
    }

    private val refreshListener = RefreshRecyclerview.RefreshListener {
        // Refresh resets paging to page 1. The comments are reloaded from showTopic once the
        // topic returns.
        recyclerView?.setNoMore(false)
        topicPresenter?.requestTopic(topicId, hashCode(), comicId)
        pageNum = 1
        resetInputState()
    }

    private val loadMoreListener = RefreshRecyclerview.LoadMoreListener { onLoadMore() }

    /**
     * Drives the two-step first-run guide. Step 0 shows the double-tap hint and step 1 the
     * left-swipe hint. Any other value hides the overlay and saves the preference, so loadAll does
     * not show the guide again.
     */
    private fun setGuideStep(step: Int) {
        // Calling it again with the current step does nothing, so the animation is not restarted.
        if (guideStep == step) return
        guideIcon?.flush()
        guideStep = step
        when (step) {
            0 -> {
                guideNext?.text = "下一步"
                guideText?.text = "双击画面，给喜欢的作品\n一个大大的赞吧！"
                guideIcon?.setComposition(PAGFile.Load(assets, "pag/topic/topic_detail_double_tap.pag"))
                guideContent?.visibility = View.VISIBLE
                guideIcon?.setProgress(0.0)
                guideIcon?.play()
            }
            1 -> {
                guideNext?.text = "我知道了"
                guideText?.text = "左滑可快速进入作者主页哦"
                guideIcon?.setComposition(PAGFile.Load(assets, "pag/topic/topic_detail_left_slide.pag"))
                guideContent?.visibility = View.VISIBLE
                guideIcon?.setProgress(0.0)
                guideIcon?.play()
            }
            else -> {
                AppPreferences.setShowTopicDetailGuide()
                guideIcon?.flush()
                guideContent?.visibility = View.GONE
            }
        }
    }

    /**
     * Triggered by the list's load-more; it requests page pageNum, which showCommentPage has
     * already advanced.
     */
    private fun onLoadMore() {
        setLoading(true)
        requestComments()
    }

    /**
     * Sends a payload update to the visible rows plus one row on each side. For example, with rows
     * 5 to 9 visible and 30 items, rows 4 through 10 are notified (count 7). The range is clamped
     * to 0 at the start and to itemCount at the end.
     */
    private fun notifyItemsChanged(payload: TopicDetailAdapter.PayLoadData) {
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        var start = manager.findFirstVisibleItemPosition() - 1
        var end = manager.findLastVisibleItemPosition() + 1
        start = start.coerceAtLeast(0)
        end = end.coerceAtMost(adapter.itemCount)
        adapter.notifyItemRangeChanged(start, end - start, payload)
    }

    /**
     * Changes the first comment with a matching id and then notifies the visible rows with a
     * comment-praise payload; rows off screen bind the new count when they are next bound.
     */
    private fun refreshCommentPraise(targetCommentId: String?, goodCount: Int) {
        for (info in commentList) {
            if (info.commentId == targetCommentId) {
                info.goodCount = goodCount
                break
            }
        }
        notifyItemsChanged(TopicDetailAdapter.PayLoadData(TopicDetailAdapter.PayLoadData.State.commentPraise, targetCommentId))
    }

    /**
     * Exposure reported at most once per topic and module: the key topicId_subModId is checked
     * with checkIsNeedReport and recorded with addAlreadyReportId after reporting.
     */
    private fun reportOnce(subModId: String) {
        val key = "${topicId}_$subModId"
        if (checkIsNeedReport(key)) {
            reportExpose(subModId)
            addAlreadyReportId(key)
        }
    }

    /**
     * Records the tag as recently used only when a tag id exists; praising, commenting and
     * replying call it.
     */
    private fun updateTagHistory() {
        if (!TextUtils.isEmpty(tagId)) {
            TagHistoryFacade.addTag(tagId, true)
        }
    }

    /** 按需隐藏键盘后退出  */
    private fun exitFromBar() {
        // Both branches finish the activity; the keyboard is hidden first only when it is showing.
        if (InputMethodUtils.isKeyboardShown(window)) {
            hideInputKeyBoard(editor)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Adds the topic's rows in a fixed order and records positions used by scrolling. With head
     * space and header already at 0 and 1 and one banner, the banner sits at 2, contentPosition is
     * 3, the text row is at 3 and the action row at 4. refreshList then sets commentStartPosition
     * to 5.
     */
    private fun addTopicItems(items: ArrayList<Any>, topic: Topic) {
        // 【1】视频
        topic.takeIf { it.hasVideo() }?.also {
            items.add(TopicVideoItem(it))
        }
        // 【2】图片
        topic.takeIf { it.hasPic() }?.also {
            if (it.isLongPicTopic()) {
                // A long-picture topic becomes one row per region. longPicEndPosition is the index
                // just after the last region; for four regions starting at 2 it is 6.
                val data = it.attach.fromAttaches()
                items.addAll(data)
                longPicEndPosition = items.size
            } else {
                //图片显示比例
                val imageAspectRatio: Float =
                        if (it.isArticleTopic) 0.5F
                        else it.attach?.get(0)?.takeIf { it.height > 0 && it.width > 0 }?.let {
                            // Banner height/width ratio taken from the first attachment: 1200 by
                            // 800 gives 1.5. Article topics always use 0.5, and a missing or zero
                            // size falls back to 1.
                            it.height.toFloat() / it.width
                        } ?: 1F
                items.add(TopicPicBannerItem(it, imageAspectRatio))
            }
        }
        // Index of the text row; scrollToLongPicTop jumps here when the floating header is tapped.
        contentPosition = items.size
        //【3】文本类
        topic.takeIf { it.isArticleTopic }?.also {
            items.add(TopicArticleContentItem(it))
        } ?: items.add(TopicContentItem(topic))

        //【4】转发的原帖
        topic.sourceTopicInfo?.apply {
            // Added only when the topic carries a source topic; the row gets the whole topic.
            items.add(TopicForwardItem(topic))
        }
        //【5】按钮区
        items.add(TopicBottomItem(topic))
    }

    /**
     * Click report that carries the topic id, the short-comic flag and the fan-QA flag.
     */
    private fun reportClick(subModId: String) {
        BeaconReportUtil.reportClick(
            ReportBuilder().withPageInfo(this)
                .withEventType("topic")
                .withCategoryName(subModId)
                .setTraceId(traceId)
                .withExts(topicId, comicTypeFlag(), fanQaFlag())
        )
    }

    /**
     * 滚回评论区之上时，清除“回正文”位置
     */
    private fun checkScrollTop() {
        // Once the last visible row is above the comment area, the saved "back to text" position
        // no longer applies, so it is dropped and the send bar goes back to the comment button.
        val manager = recyclerView?.layoutManager as? LinearLayoutManager
        if (manager != null && manager.findLastVisibleItemPosition() < commentStartPosition) {
            scrollAnchor = null
            refreshSendViewState()
        }
    }

    /**
     * Click report for rows that have a view action; the position goes in as the count.
     */
    private fun reportAction(action: ViewAction?, position: Int, subModId: String) {
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("topic")
                .withCategoryName(subModId)
                .withViewAction(action)
                .withCount(position)
                .setTraceId(traceId)
                .withExts(topicId, comicTypeFlag())
        )
    }

    /** 只有评论作者可以看到删除按钮  */
    private fun updateUserActionState(targetHostQq: String?, targetCommentId: String?) {
        // The delete button starts hidden every time; it appears only for a logged-in user whose
        // uin equals the author of the long-pressed item.
        btnDelete?.visibility = View.GONE
        selectedCommentId = targetCommentId
        if (LoginManager.isLoggedIn() && targetHostQq != null && targetHostQq == LoginManager.getUin()) {
            btnDelete?.visibility = View.VISIBLE
        }
    }

    /**
     * Exposure report keyed only by module id, with the topic id and short-comic flag.
     */
    private fun reportExpose(modId: String) {
        BeaconReportUtil.reportView(
            ReportBuilder().withPageInfo(this)
                .withEventType(modId)
                .setTraceId(traceId)
                .withExts(topicId, comicTypeFlag())
        )
    }

    private fun requestTopicManageUrl() {
        // The reply to this request comes back in onCommentError, which stores a non-empty URL as
        // topicManageUrl for the more dialog.
        topicPresenter?.fetchText(topicId, tagId)
    }

    /**
     * Clears the editor, puts back the default hint (the fan-QA hint when one was passed) and
     * returns to comment mode, so the next send is not a reply.
     */
    private fun resetSendView() {
        sendView?.setText("")
        sendView?.setHint(
            if (isFanQa) {
                if (!commentHint.isNullOrEmpty()) commentHint!! else getString(R.string.topic_send_tips_focus)
            } else {
                getString(R.string.topic_send_tips_focus)
            }
        )
        commentMode = true
    }

    /**
     * 恢复滚动位置
     */
    private fun restoreScrollAnchor() {
        // The anchor is cleared after use, so the next tap on the comment button jumps to the
        // comments again.
        val anchor = scrollAnchor ?: return
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        manager.scrollToPositionWithOffset(anchor.position, anchor.offset)
        scrollAnchor = null
    }

    private fun decrementCommentCount() {
        // Does nothing before the topic is loaded.
        val topic: Topic = this.topic ?: return
        topic.commentCount = topic.commentCount - 1
    }

    /**
     * Jumps to the comment area. Unless forced, it does nothing when the comment start is already
     * above the last visible row. With saveAnchor set, it first records the reading position so
     * the send bar can offer "back to text".
     */
    private fun scrollToCommentItem(force: Boolean = false, saveAnchor: Boolean = true) {
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return

        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        // For example, with the comment start at 5 and the last visible row at 8, the comments are
        // already reached and nothing scrolls.
        if (commentStartPosition < lastVisibleItemPosition && !force) {
            return
        }
        // 正文较长时记录当前位置，方便回到正文
        if (saveAnchor) {
            // Only text longer than 400 characters gets an anchor. If the first visible row's view
            // cannot be found, the method returns without scrolling.
            if ((topic?.content?.length ?: 0) > 400) {
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                val topView = manager.findViewByPosition(firstVisibleItemPosition) ?: return
                scrollAnchor = ScrollAnchor(firstVisibleItemPosition, topView.top)
            }
        }

        manager.scrollToPositionWithOffset(commentStartPosition, 0)
    }

    private fun incrementCommentCount() {
        val topic: Topic = this.topic ?: return
        topic.commentCount = topic.commentCount + 1
    }

    /**
     * Puts the text row just below the title bar by using the bar's height as the offset. It does
     * nothing when no text position has been recorded.
     */
    private fun scrollToLongPicTop() {
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return

        if (contentPosition < 0) return
        manager.scrollToPositionWithOffset(contentPosition, titleBar?.height ?: 0)
    }

    /**
     * Hides the system bars through ImmersionBar and slides away the title and bottom bars.
     */
    private fun enterFullScreen() {
        if (titleBarHidden) return
        titleBarHidden = true
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
        titleBar?.slideTitleBar()
        bottomBar?.hide()
    }

    /**
     * Sets the send bar's comment button. It shows "back to text" while an anchor is saved;
     * otherwise it shows the comment count and sets the editor mode.
     */
    private fun refreshSendViewState() {
        // 已跳到评论区时显示“回正文”按钮
        if (scrollAnchor != null) {
            sendView?.setCommentView(R.drawable.icon_topic_detail_to_top, "回正文")
            return
        }

        // Non-fan-QA topics get the forward editor unless extraType is 7 or 8. Fan-QA always uses
        // the normal editor.
        sendView?.apply {
            setEditorMode(if (!isFanQa)
                if (topic?.extraType == 7 || topic?.extraType == 8)
                    TopicSendView.EditorMode.NORMAL
                else
                    TopicSendView.EditorMode.FORWARD
            else
                TopicSendView.EditorMode.NORMAL)
        }
        // A zero count shows the word for comment instead of "0"; other counts go through
        // formatIntCount.
        val comment = if ((topic?.commentCount ?: 0) == 0) {
            "评论"
        } else {
            StringFormatUtils.formatIntCount(topic!!.commentCount)
        }
        sendView?.setCommentView(
            R.drawable.ic_community_topic_comment,
            comment
        )
    }

    /**
     * Reverses enterFullScreen; the flag makes repeated calls cheap.
     */
    private fun exitFullScreen() {
        if (!titleBarHidden) return
        titleBarHidden = false
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
        titleBar?.showTitleBar()
        bottomBar?.show()
    }

    /**
     * 刷新点赞状态
     */
    private fun refreshPraiseState() {
        // Needs a loaded topic. setPraiseAndComment works out the praised flag from the counter
        // store, and the send bar shows that flag with the current count.
        val praised: Boolean = topic!!.setPraiseAndComment(counterPresenter, tagId)

        if (praised) {
            sendView?.setPraiseState(true, topic?.goodCount)
        } else {
            sendView?.setPraiseState(false, topic?.goodCount)
        }
    }

    /**
     * The floating text header is used only for long-picture topics; for them it renders the topic
     * content as HTML.
     */
    private fun updateLongPicHeader() {
        if (topic?.isLongPicTopic() != true) {
            floatContent?.visibility = View.GONE
            return
        }
        floatContent?.setHtml(topic?.content)?.apply {
            build()
        }
    }

    /**
     * Counts above 99999 are capped: 100000 gives "99999+ 评论", and 42 gives "42 评论". Needs a
     * loaded topic.
     */
    private fun commentCountText(): String {
        if (topic!!.commentCount > 99999) {
            return "99999+ 评论"
        }
        return topic!!.commentCount.toString() + " 评论"
    }

    /**
     * 滚动监听
     */
    private fun bindScrollListeners() {
        // Every scroll updates the "all comments" bar, the floating header, full-screen mode and
        // the saved reading position.
        recyclerView
                ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        updateAllCommentVisibility()
                        updateFloatContentVisibility()
                        checkFullScreen(dy)
                        checkScrollTop()
                        // A scroll reported during layout delays the bottom-bar relayout with
                        // post, because asking for layout inside a layout pass is not applied
                        // until a later pass.
                        if (recyclerView.isInLayout) {
                            recyclerView.post { bottomBar?.requestLayout() }
                        }
                    }
                })

        // Asks each visible comment row to report its own exposure. The loop stops at the first
        // position that has no bound holder.
        recyclerView?.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(startPosition: Int, endPosition: Int) {
                for (position in startPosition..endPosition) {
                    val holder = recyclerView?.findViewHolderForAdapterPosition(position) ?: return
                    if (holder is CommentItemViewHolder) {
                        holder.reportIfNeeded()
                    }
                }
            }
        })
    }

    /**
     * "1" for short-comic topics and "0" otherwise, including while the topic is not yet loaded.
     */
    private fun comicTypeFlag(): String {
        return if (topic?.isShortComics() == true) "1" else "0"
    }

    private fun fanQaFlag(): String {
        return if (isFanQa) "1" else "0"
    }

    /**
     * Clears the comments and shows the empty state with the given message, or the default empty
     * text when the message is null.
     */
    private fun showCommentEmpty(msg: String?) {
        commentList.clear()
        val errorState = State.empty
        errorState.msg = msg ?: resources.getString(R.string.comment_reply_empty)
        loadState = errorState
        refreshList()
    }

    /**
     * Plays the full-screen double-tap animation and hides it when playback ends.
     */
    private fun showDoubleTapAnim() {
        if (!doubleTapInited) {
            doubleTapInited = true
            doubleTapIcon?.addListener(object : PAGView.PAGViewListener {
                override fun onAnimationCancel(view: PAGView?) {
                }

                override fun onAnimationEnd(view: PAGView?) {
                    doubleTapIcon?.visibility = View.GONE
                }

                override fun onAnimationRepeat(view: PAGView?) {
                }

                override fun onAnimationStart(view: PAGView?) {
                }

                override fun onAnimationUpdate(view: PAGView?) {
                }
            })
            doubleTapIcon?.setComposition(PAGFile.Load(assets, "pag/topic/topic_detail_double_tap_screen.pag"))
        }

        doubleTapIcon?.setProgress(0.0)
        doubleTapIcon?.play()
        doubleTapIcon?.visibility = View.VISIBLE
    }

    /**
     * Replaces the whole page with an empty view carrying the message, or with the not-found text
     * when the message is null.
     */
    private fun showTopicError(msg: String?) {
        resetOriginTopic()
        InputMethodUtils.hideSoftInputFromActivity(this)
        val pageState = this.pageState
        if (pageState != null) {
            val text = msg ?: activity.resources.getString(R.string.not_alive_or_delete)
            pageState.showEmpty(false, 0, text)
        }
    }

    /**
     * Shows the "all comments" bar once the comment area has scrolled under the title. With no
     * comments the bar is left as it is.
     */
    private fun updateAllCommentVisibility() {
        if ((topic?.commentCount ?: 0) <= 0) {
            return
        }

        val commentView = recyclerView?.layoutManager?.findViewByPosition(commentStartPosition)
        // When the comment header row is not laid out, the bar is shown only if that row is above
        // the screen, not if it is below.
        if (commentView == null) {
            val manager = recyclerView?.layoutManager as? LinearLayoutManager
            val firstVisibleItemPosition = manager?.findFirstVisibleItemPosition() ?: 0

            if (commentStartPosition < firstVisibleItemPosition) {
                allCommentText?.visibility = View.VISIBLE
            } else {
                allCommentText?.visibility = View.GONE
            }
            return
        }

        // The threshold is the 44dp title height plus the status bar. For example, 132px plus 80px
        // gives 212px; a header top at 200px shows the bar.
        if (commentView.top > ScreenUtils.dpToPx(44.0f) + ScreenNotchUtils.getStatusBarHeightWithNotch(this)) {
            allCommentText?.visibility = View.GONE
        } else {
            allCommentText?.visibility = View.VISIBLE
        }
    }

    /**
     * Finds the views, sets up the send bar, registers one delegate for each item class that
     * refreshList can add, creates the presenters and sets up the gestures. It must run before
     * initListener and loadAll, which use these fields.
     */
    private fun initView() {
        guideContent = findViewById(R.id.guide_content)
        guideIcon = findViewById(R.id.guide_icon)
        guideText = findViewById(R.id.guide_text)
        guideNext = findViewById(R.id.guide_next)
        doubleTapIcon = findViewById(R.id.double_tap_icon)
        titleBar = findViewById(R.id.title_bar)
        bottomBar = findViewById(R.id.bottom_bar)
        allCommentText = findViewById(R.id.all_comment)
        pageState = findViewById(R.id.page_state)
        floatContent = findViewById(R.id.float_content)
        floatContent?.setExpandable(false)
        moreBtnContainer = findViewById(R.id.more_btn_container)
        btnShare = findViewById(R.id.btn_share)
        btnReport = findViewById(R.id.btn_report)
        btnManager = findViewById(R.id.btn_manager)
        btnDelete = findViewById(R.id.btn_delete)
        btnCancel = findViewById(R.id.btn_cancel)
        btnCopy = findViewById(R.id.btn_copy)
        val placeholderSendLoading = findViewById<RelativeLayout>(R.id.placeholder_send_loading)
        sendView = findViewById(R.id.topic_send_view)
        // The editor starts in forward mode; refreshSendViewState changes the mode once the topic
        // is known.
        sendView?.inflateEditLayout(TopicSendView.EditorMode.FORWARD)
        sendView?.setIReport(this)
        // Matches the 1..2000 length check in the send click handler.
        sendView?.setMaxLength(2000)
        sendView?.setComicId(comicId)
        sendView?.setTopicSendListener(object : TopicSendView.TopicSendListener {
            override fun onForwardChanged(checked: Boolean) {
                if (checked) {
                    BeaconReportUtil.reportClick(
                            ReportBuilder().withPageInfo(this@TopicDetailActivity)
                                    .withEventType("topic")
                                    .withCategoryName("forward")
                                    .setTraceId(traceId)
                    )
                }
            }

            override fun canShowEditor(): Boolean {
                // checkCanComment returns true when commenting is blocked, so the editor opens
                // only when it returns false.
                return !checkCanComment()
            }
        })
        // The comment button toggles: with a saved anchor it returns to the reading position,
        // otherwise it jumps to the comments and may save one.
        sendView?.setCommentClickListener {
            reportClick("reply")
            if (scrollAnchor != null) {
                restoreScrollAnchor()
            } else {
                scrollToCommentItem()
            }
            refreshSendViewState()
        }
        editor = sendView?.getEditor()
        recyclerView = findViewById(R.id.list_view)
        recyclerView?.itemAnimator = null
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // Each item class is tied to one delegate here, so refreshList must add only these
        // classes.
        adapter.register(TopicHeadSpaceItem::class.java, TopicHeadSpaceDelegate())
        adapter.register(HeaderItem::class.java, HeaderItemDelegate(recyclerView!!.headerView))
        adapter.register(TopicForwardItem::class.java,
                TopicItemDelegate(comicId, tagId, object : TopicItemDelegate.TopicItemListener {
                    override fun reportClick(subModId: String) {
                        this@TopicDetailActivity.reportClick(subModId)
                    }

                    override fun onMessage(msg: String) {
                        this@TopicDetailActivity.reportClick(msg)
                    }

                    override fun onViewAction(action: ViewAction?) {
                        onViewAction(action, 1, "ac")
                        if (action != null) {
                            PubJumpType.startToJump(this@TopicDetailActivity,
                                    action, getFromId("topic"), "topic")
                        }
                    }

                    override fun onViewAction(action: ViewAction?, position: Int, subModId: String) {
                        reportAction(action, position, subModId)
                    }
                }))
        topicAuthorDelegate = CommentItemDelegate(this, !TextUtils.isEmpty(comicId), tagId, topicId)
        adapter.register(CommentItemData::class.java, topicAuthorDelegate!!)
        authorReplyDelegate = AuthorReplyCommentDelegate(this, tagId)
        adapter.register(AuthorReplyCommentData::class.java, authorReplyDelegate!!)

        adapter.register(TopicPicBannerItem::class.java,
                TopicPicBannerItemDelegate { position, subModId, extra ->
                    isLastPic = (topic?.attach?.size ?: 0).toString() == extra
                    reportPicExpose(position, subModId, extra)
                })

        adapter.register(TopicContentItem::class.java, TopicContentDelegate { hyperLink ->
            if (hyperLink.type == ComplexTextView.HyperType.Type_Comic) {
                reportClick("book")
                val bookId = hyperLink.dataSource
                // Comic links need at least two characters; the first and last characters are
                // removed before the search, so a five-character value gives its middle three.
                if (bookId == null || TextUtils.isEmpty("$bookId") || "$bookId".length < 2) {
                    return@TopicContentDelegate
                }
                val idStr = "$bookId".substring(1, "$bookId".length - 1)
                JumpHelper.openComicSearchAuto(this, idStr, true)
            }
        })

        adapter.register(TopicArticleContentItem::class.java, TopicArticleContentDelegate())
        // 长图
        adapter.register(RegionDecodeData::class.java, LongPicDelegate(
                {
                    // Passes the attachment count to the album action; the completion callback is
                    // empty.
                    AlbumBusiness.runAlbumAction(topic?.attach?.size ?: 0, this) {
                    }
                },
                { position, subModId, extra ->
                    reportPicExpose(position, subModId, extra)
                }
        ))
        // The comment-count header reports its exposure once per topic.
        adapter.register(TopicCommentCountItem::class.java, TopicCommentCountDelegate { subModId ->
            reportOnce(subModId)
        })
        topicDelegate = TopicBottomDelegate(!TextUtils.isEmpty(comicId), tagId, topicCallback, praiseClickListener, isFanQa)
        adapter.register(TopicBottomItem::class.java, topicDelegate!!)
        adapter.register(TopicVideoItem::class.java, TopicVideoItemDelegate(this) { subModId ->
            reportOnce(subModId)
        })
        // The retry in the placeholder row requests the current page again and marks the state as
        // loading.
        adapter.register(State::class.java, TopicCommentStateDelegate {
            requestComments()
            loadState = State.loading
        })

        adapter.register(TopicBottomSpaceItem::class.java, TopicBottomSpaceDelegate())
        adapter.register(FooterItem::class.java, FooterItemBinder(recyclerView!!.footerView))
        recyclerView?.setRefreshEnable(true)
        recyclerView?.setAdapter(adapter)

        recyclerView?.setOnLoadListener(loadMoreListener)
        recyclerView?.setOnRefreshListener(refreshListener)
        // The presenters are created here, so anything that reaches topicPresenter before initView
        // finds it null and its null-safe calls do nothing.
        topicPresenter = CommentPresenter3(this)
        followPresenter = FollowPresenter(this)
        counterPresenter = CounterStoreImpl()
        AnimationModel()
        // Any touch on the list closes the keyboard and the action container; returning false lets
        // the list still scroll.
        recyclerView?.setOnTouchListener { _, _ ->
            resetInputState()
            false
        }
        // A double tap praises the topic while the guide is hidden, the user is logged in and the
        // topic is loaded.
        gestureHandler.setDoubleTapListener(object : GestureHandler.DoubleTapListener {
            override fun onDoubleTap() {
                // 双击点赞
                if (guideContent?.visibility == View.VISIBLE) return
                if (LoginManager.isLoggedIn()) {
                    LogsManager.debug("BaseActionBarActivity", "用户触发了双击事件")
                    val currentTopic = this@TopicDetailActivity.topic
                    if (currentTopic != null) {
                        showDoubleTapAnim()
                        // Passes the count after the praise: an unpraised topic with 10 goes in as
                        // 11, and a praised one stays at 10.
                        val goodCount = if (!currentTopic.isPraised()) currentTopic.goodCount + 1 else currentTopic.goodCount
                        praiseClickListener.onPraiseChanged(true, goodCount)
                    }
                }
            }
        })
        gestureHandler.setFlingListener(object : GestureHandler.FlingListener {
            // A left swipe opens the author's card. Returning false gives up the gesture when the
            // guide is showing, the keyboard or emotion panel is open, or the swipe is inside the
            // picture banner before its last picture.
            override fun onHorizontalSwipe(event: MotionEvent): Boolean {
                // 左滑屏幕：触发跳转到作者主页
                if (guideContent?.visibility == View.VISIBLE) return false
                // 检查屏幕键盘是否可见
                val height = window.decorView.height
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                // The keyboard counts as open when the visible frame ends above two thirds of the
                // window. For example, a 2400px window with a bottom at 1500px is below the 1600px
                // limit, so the swipe is ignored.
                if (height * 0.6666667f > rect.bottom) return false
                if (sendView?.isEmotionPanelShowing() == true) return false

                LogsManager.debug("BaseActionBarActivity", "用户触发了左滑事件 isLastPic = $isLastPic")
                val items = adapter.items
                // Only the last banner row in the list is hit-tested, using its bounds on screen.
                val index = items.indexOfLast { data -> data is TopicPicBannerItem }
                // 在图片轮播上左滑且不是最后一张图时，交给轮播处理
                var touchInBanner = false
                if (index != -1) {
                    val holder = recyclerView?.findViewHolderForAdapterPosition(index)
                    if (holder != null) {
                        val location = IntArray(2)
                        holder.itemView.getLocationOnScreen(location)
                        val itemRect = Rect(location[0], location[1], location[0] + holder.itemView.width, location[1] + holder.itemView.height)
                        if (itemRect.contains(event.x.toInt(), event.y.toInt()) && !isLastPic) touchInBanner = true
                    }
                }
                // For long-picture topics a swipe inside the banner still opens the author card.
                if (touchInBanner && topic?.isLongPicTopic() != true) {
                    return false
                }
                reportClick("user")
                // Short-comic topics open the author card on the tab "1".
                if (topic?.isShortComics() == true) {
                    JumpHelper.openUserCardWithTab(this@TopicDetailActivity, topic?.hostQq, "1")
                } else {
                    JumpHelper.openUserCard(this@TopicDetailActivity, topic?.hostQq)
                }
                return true
            }
        })
    }

    /**
     * Fan-QA comments add type 5 and the topic id as extra arguments; other comments use -1 and an
     * empty string.
     */
    private fun sendComment() {
        if (topic != null) {
            topicPresenter?.sendComment(topicId, topic!!.hostQq, topic!!.nickName,
                sendView?.getText().toString(), comicId, sendView?.isForwardSelected() ?: false,
                if (isFanQa) 5 else -1,
                if (isFanQa) topicId ?: "" else "")
            InputMethodUtils.hideSoftInputFromActivity(this)
        }
    }

    /** 回复用户  */
    private fun sendReply() {
        // The nick must be filled before the uin, because both lines test replyToQq before it is
        // replaced. With no target, both fall back to the topic host.
        if (topic != null) {
            replyToNick = if (StringFormatUtils.isEmptyOrNull(replyToQq)) topic!!.nickName else replyToNick
            replyToQq = if (StringFormatUtils.isEmptyOrNull(replyToQq)) topic!!.hostQq else replyToQq

            val content = sendView?.getText().toString()
            topicPresenter?.sendReply(topicId, replyToCommentId, replyToCommentId, replyToQq,
                StringFormatUtils.replaceNewlines(replyToNick), content,
                comicId, sendView?.isForwardSelected() ?: false, if (isFanQa) 5 else -1,
                if (isFanQa) topicId ?: "" else "")
            InputMethodUtils.hideSoftInputFromActivity(this)
        }
    }

    /**
     * For long-picture topics the floating text header stays visible until the row after the last
     * picture region comes into view.
     */
    private fun updateFloatContentVisibility() {
        if (topic?.isLongPicTopic() != true) {
            return
        }
        val manager = recyclerView?.layoutManager as? LinearLayoutManager
        val lastVisibleItemPosition = manager?.findLastVisibleItemPosition() ?: 0
        floatContent?.visibility = if (lastVisibleItemPosition >= longPicEndPosition) View.GONE else View.VISIBLE
    }

    /**
     * Paired with unregisterEventBus in onDestroy; the share listener and the EventBus
     * subscription are added and removed together.
     */
    private fun registerEventBus() {
        ShareUtil.addShareListener(this)
        EventBus.getDefault().register(this)
    }

    /**
     * 长图帖在长图区域内上滑时进入全屏
     */
    private fun checkFullScreen(dy: Int) {
        // Ignores small scrolls below 24px and applies only to long-picture topics once their
        // regions are in the list.
        if (abs(dy) < 24) {
            return
        }
        if (topic?.isLongPicTopic() != true) {
            return
        }
        if (longPicEndPosition < 0) {
            return
        }
        val manager = recyclerView?.layoutManager as? LinearLayoutManager
        val firstVisibleItemPosition = manager?.findFirstVisibleItemPosition() ?: 0
        // Full screen is left once the list has scrolled past the long picture, and also while the
        // row after it is on screen.
        if (longPicEndPosition < firstVisibleItemPosition) {
            exitFullScreen()
            return
        }
        if ((recyclerView?.layoutManager?.findViewByPosition(longPicEndPosition)?.bottom ?: 0) > 0) {
            exitFullScreen()
            return
        }
        if (dy > 0) {
            // 页面上滑
            enterFullScreen()
        } else {
            exitFullScreen()
        }
    }

    /**
     * Position 1 is reported as a click every time. Other positions are reported as views once per
     * topic, module and extra key, along with the tag titles joined by commas.
     */
    private fun reportPicExpose(position: Int, subModId: String, extra: String?) {
        if (position == 1) {
            reportClick(subModId)
        } else {
            val key = "${topicId}_${subModId}_$extra"
            if (checkIsNeedReport(key)) {
                var tags = ""
                topic?.apply {
                    tagInfo?.let {
                        for (tag in it) {
                            tags = tags + tag.tagTitle + ","
                        }
                    }
                }
                BeaconReportUtil.reportView(
                    ReportBuilder().withPageInfo(this)
                        .withEventType(subModId)
                        .setTraceId(traceId)
                        .withExts(comicTypeFlag(), tags, extra)
                )
                addAlreadyReportId(key)
            }
        }
    }

    /**
     * 隐藏更多操作按钮
     */
    private fun hideMoreButtons() {
        // Also hides the manage button, which stays hidden until onReplyPosted shows it again.
        moreBtnContainer?.visibility = View.GONE
        btnManager?.visibility = View.GONE
    }

    /**
     * Drops both presenters' subscriptions and the EventBus registration, so no callbacks reach a
     * destroyed activity.
     */
    private fun unregisterEventBus() {
        ShareUtil.removeShareListener(this)
        topicPresenter?.unSubscribe()
        followPresenter?.unSubscribe()
        InputMethodUtils.hideSoftInputFromActivity(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 收起键盘和更多操作按钮
     */
    private fun resetInputState() {
        // Closes the keyboard and the action container, and clears the flag that
        // dispatchTouchEvent checks.
        hideInputKeyBoard(editor)
        hideMoreButtons()
        commentInputShown = false
    }

    /**
     * Stores the topic's current praise and comment counts in the shared counter store; it does
     * nothing before the topic loads.
     */
    private fun notifyCounterChanged() {
        val topic: Topic = this.topic ?: return
        counterPresenter?.setCounter("1", topicId, topic.goodCount, topic.commentCount, topic.isPraised(), CounterBean.Type.TOPIC)
    }

    /**
     * Uses a repeat count of 0 for the guide animation. The overlay swallows all touches, so only
     * its next button can move the guide along.
     */
    private fun bindGuideViews() {
        guideIcon?.setRepeatCount(0)
        guideContent?.setOnTouchListener { _, _ -> true }
        guideNext?.setOnClickListener {
            if (guideStep == 0) {
                // From step 0 it goes to 1; from step 1 it goes to 2, which closes the guide.
                setGuideStep(1)
            } else {
                setGuideStep(2)
            }
        }
    }

    /**
     * Uses the titleBar found in initView, so it must run after initView.
     */
    private fun setupStatusBar() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .transparentStatusBar()
                .titleBar(titleBar)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .keyboardEnable(true)
                .init()
    }

    /**
     * Returns true when commenting is blocked, and has already acted on it: it shows the
     * permission dialog, opens login, or shows a toast while the topic is under review. Returns
     * false when the editor may open.
     */
    private fun checkCanComment(): Boolean {
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
            return true
        }
        if (!PublishPermissionManager.INSTANCE.canSubmitComment()) {
            PublishPermissionManager.INSTANCE.checkPostComment(activity)
            return true
        }
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return true
        }
        val topic = this.topic
        if (topic != null && topic.isVerifying()) {
            ToastHelper.showToast("帖子审核中，请稍候")
            return true
        }
        return false
    }

    /**
     * Starts paging over: clears the comments, shows the loading row, then requests page 1.
     */
    private fun requestCommentsFromStart() {
        setLoading(true)
        pageNum = 1
        commentList.clear()
        loadState = State.loading
        refreshList()
        requestComments()
    }

    /**
     * A non-empty URL is stored for the manage button, which is then shown; an empty URL leaves
     * the button hidden.
     */
    override fun onReplyPosted(url: String) {
        if (!StringFormatUtils.isEmptyOrNull(url)) {
            lastUrl = url
            btnManager?.visibility = View.VISIBLE
        }
    }

    /**
     * Loads the page: shows loading, requests the topic, requests the like state when logged in,
     * requests the single comment when one was passed in, and starts the guide if it has not been
     * seen. The login event calls it again.
     */
    fun loadAll() {
        onShowLoading()
        topicPresenter?.requestTopic(topicId, hashCode(), comicId)
        if (LoginManager.isLoggedIn()) {
            topicPresenter?.requestLikeState(topicId, tagId)
        }
        if (!StringFormatUtils.isEmptyOrNull(commentId)) {
            // The presenter's deleteComment fetches this one comment (getTopicComment).
            topicPresenter?.deleteComment(topicId, commentId)
        }
        if (!AppPreferences.isShowTopicDetailGuide()) {
            bindGuideViews()
            setGuideStep(0)
        }
    }

    /**
     * Handles a successful comment post. It updates the count everywhere, and when the response
     * has comment data it fills in the current user's details and puts the comment first in the
     * list.
     */
    override fun showCommentPosted(response: SendCommentResponse?) {
        // Read before resetSendView, which empties the editor.
        val content = sendView?.getText()?.trim()

        resetSendView()
        SendResultToast.showSendResult(this, response?.isForward ?: false)
        incrementCommentCount()
        notifyCounterChanged()
        EventBus.getDefault().post(CommentEvent(topicId, false))
        allCommentText?.text = commentCountText()
        refreshSendViewState()

        val data = response?.data
        if (data != null) {
            // The server data is completed locally, from LoginManager and the sent text, so the
            // new row can be drawn without reloading.
            data.date = "刚刚"
            data.hostQq = LoginManager.getUin()
            data.qqHead = LoginManager.getAvatarUrl()
            data.nickName = LoginManager.getNickName()
            data.level = LoginManager.getLevel()
            data.userType = LoginManager.getVipLevel()
            data.welroTorState = LoginManager.getAuthLevel()
            data.welroTorYearState = LoginManager.getWelroTorYearState()
            data.content = content
            CommentDbFacade.saveType2(topicId, data.commentId)
            // Putting it at index 0 makes the new comment the first comment row after refreshList.
            commentList.add(0, data)
            refreshList()
            notifyItemsChanged(TopicDetailAdapter.PayLoadData(TopicDetailAdapter.PayLoadData.State.addComment))
        }
        BeaconReportUtil.reportClick(
                ReportBuilder().withPageInfo(this)
                        .withEventType("topic")
                        .withCategoryName("comment")
                        .withExts(topicId, comicTypeFlag(), fanQaFlag())
                        .setTraceId(traceId)
        )
        updateTagHistory()
    }

    /**
     * Requests only the topic again; its showTopic then reloads the comments.
     */
    override fun onRetry() {
        topicPresenter?.requestTopic(topicId, hashCode(), comicId)
    }

    /**
     * Records the new relationship, tells other screens through EventBus, and checks the
     * notification permission.
     */
    override fun showNotice(uin: String, type: Int?) {
        RelationshipUtil.addRelationship(uin)
        EventBus.getDefault().post(FollowRefreshEvent(true, uin, type))
        PrivacyManager.checkNotificationPermission(this)
    }

    /**
     * Stops with the permission dialog when praising is not allowed. Otherwise it sends the
     * request and posts a type 2 event, which refreshCommentPraise here also handles.
     */
    fun praiseComment(targetCommentId: String?, goodCount: Int) {
        if (!PublishPermissionManager.canPraise()) {
            PublishPermissionManager.showPermissionDialog()
            return
        }
        updateTagHistory()
        topicPresenter?.requestCommentCount(topicId, targetCommentId)
        EventBus.getDefault().post(TypedContentInfo(targetCommentId, goodCount, 2, true))
    }

    /**
     * Shows the list and hides the page state view; subclasses may override it.
     */
    open fun showContent() {
        recyclerView?.visibility = View.VISIBLE
        pageState?.showSuccess()
    }

    /**
     * Opens the report page for the topic, or for the selected comment when one is set; a
     * logged-out user goes to login.
     */
    open fun reportTopic() {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return
        }
        JumpHelper.openReportTopic(this, topicId, selectedCommentId)
    }

    /**
     * Handles a successful comment removal: a toast, the count lowered, a CommentEvent posted, and
     * the comment removed from the list. When the count reaches zero the empty state is shown.
     */
    override fun onCommentEdited(targetTopicId: String?, targetCommentId: String?) {
        ToastHelper.showToast(FrameworkApplication.getInstance().getString(R.string.comment_del_success))
        decrementCommentCount()
        notifyCounterChanged()
        EventBus.getDefault().post(CommentEvent(targetTopicId, true))
        allCommentText?.text = commentCountText()
        var hitComment: CommentInfo? = null
        for (info in commentList) {
            if (info.commentId == targetCommentId) {
                hitComment = info
                break
            }
        }
        hitComment?.apply { commentList.remove(this) }
        if ((topic?.commentCount ?: 0) <= 0) {
            showCommentEmpty(null)
        }

        refreshList()
    }

    /**
     * Wires click handlers, the send and praise buttons, the page state retry, EventBus and the
     * scroll listeners; it runs once from onNewCreate.
     */
    fun initListener() {
        btnShare?.setOnClickListener(this)
        btnReport?.setOnClickListener(this)
        btnManager?.setOnClickListener(this)
        btnDelete?.setOnClickListener(this)
        btnCancel?.setOnClickListener(this)
        titleBar?.setCallback(titleBarCallback)
        // Checks in order: edit enabled, logged in, not empty, not blank, and length 1..2000. Then
        // it sends a comment or a reply depending on commentMode.
        sendView?.setOnSendClickListener {
            if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
                return@setOnSendClickListener
            }
            if (LoginManager.isLoggedIn()) {
                val text = sendView?.getText()
                if (text.isNullOrEmpty()) {
                    ToastHelper.showToast(FrameworkApplication.getInstance().getString(R.string.comment_publish_hint))
                } else if (text.trim().isEmpty()) {
                    ToastHelper.showToast(FrameworkApplication.getInstance().getString(R.string.comment_only_key_space))
                } else if (text.length in 1..2000) {
                    if (commentMode) {
                        sendComment()
                    } else {
                        sendReply()
                    }
                } else {
                    ToastHelper.showToast(FrameworkApplication.getInstance().getString(R.string.comment_length_is_wrong))
                }
            } else {
                JumpHelper.openLogin(activity)
            }
        }
        sendView?.setOnPraiseBtnClickListener(praiseClickListener)
        pageState?.setPageStateClickListener(this)
        registerEventBus()
        bindScrollListeners()
        floatContent?.setOnClickListener {
            scrollToLongPicTop()
        }
    }

    /**
     * Rebuilds every row from scratch: head space, header, the topic's rows, then either the
     * comment count and comments or the loadState row, then the footer and bottom space.
     */
    protected fun refreshList() {
        val items = arrayListOf<Any>()
        items.add(TopicHeadSpaceItem.getInstance())
        items.add(HeaderItem.getInstance())
        if (topic != null) {
            addTopicItems(items, topic!!)
        }
        // The index of the comment-count row, or of the placeholder row when there are no
        // comments; scrolling and the "all comments" bar read it.
        commentStartPosition = items.size
        if (!commentList.isEmpty()) {
            items.add(TopicCommentCountItem(commentCountText()))
            var pos = 0

            // 粉丝问答中，作者的首条回答单独展示
            var authorFlag = false
            for (info in commentList) {
                // In fan-QA mode only the first comment by the author becomes an author-reply row;
                // later ones are plain rows. pos still counts every comment.
                if (isFanQa && !authorFlag) {
                    if (info.isAuthorUin(tagId
                                    ?: "0", info.hostQq)) {
                        items.add(AuthorReplyCommentData(info, pos, topic!!))
                        authorFlag = true
                        pos += 1
                        continue
                    }
                }
                items.add(CommentItemData(info, pos))
                pos += 1
            }
        } else if (loadState != null) {
            items.add(loadState!!)
        }

        // The footer row is present only while more pages may exist.
        if (recyclerView?.isNoMore() == false) {
            items.add(FooterItem.getInstance())
        }

        // The trailing space is the bottom bar's height plus 20dp, so the last row can scroll out
        // from under the bar.
        items.add(TopicBottomSpaceItem.getInstance((bottomBar?.height ?: 0) + ScreenUtils.dpToPx(20.0f)))

        adapter.items = items
        adapter.notifyDataSetChanged()
        // The exposure check is posted so it runs after the new rows are laid out.
        recyclerView?.post { recyclerView?.checkReport() }
    }

    override fun getCurrentTagId(): String? {
        return tagId
    }

    /**
     * Only a follow is recorded; an unfollow leaves the relationship as it is.
     */
    override fun onCommentStateChanged(isFollow: Boolean, uin: String?) {
        if (isFollow) {
            RelationshipUtil.addRelationship(uin)
        }
    }

    /**
     * Any other error code shows the server message, or a generic failure. The codes -116, -117,
     * -118, -126 and -127 open an appeal dialog with the data message and freeMsg, or with the
     * top-level message. When neither message is set, the generic failure toast shows.
     */
    override fun showReplySent(response: SendReplyResponse?) {
        if (response == null) {
            ToastHelper.showToast(FrameworkApplication.getInstance()
                    .getString(R.string.comment_send_fail))
        } else if (response.errorCode != -116 && response.errorCode != -117 &&
                response.errorCode != -118 && response.errorCode != -126 &&
                response.errorCode != -127) {
            if (!StringFormatUtils.isBlank(response.msg)) {
                ToastHelper.showToast(response.msg)
            } else {
                ToastHelper.showToast(FrameworkApplication.getInstance()
                        .getString(R.string.comment_send_fail))
            }
        } else if (!StringFormatUtils.isBlank(response.data.msg)) {
            // 回复屏蔽
            DialogHelper.showAppealNoticeDialog(
                    activity,
                    arrayOf(response.data.msg, response.data.freeMsg)
            )
        } else if (!StringFormatUtils.isBlank(response.msg)) {
            DialogHelper.showAppealNoticeDialog(activity, arrayOf(response.msg))
        } else {
            ToastHelper.showToast(FrameworkApplication.getInstance()
                    .getString(R.string.comment_send_fail))
        }
    }

    override fun onCommentReported(msg: String?) {
        showTopicError(msg)
    }

    /**
     * Opens the keyboard for a comment or a reply after the edit and permission checks. A reply
     * sets the hint to the target's nick and records the target comment id.
     */
    fun showReplyInput(replyUin: String?, replyNick: String?, targetCommentId: String?, isComment: Boolean) {
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
            return
        }
        if (!PublishPermissionManager.INSTANCE.canSubmitComment()) {
            PublishPermissionManager.INSTANCE.checkPostReply(activity)
            return
        }
        replyToQq = replyUin
        replyToNick = replyNick
        commentMode = isComment
        if (commentMode) {
            sendView?.apply {
                setHint(
                    if (isFanQa) {
                        if (!commentHint.isNullOrEmpty()) commentHint!! else getString(R.string.topic_send_tips_focus)
                    } else {
                        getString(R.string.topic_send_tips_focus)
                    }
                )
            }
        } else {
            sendView?.apply {
                setHint("回复:$replyNick")
            }
            // Set only in reply mode; in comment mode the previous value is kept but not used.
            replyToCommentId = targetCommentId
        }
        hideMoreButtons()
        showInputKeyBoard(editor)
    }

    /** The name the comment rows call [cancelPraiseComment] by. */
    fun deleteComment(targetCommentId: String?, goodCount: Int) = cancelPraiseComment(targetCommentId, goodCount)

    /** The name the comment rows call [showMoreActions] by, on a long press. */
    fun showCommentInput(info: CommentInfo?) = showMoreActions(info)

    val isFanQaMode: Boolean
        get() = isFanQa

    /**
     * Sends the request and posts a type 2 event with praised set to false; the event updates the
     * comment's count in refreshCommentPraise.
     */
    fun cancelPraiseComment(targetCommentId: String?, goodCount: Int) {
        topicPresenter?.requestLikeState(topicId, targetCommentId)
        EventBus.getDefault().post(TypedContentInfo(targetCommentId, goodCount, 2, false))
    }

    override fun onCommentCleared() {
        ToastHelper.showToast(FrameworkApplication.getInstance()
                .getString(R.string.comment_not_alive_or_delete))
    }

    open fun resetOriginTopic() {
        titleBar?.setOriginTopic(false)
    }

    /**
     * Hides the list and shows the error page; showTopic uses it when the response has no data.
     */
    override fun hideLoading() {
        recyclerView?.visibility = View.GONE
        pageState?.showError(false)
    }

    override fun onCommentRefresh() {
        ToastHelper.showToast(FrameworkApplication.getInstance().getString(R.string.delete_fail_please_again))
    }

    override fun onCopied(uin: String) {
        ToastHelper.showErrorToast("关注失败,请稍后重试!")
    }

    /**
     * A touch down outside the bottom bar closes the keyboard, or the emotion panel, and is
     * consumed. A touch outside the open action container closes it. Remaining touches go to the
     * gesture handler first and reach the normal dispatch only if it does not consume them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 点击输入区或更多按钮之外的区域时收起
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            if ((sendView?.isKeyboardShowing() == true) || (sendView?.isEmotionPanelShowing() == true)) {
                val rect = Rect()
                bottomBar?.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.x.toInt(), ev.y.toInt())) {
                    // With the keyboard open, everything is reset; with only the emotion panel
                    // open, the panel closes and the comment layout returns.
                    if (sendView?.isKeyboardShowing() == true) resetInputState() else { sendView?.hideEmotionPanel(); sendView?.showCommentLayout() }
                    return true
                }
            } else if (commentInputShown) {
                val rect = Rect()
                moreBtnContainer?.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.x.toInt(), ev.y.toInt())) {
                    resetInputState(); return true
                }
            }
        }
        if (gestureHandler.onTouchEvent(ev!!)) return true
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 显示用户操作框
     */
    fun showMoreActions(info: CommentInfo?) {
        // Shows the action container for a comment, or for the topic when info has no comment id.
        // Copy copies the item's content, delete is shown only to its author, and share is shown
        // only for the topic.
        hideInputKeyBoard(editor)
        btnCopy?.visibility = View.VISIBLE
        btnCopy?.setOnClickListener {
            ClipboardReportUtils.copyText(info?.content)
            hideMoreButtons()
        }

        updateUserActionState(info?.hostQq, info?.commentId)

        if (info?.commentId == null) {
            btnShare?.visibility = View.VISIBLE
        } else {
            btnShare?.visibility = View.GONE
        }
        moreBtnContainer?.visibility = View.VISIBLE

        commentInputShown = true
        // The manage button appears later, in onReplyPosted (the comment manage URL), and only
        // when the returned URL is non-empty. hideMoreButtons hides it again.
        topicPresenter?.requestTagRemoval(topicId ?: "", info?.commentId ?: "", tagId ?: "")
    }

    /**
     * Stores the loaded topic and sets up the page from it. It restores the praised flag from the
     * counter store, attaches a trace report when one is missing, syncs the counter, and sets the
     * title, fan-QA mode and header. It then requests comments from page 1 and redraws. With no
     * data it shows the error page, and the page parameters are set in both cases.
     */
    override fun showTopic(response: TopicResponse) {
        if (response.data != null) {
            topic = response.data
            // The counter store can hold a newer praised flag than the response, for example after
            // praising on another screen.
            val counter = counterPresenter?.getCounter("1", topicId, CounterBean.Type.TOPIC)
            if (counter != null) {
                topic?.setPraise(counter.isPraised(), tagId)
            }
            // A report entry is created from traceId only when the response has none and a trace
            // id was passed in.
            if (topic?.report == null && !TextUtils.isEmpty(traceId)) {
                topic?.report = TopicReport(traceId!!, 0)
            }
            notifyCounterChanged()
            titleBar?.setTitleUserInfo(response.data, !TextUtils.isEmpty(comicId) && !TextUtils.isEmpty(topic!!.hostQq) && topic!!.isAuthorUin(tagId, topic!!.hostQq))

            // Fan-QA mode can also start here, from the loaded topic's type, when the intent did
            // not ask for it.
            if (!isFanQa && topic?.targetType == 11) {
                isFanQa = true
                topicDelegate?.setPraised(true)
                btnShare?.visibility = View.GONE
            }
            if (isFanQa) {
                titleBar?.hideFollowViews()
            }

            requestTopicManageUrl()
            showContent()
            updateLongPicHeader()

            // 设置评论数目
            allCommentText?.text = commentCountText()

            requestCommentsFromStart()
            refreshPraiseState()
            refreshSendViewState()
            refreshList()
        } else {
            hideLoading()
        }
        // Page parameters: short-comic flag first, then fan-QA flag.
        val paramNumList = ArrayList<String>()
        paramNumList.add(if (!isShortComics()) "0" else "1")
        paramNumList.add(fanQaFlag())
        PageParamsUtil.setPageExt(this, paramNumList)
    }

    /**
     * Appends one page of comments. Page 1 replaces the list and runs the jump to comments once,
     * when it was asked for. An empty page stops paging; a page with rows moves to the next page
     * number.
     */
    override fun showCommentPage(response: CommentInfoListResponse) {
        recyclerView?.loadMoreComplete()
        setLoading(false)
        recyclerView?.setNoMore(!response.hasMore())
        if (pageNum == 1) {
            commentList.clear()
            if (scrollToComment) {
                scrollToComment = false
                // Posted so the jump runs after the new rows are laid out. It is forced because
                // the comments are not yet visible, and no anchor is saved.
                recyclerView?.post { scrollToCommentItem(true, false) }
            }
        }
        commentList.addAll(response.list)
        if (response.list.isEmpty()) {
            recyclerView?.setNoMore(true)
        } else {
            pageNum++
        }
        // With no comments at all the empty row shows; otherwise the placeholder is removed.
        loadState = if (commentList.isEmpty()) State.empty else null
        refreshList()
    }

    override fun onTopicTagClicked(msg: String?) {
        // Stops paging and shows the empty state with the message, or with the default text when
        // it is null.
        recyclerView?.setNoMore(true)
        recyclerView?.loadMoreComplete()
        setLoading(false)
        showCommentEmpty(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // Only state 0 reloads the whole page, so praise state and like state follow the new
        // login.
        if (event.state == 0) {
            loadAll()
        }
    }

    /**
     * Ends loading. On the first page it shows the error row in place of comments; on later pages
     * it keeps the list and shows a toast.
     */
    override fun onCommentSync() {
        recyclerView?.loadMoreComplete()
        setLoading(false)
        if (pageNum == 1) {
            recyclerView?.setNoMore(true)
            commentList.clear()
            loadState = State.error
            refreshList()
        } else {
            ToastHelper.showErrorToast("更多评论加载失败，请稍后重试")
        }
    }

    /**
     * Marks the vote as done and records the chosen options. It adds one vote to each chosen
     * option, then works out each option's percentage from the new total and adds one voter.
     */
    override fun onBatchResult(response: BaseResponse, voteIdList: List<String>) {
        if (topic != null) {
            topic!!.extraInfo.voteFlag = 2
            topic!!.extraInfo.voteOptionIdList = ArrayList<String>()
            for (id in voteIdList) {
                topic!!.extraInfo.voteOptionIdList.add(id)
            }

            var voteSum = 0
            for (info in topic!!.extraInfo.optionInfo) {
                if (voteIdList.contains(info.optionId)) {
                    info.voteCnt++
                }
                voteSum += info.voteCnt
            }
            for (info in topic!!.extraInfo.optionInfo) {
                // Percentages are truncated integers: counts 2 and 1 give a total of 3, so the
                // rates are 66 and 33.
                info.voteRate =
                    (info.voteCnt.toFloat() * 100 / voteSum).toInt()
            }
            topic!!.extraInfo.voteInfo.voteUinCnt++
            ToastHelper.showSuccessToast("成功投票！")
            notifyItemsChanged(TopicDetailAdapter.PayLoadData(TopicDetailAdapter.PayLoadData.State.voteSuccess))
        }
    }

    override fun getCurrentComicId(): String? {
        return comicId
    }

    /**
     * Same error routing as showReplySent, but when no message is available after an appeal code
     * it shows the send-denied text.
     */
    override fun showCommentResult(response: SendCommentResponse?) {
        if (response == null) {
            ToastHelper.showToast(FrameworkApplication.getInstance()
                    .getString(R.string.comment_send_fail))
        } else if (response.errorCode != -116 && response.errorCode != -117 &&
                response.errorCode != -118 && response.errorCode != -126 &&
                response.errorCode != -127) {
            if (!TextUtils.isEmpty(response.msg)) {
                ToastHelper.showToast(response.msg)
            } else {
                ToastHelper.showToast(FrameworkApplication.getInstance()
                        .getString(R.string.comment_send_fail))
            }
        } else if (!StringFormatUtils.isBlank(response.data.msg)) {
            // 评论屏蔽
            DialogHelper.showAppealNoticeDialog(
                    activity,
                    arrayOf(response.data.msg, response.data.freeMsg)
            )
        } else if (!StringFormatUtils.isBlank(response.msg)) {
            DialogHelper.showAppealNoticeDialog(activity, arrayOf(response.msg))
        } else {
            ToastHelper.showToast(FrameworkApplication.getInstance()
                    .getString(R.string.send_topic_deny))
        }
    }

    /**
     * Keeps the last non-empty URL; the more dialog shows its manage row only when this value is
     * set.
     */
    override fun onCommentError(url: String) {
        if (!StringFormatUtils.isEmptyOrNull(url)) {
            topicManageUrl = url
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        exitFromBar()
    }

    /**
     * Dispatches the action container buttons and the page retry buttons; every container action
     * closes the container first.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_report) {
            hideMoreButtons()
            reportTopic()
        } else if (id == R.id.btn_manager) {
            hideMoreButtons()
            if (!StringFormatUtils.isEmptyOrNull(lastUrl)) {
                // Turns the stored URL into a comment-level one: "type=topic" becomes
                // "type=comment", and "commentId=0" becomes "commentId=" followed by the selected
                // id.
                var url = lastUrl?.replace("type=topic", "type=comment")
                url = url?.replace("commentId=0", "commentId=$selectedCommentId")
                JumpHelper.openWebPage(activity, url, "权限管理")
            }
        } else if (id == R.id.btn_delete) {
            hideMoreButtons()
            // With no selected comment the request targets the topic; otherwise it targets the
            // selected comment.
            if (StringFormatUtils.isEmptyOrNull(selectedCommentId)) {
                topicPresenter?.requestUnfollow(topicId, tagId)
            } else {
                topicPresenter?.requestFollow(topicId, selectedCommentId, tagId)
            }
        } else if (id == R.id.btn_cancel) {
            hideMoreButtons()
        } else if (id == R.id.retry_button) {
            onShowLoading()
            topicPresenter?.requestTopic(topicId, hashCode(), comicId)
        } else if (id == R.id.test_netdetect) {
            JumpHelper.startActivityOfClass(this, NetDetectActivity::class.java)
        }
    }

    /**
     * Unregistering here, as the last step, stops EventBus and share callbacks from reaching the
     * destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    /**
     * Reads the intent and leaves at once without a topic id. Otherwise it decides fan-QA mode,
     * then runs initView, the status bar, initListener and loadAll in that order, and finally
     * attaches the gestures.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_topic_detail)
        topicId = intent.getStringExtra("STR_MSG_TOPIC_ID")
        commentId = intent.getStringExtra("STR_MSG_COMMENT_ID")
        scrollToComment = intent.getBooleanExtra("STR_MSG_TOPIC_SCROLLTO_COMMENT", false)
        targetType = intent.getIntExtra("STR_MSG_TARGET_TYPE", -1)
        targetId = intent.getStringExtra("STR_MSG_TARGET_ID")

        comicId = intent.getStringExtra("STR_MSG_COMIC_ID")
        // A missing tag id becomes "0", so later code always has a tag id to pass.
        tagId = intent.getStringExtra("STR_TAG_ID") ?: "0"
        traceId = intent.getStringExtra("key_trace_id")
        // The target id serves as the topic id when no topic id is passed; if both are empty the
        // activity finishes.
        if (StringFormatUtils.isEmptyOrNull(topicId)) {
            topicId = targetId
        }
        if (StringFormatUtils.isEmptyOrNull(topicId)) {
            finish()
            return
        }
        setReportContextId(topicId)
        isFanQa = intent.getBooleanExtra("is_fan_qa", false)

        if (!isFanQa && targetType != null && targetType == 11) {
            isFanQa = true
        }
        // Runs before the hint is applied, because sendView is created inside it.
        initView()
        commentHint = intent.getStringExtra("comment_hint")
        commentHint?.apply {
            sendView?.setHint(this)
        }
        if (isFanQa) {
            btnShare?.visibility = View.GONE
            titleBar?.hideFollowViews()
        }
        setupStatusBar()
        initListener()
        resetOriginTopic()
        loadAll()
        gestureHandler.attach(this)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row on return, so rows pick up changes made while the page was hidden.
        adapter.notifyDataSetChanged()
    }

    /**
     * Hides the list behind the loading view until showContent or an error replaces it.
     */
    override fun onShowLoading() {
        recyclerView?.visibility = View.GONE
        pageState?.showLoading(false)
    }

    /**
     * Type 1 events update this topic's praise count and row when the label equals the topic id.
     * Type 2 events update the matching comment's count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        if (data.type == 1) {
            val topic = this.topic
            if (topic != null && topic.topicId == data.label) {
                topic.goodCount = data.extraCount ?: 0
                topic.setPraiseAndComment(counterPresenter, tagId)
                refreshPraiseState()
                notifyItemsChanged(TopicDetailAdapter.PayLoadData(TopicDetailAdapter.PayLoadData.State.topicPraise))
                return
            }
        }
        if (data.type == 2) {
            refreshCommentPraise(data.label, data.extraCount ?: 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRelationShipSuccessEvent(data: FollowRefreshEvent) {
        //刷新关注按钮
        titleBar?.updateFollowState(topic, data.clickBtnHashCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopicRewardEvent(data: UserHeaderData) {
        // A reward is added to the topic only when the event's nickname equals this topic's id;
        // then every row is redrawn.
        if (topic?.topicId == data.nickname) {
            topic?.addReward(data.level, data.userHeader)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Handles a sent reply: clears the editor, then puts the reply first in every comment whose id
     * matches the reply target and raises its reply count. It notifies the visible rows and
     * reports the reply.
     */
    override fun showReplyResult(response: SendReplyResponse?) {
        // Read before resetSendView clears the editor.
        val content = sendView?.getText()?.trim()
        resetSendView()
        SendResultToast.showSendResult(this, response?.isForward ?: false)
        val data = response?.data
        if (data != null) {
            data.content = content
            data.fromUin = data.hostQq
            data.fromNick = data.nickName
            data.toNick = replyToNick
            data.toUin = replyToQq
            data.date = "刚刚"
            // The loop does not stop at the first match, so every comment with that id gets the
            // reply.
            for (info in commentList) {
                if (info.commentId == replyToCommentId) {
                    if (info.replyList == null) {
                        info.replyList = ArrayList()
                    }
                    info.replyCount++
                    info.replyList.add(0, data)
                }
            }
            notifyItemsChanged(TopicDetailAdapter.PayLoadData(TopicDetailAdapter.PayLoadData.State.addReply, replyToCommentId))
        }
        BeaconReportUtil.reportClick(
                ReportBuilder().withPageInfo(this)
                        .withEventType("reply")
                        .withCategoryName("comment")
                        .withExts(topicId, fanQaFlag())
                        .setTraceId(traceId)
        )
        updateTagHistory()
    }

    open fun isFanQaPage(): Boolean {
        return isFanQa
    }

    /**
     * Shows the deleted-topic text both as a toast and on the empty page view.
     */
    override fun onCommentsEnd() {
        val topicDelete = R.string.topic_delete
        ToastHelper.showToast(FrameworkApplication.getInstance().getString(topicDelete))
        showTopicError(activity.resources.getString(topicDelete))
    }

    fun isShortComics(): Boolean {
        // False while the topic is not loaded.
        return topic != null && topic!!.isShortComics()
    }

    /**
     * Requests page pageNum of comments. Fan-QA mode passes type -1; otherwise the topic must be
     * loaded, because its targetType is read with a non-null assertion.
     */
    open fun requestComments() {
        val type = if (isFanQa) -1 else topic!!.targetType
        topicPresenter?.requestCommentInfoList(topicId!!, type, pageNum, pageSize, comicId)
    }

    override fun onSent(uin: String) {
    }

    /**
     * Hook for subclasses, called around comment loading; empty here.
     */
    open fun setLoading(loading: Boolean) {
    }

    /**
     * Page id used by the report builders through withPageInfo.
     */
    override val reportPageId: String get() {
        return "TopicDetailPage"
    }

    override fun onPicked(uin: String) {
    }

    override fun onCancel() {
    }

    override fun onError(platName: String?) {
    }

    override fun onSuccess(platName: String?) {
    }

    override fun onUserInteraction() {
        // Tells SilentCallMonitor about the interaction before the normal handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun onLoadingBack() {
    }

    override fun onBack() {
    }

    /**
     * First visible row and its top offset in pixels, restored by restoreScrollAnchor.
     */
    inner class ScrollAnchor(val position: Int, val offset: Int)

    /**
     * Public wrapper so comment rows can report clicks through the private reportClick.
     */
    fun reportBtnClick(subModId: String) = reportClick(subModId)

    /**
     * Static entry points, through JvmStatic, for Java callers that need the private report
     * methods of a given activity.
     */
    companion object {
        @JvmStatic
        fun invokeReportClick(activity: TopicDetailActivity, modId: String) = activity.reportClick(modId)

        @JvmStatic
        fun invokeReportOnce(activity: TopicDetailActivity, modId: String) = activity.reportOnce(modId)
    }
}
