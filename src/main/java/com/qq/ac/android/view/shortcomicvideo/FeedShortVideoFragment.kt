/*
 * Hosts a vertically paged player for one short-video set: it picks the starting episode and
 * offset, resolves play URLs, saves watch history and reports play time. Setup runs on the first
 * onShow, in this order: initPlayerView builds the player view and the pager's pageChange hook,
 * initVideoData loads the set list and the stored history, and startPlay seeks the pager to the
 * chosen page. Page changes call playAnimation, which takes a cached URL from the activity-scoped
 * view model or requests one, then continues into playAnimationInternal to scroll, check block
 * pages, play and save history. Player callbacks drive the play-time reports and the completion
 * flow, and pay or intercept screens go to the WelroTor delegate. Scroll state, login and data
 * refreshes travel over EventBus.
 */
package com.qq.ac.android.view.shortcomicvideo

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.databinding.FeedShortVideoFragmentBinding
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.AnimationPlayUrlModel
import com.qq.ac.android.newusertask.NewUserTaskViewModel
import com.qq.ac.android.newusertask.component.LimitCardResultDialog
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.newusertask.component.ReceiveLimitCardDialog
import com.qq.ac.android.reader.comic.data.DramaPlayProgress
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.RecordUtil2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.view.FeedCommentView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.bean.VideoInfoData
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoPlayerView
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoWelroTorPlayDelegate
import com.qq.ac.android.view.uistandard.custom.CustomLimitCardView
import com.tencent.liteav.play.superplayer.bean.AcTVKProperties
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo
import app.log.LogsManager
import app.event3.LoginEvent
import app.shortvideo.AutoSwitchNextEvent
import shortvideo.FeedShortVideoRefreshEvent as DataRefreshEvent
import app.shortvideo.ShortVideoEventListener
import shortvideo.FeedShortVideoSlideEvent as VerticalScrollEvent
import page.PageTracker
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile

/**
 * Serves as the listener for the pager's player, network changes, the comment panel and both share
 * callbacks. Instances come from Factory.create, which fills the fields before the fragment is
 * shown.
 */
