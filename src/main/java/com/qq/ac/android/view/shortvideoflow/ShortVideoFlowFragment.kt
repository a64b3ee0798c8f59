/*
 * Hosts a vertically paged short-video feed. On its first show the fragment creates a full-screen
 * player, fills it from ShortVideoFlowViewModel's LiveData, and routes the player's message,
 * landscape and state callbacks to reporting, following, collecting, commenting, sharing and speed
 * changes. The comment, share and speed overlays are moved into the activity's content view, so
 * onDestroyView has to detach them again. Login and locate events set pendingReload, which makes
 * the next list emission replace the whole list instead of appending to it. Back presses go
 * through checkCanDoBack, which closes the top-most overlay or leaves landscape before it allows
 * navigation.
 */
package com.qq.ac.android.view.shortvideoflow

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bookshelf.shortvideo.ShortVideoCollectionModel
import com.qq.ac.android.bookshelf.shortvideo.bean.ShortVideoCollectStateChange
import com.qq.ac.android.databinding.FragmentShortVideoFlowBinding
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.view.FeedCommentView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.shortvideoflow.bean.ActionWrap
import com.qq.ac.android.view.shortvideoflow.bean.ShortVideoItem
import com.qq.ac.android.view.shortvideoflow.view.ShortVideoFlowRecyclerView
import com.qq.ac.android.view.shortvideoflow.view.ShortVideoGuideView
import com.qq.ac.android.view.shortvideoflow.view.ShortVideoLandscapeView
import com.qq.ac.android.view.shortvideoflow.view.ShortVideoMsgView
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import com.tencent.liteav.play.superplayer.bean.AcTVKProperties
import com.tencent.liteav.play.superplayer.view.TCVodSpeedView
import shortvideo.FeedShortVideoSlideEvent as ScrollEnableEvent
import shortvideo.ShortVideoFlowLocateEvent
import app.event3.LoginEvent
import toast.ToastHelper
import page.PageTracker
import app.dialog2.JumpHelper
import app.log.LogsManager
import ui.view.NoticeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShortVideoFlowFragment : ComicBaseFragment(), NetworkStateManager.NetworkChangeListener, FeedCommentView.CommentActionListener, ShareBtnView.ShareListener, ShareBtnView.ShortVideoShareListener, NoticeView {

    /**
     * Picked up from the hosting context in onAttach. It is told when the speed overlay or
     * landscape mode takes over the screen, and also when that ends.
     */
    interface OverlayListener {
        fun onSpeedOverlayChange(active: Boolean)
    }
    private var binding: FragmentShortVideoFlowBinding? = null
    /**
     * True only while super.onResume runs, so that an onShow triggered from inside it skips
     * PageTracker.pageIn.
     */
    private var resuming = false

    private var commentView: FeedCommentView? = null
    private var guideView: ShortVideoGuideView? = null
    /**
     * Wall-clock millis of the last onPlay, and 0 once a duration has been reported. This keeps
     * pause, stop and complete from reporting the same span twice.
     */
    private var playStartTime: Long = 0L
    private var currentFeedId: String? = null
    /**
     * Report context id for page tracking. When it is null or empty, getReportContextId falls back
     * to the playing feed id.
     */
    private var contextId: String? = null
    private lateinit var viewModel: ShortVideoFlowViewModel
    /**
     * Activity-scoped, so collect results can also come from other screens of the same activity;
     * the pending ids below filter those out.
     */
    private val collectionModelLazy by activityViewModels<ShortVideoCollectionModel>()
    /**
     * Set when loadMore is requested and cleared only when the observer appends new items, so at
     * most one load-more request is in flight.
     */
    private var loadingMore = false
    /**
     * When true, the next non-empty list emission replaces the whole player list via setItems
     * instead of appending to it.
     */
    private var pendingReload = false
    /**
     * Feed that was playing when the login state changed. The reload positions the list on it when
     * that feed is still present.
     */
    private var loginReloadFeedId: String? = null
    private val playerProperties = AcTVKProperties()
    /**
     * The feed whose un-collect request is awaiting deleteResult. It is used to roll back the
     * optimistic flag if the request fails.
     */
    private var pendingDeleteFeedId: String? = null
    private var pendingAddFeedId: String? = null
    /**
     * Null until the first onShow and again after onDestroyView; onShow treats null as "player not
     * yet initialised".
     */
    private var fullScreenPlayer: FeedFullScreenPlayer? = null

    /**
     * Last network type seen. netWorkChange compares against it to detect recovery from type 0,
     * which this code treats as no network.
     */
    private var networkType = NetworkStateManager.getInstance().netType
    private var listener: OverlayListener? = null
    /**
     * Set when the first show happens offline, so that the initial load runs as soon as the
     * network returns.
     */
    private var pendingLoadOnNetwork = false

    /**
     * Shows the no-network toast on type 0. On a change from 0 to a connected type it either runs
     * the deferred initial load or, if the page is visible, asks the player to retry the current
     * item.
     */
    override fun netWorkChange(type: Int) {
        if (type == 0) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
        }
        val oldType = networkType
        networkType = type
        if (oldType == 0) {
            if (type != 0) {
                if (pendingLoadOnNetwork) {
                    pendingLoadOnNetwork = false
                    loadInitialVideo()
                } else if (isShowing()) {
                    binding?.player?.retryCurrentIfNeeded()
                }
            }
        }
        // Any type other than 0 and 5 triggers the data-usage toast, but only while a video is
        // actually playing.
        if (type != 5 && type != 0) {
            val playing = binding?.player?.isPlaying == true
            if (playing) {
                ToastHelper.showErrorToast("正在使用流量播放")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host context does not implement OverlayListener, and every call on
        // it is null-safe.
        listener = context as? OverlayListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The ViewModel is scoped to this fragment, while the collection model is shared with the
        // activity.
        binding = FragmentShortVideoFlowBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(ShortVideoFlowViewModel::class.java)
        // Registers the network listener and the EventBus subscriber. Both are undone in
        // onDestroyView, so they are tied to the view lifecycle and not to the fragment lifecycle.
        initEvent()
        binding!!.viewShare.setShareBtnClickListener(this, "")
        binding!!.viewShare.setShortVideoShareListener(this)
        binding!!.viewShare.setReportBySelf(false)
        bindSpeedCallback()
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the comment view's send bar above the soft keyboard by passing the keyboard height
        // as a bottom margin, or 0 when the keyboard is hidden.
        val keyBoardHelper = KeyboardStateHelper(this)
        keyBoardHelper.stateListener = (object : KeyboardStateHelper.KeyboardHeightListener {
            override fun onPrepare() {}

            override fun onKeyboardShow(keyboardHeight: Int) {
                commentView?.setSendViewBottomMargin(true, keyboardHeight)
            }

            override fun onHide2() {
                commentView?.setSendViewBottomMargin(false, 0)
            }

            override fun onKeyboardChanged(visible: Boolean, height: Int) {
                commentView?.setSendViewBottomMargin(visible, height)
            }
        })
    }

    /**
     * Teardown order matters. Subscriptions and player callbacks are dropped before the player is
     * released, so no late callback reaches a fragment whose binding is about to become null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        NetworkStateManager.getInstance().removeListener(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        presenterLazy.unSubscribe()
        // Clearing the player's listeners breaks references from the player view back to this
        // fragment's lambdas and anonymous objects.
        binding?.player?.apply {
            msgViewListener = null
            landscapeListener = null
            onPlayerStateListener = null
            pageChange = null
        }
        fullScreenPlayer?.stopPlayer()
        fullScreenPlayer?.release()
        // Setting this to null makes the next onShow after the view is recreated run initPlayer
        // and observeViewModel again.
        fullScreenPlayer = null
        // A guide still on screen counts as dismissed, so it is not shown again after the view is
        // recreated.
        guideView?.let {
            ShortVideoFlowGuide.INSTANCE.markGuideDismissed()
            binding?.root?.removeView(it)
            it.onDismiss = null
        }
        guideView = null
        // The share, speed and comment views may have been moved into the activity's content view,
        // which outlives this view hierarchy. They are detached explicitly so they do not stay on
        // screen.
        binding?.viewShare?.let { (it.parent as? ViewGroup)?.removeView(it) }
        binding?.svmSpeedView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        commentView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        binding = null
    }

    /**
     * Leaving the page closes the comment and share overlays and mutes a playing video rather than
     * pausing it; onShow unmutes it again.
     */
    override fun onHide() {
        super.onHide()
        pauseInteractionPlayback()
        if (commentView?.visibility == View.VISIBLE) {
            commentView?.setGone()
        }
        if (binding?.viewShare?.visibility == View.VISIBLE) {
            hideShareView()
        }
        if (binding!!.player.isPlaying) {
            binding!!.player.setPlayerSound(false)
        }
    }

    /**
     * Only sets flags. The reload itself runs in the next onShow through reloadForLoginState,
     * positioned on the feed that was playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChange(event: LoginEvent) {
        if (event.isLoggedOut || event.isLoggedIn) {
            LogsManager.debug(TAG, "onLoginStateChange state=${event.state}, mark pending reload")
            pendingReload = true
            val playingFeedId = getPlayingFeedId()
            // An empty id from getPlayingFeedId becomes null, so the reload falls back to a plain
            // refresh.
            loginReloadFeedId = playingFeedId.takeUnless { it.isEmpty() }
        }
    }

    /**
     * The flag brackets super.onResume so that onShow can tell whether it was reached during
     * resume.
     */
    override fun onResume() {
        resuming = true
        super.onResume()
        resuming = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShortVideoCollectStateChange(event: ShortVideoCollectStateChange) {
        // Events without an id are ignored. Otherwise the local collected flag is synced, for
        // example after a change made on another screen.
        val feedId = event.id ?: return
        LogsManager.debug(TAG, "onShortVideoCollectStateChange feedId=$feedId isCollect=${event.isCollect}")
        viewModel.updateCollectedLocal(feedId, event.isCollect)
    }

    /**
     * Once the player exists, this marks a full-list replacement and loads the requested feed.
     * Before that, the event is dropped and the arguments drive the first load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShortVideoFlowLocate(event: ShortVideoFlowLocateEvent) {
        LogsManager.debug(TAG, "onShortVideoFlowLocate feedId=${event.feedId}")
        if (fullScreenPlayer == null) {
            LogsManager.debug(TAG, "onShortVideoFlowLocate: player not ready, skip (cold start will handle via arguments)")
            return
        }
        pendingReload = true
        viewModel.loadFeedByFeedId(event.feedId)
    }

    /**
     * The first show builds the player and starts loading. Later shows either run a pending login
     * reload or restore sound, but never both.
     */
    override fun onShow() {
        // Page-in is reported here only for non-ShortVideoFlowActivity hosts and only when onShow
        // is not nested inside onResume.
        if (activity !is ShortVideoFlowActivity && !resuming) {
            PageTracker.pageIn(this, true)
        }
        super.onShow()
        LogsManager.debug(TAG, "onShow called")
        playerProperties.setRefPageId(reportPageRefer)

        // Runs on every show. On the very first show the list LiveData has no value yet, so
        // nothing happens.
        checkFollowStates()

        // Player setup and observer registration must come before loading, because the observer
        // writes into the player's list.
        if (fullScreenPlayer == null) {
            initPlayer()
            observeViewModel()
            if (!NetworkStateManager.getInstance().isConnected) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
                pendingLoadOnNetwork = true
            } else {
                val netType = NetworkStateManager.getInstance().netType
                if (netType != 5 && netType != 0) {
                    // mobileToastShown lives in the companion object, so this toast appears at
                    // most once per process across all instances.
                    if (!mobileToastShown) {
                        mobileToastShown = true
                        ToastHelper.showErrorToast("移动网络播放中")
                    }
                }
                loadInitialVideo()
            }
            // Delayed 300 ms after the first show. tryShowGuide re-checks the binding, since the
            // view may be gone by then.
            binding!!.root.postDelayed({ tryShowGuide() }, 300)
        } else if (pendingReload) {
            reloadForLoginState()
        } else {
            // Sound is restored only when something is actually playing and the user did not pause
            // it.
            val player = binding!!.player
            if (!player.hasActivePlayback() || player.isPausedByUser) return
            player.setPlayerSound(true)
        }
    }

    override fun onStop() {
        super.onStop()
        pauseInteractionPlayback()
    }

    /**
     * Checks in priority order: guide, comment, share, speed panel, then orientation. Each open
     * overlay is closed and consumes the back press (returns false). True is returned only when
     * nothing is open and the requested orientation is not landscape; in landscape the press
     * switches back to portrait.
     */
    fun checkCanDoBack(): Boolean {
        var result: Boolean
        when {
            guideView?.visibility == View.VISIBLE -> {
                LogsManager.debug(TAG, "checkCanDoBack -> guideView visible, dismiss guide")
                guideView?.hide()
                result = false
            }
            commentView?.visibility == View.VISIBLE -> {
                LogsManager.debug(TAG, "checkCanDoBack -> comment visible, hide comment")
                commentView?.setGone()
                result = false
            }
            binding?.viewShare?.visibility == View.VISIBLE -> {
                LogsManager.debug(TAG, "checkCanDoBack -> viewShare visible, hide share")
                hideShareView()
                result = false
            }
            binding?.svmSpeedView?.visibility == View.VISIBLE -> {
                LogsManager.debug(TAG, "checkCanDoBack -> svmSpeedView visible, hide speed")
                hideSpeedPanel()
                result = false
            }
            requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                LogsManager.debug(TAG, "checkCanDoBack -> else, allow back")
                result = true
            }
            else -> {
                LogsManager.debug(TAG, "checkCanDoBack -> landscape, switch to portrait")
                switchToPortrait()
                result = false
            }
        }
        LogsManager.debug(TAG, "checkCanDoBack result=$result")
        return result
    }

    /**
     * While this fragment's view is hidden, vertical paging is re-enabled and
     * ScrollEnableEvent(true) is broadcast; when it is shown again, both are turned off.
     */
    override fun onViewHidden() {
        enableVerticalScroll()
    }

    override fun onViewShown() {
        disableVerticalScroll()
    }

    /**
     * Chosen from the from_profile argument, which only newInstanceWithFeed and newProfileInstance
     * set.
     */
    override val reportPageId: String get() = if (arguments?.getBoolean("from_profile") == true) {
        "ShortVideoPlayPage"
    } else {
        "FeedsVideoPage"
    }

    override fun getReportContextId(): String {
        // An empty or null stored context id falls back to the playing feed id, which may itself
        // be empty.
        return contextId?.takeIf { it.isNotEmpty() } ?: getPlayingFeedId()
    }

    override fun setReportContextId(id: String?) {
        contextId = id
    }

    /**
     * Updates the stored argument and the player's ref module id together so that later reports
     * use the new source.
     */
    fun updateFromId(fromId: String?) {
        arguments?.putString("from_id", fromId)
        playerProperties.setRefModId(BeaconReportUtil.splitExpKey(fromId).second)
    }

    private fun requireBinding(): FragmentShortVideoFlowBinding = binding!!

    /**
     * Returns an empty string when the view is gone or the current position is outside dataList.
     */
    private fun getPlayingFeedId(): String {
        val player = binding?.player ?: return ""
        return player.dataList.getOrNull(player.currentPosition)?.feedId ?: ""
    }

    /**
     * Click reports carry this page's info plus a module id (event type) and a button id, such as
     * "play_interac" / "share".
     */
    private fun reportClick(modId: String, buttonId: String) {
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withButtonId(buttonId)
        )
    }

    /**
     * Must run after initPlayer has attached the player. It installs the message-view actions, the
     * page-change handler, the landscape actions and the play-state tracking used for duration
     * reports.
     */
    private fun setupPlayerListeners() {
        requireBinding().player.msgViewListener = object : ShortVideoMsgView.ActionListener {
            override fun onSearch() {
                reportClick("tools", "search")
                JumpHelper.openComicSearch(context)
            }

            // Toggles based on the orientation the activity currently requests, not on the actual
            // screen rotation.
            override fun onFullscreen() {
                reportClick("play_setting", "full_screen")
                if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    switchToPortrait()
                } else {
                    enterLandscape()
                }
            }

            // Vertical paging is locked while the long-press speed overlay is active and unlocked
            // when it ends; the host is told either way.
            override fun onSpeedLongPress(active: Boolean) {
                LogsManager.debug(TAG, "onSpeedOverlayChange active=$active")
                if (active) {
                    disableVerticalScroll()
                    reportClick("play_setting", "play_speed")
                } else {
                    enableVerticalScroll()
                }
                listener?.onSpeedOverlayChange(active)
            }

            override fun onNicknameClickAction(item: ShortVideoItem) {
                LogsManager.debug(TAG, "onUserClick feedId=${item.feedId} hostQq=${item.hostQq}")
                reportClick("play_interac", "user")
                openUserPage(item.hostQq)
            }

            // Optimistic update: the local flag flips at once and the feed id is remembered so
            // that the add or delete result observer can roll it back on failure.
            override fun onCollectChanged(item: ShortVideoItem, collect: Boolean) {
                LogsManager.debug(TAG, "onCollectClick feedId=${item.feedId} collect=$collect")
                reportClick("play_interac", if (collect) "collect" else "collect_cancel")
                if (collect) {
                    viewModel.updateCollectedLocal(item.feedId, true)
                    pendingAddFeedId = item.feedId
                    collectionModelLazy.addCollection(item.feedId)
                } else {
                    viewModel.updateCollectedLocal(item.feedId, false)
                    pendingDeleteFeedId = item.feedId
                    collectionModelLazy.removeCollection(item.feedId)
                }
            }

            override fun onComment(item: ShortVideoItem) {
                LogsManager.debug(TAG, "onCommentClick feedId=${item.feedId}")
                reportClick("play_interac", "reply")
                val msgView = requireBinding().player.getCurrentMsgView()
                if (msgView == null || !msgView.isSpeedChanged()) {
                    pauseInteractionPlayback()
                }
                // The comment view is keyed on the feed id, and the Topic carries the item's
                // current comment count.
                val topic = Topic()
                topic.topicId = item.feedId
                topic.commentCount = item.commentCount
                topic.targetType = 14
                showCommentView(topic)
            }

            override fun onShare(item: ShortVideoItem) {
                LogsManager.debug(TAG, "onShareClick feedId=${item.feedId}")
                reportClick("play_interac", "share")
                val msgView = requireBinding().player.getCurrentMsgView()
                if (msgView == null || !msgView.isSpeedChanged()) {
                    pauseInteractionPlayback()
                }
                // The player's current speed (1f when there is no message view) is shown scaled in
                // the share panel next to the clear-screen option.
                val currentSpeed = requireBinding().player.getCurrentMsgView()?.currentSpeed ?: 1f
                attachShareView()
                requireBinding().viewShare.builder().showSpeedWithScale(true, currentSpeed).showClearScreen(true).apply()
            }

            override fun onGoodChanged(item: ShortVideoItem, isGood: Boolean) {
                LogsManager.debug(TAG, "onGoodClick feedId=${item.feedId} isGood=$isGood")
                reportClick("play_interac", if (isGood) "like" else "unlike")
                viewModel.toggleGood(item.feedId, !isGood)
            }

            override fun onFollowChanged(item: ShortVideoItem, follow: Boolean) {
                LogsManager.debug(TAG, "onAvatarClick feedId=${item.feedId} follow=$follow")
                if (follow) {
                    reportClick("play_interac", "follow")
                    followUser(item)
                } else {
                    reportClick("play_interac", "user")
                    openUserPage(item.hostQq)
                }
            }

            // The click is reported even when the wrap has no action. The jump needs both an
            // action and an attached activity.
            override fun onActionWrapTap(item: ShortVideoItem, wrap: ActionWrap) {
                val action = wrap.action
                LogsManager.debug(TAG, "onActionWrapClick feedId=${item.feedId} view=${wrap.view} action=${action?.name}")
                BeaconReportUtil.reportClick(
                    ReportBuilder()
                        .withPageInfo(this@ShortVideoFlowFragment)
                        .withEventType("float_related")
                        .withJumpAction(wrap.action)
                )
                // Returns early when the wrap has no action, so nothing is opened.
                val validAction = wrap.action ?: return
                val act = activity ?: return
                PubJumpType.startToJump(act, validAction, getFromId("float_related"), "float_related")
            }

            // Exposure is reported once per key "float_related_" plus feed id, as tracked by
            // checkIsNeedReport and addAlreadyReportId.
            override fun onActionWrapShow(item: ShortVideoItem, wrap: ActionWrap) {
                val str = "float_related_" + item.feedId
                if (checkIsNeedReport(str)) {
                    addAlreadyReportId(str)
                    BeaconReportUtil.reportView(
                        ReportBuilder()
                            .withPageInfo(this@ShortVideoFlowFragment)
                            .withEventType("float_related")
                            .withJumpAction(wrap.action)
                    )
                }
            }

            override fun onDescExpand(item: ShortVideoItem) {
                reportClick("video_tips", "open")
            }

            override fun onDescCollapse(item: ShortVideoItem) {
                reportClick("video_tips", "close")
            }
        }
        // On each page change the previous context is restored before pageOut, so the page-out
        // report carries the old feed; the page is re-initialised, and the new feed id (or the
        // playing one when empty) becomes the context. Load-more fires within the last three
        // items: with 10 items, positions 7 to 9 trigger it, but only once at least 3 items exist
        // and no load is pending.
        requireBinding().player.pageChange = { newFeedId, pos ->
            LogsManager.debug(TAG, "pageChange pos=$pos newFeedId=$newFeedId")
            val oldContextId = contextId
            PageParamsUtil.setContextId(this@ShortVideoFlowFragment, oldContextId ?: "")
            setReportContextId(oldContextId ?: "")
            PageTracker.pageOut(this@ShortVideoFlowFragment)
            PageParamsUtil.initPage(this@ShortVideoFlowFragment)
            reportClick("play_setting", "slide")
            val newContextId = newFeedId.ifEmpty { getPlayingFeedId() }
            PageParamsUtil.setContextId(this@ShortVideoFlowFragment, newContextId)
            setReportContextId(newContextId)
            guideView?.hide()
            val total = requireBinding().player.dataList.size
            if (!loadingMore && total >= 3 && pos >= total - 3) {
                loadingMore = true
                viewModel.loadMore()
            }
        }
        requireBinding().player.landscapeListener = object : ShortVideoLandscapeView.ShortVideoActionListener {
            override fun onBackClick() {
                switchToPortrait()
            }

            override fun onHostClicked(item: ShortVideoItem) {
                reportClick("play_interac", "user")
                openUserPage(item.hostQq)
            }

            override fun onFollowRequested(item: ShortVideoItem, follow: Boolean) {
                if (follow) {
                    reportClick("play_interac", "follow")
                    followUser(item)
                } else {
                    reportClick("play_interac", "unfollow")
                    unfollowUser(item)
                }
            }
        }
        // Supplies ids to the player and turns play transitions into duration reports via
        // playStartTime and currentFeedId.
        requireBinding().player.onPlayerStateListener = object : ShortVideoFlowRecyclerView.PlayerStateListener {
            override fun getVideoId(): String? {
                val b = binding ?: return null
                val pos = b.player.currentPosition
                return b.player.dataList.getOrNull(pos)?.videoId
            }

            override fun getFeedId(): String? {
                return currentFeedId
            }

            override fun onPlay() {
                playStartTime = System.currentTimeMillis()
                val player = requireBinding().player
                val item = player.dataList.getOrNull(player.currentPosition)
                val feedId = item?.feedId
                currentFeedId = feedId
                // The first played feed becomes the page context only when no context id has been
                // set yet; after that, pageChange owns it.
                if (contextId.isNullOrEmpty() && !feedId.isNullOrEmpty()) {
                    PageParamsUtil.setContextId(this@ShortVideoFlowFragment, feedId)
                    setReportContextId(feedId)
                }
            }

            // Pause, stop and complete all report. Because reportPlayDuration clears
            // playStartTime, only the first of them after a play reports anything.
            override fun onPause() {
                reportPlayDuration()
            }

            override fun onStop() {
                reportPlayDuration()
            }

            override fun onComplete() {
                reportPlayDuration()
            }
        }
    }

    /**
     * Reports how long the current feed played since onPlay, in seconds, together with the player
     * position and the total length. It needs a start time and a feed id, and afterwards clears
     * the start time.
     */
    private fun reportPlayDuration() {
        if (playStartTime <= 0L || currentFeedId.isNullOrEmpty()) return
        val endTime = System.currentTimeMillis()
        // Wall-clock seconds, truncated. For example, a start at 1,000,000 ms and an end at
        // 1,095,500 ms gives du = 95.
        val playDuration = ((endTime - playStartTime) / 1000).toInt()
        val feedId = currentFeedId!!
        val b = binding
        val item = b?.player?.dataList?.getOrNull(b.player.currentPosition)
        val videoId = item?.videoId ?: ""
        val surfacePlayer = binding?.player?.player
        val totalDurationMs = surfacePlayer?.duration ?: 0L
        val cur = surfacePlayer?.currentPosition ?: 0L
        // Report the total duration when the wall-clock play time exceeds it
        val adjustedCur = if (totalDurationMs > 0) {
            // Continuing the example: with a 60,000 ms video, wallClockSec = 1095 - 1000 = 95 >
            // 60, so cur is reported as 60. When the total is 0 or unknown, cur is the player
            // position in seconds.
            val wallClockSec = (endTime / 1000) - (playStartTime / 1000)
            if (wallClockSec > totalDurationMs / 1000) totalDurationMs / 1000 else cur / 1000
        } else {
            cur / 1000
        }
        // Values set on playerProperties are read back from its map; missing keys report as empty
        // strings.
        val refPageId = (playerProperties.propertiesMap?.get("ref_page_id") ?: "").toString()
        val refModId = (playerProperties.propertiesMap?.get("ref_mod_id") ?: "").toString()
        val bundle = Bundle().apply {
            putString("item_id", feedId)
            putString("feed_id", feedId)
            putString("v_id", videoId)
            putLong("du", playDuration.toLong())
            putLong("cur", adjustedCur)
            putLong("total", totalDurationMs / 1000)
            putString("ref_page_id", refPageId)
            putString("ref_mod_id", refModId)
        }
        BeaconReporter.reportPlayTime(reportPageId, bundle)
        playStartTime = 0L
    }

    /**
     * Re-reads the follow relationship for each distinct non-empty host in the current list and
     * writes it back, so follows made elsewhere show up when the page returns.
     */
    private fun checkFollowStates() {
        val list = viewModel.feedItemsLiveData.value ?: return
        if (list.isEmpty()) return
        val qqSet = list.mapNotNull { if (it.hostQq.isNotEmpty()) it.hostQq else null }.distinct()
        for (qq in qqSet) {
            val following = RelationshipUtil.isRelationship(qq)
            viewModel.updateFollowedByHostQq(qq, following)
        }
    }

    /**
     * Registered once per view, on viewLifecycleOwner. Empty emissions are ignored, a first load
     * or pending reload replaces the list, a longer list appends, and a same-size list refreshes
     * items in place.
     */
    private fun observeViewModel() {
        viewModel.feedItemsLiveData.observe(viewLifecycleOwner) { videoList ->
            if (videoList == null || videoList.isEmpty()) {
                LogsManager.debug(TAG, "videoList: empty")
                return@observe
            }
            // The player's own list size decides the branch. For example, 10 shown and 15 emitted
            // appends the last 5, while an emission shorter than the current list is ignored.
            val currentSize = requireBinding().player.dataList.size
            // Consumes both reload flags, so a later emission is treated as an append or refresh
            // again.
            if (currentSize == 0 || pendingReload) {
                pendingReload = false
                val locateFeedId = loginReloadFeedId
                loginReloadFeedId = null
                val locatedPos = if (locateFeedId.isNullOrEmpty()) {
                    null
                } else {
                    videoList.indexOfFirst { it.feedId == locateFeedId }.takeIf { it >= 0 }
                }
                // Start position priority: the remembered login feed if still present, then the
                // saved scroll position clamped at 0, then 0.
                val startPos = locatedPos ?: viewModel.scrollPosition.value?.coerceAtLeast(0) ?: 0
                LogsManager.debug(TAG, "videoList: first load size=${videoList.size} startPos=$startPos locateFeedId=$locateFeedId")
                requireBinding().player.setItems(videoList, startPos)
            } else if (videoList.size > currentSize) {
                // Only the tail beyond what is already shown is passed on, and only this branch
                // clears loadingMore.
                val newItems = videoList.drop(currentSize)
                LogsManager.debug(TAG, "videoList: loadMore appended ${newItems.size} items")
                loadingMore = false
                requireBinding().player.appendItems(newItems)
            } else if (videoList.size == currentSize) {
                // With an equal size, each item is replaced by feed id so that changed flags such
                // as collected, followed or liked reach the visible cells.
                for (item in videoList) {
                    requireBinding().player.replaceItem(item.feedId, item)
                }
            }
        }

        // Results arrive on the activity-scoped model. Without a pending delete from this fragment
        // they are ignored, and after handling the pending id is cleared so that one result is
        // consumed once.
        collectionModelLazy.deleteResult.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            // Returns early when no un-collect from this fragment is awaiting a result.
            val feedId = pendingDeleteFeedId ?: return@observe
            if (result.isSuccess) {
                viewModel.showUncollected()
            } else {
                LogsManager.error(TAG, "delVideoCollection failed feedId=$feedId, rollback. msg=${result.message}")
                viewModel.updateCollectedLocal(feedId, true)
                viewModel.showUncollectFailed()
            }
            pendingDeleteFeedId = null
        }

        // Mirrors deleteResult. On failure the optimistic collected flag is set back to false and
        // a failure message is shown.
        collectionModelLazy.addResult.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            val feedId = pendingAddFeedId ?: return@observe
            if (result.isSuccess) {
                viewModel.showCollectSuccess()
            } else {
                LogsManager.error(TAG, "addVideoCollection failed feedId=$feedId, rollback. msg=${result.message}")
                viewModel.updateCollectedLocal(feedId, false)
                viewModel.showCollectFailed()
            }
            pendingAddFeedId = null
        }

        // Empty messages are skipped, so the ViewModel can emit "" without producing a toast.
        viewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            if (message.isNotEmpty()) ToastHelper.showErrorToast(message)
        }
    }

    /**
     * Requests landscape, hides the system bars, locks paging and swaps the interaction layer for
     * the landscape layer. Resizing is posted so that it runs after the orientation request has
     * been handled on the main loop.
     */
    fun enterLandscape() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
        disableVerticalScroll()
        requireBinding().player.canVerticalScroll = false
        requireBinding().player.interactionLayerVisible = false
        requireBinding().player.landscapeLayerVisible = true
        listener?.onSpeedOverlayChange(true)
        requireBinding().player.post { enterLandscapeLayout() }
    }

    /**
     * Reverses enterLandscape: portrait, transparent status bar, paging unlocked, landscape layer
     * hidden. The progress display is rebound to the message view, and the resize is again posted.
     */
    fun switchToPortrait() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .init()
        enableVerticalScroll()
        requireBinding().player.canVerticalScroll = true
        requireBinding().player.currentLandscapeView?.hide()
        requireBinding().player.landscapeLayerVisible = false
        requireBinding().player.interactionLayerVisible = true
        // In landscape the landscape view showed progress, so the portrait message view is bound
        // back to the player here.
        requireBinding().player.getCurrentMsgView()?.bindProgressPlayer()
        listener?.onSpeedOverlayChange(false)
        requireBinding().player.post { hideLandscapeLayer() }
    }

    /**
     * Sizes the player for landscape and fills the landscape view with the current item. Data is
     * set only when both the item and landscapeListener exist, but reload runs regardless.
     */
    private fun enterLandscapeLayout() {
        requireBinding().player.updatePlayerSizeForOrientation(true)
        val item = requireBinding().player.dataList.getOrNull(requireBinding().player.currentPosition)
        val l = requireBinding().player.landscapeListener
        if (item != null && l != null) {
            requireBinding().player.currentLandscapeView?.setData(item, l)
        }
        requireBinding().player.currentLandscapeView?.reload()
    }

    private fun hideLandscapeLayer() {
        requireBinding().player.updatePlayerSizeForOrientation(false)
    }

    /**
     * Hosts with an empty id are ignored.
     */
    private fun openUserPage(hostQq: String) {
        if (hostQq.isEmpty()) return
        JumpHelper.openUserCardWithSubTab(requireActivity(), hostQq, "1", "2")
    }

    private fun followUser(item: ShortVideoItem) {
        if (item.hostQq.isEmpty()) return
        // The item's hashCode is passed as the request code. Success and failure come back through
        // showNotice and onCopied.
        presenterLazy.follow(item.hostQq, item.hashCode(), 1)
    }

    private fun unfollowUser(item: ShortVideoItem) {
        if (item.hostQq.isEmpty()) return
        presenterLazy.unfollow(item.hostQq)
    }

    /**
     * Loads the remembered feed when there is one, otherwise refreshes. pendingReload is cleared
     * by the list observer, not here.
     */
    private fun reloadForLoginState() {
        val feedId = loginReloadFeedId
        LogsManager.debug(TAG, "reloadFeedForLoginState feedId=$feedId")
        if (!feedId.isNullOrEmpty()) {
            viewModel.loadFeedByFeedId(feedId)
        } else {
            viewModel.refresh()
        }
    }

    /**
     * Created on first use with this fragment as the view receiving follow results; it is
     * unsubscribed in onDestroyView.
     */
    private val presenterLazy: FollowPresenter by lazy { FollowPresenter(this) }

    /**
     * The local flag and the broadcast event are always changed together so that the player and
     * other subscribers agree on whether vertical sliding is allowed.
     */
    private fun enableVerticalScroll() {
        requireBinding().player.canVerticalScroll = true
        EventBus.getDefault().post(ScrollEnableEvent(true))
    }

    private fun disableVerticalScroll() {
        requireBinding().player.canVerticalScroll = false
        EventBus.getDefault().post(ScrollEnableEvent(false))
    }

    /**
     * Acts only when the current message view reports a changed speed: it exits the speed overlay
     * and tells the host that the overlay is inactive.
     */
    private fun pauseInteractionPlayback() {
        val msgView = binding?.player?.getCurrentMsgView() ?: return
        if (!msgView.isSpeedChanged()) return
        binding?.player?.exitSpeedOverlay()
        listener?.onSpeedOverlayChange(false)
    }

    /**
     * The comment view is created lazily and added once: to the activity's content view,
     * bottom-aligned, or to this fragment's root when no content view is found. Later calls only
     * update its data and make it visible.
     */
    private fun showCommentView(topic: Topic?) {
        ensureCommentView()
        // Returns early when ensureCommentView could not create the view because the fragment is
        // not attached.
        val cv = commentView ?: return
        if (topic == null) return
        cv.setData(this, topic)
        val decorView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        if (decorView == null) {
            if (cv.parent == null) {
                requireBinding().root.addView(cv, RelativeLayout.LayoutParams(-1, -2))
            }
        } else {
            if (cv.parent == null) {
                decorView.addView(cv, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
            }
        }
        cv.visibility = View.VISIBLE
        cv.setVisible()
    }

    /**
     * Creation needs an attached activity; without one commentView stays null and the caller
     * returns.
     */
    private fun ensureCommentView() {
        if (commentView == null) {
            val act = activity ?: return
            commentView = FeedCommentView(act, 2, this)
        }
    }

    /**
     * Share data comes from the current item. Title and content fall back to fixed text when
     * empty, and the image prefers coverVUrl, otherwise coverHUrl, which can be null when there is
     * no item.
     */
    private fun buildShareInfo(): ShareActivities {
        val b = binding
        val item = b?.player?.dataList?.getOrNull(b.player.currentPosition)
        val shareActivities = ShareActivities()
        shareActivities.title = item?.videoTitle?.takeIf { it.isNotEmpty() } ?: "给你安利一个大宝贝，一定要看哦！"
        shareActivities.content = item?.desc?.takeIf { it.isNotEmpty() } ?: "动漫高能名场面，更多精彩视频来星河漫画快刷频道～"
        val envPrefix = NetProxyManager.getEnvPrefix()
        val feedId = item?.feedId ?: ""
        // The page link is built from the environment prefix of NetProxyManager and the feed id;
        // the feed id is empty when no item is playing.
        shareActivities.pageurl = "https://${envPrefix}m.video-share.example/event/previewShortVideo/index.html?type=3&feed_id=$feedId&adtag=appshare.android.video"
        shareActivities.imgurl = when {
            !item?.coverVUrl.isNullOrEmpty() -> item!!.coverVUrl
            else -> item?.coverHUrl
        }
        return shareActivities
    }

    /**
     * Each share target builds fresh share data from the item playing at the time of the click.
     */
    override fun onQzoneShare() {
        ShareUtil.shareActivityToQzone(mActivity, buildShareInfo())
    }

    override fun onTopicCommentPosted() {
        reportClick("play_interac", "comment_add")
    }

    override fun onCommentPosted() {
        reportClick("play_interac", "comment_add")
    }

    override fun onQqShare() {
        ShareUtil.shareActivityToQQ(mActivity, buildShareInfo())
    }

    /**
     * Enters clear-screen mode on the current message view; nothing happens when there is none.
     */
    override fun onClearScreen() {
        LogsManager.debug(TAG, "onClearScreenClick")
        reportClick("share", "clear_screen")
        requireBinding().player.getCurrentMsgView()?.enterClearScreenWithExit()
    }

    /**
     * Turns the current speed into the speed panel's index: 1.25 becomes 1, 1.5 becomes 2, 2
     * becomes 3, and anything else, including 1, becomes 0.
     */
    override fun onSpeedClick() {
        reportClick("share", "play_speed")
        val msgView = requireBinding().player.getCurrentMsgView()
        val currentSpeed = msgView?.currentSpeed ?: 1f
        val speedIndex = when (currentSpeed) {
            1.25f -> 1
            1.5f -> 2
            2f -> 3
            else -> 0
        }
        LogsManager.debug(TAG, "onSpeedBtnClick currentSpeed=$currentSpeed speedIndex=$speedIndex")
        showSpeedView(speedIndex)
    }

    override fun onWechatFriendShare() {
        ShareUtil.shareActivityToWx(mActivity, buildShareInfo(), true, false, null)
    }

    override fun onMomentsShare() {
        ShareUtil.shareActivityToWx(mActivity, buildShareInfo(), false, false, null)
    }

    override fun onWeiboShare() {
        ShareUtil.shareActivityToWeibo(mActivity, buildShareInfo(), null)
    }

    override fun onCancel2() {
        hideShareView()
    }

    /**
     * Moves the share view out of the fragment layout into the activity's content view at full
     * size so it covers the whole window. When it is already there, only its visibility is
     * restored.
     */
    private fun attachShareView() {
        val shareView = binding?.viewShare ?: return
        val decorView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) ?: return
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("share")
        )
        if (shareView.parent === decorView) {
            shareView.visibility = View.VISIBLE
            return
        }
        (shareView.parent as? ViewGroup)?.removeView(shareView)
        decorView.addView(shareView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        shareView.visibility = View.VISIBLE
    }

    /**
     * Detaches the share view from whichever parent holds it, so the next attachShareView adds it
     * again.
     */
    private fun hideShareView() {
        val shareView = binding?.viewShare ?: return
        (shareView.parent as? ViewGroup)?.removeView(shareView)
        shareView.visibility = View.GONE
    }

    /**
     * Detaches and hides the speed panel and clears the message view's panel hooks set in
     * showSpeedView. It then restores clear-screen mode if showSpeedView had marked it pending.
     */
    private fun hideSpeedPanel() {
        val sv = binding?.svmSpeedView ?: return
        LogsManager.debug(TAG, "hideSpeedView speedView.parent=${sv.parent?.javaClass?.simpleName} speedView.visibility=${sv.visibility}")
        (sv.parent as? ViewGroup)?.removeView(sv)
        sv.visibility = View.GONE
        LogsManager.debug(TAG, "hideSpeedView after removeView speedView.parent=${sv.parent?.javaClass?.simpleName}")
        val msgView = binding?.player?.getCurrentMsgView()
        msgView?.speedPanelShowing = null
        msgView?.onSpeedPanelDismissRequest = null
        msgView?.restoreClearScreenIfPending()
    }

    /**
     * Callback from the speed panel. The new speed goes to the current message view, and the panel
     * closes on every choice.
     */
    private fun onSpeedChanged(speed: Float) {
        LogsManager.debug(TAG, "speedChange speed=$speed")
        requireBinding().player.getCurrentMsgView()?.setSpeedFromPanel(speed)
        hideSpeedPanel()
    }

    /**
     * Marks clear screen as pending and installs hooks so the message view can ask whether the
     * panel is attached and can request its dismissal. The panel is then placed bottom-aligned in
     * the activity's content view.
     */
    private fun showSpeedView(speedIndex: Int) {
        val sv = binding?.svmSpeedView ?: return
        val decorView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val msgView = binding?.player?.getCurrentMsgView()
        msgView?.markClearScreenPending()
        msgView?.speedPanelShowing = { binding?.svmSpeedView?.parent != null }
        msgView?.onSpeedPanelDismissRequest = { hideSpeedPanel() }
        sv.setBackgroundResource(ColorRes2.black)
        sv.visibility = View.VISIBLE
        // When the panel is already attached, only the selected index is refreshed, deferred via
        // post.
        if (sv.parent === decorView) {
            sv.post { applyDefaultSpeedNow(sv, speedIndex) }
            return
        }
        (sv.parent as? ViewGroup)?.removeView(sv)
        decorView.addView(sv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // When freshly added, the default speed is set on a later main-loop pass, after the view
        // has been attached.
        sv.post { applyDefaultSpeedLater(sv, speedIndex) }
    }

    private fun applyDefaultSpeedNow(sv: TCVodSpeedView, speedIndex: Int) {
        sv.setDefaultSpeed(speedIndex)
    }

    private fun applyDefaultSpeedLater(sv: TCVodSpeedView, speedIndex: Int) {
        sv.setDefaultSpeed(speedIndex)
    }

    /**
     * The isRegistered guard keeps a repeated call from registering this subscriber twice with
     * EventBus.
     */
    private fun initEvent() {
        NetworkStateManager.getInstance().addListener(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Creates the player that onShow uses as its first-show marker, attaches it to the flow view,
     * and fills the report properties (page id, referrer, and module from from_id) before
     * installing the listeners.
     */
    private fun initPlayer() {
        fullScreenPlayer = FeedFullScreenPlayer(requireContext())
        requireBinding().player.player = fullScreenPlayer!!
        val fromId = arguments?.getString("from_id")
        playerProperties.setPageId(reportPageId)
        playerProperties.setRefPageId(reportPageRefer)
        playerProperties.setRefModId(BeaconReportUtil.splitExpKey(fromId).second)
        requireBinding().player.setTVKProperties(playerProperties)
        setupPlayerListeners()
    }

    /**
     * Wired once per view in onCreateView; each speed chosen in the panel goes through
     * onSpeedChanged.
     */
    private fun bindSpeedCallback() {
        requireBinding().svmSpeedView.setCallback { speed ->
            onSpeedChanged(speed)
        }
    }

    /**
     * Loads the video_id argument as a specific feed when present, otherwise the default feed
     * through refresh.
     */
    private fun loadInitialVideo() {
        val videoId = arguments?.getString("video_id")
        if (videoId != null) {
            viewModel.loadFeedByFeedId(videoId)
        } else {
            viewModel.refresh()
        }
    }

    /**
     * Shows the guide overlay at most once: it needs the binding, the guide flag and no guide
     * already on screen. Dismissing it records the state, detaches the view and clears guideView.
     */
    private fun tryShowGuide() {
        val b = binding ?: return
        if (!ShortVideoFlowGuide.INSTANCE.shouldShowGuide()) return
        if (guideView != null) return
        val ctx = requireContext()
        val guide = ShortVideoGuideView(ctx)
        guide.onDismiss = {
            ShortVideoFlowGuide.INSTANCE.markGuideDismissed()
            binding?.root?.removeView(guide)
            guideView = null
            LogsManager.debug(TAG, "guide dismissed")
        }
        guideView = guide
        ShortVideoFlowGuide.INSTANCE.markGuideShowing()
        b.root.addView(guide, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        guide.show()
        LogsManager.debug(TAG, "guide shown")
    }

    /**
     * Factory methods put the routing values (from_id, video_id, from_profile, vid) into
     * arguments, where initPlayer, loadInitialVideo and reportPageId read them.
     */
    companion object {
        private const val TAG = "ShortVideoFlowFragment"

        /**
         * Shared by all instances for the life of the process, so the first-show data-usage toast
         * appears once per process.
         */
        private var mobileToastShown = false

        @JvmStatic
        fun newInstance(fromId: String? = null): ShortVideoFlowFragment {
            val fragment = ShortVideoFlowFragment()
            val args = Bundle().apply { putString("from_id", fromId) }
            fragment.arguments = args
            return fragment
        }

        @JvmOverloads
        @JvmStatic
        fun newInstanceWithFeed(feedId: String, fromProfile: Boolean, fromId: String?): ShortVideoFlowFragment {
            val fragment = ShortVideoFlowFragment()
            val args = Bundle().apply {
                putString("video_id", feedId)
                putBoolean("from_profile", fromProfile)
                putString("from_id", fromId)
            }
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newProfileInstance(vid: Long, videoId: String): ShortVideoFlowFragment {
            val fragment = ShortVideoFlowFragment()
            val args = Bundle().apply {
                putLong("vid", vid)
                putString("video_id", videoId)
                putBoolean("from_profile", true)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Follow success: the followed flag for this host is set in the ViewModel, and an open
     * landscape view is told directly.
     */
    override fun showNotice(uin: String, requestCode: Int?) {
        LogsManager.debug(TAG, "onAddFollowSuccess uin=$uin")
        viewModel.updateFollowedByHostQq(uin, true)
        requireBinding().player.currentLandscapeView?.onFollowStateChanged(uin, true)
    }

    /**
     * Unfollow success: the flag for this host is cleared in the ViewModel and in an open
     * landscape view.
     */
    override fun onSent(uin: String) {
        LogsManager.debug(TAG, "onRemoveFollowSuccess uin=$uin")
        viewModel.updateFollowedByHostQq(uin, false)
        requireBinding().player.currentLandscapeView?.onFollowStateChanged(uin, false)
    }

    /**
     * Follow failure: the message view's follow animation is reset and an error toast is shown.
     * The local follow flag is not changed here.
     */
    override fun onCopied(uin: String) {
        LogsManager.error(TAG, "onAddFollowFail uin=$uin")
        requireBinding().player.getCurrentMsgView()?.resetFollowAnimation()
        ToastHelper.showErrorToast("关注失败")
    }

    /**
     * Unfollow failure only shows an error toast, because no local state was changed before the
     * request.
     */
    override fun onPicked(uin: String) {
        LogsManager.error(TAG, "onRemoveFollowFail uin=$uin")
        ToastHelper.showErrorToast("取消关注失败")
    }
}
