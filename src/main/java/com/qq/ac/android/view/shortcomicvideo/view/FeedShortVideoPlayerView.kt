/*
 * Hosts one feed short-video player with its portrait controls, speed and episode panels, progress
 * bar, filing-number label and intercept layer, and switches it between portrait and landscape.
 * Playback starts in playVideo, which may stop at a mobile-data confirm dialog before startPlay
 * opens the URL; buffer callbacks then swap the loading animation for the progress bars.
 * setVideoPlayerData installs a ShortVideoEventListener built on this view, and the playback
 * overrides pass state on to both the delegate holder and the video event listener. Two
 * PlayerListener instances share the work: playerListener takes actions and reporting, and
 * delegateHolder gets layout and playback notifications.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.ralratix.beacon.ReportTarget
import app.event3.LoginEvent
import app.image.ImageLoader
import app.log.LogsManager
import app.shortvideo.ShortVideoEventListener
import app.user.UserPrefs
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.databinding.FeedShortVideoPlayerBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.NewUserTaskManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.WebImageUtils
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.shortcomicvideo.bean.FeedShortVideoExtraData
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel
import com.qq.ac.android.view.shortcomicvideo.view.sublist.PageSnapRecyclerView
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import com.tencent.liteav.play.superplayer.bean.AcTVKProperties
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo
import com.tencent.liteav.play.superplayer.view.TCVodSpeedView
import com.tencent.liteav.play.superplayer.view.TCVodVideoSetView
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo
import toast.ToastHelper

class FeedShortVideoPlayerView : RelativeLayout, TCVodSpeedView.Callback, TCVodVideoSetView.SetCallBack,
    ShortComicVideoListener, ShortVideoEventListener.ShortVideoProvider,
    PageSnapRecyclerView.PlayerTouchListener {

    /**
     * Both constructors run initViews, which is the first access to the lazy binding and so
     * inflates the layout into this view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    /**
     * Inflated with attachToParent true, so the generated layout becomes this view's child; every
     * other member reaches the views only through it.
     */
    val binding by lazy { FeedShortVideoPlayerBinding.inflate(LayoutInflater.from(context),this,true) }
    /**
     * Stored by setVideoSetList; the episode label text reads its size.
     */
    private var videoSetList: List<TCVideoSetInfo>? = null
    /**
     * Receives the play, pause, stop, error and complete forwards, plus release on the limit-card
     * path and bindVideo on the intercept path; only setVideoEventListener sets it.
     */
    private var videoEventListener: ShortVideoEventListener.ShortVideoProvider? = null
    /**
     * Layout and playback notifications go here; it stays null until setDelegateHolder, and every
     * call is null-safe, so notifications before that are dropped.
     */
    private var delegateHolder: PlayerListener? = null
    /**
     * Created in bindClickListeners and fed every player touch by onPlayerTouch.
     */
    private var gestureDetector: GestureDetector? = null
    /**
     * Takes actions such as sharing, dialogs and episode choice, and is also cast to ReportTarget
     * for every report, so reports carry no page info when it is not one.
     */
    private var playerListener: PlayerListener? = null
    /**
     * Passed unchanged to openByUrl on each start.
     */
    private var playerProperties: AcTVKProperties? = null
    private var feedViewModel: FeedShortVideoViewModel? = null
    private var extraData: FeedShortVideoExtraData? = null
    private var videoInfo: ShortVideoInfo? = null

    val TAG = "FeedShortVideoPlayerView"

    /**
     * Set by playVideo before the mobile-data check, so the dialog's confirm button and
     * refreshData can restart the same vid.
     */
    private var currentVid: String? = null
    /**
     * Source size copied from setVideoInfo, 0 when unknown; setVideoViewUI then falls back to the
     * screen size.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    /**
     * Starts true and changes only in switchToLandscape and switchToPortrait; seek, tap, back and
     * intercept handling all branch on it.
     */
    private var isPortrait = true

    /**
     * Set by the clear-screen button; the next confirmed single tap clears it and restores the
     * controls instead of doing anything else.
     */
    private var controlsHidden = false

    /**
     * Puts the panels in their portrait shape: the episode panel full width and 375dp tall, the
     * speed panel full width wrapping its content, both pinned to the bottom by setViewSize.
     */
    private fun initViews() {
        binding.shortVideoPlayer.setShowPlayView(false)
        binding.vodSpeedView.setCallback(this)
        binding.vodSetView.setCallBack(this)

        binding.vodSetView.setBackgroundResource(ColorRes2.black_70)
        binding.vodSpeedView.setBackgroundResource(DrawableRes2.super_vod_vtt_bg_portraite)

        setViewSize(
            binding.vodSetView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.dpToPxWithContext(context, 375F)
        )
        setViewSize(
            binding.vodSpeedView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Only notifies the delegate; no landscape views are toggled here.
        hideLandscapeView()
        setupSeekBar()
        bindClickListeners()
    }

    /**
     * Wraps feedProgress's own seek listener so drags act only in portrait; in landscape every
     * seek event is swallowed. switchToPortrait calls this again, replacing the listener installed
     * before.
     */
    private fun setupSeekBar() {
        val wrapper = binding.feedProgress.getWrappedSeekBarListener()
        val listener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (isPortrait) {
                    wrapper.onProgressChanged(seekBar, progress, fromUser)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (isPortrait) {
                    wrapper.onStartTrackingTouch(seekBar)
                    // false keeps the progress bar visible during the drag while the other
                    // controls hide.
                    hideAllView(false)
                    delegateHolder?.onSeekStarted()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isPortrait) {
                    wrapper.onStopTrackingTouch(seekBar)
                    // Brings the controls back for the current orientation once the drag ends.
                    refreshLayout()
                    delegateHolder?.onSeekStopped()
                }
            }
        }
        binding.shortVideoPlayer.setOnSeekBarChangeListenerCallback(listener)
        // The touch lambda goes to onProgressTouch, which returns false for every action, so no
        // touch on the progress views is consumed there.
        binding.shortVideoPlayer.setProgressView(
            binding.feedProgress,
            binding.feedProgress.seekBar,
            binding.feedProgress.progressBar,
            binding.feedProgress.duration,
            binding.feedProgress.current
        ) { _, event -> onProgressTouch(event) }
    }

    /**
     * In portrait the intercept container fills the area between the parent top and the bottom
     * layout (0 is match-constraint); in landscape it matches the parent on all four sides.
     */
    private fun adjustInterceptLayout() {
        (binding.llClubInterceptParent.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            if (isPortrait) {
                it.width = ScreenUtils.dpToPxWithContext(context, 0f)
                it.height = ScreenUtils.dpToPxWithContext(context, 0f)
                it.bottomToTop = binding.shortVideoBottomLayout.id
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            // Reassigning the params makes the changed constraints take effect.
            binding.llClubInterceptParent.layoutParams = it
        }
    }

    /**
     * Restores the controls that hideAllView and hidePortraitView hide, then tells the delegate
     * the layout changed.
     */
    private fun showPortraitView() {
        binding.feedProgress.isVisible = true
        binding.shortVideoFullscreen.isVisible = true
        binding.shortVideoBottomLayout.isVisible = true
        binding.shortVideoLastVideoTip.isVisible = true
        delegateHolder?.onLayoutChanged()
        LogUtil.debug(TAG, "showPortraitView")
    }

    private fun showLandscapeView() {
        delegateHolder?.onLayoutChanged()
        LogUtil.debug(TAG, "showLandscapeView")
    }

    private fun refreshLayout() {
        if (isPortrait) showPortraitView() else showLandscapeView()
    }

    /**
     * scrolling true, from the clear-screen button, also hides the progress bar; false, from a
     * seek drag, keeps it. The bottom layout and tip go INVISIBLE, keeping their space so the
     * layout does not shift.
     */
    private fun hideAllView(scrolling: Boolean) {
        binding.feedProgress.isVisible = !scrolling
        binding.shortVideoFullscreen.isVisible = false
        binding.shortVideoBottomLayout.isInvisible = true
        binding.shortVideoLastVideoTip.isInvisible = true
        delegateHolder?.onAllViewsHidden()
        LogUtil.debug(TAG, "hideAllView")
    }

    private fun hideLandscapeView() {
        delegateHolder?.onLandscapeHidden()
        LogUtil.debug(TAG, "hideLandscapeView")
    }

    /**
     * Hides the same views as hideAllView(true) but fires the portrait-hidden callback instead.
     */
    private fun hidePortraitView() {
        binding.feedProgress.isVisible = false
        binding.shortVideoFullscreen.isVisible = false
        binding.shortVideoBottomLayout.isInvisible = true
        binding.shortVideoLastVideoTip.isInvisible = true
        delegateHolder?.onPortraitViewHidden()
        LogUtil.debug(TAG, "hidePortraitView")
    }

    /**
     * Also drops any child views of the intercept container, while its own visibility is left as
     * it is.
     */
    private fun hideClubTips() {
        binding.pagWelroTorTips.isVisible = false
        binding.clWelroTorTip.isVisible = false
        binding.llClubInterceptParent.removeAllViews()
    }

    /**
     * Each control click also sends a play_setting report whose category names the control and
     * whose ext is the video's animation type.
     */
    private fun bindClickListeners() {
        binding.shortVideoComment.setOnClickListener {
            openCommentPage()
        }

        binding.shortVideoSetLayout.setOnClickListener {
            showDetailsDialog()
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(report)
                    .withEventType("play_setting").withCategoryName("video_list")
                    .withExts("${videoInfo?.extraAnimationType}")
            )
        }

        binding.shortVideoSpeed.setOnClickListener {
            // The speed panel replaces the portrait controls; a tap, scroll, back press or speed
            // choice closes it and calls refreshLayout.
            hidePortraitView()
            binding.vodSpeedView.isVisible = true
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(report)
                    .withEventType("play_setting").withCategoryName("play_speed")
                    .withExts("${videoInfo?.extraAnimationType}")
            )
        }

        binding.shortVideoFullscreen.setOnClickListener {
            switchToLandscape()
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(report)
                    .withEventType("play_setting").withCategoryName("full_screen")
                    .withExts("${videoInfo?.extraAnimationType}")
            )
        }

        // Clear-screen mode; the next single tap leaves it through the controlsHidden check.
        binding.shortVideoHideControl.setOnClickListener {
            controlsHidden = true
            hideAllView(true)
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(report)
                    .withEventType("play_setting").withCategoryName("clear_screen")
                    .withExts("${videoInfo?.extraAnimationType}")
            )
        }

        binding.vodSetView.setOnVipTipsClickListener(object : TCVodVideoSetView.OnVipTipsClickListener {
            override fun onGetLimitCardClick() {
                onGetLimitCardIntercept()
            }
            override fun onUpgradeVipClick() {
                onOpenWelroTorIntercept("preview_seq_tips")
            }
        })

        // Gestures come from onPlayerTouch, which PageSnapRecyclerView reaches through
        // PlayerTouchListener.
        gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // A double tap acts on the player only in landscape; in portrait only the delegate
                // hears it.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    delegateHolder?.onDoubleTapped()
                    if (!isPortrait) {
                        if (binding.shortVideoPlayer.isPlaying()) {
                            setPlayerFullScreen(true)
                        } else {
                            pausePlayback()
                        }
                    }
                    return super.onDoubleTap(e)
                }

                // Any scroll closes both panels, but the controls are refreshed only if one was
                // open; returning false leaves the scroll unconsumed.
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    val panelOpen = binding.vodSetView.getVisibility() == View.VISIBLE ||
                            binding.vodSpeedView.getVisibility() == View.VISIBLE
                    binding.vodSetView.setVisibility(View.GONE)
                    binding.vodSpeedView.setVisibility(View.GONE)
                    if (panelOpen) refreshLayout()
                    return false
                }

                // Each tap does one thing, in order: restore cleared controls, close the episode
                // panel, close the speed panel, else act on the player in portrait. Example: with
                // the episode panel open, a tap only closes it; in landscape with nothing open, a
                // tap reaches only the delegate.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    delegateHolder?.onSingleTap()
                    if (controlsHidden) {
                        controlsHidden = false
                        refreshLayout()
                    } else if (binding.vodSetView.getVisibility() == View.VISIBLE) {
                        binding.vodSetView.setVisibility(View.GONE)
                        refreshLayout()
                    } else if (binding.vodSpeedView.getVisibility() == View.VISIBLE) {
                        binding.vodSpeedView.setVisibility(View.GONE)
                        refreshLayout()
                    } else if (isPortrait) {
                        if (binding.shortVideoPlayer.isPlaying()) {
                            setPlayerFullScreen(true)
                        } else {
                            pausePlayback()
                        }
                    }
                    return super.onSingleTapConfirmed(e)
                }
            }
        )
    }

    /**
     * Returns silently unless video info with an animation id, the view model and a
     * FragmentActivity host are all present. The video type defaults to 1, show-state changes go
     * to the delegate, and VIP banner and unlock taps go to the same intercept paths the episode
     * panel uses.
     */
    fun showDetailsDialog() {
        val info = videoInfo ?: return
        val comicId = info.extraAnimationId ?: return
        val viewModel = feedViewModel ?: return
        val activity = context?.let { ActivityUtils2.getActivity(it) } as? FragmentActivity ?: return
        val fragmentManager = activity.supportFragmentManager
        val dialog = FeedShortVideoDetailsDialog()
        dialog.iReport = playerListener as? ReportTarget
        dialog.setOnShowStateChanged { delegateHolder?.onDetailsShown() }
        dialog.setEpisodeClickListener { vid -> playerListener?.showToast(vid) }
        dialog.setViewModel(viewModel)
        dialog.setComicId(comicId)
        dialog.setInitialVid(videoInfo?.vid)
        dialog.setVipBannerClickListener { modId -> onOpenWelroTorIntercept(modId) }
        dialog.setUnlockListener { onGetLimitCardIntercept() }
        dialog.setPauseCallback { setPlayerFullScreen(false) }
        dialog.setResumeListener { pausePlayback() }
        dialog.setVideoType(videoInfo?.extraAnimationType ?: 1)
        dialog.show(fragmentManager, "detail_popup")
    }

    /**
     * Closes the episode panel and restores the controls before handing the choice to
     * playerListener, then reports the chosen sequence number.
     */
    override fun onSelectVideo(set: TCVideoSetInfo?) {
        LogUtil.debug(TAG, "onSelectVideo: ${set?.videoId}")
        binding.vodSetView.setVisibility(View.GONE)
        refreshLayout()
        playerListener?.onSelectVideo(set)

        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(report)
                .withEventType("play_setting").withCategoryName("video_seq")
                .withExts("${videoInfo?.extraAnimationType}", set?.videoSeqNo)
        )
    }

    /**
     * The label shows the float as Kotlin prints it, e.g. 1.5 or 2.0, and the same value goes to
     * the player.
     */
    override fun onSpeedChange(speed: Float) {
        LogUtil.debug(TAG, "onSpeedChange: $speed")
        binding.vodSpeedView.setVisibility(View.GONE)
        refreshLayout()
        binding.shortVideoSpeed.setText("$speed")
        binding.shortVideoPlayer.setPlaySpeedRatio(speed)
    }

    /**
     * Playback state reaches the delegate first, then the video event listener; onError and
     * onComplete go to the video event listener only.
     */
    override fun onPlay() {
        LogsManager.debug(TAG, "onPlay")
        delegateHolder?.onVideoPlaying()
        videoEventListener?.onPlay()
    }

    override fun onPause() {
        LogsManager.debug(TAG, "onPause")
        delegateHolder?.onVideoPause()
        videoEventListener?.onPause()
    }

    override fun onStop() {
        LogsManager.debug(TAG, "onStop")
        delegateHolder?.onVideoStop()
        videoEventListener?.onStop()
    }

    override fun onError() {
        videoEventListener?.onError()
    }

    override fun onComplete() {
        videoEventListener?.onComplete()
    }

    /**
     * A null or empty vid is logged and ignored and currentVid keeps its old value. Otherwise the
     * vid is stored first, so a start held up by the mobile-data dialog can resume later.
     */
    fun playVideo(vid: String?, progress: Long) {
        if (vid.isNullOrEmpty()) {
            LogsManager.debug(TAG, "startPlay vid is null or empty")
            return
        }
        currentVid = vid
        val intercepted = checkWelroTorIntercept()
        if (intercepted) return
        startPlay(vid, progress)
    }

    /**
     * Intercepts only when connected on a network that is not Wi-Fi and the user is not VIP;
     * offline or on Wi-Fi it returns false and playback starts at once.
     */
    private fun checkWelroTorIntercept(): Boolean {
        val needIntercept = NetworkStateManager.getInstance().isConnected() &&
                !NetworkStateManager.getInstance().isWifi() && !UserPrefs.isVipUser()
        if (needIntercept) {
            showWelroTorDialog()
            return true
        }
        return false
    }

    /**
     * Confirm records the choice and restarts currentVid from position 0, not from the progress
     * given to playVideo; cancel records the refusal, pauses the player and reports a stop to the
     * delegate.
     */
    fun showWelroTorDialog() {
        playerListener?.showConfirmDialog(object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                UserPrefs.setMemberActive(true)
                startPlay(currentVid, 0L)
            }
        }, object : CommonDialog.NegativeClickListener {
            override fun onClick() {
                UserPrefs.setMemberActive(false)
                binding.shortVideoPlayer.pause(true)
                delegateHolder?.onVideoStop()
            }
        })
    }

    /**
     * Restarts the current vid from the start through the same path as a confirmed dialog.
     */
    override fun refreshData() {
        startPlay(currentVid, 0L)
    }

    /**
     * Opens the episode panel in its landscape form after telling the delegate the landscape views
     * are hidden.
     */
    fun showVideoSetView() {
        hideLandscapeView()
        binding.vodSetView.setIsPortraitView(false)
        binding.vodSetView.isVisible = true
    }

    override fun onShareClick() {
        playerListener?.onShareClick()
    }

    /**
     * In landscape a page resume returns to portrait and playerListener is not told; only in
     * portrait is the resume forwarded.
     */
    override fun onPageResume() {
        if (!isPortrait) {
            switchToPortrait()
        } else {
            playerListener?.onPageResume()
        }
    }

    override fun onGetLimitCardClick() {
        ShortComicVideoListener.DefaultImpls.onGetLimitCardClick(this)
    }

    override fun showToast(vid: String) {
        playerListener?.showToast(vid)
    }

    override fun shareToPlatform(comicId: String, cover_url: String?, title: String?) {
        playerListener?.shareToPlatform(comicId, cover_url, title)
    }

    override fun onTopicSelected(topic: Topic?) {
        playerListener?.onTopicSelected(topic)
    }

    /**
     * Stores the listener, player properties and view model that startPlay and the dialogs read,
     * and installs a ShortVideoEventListener built on this view as the player's event listener.
     */
    fun setVideoPlayerData(
        playerListener: PlayerListener,
        acTVKProperties: AcTVKProperties?,
        viewModel: FeedShortVideoViewModel
    ) {
        this.playerListener = playerListener
        this.playerProperties = acTVKProperties
        this.feedViewModel = viewModel
        binding.shortVideoPlayer.setPlayerEventListener(ShortVideoEventListener(this))
    }

    fun getPlayerView(): FeedFullScreenPlayer = binding.shortVideoPlayer

    /**
     * Sends a follow_cancel report; its second ext is the video title for short videos and the
     * animation title otherwise.
     */
    override fun bindExtraData(data: FeedShortVideoExtraData?) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(report)
                .withEventType("play_interac").withCategoryName("follow_cancel")
                .withExts("${videoInfo?.extraAnimationType}",
                    if (videoInfo?.isShortVideo ==true) videoInfo?.videoTitle else videoInfo?.extraAnimationTitle)
        )
    }

    /**
     * Sends a follow_up report with the same title choice and the status number as text.
     */
    override fun updateItem(data: FeedShortVideoExtraData?, status: Int) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(report)
                .withEventType("play_interac").withCategoryName("follow_up")
                .withExts(
                    "${videoInfo?.extraAnimationType}", if (videoInfo?.isShortVideo ==true) videoInfo?.videoTitle else videoInfo?.extraAnimationTitle,
                    "$status"
                ))
    }

    fun dispatchPlayerEvent(event: LoginEvent) {
        delegateHolder?.onPlayerEvent2(event)
    }

    fun notifyControlsHidden() {
        delegateHolder?.onControlsHidden()
    }

    /**
     * Closes at most one panel, the episode panel first, and skips refreshLayout, so the controls
     * are not restored here.
     */
    fun hidePopupViews() {
        if (binding.vodSetView.getVisibility() == View.VISIBLE) {
            binding.vodSetView.setVisibility(View.GONE)
        } else if (binding.vodSpeedView.getVisibility() == View.VISIBLE) {
            binding.vodSpeedView.setVisibility(View.GONE)
        }
    }

    /**
     * Returns false when the press was handled here: close the speed panel, else the episode
     * panel, else leave landscape. It returns true only in portrait with no panel open, leaving
     * the back press to the caller.
     */
    fun handleBackPress(): Boolean {
        if (binding.vodSpeedView.getVisibility() == View.VISIBLE) {
            binding.vodSpeedView.setVisibility(View.GONE)
            refreshLayout()
            return false
        } else if (binding.vodSetView.getVisibility() == View.VISIBLE) {
            binding.vodSetView.setVisibility(View.GONE)
            refreshLayout()
            return false
        } else if (!isPortrait) {
            switchToPortrait()
            return false
        }
        return true
    }

    fun pausePlayback() {
        binding.shortVideoPlayer.resume()
    }

    fun isPlayerPrepared(): Boolean = binding.shortVideoPlayer.isPrepared()

    fun isPlayerPlaying(): Boolean = binding.shortVideoPlayer.isInPlayback()

    fun isPlayerFullscreen(): Boolean = binding.shortVideoPlayer.isPlaying()

    fun releasePlayer() {
        binding.shortVideoPlayer.release()
    }

    fun getCurrentPosition(): Long = binding.shortVideoPlayer.getCurrentPosition()

    fun setPlayerFullScreen(fullScreen: Boolean) {
        binding.shortVideoPlayer.pause(fullScreen)
    }

    fun setFeedShortVideoExtraData(data: FeedShortVideoExtraData?) {
        this.extraData = data
    }

    override fun getNetVideoInfo(): TVKNetVideoInfo? = binding.shortVideoPlayer.getHelper()?.getNetVideoInfo()

    fun setVideoEventListener(listener: ShortVideoEventListener.ShortVideoProvider?) {
        this.videoEventListener = listener
    }

    override fun getIReport(): ReportTarget? = report

    override fun getIsPortrait(): Boolean = isPortrait

    /**
     * Resets both bars to 0 and, when info is set, turns its duration into milliseconds for the
     * player helper and the progress total, e.g. 90 gives 90000. The URL comes from the view model
     * and falls back to the vid itself.
     */
    private fun startPlay(vid: String?, progress: Long) {
        currentVid = vid
        binding.feedProgress.seekBar?.setProgress(0)
        binding.feedProgress.progressBar?.setProgress(0)
        videoInfo?.let {
            val durationMs = it.duration * 1000L
            binding.shortVideoPlayer.getHelper().setDurationOverride(durationMs)
            binding.feedProgress.setTotalDuration(durationMs)
        }
        // A missing filing number becomes an empty string, which hides the label at once.
        showFilingNo(videoInfo?.filingNo ?: "")
        val playUrl = feedViewModel?.getPlayUrlByVid(vid) ?: currentVid
        LogsManager.debug(TAG, "startPlay vid: $vid playUrl: $playUrl progress: $progress")
        binding.shortVideoPlayer.openByUrl(
            playUrl,
            null,
            progress,
            false,
            playerProperties,
            iVideoLoad
        )
    }

    /**
     * Both callbacks post their work to the view's queue instead of touching views directly;
     * buffer start restarts the loading animation, and buffer end shows the bars and hides the
     * loading animation and the cover.
     */
    private val iVideoLoad = object : FeedFullScreenPlayer.BufferListener {
        override fun onBufferStart(first: Boolean) {
            LogUtil.debug(TAG, "loading isFirst: $first")
            postResetLoading()
        }

        override fun onBufferEnd(first: Boolean) {
            LogUtil.debug(TAG, "finishLoading isFirst: $first")
            postShowProgressLater()
        }
    }

    /**
     * Resets the loading animation's repeat count and position and plays it again on each
     * buffering start.
     */
    private fun resetLoadingView() {
        binding.feedProgress.loadingPag?.setVisibility(View.VISIBLE)
        binding.feedProgress.loadingPag?.setRepeatCount(0)
        binding.feedProgress.loadingPag?.setProgress(0.0)
        binding.feedProgress.loadingPag?.play()
    }

    override fun release() {
        super.release()
    }

    override fun getVideoId(): String? = videoInfo?.unlockType

    override fun getCoverUrl(): String? = videoInfo?.videoId

    override fun getTitle(): String? = videoInfo?.vid

    override fun getProgress(): Int = videoInfo?.reportPayType ?: 0

    /**
     * Does nothing until setFeedShortVideoExtraData has supplied data; builds a Topic from the
     * extras and the video info and hands it to playerListener through onTopicSelected.
     */
    private fun openCommentPage() {
        val data = extraData
        data ?: return
        val topic = Topic().apply {
            topicId = data.extraVideoId
            hostQq = data.hostQq
            nickName = data.nickName
            videoType = this@FeedShortVideoPlayerView.videoInfo?.extraAnimationType ?: 1
            targetType = this@FeedShortVideoPlayerView.videoInfo?.extraAnimationType ?: 1
            commentCount = data.commentCount
            targetType = if (this@FeedShortVideoPlayerView.videoInfo?.isShortVideo == true) 5 else 13
        }
        onTopicSelected(topic)
    }

    /**
     * A null or empty list is ignored, so the panel keeps the episodes it had.
     */
    fun refreshVideoSetList(list: List<TCVideoSetInfo>?) {
        if (!list.isNullOrEmpty()) {
            LogsManager.debug(TAG, "refreshVideoSetList size: ${list.size}")
            binding.vodSetView.setVideoSetData(list,"ComicsVideoPlayPage",2)
        }
    }

    /**
     * Does nothing when logged out. If already subscribed it only shows the toast; otherwise it
     * reports follow_up with status 0 and subscribes, and on success marks the extras subscribed
     * with 2 and shows the same toast. A failed subscribe shows nothing.
     */
    fun autoSubscribe() {
        if (!LoginManager.isLoggedIn()) {
            return
        }
        val data = extraData
        if (data?.isSubscribedOn() != true) {
            updateItem(null, 0)
            feedViewModel?.subscribe(
                videoInfo?.extraAnimationId ?: "",
                videoInfo?.vid,
                videoInfo?.extraAnimationType ?: 1
            ) { data2 ->
                if (data2) {
                    data?.isSubscribed = 2
                    ToastHelper.showTopLevelToast("当前剧集已播完并为你追更，自动播放下一部漫剧")
                }
            }
        } else {
            ToastHelper.showTopLevelToast("当前剧集已播完并为你追更，自动播放下一部漫剧")
        }
    }

    /**
     * Every member has an empty default body, so each implementer overrides only what it needs;
     * both playerListener and delegateHolder use this interface.
     */
    interface PlayerListener {

        fun showToast(vid: String) {}
        fun showConfirmDialog(
            positiveBtnListener: CommonDialog.PositiveClickListener,
            negativeBtnListener: CommonDialog.NegativeClickListener
        ) {}
        fun shareToPlatform(comicId: String, cover_url: String?, title: String?) {}
        fun onTopicSelected(topic: Topic?) {}
        fun onSelectVideo(set: TCVideoSetInfo?) {}
        fun onShareClick() {}
        fun onPageResume() {}
        fun onVideoPlaying() {}
        fun onVideoPause() {}
        fun onVideoStop() {}
        fun onPlayerEvent2(event: LoginEvent) {}
        fun onSingleTap() {}
        fun onDoubleTapped() {}
        fun onControlsHidden() {}
        fun onLayoutChanged() {}
        fun onSwitchedToPortrait() {}
        fun onLandscapeEntered() {}
        fun onSeekStarted() {}
        fun onSeekStopped() {}
        fun onDetailsShown() {}
        fun onVideoInfoChanged(videoInfo: ShortVideoInfo?) {}
        fun onAllViewsHidden() {}
        fun onPortraitViewHidden() {}
        fun onLandscapeHidden() {}
        fun onInterceptShown() {}
        fun onInterceptHidden() {}
    }

    /**
     * The delegate gets every layout, gesture and playback notification sent from this view.
     */
    fun setDelegateHolder(listener: PlayerListener) {
        this.delegateHolder = listener
    }

    /**
     * Acts only when video info is set: returns to portrait first, then calls release on the video
     * event listener.
     */
    private fun onGetLimitCardIntercept() {
        LogUtil.debug(TAG, "onGetLimitCardIntercept")
        videoInfo?.let {
            if (!isPortrait) {
                switchToPortrait()
            }
            videoEventListener?.release()
        }
    }

    /**
     * No-op when already landscape. Turns the episode panel into a 375dp wide strip of full
     * height, swaps the controls, and queues setVideoViewUI so the resize with landscape sizing
     * runs after this call returns.
     */
    fun switchToLandscape() {
        if (!isPortrait) return
        isPortrait = false
        playerListener?.onLandscapeEntered()
        delegateHolder?.onLandscapeEntered()
        setViewSize(
            binding.vodSetView,
            ScreenUtils.dpToPxWithContext(context, 375F),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        hidePortraitView()
        showLandscapeView()
        post { setVideoViewUI(videoWidth, videoHeight) }
    }

    /**
     * No-op when already portrait. Restores the episode panel to a full-width 375dp sheet,
     * reinstalls the seek listener, re-lays the intercept container above the bottom layout, and
     * queues a portrait resize.
     */
    fun switchToPortrait() {
        if (isPortrait) return
        isPortrait = true
        playerListener?.onSwitchedToPortrait()
        delegateHolder?.onSwitchedToPortrait()
        setViewSize(
            binding.vodSetView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.dpToPxWithContext(context, 375F)
        )
        hideLandscapeView()
        showPortraitView()
        setupSeekBar()
        adjustInterceptLayout()
        post { setVideoViewUI(videoWidth, videoHeight) }
    }

    /**
     * Null info zeroes the stored size, so the next setVideoViewUI uses the screen size. It also
     * clears the club tips but does not resize the player itself.
     */
    fun setVideoInfo(info: ShortVideoInfo?) {
        videoInfo = info
        videoWidth = info?.width ?: 0
        videoHeight = info?.height ?: 0
        playerListener?.onVideoInfoChanged(info)
        hideClubTips()
    }

    /**
     * Returns false for every action, so the progress views never consume a touch here.
     */
    private fun onProgressTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP -> return false
        }
        return false
    }

    /**
     * Every event goes to the gesture detector; its result is ignored and RelativeLayout's
     * onTouchEvent decides whether the touch is consumed.
     */
    override fun onPlayerTouch(event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * Null when playerListener is not a ReportTarget; reports then carry no page info.
     */
    private val report
        get() = playerListener as? ReportTarget

    private val hideFilingNoTask = Runnable { hideFilingNo() }

    private fun hideFilingNo() {
        binding.dramaFilingNo.isVisible = false
    }

    /**
     * Cancels any pending hide first, so each call restarts the 2-second timer and an earlier
     * timer cannot hide new text early. An empty string hides the label at once.
     */
    fun showFilingNo(filingNo: String) {
        binding.dramaFilingNo.removeCallbacks(hideFilingNoTask)
        if (filingNo.isNotEmpty()) {
            binding.dramaFilingNo.text = filingNo
            binding.dramaFilingNo.isVisible = true
            binding.dramaFilingNo.postDelayed(hideFilingNoTask, 2_000)
        } else {
            hideFilingNo()
        }
    }

    /**
     * 0 is View.VISIBLE; only then is the cover image loaded from the video info.
     */
    fun setVideoCoverVisibility(visibility: Int) {
        LogsManager.debug(TAG, "setVideoCoverVisibility: $visibility")
        binding.cover.visibility = visibility
        if (visibility == 0) {
            ImageLoader.forView(binding.cover).displayCoverIf(videoInfo?.coverUrl, binding.cover, false)
        }
    }

    /**
     * Undoes showInterceptView: empties and hides the container and restores the speed and
     * clear-screen buttons. The delegate is told only when neither panel is showing.
     */
    fun hideInterceptView() {
        LogsManager.debug(TAG, "hideInterceptView")
        binding.llClubInterceptParent.setVisibility(GONE)
        setWelroTorInterceptCoverView(false)
        binding.llClubInterceptParent.removeAllViews()
        binding.shortVideoSpeed.setTextColor(Color.parseColor("#FFFFFF"))
        binding.shortVideoSpeed.setBackgroundResource(DrawableRes2.short_video_speed_icon)
        binding.shortVideoSpeed.setClickable(true)
        binding.shortVideoHideControl.setImageResource(DrawableRes2.short_video_hide_control)
        binding.shortVideoHideControl.setClickable(true)
        if (binding.vodSetView.getVisibility() == GONE && binding.vodSpeedView.getVisibility() == GONE) {
            delegateHolder?.onInterceptHidden()
        }
    }

    private fun setWelroTorInterceptCoverView(isVisible: Boolean) {
        binding.llClubInterceptBottomLayer.isVisible = isVisible
        binding.interceptBottomLayer.isVisible = isVisible
    }

    /**
     * A null view is logged and ignored. Otherwise the view replaces any earlier child, the speed
     * and clear-screen buttons turn gray and stop taking clicks, and the delegate is told. Tapping
     * the view closes the episode panel when it is open.
     */
    fun showInterceptView(view: View?) {
        if (view == null) {
            LogUtil.error(TAG, "showInterceptView view is null")
            return
        }
        LogsManager.debug(TAG, "showInterceptView")
        binding.llClubInterceptParent.isVisible = true
        adjustInterceptLayout()
        setWelroTorInterceptCoverView(true)
        binding.llClubInterceptParent.removeAllViews()
        binding.llClubInterceptParent.addView(view)
        binding.shortVideoSpeed.setTextColor(Color.parseColor("#B3FFFFFF"))
        binding.shortVideoSpeed.setBackgroundResource(DrawableRes2.short_video_speed_gray_icon)
        binding.shortVideoSpeed.setClickable(false)
        binding.shortVideoHideControl.setImageResource(DrawableRes2.short_video_hide_gray_control)
        binding.shortVideoHideControl.setClickable(false)
        delegateHolder?.onInterceptShown()
        view.setOnClickListener {
            if (binding.vodSetView.getVisibility() == View.VISIBLE) {
                binding.vodSetView.setVisibility(View.GONE)
                refreshLayout()
            }
        }
    }

    /**
     * Unlike refreshLayout, this also runs the hide path for the other orientation.
     */
    fun refreshLayoutByOrientation() {
        if (isPortrait) {
            showPortraitView()
            hideLandscapeView()
        } else {
            showLandscapeView()
            hidePortraitView()
        }
    }

    override fun showTips(modId: String) {
        onOpenWelroTorIntercept(modId)
    }

    /**
     * Acts only when video info is set: forces portrait, hides the portrait controls if the
     * episode panel is still open, then passes the video and the source id on.
     */
    private fun onOpenWelroTorIntercept(typeList: String) {
        LogUtil.debug(TAG, "onOpenWelroTorIntercept for $typeList")
        videoInfo?.let {
            if (!isPortrait) {
                switchToPortrait()
            }
            if (binding.vodSetView.getVisibility() == VISIBLE) {
                hidePortraitView()
            }
            // The provider's bindVideo(video, source) is the host's WelroTor intercept.
            videoEventListener?.bindVideo(it, typeList)
        }
    }

    override fun showLimitCard(data: FeedShortVideoExtraData?) {
        ShortComicVideoListener.DefaultImpls.showLimitCard(this, data)
    }

    /** Hides the seek bar and progress bar that showProgressViews shows. */
    override fun hideProgress() {
        binding.feedProgress.seekBar?.isVisible = false
        binding.feedProgress.progressBar?.isVisible = false
    }

    /**
     * Runs on buffer end: the bars come back, the loading animation stops and the cover hides so
     * the video shows.
     */
    private fun showProgressViews() {
        binding.feedProgress.seekBar?.isVisible = true
        binding.feedProgress.progressBar?.isVisible = true
        binding.feedProgress.loadingPag?.isVisible = false
        binding.feedProgress.loadingPag?.stop()
        binding.cover.isVisible = false
    }

    /**
     * If either dimension is 0 or less, the screen size is used for both. Portrait sizes come from
     * WebImageUtils and landscape sizes from a ratio fit; the cover is given the player's size.
     */
    fun setVideoViewUI(videoWidth: Int, videoHeight: Int) {
        val videoViewWidth = if (videoWidth > 0 && videoHeight > 0) { videoWidth } else { ScreenUtils.getScreenWidth() }
        val videoViewHeight = if (videoWidth > 0 && videoHeight > 0) { videoHeight } else { ScreenUtils.getScreenHeight() }

        val size = if (isPortrait) computePortraitSize(videoViewWidth, videoViewHeight)
            else computeLandscapeSize(videoViewWidth, videoViewHeight)

        val layoutParams = (binding.shortVideoPlayer.layoutParams as? ConstraintLayout.LayoutParams)
        layoutParams?.width = size.first
        layoutParams?.height = size.second
        binding.shortVideoPlayer.layoutParams = layoutParams
        binding.cover.layoutParams = binding.cover.layoutParams?.apply {
            width = layoutParams!!.width
            height = layoutParams.height
        }

        // 文号
        (binding.dramaFilingNo.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams2 ->
            layoutParams2.topMargin = ScreenUtils.dpToPxWithContext(context, 8F)
            layoutParams2.marginEnd = ScreenUtils.dpToPxWithContext(context, 8F)
            binding.dramaFilingNo.layoutParams = layoutParams2
        }

        // Uses the raw arguments, so a 0x0 video hides the fullscreen button even though the
        // screen size is used for layout. The button shows only in portrait.
        binding.shortVideoFullscreen.isVisible = isPortrait && videoWidth > videoHeight

        // The all-watched tip shows only when the video is the last set and the view model reports
        // this vid as its last video.
        if (videoInfo?.isLastSet == true) {
            val isLastVideo = feedViewModel?.isLastVideo(videoInfo?.vid ?: "") ?: false
            if (isLastVideo) {
                binding.shortVideoLastVideoTipContent.isVisible = true
                binding.shortVideoLastVideoTipText.text = "已看完全部剧集"
            } else {
                binding.shortVideoLastVideoTipContent.isVisible = false
            }
        } else {
            binding.shortVideoLastVideoTipContent.isVisible = false
        }

        LogUtil.debug(TAG,"setVideoViewUI screenWidth: ${ScreenUtils.getScreenWidth()} screenHeight:${ScreenUtils.getScreenHeight()} " +
                "\n video width $videoViewWidth video height $videoViewHeight " +
                "\n 播放页ui尺寸：s_w=${layoutParams?.width},s_h=${layoutParams?.height}" +
                "\n isLastSet:${videoInfo?.isLastSet}\n isPortrait:${isPortrait}")
    }

    /**
     * Fits the video inside the screen by aspect ratio. Example: a 1920x1080 video on a 2400x1080
     * screen has ratio 1.78, below 2.22, so height is 1080 and width 1.78*1080 = 1920. On a
     * 1080x2400 screen the ratio is above 0.45, so width is 1080 and height 1080/1.78 = 607.
     */
    private fun computeLandscapeSize(videoViewWidth: Int, videoViewHeight: Int): Pair<Int, Int> {
        val width: Int
        val height: Int
        val videoRatio = videoViewWidth.toFloat() / videoViewHeight
        val sh = ScreenUtils.getScreenWidth().toFloat() / ScreenUtils.getScreenHeight().toFloat()
        if (videoRatio > sh) {
            width = ScreenUtils.getScreenWidth()
            val ajustRatio: Float = width / videoRatio
            height = ajustRatio.toInt()
        } else {
            height = ScreenUtils.getScreenHeight()
            val ajustRatio: Float = videoRatio * height
            width = ajustRatio.toInt()
        }
        return Pair(width, height)
    }

    /**
     * Index 0 of calculateScaledSize is taken as width and index 1 as height; the same call runs
     * twice with the same arguments.
     */
    private fun computePortraitSize(videoViewWidth: Int, videoViewHeight: Int): Pair<Int, Int> {
        val height = WebImageUtils.calculateScaledSize(
            videoViewWidth.toFloat(),
            videoViewHeight.toFloat()
        )[1]
        val width = WebImageUtils.calculateScaledSize(
            videoViewWidth.toFloat(),
            videoViewHeight.toFloat()
        )[0]
        return Pair(width, height)
    }

    private fun postShowProgressLater() {
        post { showProgressViews() }
    }

    private fun postResetLoading() {
        post { resetLoadingView() }
    }

    /**
     * A series hides the comment button and shows the episode entry with its count, e.g. 12
     * episodes puts 12 in the label, and loads the panel; a non-series shows the comment button
     * instead.
     */
    fun setVideoSetList(
        list: List<TCVideoSetInfo>,
        isSeries: Boolean
    ) {
        videoSetList = list
        LogsManager.debug(TAG, "setVideoSetList size: ${list.size} isCollection: $isSeries")

        if (isSeries) {
            binding.shortVideoComment.isVisible = false
            binding.shortVideoSetLayout.isVisible = true
            binding.shortVideoSetText.text = "选集·更新到${videoSetList?.size}集"
            binding.vodSetView.setVideoSetData(videoSetList,"ComicsVideoPlayPage",2)
            // The free-card tag shows only for a paid video in the panel while the new-user task
            // is enabled or still has cooldown left.
            binding.shortVideoFreeCardTag.isVisible = if(binding.vodSetView.isPayWelroTorVideo()) {
                val isTaskEnableAvailable = NewUserTaskManager.instance.isTaskEnabled() ||
                        NewUserTaskManager.instance.getRemainingCooldown() > 0
                if (isTaskEnableAvailable) { true } else { false }
            } else {
                false
            }
        } else {
            binding.shortVideoComment.isVisible = true
            binding.shortVideoSetLayout.isVisible = false
        }
    }

    /**
     * Casts without a check, so the view must sit in a ConstraintLayout; the bottom is always
     * pinned to the parent, which keeps the panels at the bottom edge.
     */
    private fun setViewSize(view: View, width: Int, height: Int) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        view.layoutParams = layoutParams
    }

    /** Switching to the next episode: the old episode's intercept layer and club tips go. */
    fun onSwitchNext() {
        hideInterceptView()
        hideClubTips()
    }

    /** Paused on mobile data: the tree's own text for that pause. */
    fun showMobileNetTip() {
        ToastHelper.showTopLevelToast("当前正在使用流量，已为您暂停播放")
    }
}