class FeedShortVideoFragment : ComicBaseFragment(),
    FeedShortVideoPlayerView.PlayerListener, NetworkStateManager.NetworkChangeListener, FeedCommentView.CommentActionListener,
    ShareBtnView.ShareListener, ShareUtil.ShareListener {
    /**
     * Set in shareToPlatform just before leaving for a comic page; onShow clears it and calls the
     * delegate's onBackFromComic.
     */
    private var jumpedToComic: Boolean = false
    private var commentView: FeedCommentView? = null
    
    /**
     * The whole video set for this page, given only through create; set lists, the history key and
     * share text are all read from it.
     */
    private var videoInfoData: VideoInfoData? = null
    private var commonDialog: CommonDialog? = null
    private var playerView: FeedShortVideoPlayerView? = null
    /**
     * Vid last passed to playAnimationInternal. The set-list refreshes key on it, and it can
     * differ from currentVideoInfo, which onVideoInfoChanged and startPlay set.
     */
    private var currentVid: String? = null
    private var currentVideoInfo: ShortVideoInfo? = null
    /**
     * Last known position in milliseconds, written by startPlay and saveHistory;
     * refreshCurrentVideo and retryPlayIfNeeded resume from it.
     */
    private var lastProgress: Long = 0
    /**
     * History record for this set, loaded by initVideoData under the genCartoonId key;
     * findHistoryVid and getHistoryProgress read it.
     */
    private var cartoonHistory: CartoonHistory? = null
    /**
     * Pager index this fragment is created for; zero also makes firstVideoPage true.
     */
    private var startPageIndex = 0
    private var firstVideoPage = true // 是否是第一个视频页面
    /**
     * Held in epoch seconds; zero means no play has started yet, and reportOnPlayTime then skips
     * the report.
     */
    private var itemStartTime: Long = 0 // 视频起播时间，用于上报播放时间
    /**
     * Set by handleVideoComplete after the intercept checks pass; initView and both playAnimation
     * entry points clear it. onShow replays from zero while it is set, and saveHistory leaves the
     * percentage at zero.
     */
    private var videoCompleted = false
    private var playerProperties: AcTVKProperties? = null

    /**
     * Inflated without a parent on first access, so the fragment must already have a context;
     * onCreateView returns its root.
     */
    private val binding: FeedShortVideoFragmentBinding by lazy {
        FeedShortVideoFragmentBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Shares the same binding; it gets the player view later, through updatePlayerView in
     * initPlayerView.
     */
    private val welroTorPlayDelegate: FeedShortVideoWelroTorPlayDelegate by lazy {
        FeedShortVideoWelroTorPlayDelegate(this, binding)
    }

    /**
     * 创建FeedShortVideoFragment
     */
    companion object Factory {
        private const val TAG = "FeedShortVideoFragment"
        private const val FEED_SHORT_VIDEO_GUIDE_KEY = "FEED_SHORT_VIDEO_GUIDE_KEY"

        /**
         * Fields are set on the new instance before it is attached. firstVideoPage is true only
         * for index zero, so only that page honours the jump vid and jump offset in startPlay and
         * resolvePlayVid.
         */
        fun create(
            videoInfoData: VideoInfoData?,
            startPageIndex: Int,
            properties: AcTVKProperties?
        ): FeedShortVideoFragment {
            val fragment = FeedShortVideoFragment()
            fragment.videoInfoData = videoInfoData

            fragment.startPageIndex = startPageIndex

            fragment.firstVideoPage = startPageIndex == 0
            fragment.playerProperties = properties

            return fragment
        }
    }

    /**
     * Set by onLoginEvent while the page is hidden. onShow consumes it through
     * refreshCurrentVideo, which clears it again.
     */
    private var needRefresh = false
    
    /**
     * 播放器回调接口
     */
    private val playerListener: ShortVideoEventListener.ShortVideoProvider =
        object : ShortVideoEventListener.ShortVideoProvider {

            override fun release() {
                LogUtil.debug("FeedShortVideoFragment", "onGetLimitCardIntercept")
                // A release callback from the player view opens the limit card popup flow.
                showLimitCardDialog()
            }

            override fun bindVideo(data: ShortVideoInfo, refPageId: String?) {
                LogUtil.debug("FeedShortVideoFragment", "onOpenWelroTorIntercept")

                // 判断视频对应的绑定漫画
                val comicId = data.comicId
                // A video with a bound comic gets the comic intercept; otherwise the WelroTor
                // intercept is shown.
                if (!comicId.isNullOrEmpty()) {
                    welroTorPlayDelegate.showComicIntercept(data)
                } else {
                    welroTorPlayDelegate.startWelroTorPay(data, refPageId)
                }
            }

            override fun onError() {
                LogUtil.debug("FeedShortVideoFragment", "onError")
            }

            override fun onComplete() {
                LogUtil.debug("FeedShortVideoFragment", "onComplete")

                // All completion handling, including the intercept checks, lives in
                // handleVideoComplete.
                handleVideoComplete()

            }

            override fun onPlay() {
                // 播放开始时记录时间
                itemStartTime = System.currentTimeMillis() / 1000
                // Snapshots the current video's ids so the play-time reports made later in onPause
                // and onStop describe the video that started.
                updateReportInfo()
                LogUtil.debug("FeedShortVideoFragment", "onPlay")

            }

            override fun onPause() {
                LogUtil.debug("FeedShortVideoFragment", "onPause")

                // 上报播放时长
                reportOnPlayTime()
            }

            override fun onStop() {
                LogUtil.debug("FeedShortVideoFragment", "onStop")

                // 上报播放时长
                reportOnPlayTime()
            }

        }

    private val feedShortVideoViewModel: FeedShortVideoViewModel by lazy {
        // Scoped to the activity, so every fragment of that activity shares the jump vid, start
        // time, load flags and play URL cache read here.
        ViewModelProvider(mActivity).get(FeedShortVideoViewModel::class.java)
    }

    /**
     * Returns the history id only when it names a vid inside this set. A history pointing at a vid
     * not in the list gives null, so callers fall back to the jump vid or the first episode.
     */
    private fun findHistoryVid(): String? {
        val historyId = cartoonHistory?.getId()
        LogsManager.debug(TAG, "getHistoryPlayInfo historyId = $historyId")
        val videoSetListInfo = videoInfoData?.videoSetListInfo ?: return null
        val info = videoSetListInfo.firstOrNull {
            it.vid == historyId
        }
        return info?.vid
    }


    private fun showReceiveLimitCard() {
        // The loading view stays up until the receive call reports back, either through the result
        // dialog callback or through the null-response branch.
        welroTorPlayDelegate.showLoading()
        val pageStr = "FeedShortVideoFragment"
        NewUserTaskDialogManager.setCurrentPageStr(pageStr)
        newUserTaskViewModel.receiveLimitCard(
            reportPageId, c = { response ->
                if (response != null) {
                    // A non-null response goes to the failure dialog; its click handler re-reads
                    // the card state before unlocking anything.
                    NewUserTaskDialogManager.handleCardFailure(
                        activity, pageStr, response.receivedState,
                        recallCallBackID = 1, sourcePage = this,
                        clickCallback = object : LimitCardResultDialog.ClickCallback {
                            override fun onClick() {
                                // 重新拉取限免状态
                                newUserTaskViewModel.getLimitCardState { state ->
                                    if (state != null && state.restTime > 0) {
                                        val videoSetList = videoInfoData?.getVideoSetListInfo(
                                            currentVid ?: ""
                                        ) ?: emptyList()
                                        playerView?.refreshVideoSetList(videoSetList)
                                        playerView?.hideInterceptView()
                                    }
                                }
                            }
                        })
                } else {
                    // A null response is treated as success: the set list is rebuilt so locked
                    // episodes update, and the loading view is hidden.
                    val videoSetList = videoInfoData?.getVideoSetListInfo(currentVid ?: "") ?: emptyList()

                    playerView?.refreshVideoSetList(videoSetList)
                    welroTorPlayDelegate.hideLoading()
                }
            }
        )
    }

    /**
     * Passes the vid to the base page tracker as its context id; pageChange and onHide call it
     * before page reporting.
     */
    private fun applyReportContextId(contextId: String) {
        LogUtil.debug("FeedShortVideoFragment", "onSetReportContextId contextId = $contextId")
        setReportContextId(contextId)
    }

    /**
     * Decides what follows a finished video. Order matters: either delegate check may claim the
     * event and return early, which also skips hiding comments and the autoplay report.
     */
    private fun handleVideoComplete() {
        LogsManager.debug("FeedShortVideoFragment", "onVideoComplete: isLastSet = ${currentVideoInfo?.isLastSet}, isAlbum = ${currentVideoInfo?.isAlbum}")
        
        // 检查是否需要显示VClub拦截页
        if (welroTorPlayDelegate.showTryEndBlock(currentVideoInfo)) {
            LogsManager.debug("FeedShortVideoFragment", "onVideoComplete: showWelroTorInterceptPage true")
            return
        }
        
        // 检查是否需要显示GDT VClub拦截页
        if (welroTorPlayDelegate.showGDTVClubInterceptPage(currentVideoInfo)) {
            LogsManager.debug("FeedShortVideoFragment", "onVideoComplete: showGDTVClubInterceptPage true")
            return
        }
        // Reached only when neither block page was shown, so a blocked ending leaves the flag
        // false.
        videoCompleted = true

        // Albums step through their own episodes; any other video posts AutoSwitchNextEvent so
        // another component can move on.
        if (currentVideoInfo?.isAlbum == true) {
            if (currentVideoInfo?.isLastSet == true) { // 最后一集
                playerView?.getPlayerView()?.setControlsHidden(true)
                // Zeroes the stored play time so a later getHistoryProgress for this record yields
                // zero rather than the old end position.
                cartoonHistory?.setPlayTime(0F)
                LogsManager.debug("FeedShortVideoFragment", "onVideoComplete: post FeedShortVideoAutoSwitchNextEvent")
                // When the set is flagged as the last animation, the final episode plays again
                // from zero instead of moving on.
                if (videoInfoData?.isLastAnimation == true) {
                    LogsManager.debug("FeedShortVideoFragment", "onVideoComplete: replay current video")
                    playAnimation(currentVideoInfo?.vid, 0)
                } else {
                    val bindingComic = videoInfoData?.bindingComic
                    val latedSeqno = videoInfoData?.bindingComic?.latedSeqno ?: 0
                    val setSize = videoInfoData?.videoSetListInfo?.size ?: 0
                    // Example: latedSeqno 12, ten episodes and a non-empty chapterId give
                    // hasMoreChapter true; with a bound comic id, no switch event is posted and
                    // the video stays on its last episode.
                    val hasMoreChapter = latedSeqno > setSize && !currentVideoInfo?.chapterId.isNullOrEmpty()
                    if (bindingComic != null && !bindingComic.comicId.isNullOrEmpty() && hasMoreChapter) {
                        LogsManager.debug("FeedShortVideoFragment", "onVideoComplete: binding comic, do not switch to next video")
                    } else {
                        EventBus.getDefault().post(AutoSwitchNextEvent())
                        LogsManager.debug("FeedShortVideoFragment", "onVideoComplete: switchToNextVideo")
                    }
                }
            } else {
                LogsManager.debug("FeedShortVideoFragment", "onVideoComplete: switchToNextVideo")
                // A middle episode advances inside the pager and then tells the player view about
                // the switch.
                binding.player.switchToNextVideo()
                playerView?.onSwitchNext()
            }
        } else {
            EventBus.getDefault().post(AutoSwitchNextEvent())
        }

        hideCommentView()
        // Sent after every completion that reaches this point, with the extra animation type in
        // the exts.
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("play_setting")
                .withCategory("autoplay")
                .withExts(
                    currentVideoInfo?.extraAnimationType.toString()
                )
        )
    }

    private val animationPlayUrlModel: AnimationPlayUrlModel by lazy {
        // Also scoped to the activity; playAnimation uses it only on a cache miss.
        ViewModelProvider(requireActivity()).get(AnimationPlayUrlModel::class.java)
    }

    /**
     * Shared tail of both playAnimation entry points. currentVid is assigned first because
     * refreshVideoSetList keys on it, and the old stream is stopped before the pager moves.
     */
    private fun playAnimationInternal(vid: String, progress: Long) {
        LogsManager.debug("FeedShortVideoFragment", "playAnimation vid = $vid progress = $progress")

        this.currentVid = vid

        playerView?.getPlayerView()?.stopPlayer()

        // 确保 ViewPager 滑动到目标视频
        val targetPosition = findVideoPosition(vid)
        // findVideoPosition returns -1 for an unknown vid; the pager only scrolls when the shown
        // page differs.
        if (binding.player.getShownPosition() != targetPosition) {
            binding.player.scrollToPosition(targetPosition)
        }

        // 更新选集内容列表
        refreshVideoSetList()

        // 检查是否需要展示拦截页
        if (welroTorPlayDelegate.checkAndShowBlockPage(currentVideoInfo)) {
            LogsManager.debug("FeedShortVideoFragment", "playAnimation checkAndShowBlockPage return true")
            playerView?.getPlayerView()?.stopPlayer()
            playerView?.setVideoCoverVisibility(View.VISIBLE)
            return
        }

        playerView?.playVideo(vid, progress)
        saveHistory()
        // Clears the keep-screen-on flag on the activity window after starting playback.
        ScreenUtils.setKeepScreenOn(requireActivity(), false)
    }

    /**
     * The replay is posted with a 300 ms delay on the player view, resuming at lastProgress. The
     * flag is cleared at once, so another onShow within the delay does not schedule a second
     * replay.
     */
    private fun refreshCurrentVideo() {
        LogsManager.debug(TAG, "refreshVideo need to refresh")
        playerView?.postDelayed({
            playAnimation(currentVideoInfo?.vid, lastProgress)
        }, 300)
        needRefresh = false
    }

    /**
     * Builds the play-time report from the player's millisecond values and the seconds elapsed
     * since itemStartTime.
     */
    private fun buildReportBundle(itemStartTime: Long): Bundle {
        val duration: Long = playerView?.getPlayerView()?.duration ?: 0
        val playProcess: Long = playerView?.getPlayerView()?.currentPosition ?: 0
        val playCurrentTime: Long = System.currentTimeMillis() / 1000 - itemStartTime

        val cur: Long
        val total: Long

        // When wall time outruns the video, cur is clamped to the full duration. Example: a 60000
        // ms video started 90 s ago gives du 90, cur 60, total 60. At position 30500 after 40 s it
        // gives du 40, cur 30, total 60.
        if (playCurrentTime > duration / 1000) {
            cur = duration
            total = duration / 1000
        } else {
            cur = playProcess
            total = duration / 1000
        }
        return Bundle().apply {
            // The ids come from the updateReportInfo snapshot fields, not from currentVideoInfo.
            putString("item_id", reportVid)
            putString("vid", reportVid)
            putString("v_id", videoId)
            putLong("du", System.currentTimeMillis() / 1000 - itemStartTime)
            putLong("cur", cur / 1000)
            putLong("total", total)
            putString("unlock_type", unlockType ?: "")
            putInt("pay_type", playType ?: 0)
            // Referrer ids come from the player properties map and fall back to an empty string.
            putString("ref_page_id", playerProperties?.propertiesMap?.get("ref_page_id")?.toString() ?: "")
            putString("ref_mod_id", playerProperties?.propertiesMap?.get("ref_mod_id")?.toString() ?: "")
        }

        
    }

    
    /**
     * 设置页面业务信息（PageExt）
     */
    private fun addPageExtInfo() {
        // The type goes in through toString, so an absent type is sent as the text null.
        val pageExtList: MutableList<String> = ArrayList()
        pageExtList.add(currentVideoInfo?.extraAnimationType.toString()) // 扩展漫剧类型
        PageParamsUtil.setPageExt(this, pageExtList)
    }

    
    /**
     * 上报页面播放时间
     */
    private fun reportOnPlayTime() {
        // Nothing is reported before the first onPlay has set a start time.
        if (itemStartTime <= 0) {
            LogsManager.debug(TAG, "reportOnPlayTime return itemStartTime is 0")
            return
        }
        // A missing snapshot is filled from the current video before the bundle is built.
        if (reportVid.isNullOrEmpty()) {
            updateReportInfo()
        }
        // 上报播放时长
        BeaconReporter.reportPlayTime(
            reportPageId,
            buildReportBundle(itemStartTime)
        )

        // 漫剧视频额外上报播放时长
        if (currentVideoInfo?.isAnimationVideo == true) {
            // Animation videos also get a report through the view model, with the elapsed time in
            // whole seconds as an Int.
            feedShortVideoViewModel.reportVideoPlayTime(
                extraAnimationId ?: "",
                reportVid ?: "",
                (System.currentTimeMillis() / 1000 - itemStartTime).toInt()
            )
        }
    }

    /**
     * 保存播放记录
     */
    private fun saveHistory() {
        // WelroTor trial videos never write history, but lastProgress is still kept so a refresh can
        // resume at the same point.
        if (currentVideoInfo?.isWelroTorTryVideo() == true) {
            LogsManager.debug(TAG, "saveHistory isWelroTorTryVideo, return")
            // VClub试看视频不保存播放历史
            lastProgress = playerView?.getPlayerView()?.currentPosition ?: 0
            return
        }
        // A fresh record is built on each call and saved through the facade under the genCartoonId
        // key; opFlag is set to 1.
        val cartoonHistory = CartoonHistory()
        cartoonHistory.setCartoonId(genCartoonId())
        var playTime: Long = playerView?.getPlayerView()?.currentPosition ?: 0
        // With no live position yet, for example before the player has started, the previously
        // stored play time is kept.
        if (playTime <= 0) {
            playTime = this.cartoonHistory?.getPlayTime()?.toLong() ?: 0
        }
        cartoonHistory.setPlayTime(playTime.toString())
        val duration: Long? = playerView?.getPlayerView()?.duration
        cartoonHistory.setLength(duration.toString())
        cartoonHistory.setSeasonTitle(videoInfoData?.animationTitle) // 漫剧名称
        cartoonHistory.setTitle(currentVideoInfo?.videoTitle)
        cartoonHistory.setSeqNo(currentVideoInfo?.seqNo)
        cartoonHistory.setSeqTotal(currentVideoInfo?.setSize.toString())
        cartoonHistory.setType("v_cloud")
        cartoonHistory.setAnimationType(CartoonHistory.ANIMATIN_TYPE_SHORT)
        cartoonHistory.setUpdateInfo(currentVideoInfo?.desc) // 更新简介
        cartoonHistory.setPic(currentVideoInfo?.coverUrl) // 本视频封面
        cartoonHistory.setPlayVid(currentVideoInfo?.vid) // 本视频vid
        cartoonHistory.setId(currentVideoInfo?.vid) // 本视频vid
        cartoonHistory.setPlayInfo(currentVideoInfo?.desc)
        cartoonHistory.setLastPlayTime("" + System.currentTimeMillis() / 1000)
        val totalDuration: Long = playerView?.getPlayerView()?.duration ?: 0
        val currentPosition: Long = playerView?.getPlayerView()?.currentPosition ?: 0
        var process = 0F
        // The percentage is computed only while the video is unfinished and the position lies
        // within the duration. Example: 30000 of 120000 ms gives 25.0; a completed video stays at
        // 0.
        if (totalDuration > 0 && totalDuration >= currentPosition && !videoCompleted) {
            process = (currentPosition * 100.0).toFloat() / totalDuration
        }

        cartoonHistory.setOpFlag(1)
        CartoonCollectHistoryFacade.saveHistory(cartoonHistory)
        // Kept for refreshCurrentVideo and retryPlayIfNeeded.
        this.lastProgress = currentPosition
        LogsManager.debug(TAG, "saveHistory vid ${currentVideoInfo?.vid} duration is $totalDuration, currentPosition $currentPosition process = $process")

        // The extra record is written only when a current video exists and the set is flagged as
        // animation.
        if (currentVideoInfo != null && videoInfoData?.isAnimationVideo == true) {
            RecordUtil2.saveCartoonPlayHistory(cartoonHistory, process.toString())
        }
    }


    /**
     * 初始化 视频数据
     */
    private fun initVideoData() {
        // The view model fills in set details before the pager receives the list.
        videoInfoData?.let {
            feedShortVideoViewModel.fillVideoSetInfo(it)
            binding.player.updateData(it.videoSetListInfo!!)
        }
        // Must run before startPlay, which reads cartoonHistory through findHistoryVid and
        // getHistoryProgress.
        cartoonHistory = CartoonCollectHistoryFacade.getValidHistory(this.genCartoonId())
    }

    // 更新横竖屏
    private fun updatePlayerOrientation(){
        // Only the exact landscape constant counts; any other requested orientation puts the
        // player in portrait.
        if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            playerView?.switchToLandscape()
        } else {
            playerView?.switchToPortrait()
        }
    }

    /**
     * Snapshot used by the reports. onVideoInfoChanged refreshes it before swapping
     * currentVideoInfo, so during a page change it still holds the previous video's vid.
     */
    private var reportVid: String? = null
    private var extraAnimationId: String? = null
    private var videoId: String? = null
    private var unlockType: String? = null
    private var playType: Int? = null

    private fun updateReportInfo() {
        reportVid = currentVideoInfo?.vid
        extraAnimationId = currentVideoInfo?.extraAnimationId
        videoId = currentVideoInfo?.videoId
        unlockType = currentVideoInfo?.unlockType
        playType = currentVideoInfo?.playType
    }

    private val newUserTaskViewModel: NewUserTaskViewModel by lazy {
        // Supplies the limit card popup, state and receive calls.
        NewUserTaskViewModel.getInstance(mActivity)
    }
    
    // 限免卡弹窗
    private var limitCardDialog: ReceiveLimitCardDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Listeners are registered before initView touches the binding; onDestroyView removes
        // both.
        super.onCreateView(inflater, container, savedInstanceState)
        initEvent()
        initView()
        return binding.root
    }


    private fun showGuideIfNeeded() {
        // The preference records that the guide has run once. It is written right after playback
        // starts, so the guide shows only on the first visit.
        val showGuide = AppPreferences.getPreference(FEED_SHORT_VIDEO_GUIDE_KEY, false)
        if (showGuide) {
            return
        }
        binding.guideLayout.visibility = View.VISIBLE
        val pagFile = PAGFile.Load(context?.assets, "pag/feed/feed_recommend_guide.pag")
        binding.guidePag.setComposition(pagFile)
        binding.guidePag.progress = 0.0
        binding.guidePag.repeatCount = 1
        binding.guidePag.play()
        // The overlay consumes every touch so the pager underneath cannot move; it hides on the
        // first finger lift.
        binding.guideLayout.setOnTouchListener { _, event ->
            if(event.action == MotionEvent.ACTION_UP) {
                binding.guideLayout.visibility = View.GONE
            }
            return@setOnTouchListener true
        }
        AppPreferences.putPreference(FEED_SHORT_VIDEO_GUIDE_KEY, true)
    }

    private fun initEmptyHook() {}

    private fun buildShareActivities(): ShareActivities {
        val shareActivities = ShareActivities()
        // With an extra animation title, the share title joins it with the video title; otherwise
        // the video title or a fixed text is used.
        shareActivities.title = if (this.currentVideoInfo?.extraAnimationTitle.isNullOrEmpty()) {
            this.currentVideoInfo?.videoTitle ?: "给你安利一个大宝贝，一定要看哦！"
        } else {
            "${this.currentVideoInfo?.extraAnimationTitle} ${this.currentVideoInfo?.videoTitle}"
        }
        shareActivities.content =
            this.currentVideoInfo?.desc ?: "给你推荐一部漫剧,更多精彩漫剧来星河漫画~"
        val prefix = NetProxyManager.getEnvPrefix()
        val type = currentVideoInfo?.extraAnimationType
        val extraAnimationId = currentVideoInfo?.extraAnimationId
        val vid = currentVideoInfo?.vid
        // The link is built from the environment prefix plus type, animation id and vid. A null
        // value is written into the query as the text null.
        shareActivities.pageurl =
            "https://$prefix" + "m.comics.example/event/previewShortVideo/index.html?type=$type&animation_id=$extraAnimationId&vid=$vid&adtag=appshare.android.video"
        shareActivities.imgurl = this.currentVideoInfo?.coverUrl
        return shareActivities
    }

    /**
     * Returns 0 both for a missing vid and for no data, so callers land on the first episode
     * instead of failing.
     */
    private fun indexOfVid(vid: String?): Int {
        if (videoInfoData == null || vid.isNullOrEmpty()) {
            return 0
        }
        return videoInfoData?.videoSetListInfo?.indexOfFirst { it.vid == vid }?.takeIf { it >= 0 } ?: 0
    }

    /**
     * Picks the start page and offset once, on the first show of the page.
     */
    private fun startPlay() {
        val jumpFromOtherPage = feedShortVideoViewModel.isFirstLoad
        val playNextVid = feedShortVideoViewModel.isPlaying
        val jumpVid = feedShortVideoViewModel.videoId
        // Continue mode plays the episode after the jump vid. Example: jump vid at index 4 of 6
        // gives 5; at index 5 it stays 5; an unknown jump vid gives 1. A first load uses the jump
        // vid, and every other case uses resolvePlayVid.
        val pos = if (playNextVid && firstVideoPage) {
            (indexOfVid(jumpVid) + 1).coerceAtMost((videoInfoData?.videoSetListInfo?.size ?: 1) - 1)
        } else if (jumpFromOtherPage && firstVideoPage) {
            indexOfVid(if (!jumpVid.isNullOrEmpty()) jumpVid else resolvePlayVid())
        } else {
            indexOfVid(resolvePlayVid())
        }
        this.currentVideoInfo = videoInfoData?.videoSetListInfo?.getOrNull(pos)
        val jumpOffsetMs = feedShortVideoViewModel.startTime
        val historyVid = findHistoryVid()
        val hasHistoryMatch = !historyVid.isNullOrEmpty()
        // Continue mode starts at zero. Without a history match in this set, a first page with a
        // jump vid and a positive start time uses that offset; otherwise the stored history
        // position is used.
        val process: Long = if (playNextVid && firstVideoPage) {
            0L
        } else if (!hasHistoryMatch && firstVideoPage && !jumpVid.isNullOrEmpty() && jumpOffsetMs > 0) {
            // 无历史记录时使用跳转传入的进度
            jumpOffsetMs
        } else {
            getHistoryProgress(currentVideoInfo?.vid)
        }
        this.lastProgress = process
        // The pager gets the index and offset and takes over from here.
        binding.player.seekToPosition(firstVideoPage, pos, process)
        LogsManager.debug(TAG, "startPlay firstVideoPage=$firstVideoPage jumpVid=$jumpVid pos=$pos process=$process useJumpVid=$jumpFromOtherPage playNextVid=$playNextVid jumpOffsetMs=$jumpOffsetMs")
    }

    /**
     * History key: the animation id when it is usable, or else a short_ prefix plus the first
     * episode's vid. Example: an animation id of 0 gives short_ followed by that vid.
     */
    private fun genCartoonId(): String {
        val animationId = videoInfoData?.animationId
        val cartoonId = if (animationId.isNullOrEmpty() || animationId == "0") {
            "short_${videoInfoData?.videoSetListInfo?.first()?.vid}"
        } else {
            animationId
        }
        LogsManager.debug(TAG, "genSaveCartoonId cartoonId = $cartoonId")
        return cartoonId
    }
    
    /**
     * Returns a resume offset only for the exact vid in the record, and never for trial videos.
     */
    private fun getHistoryProgress(vid: String?): Long {
        val cartoonHistory = cartoonHistory ?: return 0
        if (currentVideoInfo?.isWelroTorTryVideo() == true) {
            return 0
        } else if (cartoonHistory.getId() == vid) {
            return cartoonHistory.getPlayTime().toLong()
        }
        return 0
    }

    /**
     * The order is history, then the jump vid on the first page only, then the first episode, then
     * an empty string, which indexOfVid maps to position 0.
     */
    private fun resolvePlayVid(): String {
        // 优先使用历史记录中的视频
        val historyVid = findHistoryVid()
        if (!historyVid.isNullOrEmpty()) {
            return historyVid
        }
        // 否则使用传入的视频id
        if (firstVideoPage && !feedShortVideoViewModel.videoId.isNullOrEmpty()) {
            return feedShortVideoViewModel.videoId ?: ""
        }
        // 默认播放第一个视频
        return videoInfoData?.videoSetListInfo?.firstOrNull()?.vid ?: ""
    }
    
    private fun showCommentView(topic: Topic?) {
        ensureCommentView()
        // A comment view that is already attached is not added again; addView throws for a child
        // that already has a parent. It gets the new topic and is shown again instead.
        if (commentView?.parent != null) {
            topic ?: return
            commentView?.setData(this, topic)
            commentView?.visibility = View.VISIBLE
            commentView?.setVisible()
            return
        }
        commentView?.let {
            // A null topic on the first show returns before the view is added, so nothing is
            // attached.
            topic?: return
            it.setData(this, topic)
        }
        commentView?.visibility = View.VISIBLE
        // Full width with wrapped height, added to the root layout.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        binding.root.addView(commentView, layoutParams)
        commentView?.apply {
            setVisible()
        }
    }
    
    private fun hideCommentView() {
        commentView?.setGone()
    }

    fun onKeyboardChange(show: Boolean, i: Int) {
        // Moves the send bar by the given amount when the keyboard opens or closes.
        commentView?.setSendViewBottomMargin(show, i)
    }

    private fun initEvent() {
        // The EventBus check avoids a double registration, which EventBus rejects.
        NetworkStateManager.getInstance().addListener(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on every network change. No network shows a toast; mobile data without the no-wifi
     * preference leaves fullscreen and shows a tip.
     */
    override fun netWorkChange(type: Int) {
        if (!NetworkStateManager.getInstance().isNetworkAvailable()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
        } else {
            val isWifi = NetworkStateManager.getInstance().isWifi()
            if (!isWifi && !AppPreferences.isFeedNoWifiPlay()) {
                // 移动网络且未允许移动网络播放
                playerView?.setPlayerFullScreen(false)
                playerView?.showMobileNetTip()
            } else {
                // On wifi, or with mobile play allowed, any open confirm dialog is closed first.
                if (commonDialog?.isShowing() == true) {
                    commonDialog?.dismiss()
                }
                // While the page is showing, a playing player is paused and an idle one is started
                // at its current position for currentVid.
                if (isShowing) {
                    val player = playerView
                    if (player?.isPlayerPlaying() == true) {
                        player.pausePlayback()
                    } else {
                        player?.playVideo(currentVid, player.getCurrentPosition())
                    }
                }
            }
        }
    }

    private fun initView() {
        // 设置视频默认状态为未完播
        videoCompleted = false

        // The share button reports back through onShareClick.
        binding.viewShare.setShareBtnClickListener(this, "")


        // 初始化 PagerView 起始位置
        binding.player.setViewPagerPosition(startPageIndex)

        ShareUtil.addShareListener(this)
        initEmptyHook()
        showGuideIfNeeded()
    }

    
    /**
     * Built on demand with the hosting activity; without an activity it stays null and the later
     * null-safe calls do nothing.
     */
    private fun ensureCommentView() {
        if (commentView == null) {
            val activity = getActivity() ?: return
            commentView = FeedCommentView(activity, 2, this)
        }
    }

    /**
     * The player view is created once and reused on later calls; it is handed to the delegate
     * before the pager receives it.
     */
    private fun initPlayerView() {
        if (playerView == null) {
            playerView = FeedShortVideoPlayerView(requireContext()).apply {
                setVideoPlayerData(this@FeedShortVideoFragment, playerProperties, feedShortVideoViewModel)
                setVideoEventListener(playerListener)
            }
        }

        // 设置 FeedShortVideoWelroTorPlayDelegate 的 playerView 依赖
        welroTorPlayDelegate.updatePlayerView(playerView)

        updatePlayerOrientation()

        // The non-null assertion relies on the branch above having just created the view.
        binding.player.setPlayer(playerView!!, feedShortVideoViewModel)

        // Every page change plays the new vid. Context and page reporting run only for shown or
        // gesture changes, using reportVid, which still names the outgoing video at that point.
        binding.player.pageChange = { vid: String?, progress: Long, isShow: Boolean, fromGesture: Boolean ->
            LogUtil.debug("FeedShortVideoFragment", "pageChange vid = $vid, progress = $progress")

            playAnimation(vid, progress)

            // 当视频切换时（isShow 或 fromGesture），更新页面统计信息
            if (isShow || fromGesture) {
                // 设置页面统计的context_id为上一个视频的vid
                applyReportContextId(reportVid ?: "")
                LogUtil.debug("FeedShortVideoFragment", "pageChange report onPage for lastReportVid = $reportVid")
                // The old page visit is closed and a new one started, so each video gets its own
                // page record.
                PageTracker.pageOut(this)
                PageParamsUtil.initPage(this)
            }

            if (isShow && !fromGesture) {
                // Only changes that are shown but did not come from a gesture are reported as
                // slide clicks.
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this@FeedShortVideoFragment)
                        .withEventType("play_setting")
                        .withCategoryName("slide")
                        .withExts(
                            currentVideoInfo?.extraAnimationType.toString()
                        )
                )
            }
        }
    }

    /**
     * The first show builds everything and starts playback; later shows resume the page according
     * to the current player state.
     */
    override fun onShow() {
        super.onShow()
        LogsManager.debug(TAG, "onShow called")

        if (playerView == null) {
            initPlayerView()
            initVideoData()
            startPlay()

            playerView?.onPageResume()
        } else {
            // A player marked playing but not prepared is either refreshed, when a refresh is
            // pending, or paused.
            if (playerView!!.isPlayerPlaying() && !playerView!!.isPlayerPrepared()) {
                if (needRefresh) {
                    refreshCurrentVideo()
                } else {
                    playerView!!.pausePlayback()
                }
            } else if (videoCompleted) {
                playerView!!.playVideo(currentVid, 0)
            } else if (needRefresh) {
                refreshCurrentVideo()
            } else {
                LogsManager.debug(TAG, "onShow: no need to continue play")
            }
        }

        // 从漫画页返回
        if (playerView != null && jumpedToComic) {
            jumpedToComic = false
            welroTorPlayDelegate.onBackFromComic()
        }
        updatePlayerOrientation()
        // The referrer of this page is copied into the player properties on every show.
        playerProperties?.setRefPageId(reportPageRefer)
    }

    /**
     * Skips the play URL lookup and goes straight to playback.
     */
    fun playAnimationDirect(vid: String?, progress: Long) {
        if (vid.isNullOrEmpty()) {
            LogsManager.debug(TAG, "playAnimationDirect vid is null or empty")
            return
        }

        // 设置视频默认状态为未完播
        videoCompleted = false

        playAnimationInternal(vid, progress)
    }

    fun playAnimation(vid: String?, progress: Long) {
        if (vid.isNullOrEmpty()) {
            LogsManager.debug(TAG, "playAnimation vid is null or empty")
            return
        }

        // 设置视频默认状态为未完播
        videoCompleted = false

        // 先检查缓存，如果缓存命中则直接使用
        val cachedPlayUrl = feedShortVideoViewModel.getPlayUrlByVid(vid)
        if (!cachedPlayUrl.isNullOrEmpty()) {
            LogsManager.debug(TAG, "playAnimation use cached playUrl, vid=$vid")
            playAnimationInternal(vid, progress)
            return
        }

        // 缓存未命中，调用接口请求播放链接
        animationPlayUrlModel.getPlayUrlByVid(
            scope = lifecycleScope,
            vid = vid,
            callback = { playUrlInfo ->
                LogsManager.debug(TAG, "playAnimation update currentShortVideoInfo with vid = $vid play_url_type = ${playUrlInfo?.type}")
                // 更新视频信息中的播放URL和拦截信息
                playUrlInfo?.let { feedShortVideoViewModel.updatePlayUrl(vid, it) }
                playAnimationInternal(vid, progress)
            },
            onPayIntercept = { errorCode, _ ->
                LogsManager.debug(TAG, "playAnimation payIntercept vid = $vid, errorCode = $errorCode")
                feedShortVideoViewModel.updateInterceptCode(vid, errorCode)
                // 即使拦截，也调用 playAnimationInternal，让播放器处理拦截逻辑
                playAnimationInternal(vid, progress)
            },
            onError = { errorCode, errorMsg ->
                LogsManager.error(TAG, "playAnimation getPlayUrl error: errorCode=$errorCode, errorMsg=$errorMsg")
                // 出错时也调用 playAnimationInternal，让播放器处理错误
                playAnimationInternal(vid, progress)
            }
        )
    }

    private fun findVideoPosition(vid: String?): Int {
        // Returns -1 when the vid is absent or there is no list, unlike indexOfVid.
        return videoInfoData?.videoSetListInfo?.indexOfFirst { it.vid == vid } ?: -1
    }

    fun getCurrentVid(): String? {
        return currentVideoInfo?.vid
    }

    fun getCurrentVideoInfo(): ShortVideoInfo? {
        return currentVideoInfo
    }

    fun getFeedPlayerView(): FeedShortVideoPlayerView? {
        return playerView
    }

    fun getAnimationId(): String {
        return videoInfoData?.animationId ?: ""
    }

    fun releasePlayer() {
        playerView?.release()
    }

    fun showPayLoading() {
        binding.payLoadingCat.show()
    }

    fun hidePayLoading() {
        binding.payLoadingCat.hide()
    }

    /**
     * 当前漫剧的播放进度，非漫剧视频返回 null
     */
    fun getDramaPlayProgress(): DramaPlayProgress? {
        // Returns null for non-animation videos and for a missing, unparsable or zero animation
        // id. Times go out in seconds: a position of 61500 ms becomes 61.
        val info = currentVideoInfo ?: return null
        if (!info.isAnimationVideo) {
            return null
        }
        val animationId = videoInfoData?.animationId?.toIntOrNull() ?: return null
        if (animationId == 0) {
            return null
        }
        val vid = info.vid ?: ""
        val seqNo = info.seqNo?.toIntOrNull() ?: 0
        val currentPosition: Long = playerView?.getPlayerView()?.currentPosition ?: 0L
        val duration: Long = playerView?.getPlayerView()?.duration ?: 0L
        return DramaPlayProgress(animationId, vid, seqNo, (currentPosition / 1000).toInt(), (duration / 1000).toInt())
    }

    /**
     * 处理返回键，返回 true 表示未消费
     */
    fun handleBackPressed(): Boolean {
        // The comment panel closes first, then the share panel; otherwise the player decides. True
        // comes back only when there is no player or the player's handler returns true.
        if (commentView?.visibility == View.VISIBLE) {
            commentView?.setGone()
        } else if (binding.viewShare.visibility == View.VISIBLE) {
            onDismiss()
        } else {
            val player = playerView
            if (player == null || player.handleBackPress()) {
                return true
            }
        }
        return false
    }

    fun isScrollDirectionForward(): Boolean {
        // A direction of zero counts as forward.
        return binding.player.scrollDirection >= 0
    }

    /**
     * 更新选集内容列表
     */
    fun refreshVideoSetList() {
        // 从 videoInfoData 中获取选集列表
        val videoSetList = videoInfoData?.getVideoSetListInfo(currentVid ?: "") ?: emptyList()

        // 调用播放器视图刷新选集
        playerView?.setVideoSetList(videoSetList, videoInfoData?.isAlbum == true)
    }

    override val reportPageId: String get() {
        // A fixed page id, used for every report this page sends.
        return "ComicsVideoPlayPage"
    }

    override fun getReportContextId(): String {
        // The current vid, or an empty string when no video is set.
        return currentVideoInfo?.vid ?: ""
    }

    override fun onHide() {
        // 业务id是当前视频id
        applyReportContextId(currentVideoInfo?.vid ?: "")
        super.onHide()
        if (playerView?.isPlayerFullscreen() == true) {
            playerView?.setPlayerFullScreen(false)
        }
        saveHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations made in initEvent and initView.
        NetworkStateManager.getInstance().removeListener(this)
        ShareUtil.removeShareListener(this)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        LogsManager.debug(TAG, "onLoginEvent: $event")
        // The player view always gets the event. The delegate handles it only while the page is
        // showing; otherwise the refresh is put off to the next onShow.
        playerView?.dispatchPlayerEvent(event)
        if (isShowing) {
            welroTorPlayDelegate.onLoginEvent(event)
        } else {
            needRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataRefreshEvent(event: DataRefreshEvent) {
        LogsManager.debug(TAG, "onDataRefreshEvent: animationId=${videoInfoData?.animationId}")
        // Rebuilds the episode list for currentVid.
        refreshVideoSetList()
    }

    fun finishActivity() {
        requireActivity().finish()
    }

    override fun showConfirmDialog(
        positiveBtnListener: CommonDialog.PositiveClickListener,
        negativeBtnListener: CommonDialog.NegativeClickListener
    ) {
        super.showConfirmDialog(positiveBtnListener, negativeBtnListener)
        // Only the first call creates the dialog; later calls swap the button listeners on the
        // existing one. It is shown only while the page is visible.
        val dialog = commonDialog
        if (dialog == null) {
            commonDialog = DialogHelper.createDataPlayingDialog(mActivity, positiveBtnListener, negativeBtnListener)
            if (isShowing) {
                commonDialog?.show()
            }
        } else {
            dialog.setPositiveButton("任性播放", positiveBtnListener)
                ?.setNegativeButton("暂停播放", negativeBtnListener)
            if (isShowing) {
                commonDialog?.show()
            }
        }
    }

    /**
     * 检查是否需要重试播放
     */
    fun retryPlayIfNeeded() {
        // Replays at lastProgress only when the video is an ad or a pay video with an empty URL.
        if (currentVideoInfo?.isGDTAdAndUrlEmpty() == true || currentVideoInfo?.isWelroTorPayAndUrlEmpty() == true) {
            playAnimation(currentVideoInfo?.vid, lastProgress)
        }
    }

    override fun onVideoInfoChanged(info: ShortVideoInfo?) {
        LogsManager.debug(TAG, "setCurrentVideoInfo videoId = ${info?.vid}")
        // Runs before currentVideoInfo is replaced, so the report snapshot still describes the
        // previous video.
        updateReportInfo()
        this.currentVideoInfo = info
        addPageExtInfo()
        // The delegate always receives the same info object as this page.
        welroTorPlayDelegate.updateVideoInfo(info)
    }

    override fun onSelectVideo(info: TCVideoSetInfo?) {
        if (info == null) {
            return
        }
        // The pager moves by sequence number rather than by vid.
        binding.player.scrollToSeqNo(info.videoSeqNo)
    }

    override fun onCommentPosted() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("play_interac")
                .withCategoryName("comment_add")
                .withExts(
                    currentVideoInfo?.extraAnimationType.toString()
                )
        )
    }

    override fun onExtBtnClick() {
    }

    /**
     * 选中topic
     * @param topic 话题实体
     */
    override fun onTopicSelected(topic: Topic?) {
        super.onTopicSelected(topic)

        showCommentView(topic)
    }

    override fun onShareClick() {
        // While the share panel is open, vertical paging is off; onDismiss turns it back on.
        binding.viewShare.visibility = View.VISIBLE
        disableVerticalScroll()
    }

    override fun onDismiss() {
        binding.viewShare.visibility = View.GONE
        enableVerticalScroll()
    }

    override fun onQzoneShare() {
        ShareUtil.shareActivityToQzone(mActivity, buildShareActivities())
    }

    override fun onQqShare() {
        ShareUtil.shareActivityToQQ(mActivity, buildShareActivities())
    }

    override fun onWeiboShare() {
        ShareUtil.shareActivityToWeibo(mActivity, buildShareActivities(), null)
    }

    override fun onWechatFriendShare() {
        ShareUtil.shareActivityToWx(mActivity, buildShareActivities(), false, false, null)
    }

    override fun onMomentsShare() {
        ShareUtil.shareActivityToWx(mActivity, buildShareActivities(), true, false, null)
    }

    override fun showToast(vid: String) {
        // Seeks the pager to the vid's page at offset zero, treated as not the first page; an
        // unknown vid goes to page 0 through indexOfVid.
        val pos = indexOfVid(vid)
        binding.player.seekToPosition(false, pos, 0L)
    }

    override fun shareToPlatform(comicId: String, layer: String?, being: String?) {
        // An empty comic id does nothing.
        if (comicId.isEmpty()) {
            return
        }

        // Marked before the jump so onShow knows the page came back from a comic; layer is passed
        // as the chapter id.
        jumpedToComic = true
        PubJumpType.startToJump(
            requireActivity(),
            ViewJumpAction(
                "comic/view",
                ActionParams(comicId = comicId, chapterId = layer),
                null
            ),
            comicId,
            being
        )
    }

    override fun onCancel() {

    }

    override fun onCancel2() {

    }

    override fun onSuccess(msg: String?) {
        ToastHelper.showErrorToast("分享成功")
    }

    override fun onError(msg: String?) {
        ToastHelper.showErrorToast("分享失败")
        LogUtil.debug("FeedShortVideoFragment", "onError error = $msg")
    }

    override fun onSwitchedToPortrait() {
        // Portrait uses a transparent status bar with light text and turns paging back on, both
        // locally and through the event.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        ImmersionBar.with(this)
            .transparentStatusBar() // 透明状态栏
            .statusBarDarkFont(false) // 状态栏字体不使用深色
            .init()
        binding.player.canVerticalScroll = true
        EventBus.getDefault().post(VerticalScrollEvent(true))
        enableVerticalScroll()
        binding.player.setIsPortrait(true)
        welroTorPlayDelegate.onPortraitChanged()
    }

    override fun onLandscapeEntered() {
        // Landscape hides the system bars and turns paging off in both directions.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
        binding.player.canVerticalScroll = false
        EventBus.getDefault().post(VerticalScrollEvent(false))
        // 全屏状态下：双向禁用滑动
        disableVerticalScroll()
        binding.player.setIsPortrait(false)
        welroTorPlayDelegate.onLandscapeChanged()
    }

    fun onEnableVerticalScroll() {
        enableVerticalScroll()
    }

    fun onDisableVerticalScroll() {
        disableVerticalScroll()
    }

    
    /**
     * Reads the pager's flag directly; it can be out of step with other listeners only if
     * something sets the flag without posting.
     */
    fun canScrollVertically(): Boolean = binding.player.canVerticalScroll

    fun pausePlayer() {
        playerView?.pausePlayback()
    }

    /**
     * 启用上下滑动切换视频
     */
    fun enableVerticalScroll() {
        binding.player.canVerticalScroll = true
        // The event lets other subscribers mirror the scroll state of this pager.
        EventBus.getDefault().post(VerticalScrollEvent(true))
    }

    /**
     * 禁用上下滑动切换视频
     */
    fun disableVerticalScroll() {
        binding.player.canVerticalScroll = false
        EventBus.getDefault().post(VerticalScrollEvent(false))
    }
    
    /**
     * 显示限免卡弹窗
     */
    fun showLimitCardDialog() {
        // 先请求接口，根据isShow决定展示
        newUserTaskViewModel.getLimitCardPopup { data ->
            if (data != null && data.isShow) {
                // 接口返回isShow为true，展示领取限免卡弹窗
                if (limitCardDialog == null) {
                    // Without a context the popup is dropped.
                    val context = context ?: return@getLimitCardPopup
                    limitCardDialog = ReceiveLimitCardDialog(context)
                    limitCardDialog?.setCardListener(object : CustomLimitCardView.WelfareCardListener {
                        // Whenever the popup closes, loading is hidden and the episode list
                        // rebuilt so any unlock shows up.
                        override fun onLoginResult(isClose: Boolean) {
                            // 弹窗关闭
                            welroTorPlayDelegate.hideLoading()
                            val videoSetList = videoInfoData?.getVideoSetListInfo(currentVid ?: "") ?: emptyList()
                            playerView?.refreshVideoSetList(videoSetList)
                        }

                        override fun onRuleClick(vid: String?, animationId: String?, moduleId: Any?) {}

                        override fun onButtonClick(weChatCode: String?, actionParams: String?, updaeUrl: String?, clickType: Int, requestPayload: Any?) {
                            // Logged-out users are sent to login; the popup stays open and nothing
                            // is received.
                            if (!LoginManager.isLoggedIn()) {
                                JumpHelper.openLogin(activity)
                                return
                            }
                            limitCardDialog?.dismiss()
                            showReceiveLimitCard()
                            BeaconReportUtil.reportPageClick(
                                ReportBuilder()
                                    .withPageInfo(this@FeedShortVideoFragment)
                                    .withEventType("free_card_popup")
                                    .withCategory("free_get")
                            )
                        }
                    })
                }
                // Rebinds the popup on every call, so a reused dialog shows current content.
                limitCardDialog?.bind(data.description, data.img)
                limitCardDialog?.show()
                // 上报弹窗曝光
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfo(this)
                        .withEventType("free_card_popup")
                        .withData(null)
                )
                return@getLimitCardPopup
            }
            // Any null or hidden popup ends with an error toast and the loading view hidden.
            LogsManager.error(TAG, "getLimitCardPopup data is null or isShow false")
            ToastHelper.showErrorToast("领取限免卡失败")
            welroTorPlayDelegate.hideLoading()
        }
    }

}
