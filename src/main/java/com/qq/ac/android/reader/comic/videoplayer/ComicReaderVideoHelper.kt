/*
 * Controls the video player in the comic reader, shown in a floating panel above the pages or as a
 * text strip linked to a detail screen. bind must run first, since it sets every lateinit field.
 * initVideo then builds the player once, and startVideo, scaleIn/scaleOut, pause/resume and
 * destroy drive it from there. currentVideoId, cartoonId and the saved history entry are shared
 * state: hideMediaPlayer writes the playback position to history, and startPlayback and
 * openVideoDetail read it back to resume. The controlsVisible flag in the video view model also
 * serves as the mute state.
 */
package com.qq.ac.android.reader.comic.videoplayer

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.ComponentActivity
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.databinding.ComicReaderActivityBinding
import com.qq.ac.android.databinding.ComicReaderVideoPlayerItemBinding
import com.qq.ac.android.databinding.ComicReaderVideoTextFloatBinding
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.reader.comic.ui.view.ComicReaderToolBar
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderVideoVM
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView
import com.tencent.liteav.play.superplayer.playerview.TVKPlayerView
import com.tencent.mediaplayer.CMIMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import com.tencent.qqlive.module.videoreport.dtreport.api.DTTVKEventListener
import app.ralratix.beacon.ReportTarget
import app.dialog2.JumpHelper
import app.player.sdk.VideoUserInfo2

/**
 * The lateinit fields below are set only by bind, so any other call made before bind throws
 * UninitializedPropertyAccessException.
 */
class ComicReaderVideoHelper {
    private lateinit var activity: Activity
    private lateinit var comicId: String
    private lateinit var comicReaderVM: ComicReaderViewModel
    private lateinit var comicReaderVideoVM: ComicReaderVideoVM
    private lateinit var videoPlayerBinding: ComicReaderVideoPlayerItemBinding
    private lateinit var textFloatBinding: ComicReaderVideoTextFloatBinding
    private lateinit var comicReaderToolBar: ComicReaderToolBar

    /**
     * initVideo sets this and destroy clears it, so the player is rebuilt after each destroy but
     * never twice in between.
     */
    private var initialized = false

    private var tvkPlayerView: TVKPlayerView? = null
    private var mediaPlayer: CMIMediaPlayer? = null

    /**
     * startPlayback writes both ids after starting. onPlayRetry reads them to restart the same
     * video, and startVideo compares against currentVideoId to skip restarting a video that is
     * already loaded.
     */
    private var currentVideoId: String? = null
    private var currentCid: String? = null

    /**
     * Set by setData and used as the key for reading and saving the playback history.
     */
    private var cartoonId: String? = null
    /**
     * Tracks the last id seen by startVideo, so the mute state is reset only when the video
     * changes and not each time playback restarts.
     */
    private var lastVideoId: String? = null

    private val mediaPlayerFactory = CMediaPlayerFactory()
    private val iconSize = DensityUtil.dpToPx(44)
    private val iconTop = DensityUtil.dpToPx(7) + ScreenNotchUtils.getStatusBarHeight(FrameworkApplication.getInstance())
    private val iconLeft = DensityUtil.dpToPx(236)
    private val floatMargin = DensityUtil.dpToPx(28)
    /**
     * The target rectangle for the scale animations, in pixels. At density 3 with a 72px status
     * bar it is Rect(708, 93, 840, 225): left 236dp, top 7dp plus the status bar, and 44dp square.
     */
    private val videoIconRect by lazy { Rect(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize) }

    /** Told when the in-list player starts or resumes playing. */
    private var videoStatusListener: (() -> Unit)? = null

    /**
     * False when there is no player, for example before initVideo or after destroy.
     */
    val isVideoPlaying: Boolean
        get() = mediaPlayer?.isPlaying() == true

    fun setVideoStatusListener(listener: (() -> Unit)?) {
        videoStatusListener = listener
    }

    /**
     * True only from the start of scaleOut until its animation finishes. showFloatLayout and
     * scaleIn clear it early when they take over the panel.
     */
    var scaledOut = false
    /**
     * Invoked from the controller's onResume callback.
     */
    var finishCallback: (() -> Unit)? = null

    fun bind(
        activity: Activity,
        comicId: String,
        binding: ComicReaderActivityBinding,
        comicReaderVM: ComicReaderViewModel,
        comicReaderVideoVM: ComicReaderVideoVM
    ) {
        this.activity = activity
        this.comicId = comicId
        this.comicReaderVM = comicReaderVM
        this.comicReaderVideoVM = comicReaderVideoVM
        videoPlayerBinding = binding.comicReaderFloatVideoContainer
        textFloatBinding = binding.textFloatLayout
        comicReaderToolBar = binding.comicToolBar
    }

    /**
     * Safe to call repeatedly: only the first call after construction or destroy builds the player
     * and wires the controls.
     */
    fun initVideo() {
        LogUtil.info(TAG, "initVideo: hasInit=${initialized}")
        if (initialized) return

        setupPlayer()
        setupControls()
        initialized = true
    }

    /**
     * The view must exist before the player, because the factory attaches the player to it. The
     * listeners need the player, which is why they are added afterwards. The player starts muted
     * whenever controlsVisible is true.
     */
    private fun setupPlayer() {
        tvkPlayerView = createVideoView(activity)
        tvkPlayerView?.mVodControllerSmall?.setTopLayoutVisibility(View.GONE)
        tvkPlayerView?.mVodControllerLargeBase?.setTopLayoutVisibility(View.GONE)
        mediaPlayer = mediaPlayerFactory.createMediaPlayer(activity, tvkPlayerView)
        mediaPlayer!!.setOnCompletionListener {
            mediaPlayer!!.showReplay()
        }
        mediaPlayer!!.setOnControllerClickListener(createControllerListener())
        mediaPlayer?.setMute(comicReaderVideoVM.isControlsVisible)
        tvkPlayerView?.tvkPlayer?.addPlayerEventListener(
            DTTVKEventListener.create(
                ComicReaderTvkDataProvider(
                    comicId,
                    comicReaderVM,
                    comicReaderVideoVM
                )
            )
        )
    }

    /**
     * The collapse button fires playEndEvent and the mute button fires playStartEvent. The view
     * model observers decide what these events do.
     */
    private fun setupControls() {
        videoPlayerBinding.textBottomLayout.root.visibility = View.VISIBLE
        videoPlayerBinding.btnCollapsed.visibility = View.VISIBLE
        addVideoPlayerToView(videoPlayerBinding.videoLayout)
        videoPlayerBinding.btnCollapsed.setOnClickListener {
            comicReaderVideoVM.playEndEvent.call()
        }
        videoPlayerBinding.btnMute.visibility = View.VISIBLE
        videoPlayerBinding.btnMute.setOnClickListener {
            comicReaderVideoVM.playStartEvent.call()
        }
    }

    /**
     * Only onResume, onVolumeChange and onPlayRetry do anything. Every other controller callback
     * is left empty.
     */
    private fun createControllerListener(): CMIMediaPlayer.OnControllerClickListener {
        return object : CMIMediaPlayer.OnControllerClickListener {
            override fun onResume(player: CMIMediaPlayer?) {
                finishCallback?.invoke()
            }

            /**
             * Any volume change through the controller counts as an unmute: it sets the unmute
             * icon and sets controlsVisible, the mute flag, to false.
             */
            override fun onVolumeChange(value: Float) {
                videoPlayerBinding.btnMute.setImageResource(DrawableRes2.comic_reader_video_unmute)
                comicReaderVideoVM.controlsVisible.value = false
            }

            /**
             * A playing player is left alone, and a paused one is just restarted. Otherwise the
             * last video is started again from history. If no video has been started yet, nothing
             * happens.
             */
            override fun onPlayRetry(player: CMIMediaPlayer?) {
                if (mediaPlayer!!.isPlaying) {
                    return
                }
                if (mediaPlayer!!.isPausing) {
                    mediaPlayer!!.start()
                    return
                }
                val cid = currentCid
                val videoId = currentVideoId ?: return
                startPlayback(cid, videoId)
            }

            override fun doCollect(isCollect: Boolean) {
            }

            override fun doUnionVip() {
            }

            override fun onBackClick(player: CMIMediaPlayer?) {
            }

            override fun onBackOnFullScreenClick(player: CMIMediaPlayer?) {
            }

            override fun onDanmuSendClick(player: CMIMediaPlayer?) {
            }

            override fun onFullScreenClick(player: CMIMediaPlayer?) {
            }

            override fun onPause(player: CMIMediaPlayer?) {
            }

            override fun onPlayNext(player: CMIMediaPlayer?) {
            }

            override fun onPlayVideo(player: CMIMediaPlayer?, vid: String?, mediaUrl: String?) {
            }

            override fun onShareClick(player: CMIMediaPlayer?) {
            }

            override fun onStart(player: CMIMediaPlayer?) {
            }

            override fun seekTo(value: Float, player: CMIMediaPlayer?) {
            }
        }
    }

    /**
     * The position is resumed only when the history entry was saved for this same video id, and
     * any other entry starts from zero. The stored value is multiplied by 1000 for startPosition,
     * so 12.5 becomes 12500. The activity must implement ReportTarget, or the casts throw
     * ClassCastException.
     */
    private fun startPlayback(cid: String?, videoId: String) {
        val comicHistory = CartoonCollectHistoryFacade.getHistory(cartoonId)
        var startTime = 0f
        if (comicHistory?.vidFromReading == videoId) {
            startTime = comicHistory?.playTimeFromReading ?: 0f
        }

        val model = SuperPlayerModel()
        model.uin = VideoLoginManager.getFakedUin()
        model.vuid = VideoLoginManager.getVideoUid()
        model.isUnionVip = VideoLoginManager.isVip() == true
        model.vussesion = VideoLoginManager.getVideoSessionKey()
        model.accessToken = VideoLoginManager.getAccessToken()
        model.openId = VideoLoginManager.getOpenid()
        // mainLogin stays at the model's default for any login type other than WX or QQ.
        if (VideoLoginManager.loginType == LoginType.WX) {
            model.mainLogin = "wx"
        } else if (VideoLoginManager.loginType == LoginType.QQ) {
            model.mainLogin = "qq"
        }
        model.loginAppId = VideoLoginManager.getLoginAppId()
        model.videoId = videoId
        model.cid = cid
        model.startPosition = startTime * 1000
        model.videoId = videoId
        model.cartoonId = cartoonId
        model.comicId = comicId
        model.chapterId = comicReaderVM.chapterLiveData.value?.chapterId ?: ""
        model.mtaInfo = SuperPlayerModel.MtaInfo().apply {
            // The report source depends on whether the floating panel is visible at the moment
            // playback starts.
            val fromId = (activity as ReportTarget).getFromId(if (isVideoVisible()) "top_play" else "auto_play")
            this.fromId = fromId
        }
        model.setUpTvkProperties((activity as ReportTarget).reportPageId, (activity as ReportTarget).reportPageRefer)
        model.acPageId = (activity as ReportTarget).reportPageId
        model.iReport = activity as ReportTarget
        mediaPlayer?.start(model)
        // The ids are stored only after start is issued, so a retry replays what was most recently
        // requested.
        currentVideoId = videoId
        currentCid = cid
    }

    /**
     * The factory result is cast to TVKPlayerView. The UI config shows the collect button and
     * hides union VIP, back, full screen and danmu.
     */
    private fun createVideoView(context: Context): TVKPlayerView {
        val view = mediaPlayerFactory.createVideoView(context, 1)
        view as TVKPlayerView
        view.setUIConfig(
            SuperPlayerView.UIConfig.defaultConfig().apply {
                showUnionVip = false
                showCollect = true
                showBack = false
                showFullScreen = false
                showDanmu = false
            }
        )
        return view
    }

    /**
     * Pushes the current login state to the player view, for example after the user logs in.
     * Unlike startPlayback, it falls back to an empty mainLogin.
     */
    fun updateUserInfo() {
        val userInfo = VideoUserInfo2()
        userInfo.openKey = LoginManager.getOpenKey()
        userInfo.mainLogin = when (VideoLoginManager.loginType) {
            LoginType.WX -> "wx"
            LoginType.QQ -> "qq"
            else -> ""
        }
        userInfo.videoUid = VideoLoginManager.getVideoUid()
        userInfo.videoSessionKey = VideoLoginManager.getVideoSessionKey()
        userInfo.accessToken = VideoLoginManager.getAccessToken()
        userInfo.openid = VideoLoginManager.getOpenid()
        userInfo.loginAppId = VideoLoginManager.getLoginAppId()
        tvkPlayerView?.updateUserInfo(userInfo)
    }

    /**
     * Does nothing without a player view or when the view is already in this container. A view can
     * have only one parent, so it is removed from the old one before being added. The size is
     * screen width at 16:9, so a width of 1080 gives 1080 * 9 / 16 = 607 with integer division.
     */
    fun addVideoPlayerToView(container: ViewGroup) {
        val playerView = tvkPlayerView ?: return
        val playerParent = playerView.parent
        if (container === playerParent) {
            return
        }
        LogUtil.info(TAG, "addVideoPlayerToView:  container=${container.hashCode()} playerParent=${playerParent?.hashCode() ?: 0}")
        (playerParent as? ViewGroup)?.removeView(playerView)
        val videoWidth = ScreenUtils.getScreenWidth()
        val videoHeight = videoWidth * 9 / 16
        container.addView(playerView, videoWidth, videoHeight)
    }

    /**
     * Pass false to hide only the panel while keeping playback running.
     */
    fun hideFloatLayout(isHideMedia: Boolean = true) {
        LogUtil.debug(TAG, "hideFloatLayout: ")
        if (isHideMedia) {
            hideMediaPlayer()
        }
        videoPlayerBinding.root.visibility = View.GONE
    }

    /**
     * Pausing comes first so the saved position matches what was on screen. The entry records the
     * current video id, which lets startPlayback resume only the same video.
     */
    private fun hideMediaPlayer() {
        LogUtil.info(TAG, "hideMediaPlayer: ")
        mediaPlayer?.pause()
        if (cartoonId != null && mediaPlayer != null) {
            CartoonCollectHistoryFacade.saveHistory(
                CartoonHistory().apply {
                    cartoonId = this@ComicReaderVideoHelper.cartoonId
                    playTimeFromReading = mediaPlayer?.getCurrentPostion()
                    vidFromReading = currentVideoId
                }
            )
        }
    }

    /**
     * Cancels any running animation, resets scale and translation, and shows the panel at full
     * opacity. When the menu is shown, the panel is offset by the view model's progress value, or
     * 0.
     */
    fun showFloatLayout(isShowMenu: Boolean) {
        LogUtil.debug(TAG, "showFloatLayout: isShowMenu=$isShowMenu")
        // Any running scale animation is stopped, its end listener dropped first, before opacity,
        // visibility and transform are restored, so it cannot overwrite them afterwards.
        videoPlayerBinding.root.animate().setListener(null).cancel()
        scaledOut = false
        videoPlayerBinding.root.alpha = 1f
        videoPlayerBinding.root.visibility = View.VISIBLE
        VideoAnimationUtil.resetViewTransform(videoPlayerBinding.root)
        if (isShowMenu) {
            setFloatTranslationY(comicReaderVideoVM.progress.value ?: 0)
        }
    }

    /**
     * Skipped while the reader is loading. Before layout the view has no size to animate from, so
     * it is made visible and the call is retried once after the next layout pass; the listener
     * removes itself after that retry. Playback then resumes and exposure is reported under
     * "top_play".
     */
    fun scaleIn(isShowMenu: Boolean) {
        if (comicReaderVM.isLoading()) {
            return
        }

        // With the menu shown, the panel animates to just below the toolbar and status bar, and
        // otherwise to the top edge.
        val translationY = if (isShowMenu) {
            getToolbarHeightWithStatusBar()
        } else {
            0f
        }
        LogUtil.debug(TAG, "scaleIn: isShowMenu=$isShowMenu translationY=$translationY")
        if (videoPlayerBinding.root.measuredWidth <= 0 || videoPlayerBinding.root.measuredHeight <= 0) {
            videoPlayerBinding.root.visibility = View.VISIBLE
            videoPlayerBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        scaleIn(isShowMenu)
                        videoPlayerBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            )
            return
        }
        scaledOut = false
        VideoAnimationUtil.animateScaleIn(videoPlayerBinding.root, videoIconRect, translationY)
        mediaPlayer?.resume()
        comicReaderToolBar.resetMenuVideo()
        val videoInfo = comicReaderVideoVM.selectedVideo.value
        ComicVideoHelper.reportExposure(activity as ReportTarget, "top_play", videoInfo?.videoId)
    }

    /**
     * The position is saved before the animation starts. The end callback hides the panel, clears
     * scaledOut and only then runs finish, so finish sees the panel already gone.
     */
    fun scaleOut(finish: (() -> Unit)? = null) {
        LogUtil.debug(TAG, "scaleOut: ")
        hideMediaPlayer()
        videoPlayerBinding.root.animate().cancel()
        scaledOut = true
        VideoAnimationUtil.animateScaleOut(videoPlayerBinding.root, videoIconRect) {
            videoPlayerBinding.root.visibility = View.GONE
            scaledOut = false
            finish?.invoke()
        }
    }

    /**
     * Pauses and saves history without hiding anything.
     */
    fun pause() {
        LogUtil.info(TAG, "pause: ")
        hideMediaPlayer()
    }

    /**
     * Skipped while the reader is loading, so a resume that arrives during a chapter load leaves
     * the player paused. videoStatusListener is told on every resume that is not skipped.
     */
    fun resume() {
        LogUtil.info(TAG, "resume: ")
        if (comicReaderVM.isLoading()) {
            return
        }
        mediaPlayer?.resume()
        videoStatusListener?.invoke()
    }

    /**
     * A null wrapper clears the texts and sets cartoonId to an empty string. The two watch buttons
     * open the same detail screen and report under different positions: "auto_play" for the full
     * layout and "top_play" for the bottom strip.
     */
    fun setData(activity: ComponentActivity, wrapper: AnimationInfoWrapper?) {
        val animationInfo = wrapper?.animationInfo
        val pictureVideoInfo = wrapper?.videoInfo
        cartoonId = pictureVideoInfo?.cartoonId?.toString() ?: ""
        videoPlayerBinding.title.text = animationInfo?.let(::buildVideoTitle)
        videoPlayerBinding.summary.text = animationInfo?.let { buildEpisodeInfo(it, false) }
        videoPlayerBinding.watchFullLayout.setOnClickListener {
            openVideoDetail(wrapper?.videoInfo, activity)
            ComicVideoHelper.reportClick(activity as ReportTarget, "auto_play", "read_all")
        }
        videoPlayerBinding.textBottomLayout.floatSummary.text = animationInfo?.let { buildPlayingTitle(it, true) }
        videoPlayerBinding.textBottomLayout.floatWatch.setOnClickListener {
            openVideoDetail(wrapper?.videoInfo, activity)
            ComicVideoHelper.reportClick(activity as ReportTarget, "top_play", "read_all")
        }
        val bgColor = wrapper?.videoInfo?.bgColor
        LogUtil.info(TAG, "setData: bgColor=$bgColor")
        ComicVideoHelper.setBackgroundColorOrDefault(videoPlayerBinding.root, bgColor)
    }

    /**
     * Flips the flag and applies the new value as the mute state: a true flag (muted) becomes
     * false, and then setMute(false) runs.
     */
    fun toggleMute() {
        val isMute = comicReaderVideoVM.isControlsVisible
        comicReaderVideoVM.controlsVisible.value = !isMute
        mediaPlayer?.setMute(!isMute)
    }

    /**
     * The default target is the panel's mute button, but any ImageView can be passed.
     */
    fun updateMuteIcon(isMuted: Boolean, btnMute: ImageView = videoPlayerBinding.btnMute) {
        if (isMuted) {
            btnMute.setImageResource(DrawableRes2.comic_reader_video_mute)
        } else {
            btnMute.setImageResource(DrawableRes2.comic_reader_video_unmute)
        }
    }

    /**
     * The strip is placed partway down the empty space under the picture after it is scaled to
     * screen width. For example, a 720x960 picture on a 1080x2340 screen scales by 1.5 to 1440
     * high, which leaves 900px. Half of that minus floatMargin (84px at density 3) gives 366px.
     * Negative values are clamped to 0.
     */
    fun showTextFloatStyle(animationInfoWrapper: AnimationInfoWrapper, picture: Picture) {
        LogUtil.info(TAG, "showTextFloatStyle: $animationInfoWrapper")
        ComicVideoHelper.setBackgroundColorOrDefault(
            textFloatBinding.root,
            animationInfoWrapper.videoInfo.bgColor
        )
        textFloatBinding.root.visibility = View.VISIBLE
        val animationInfo = animationInfoWrapper.animationInfo
        textFloatBinding.floatSummary.text = animationInfo?.let { buildPlayingTitle(it, false) }
        textFloatBinding.floatWatch.setOnClickListener {
            openVideoDetail(animationInfoWrapper.videoInfo, activity)
            ComicVideoHelper.reportClick(activity as ReportTarget, "classical_play", "read_all")
        }
        val scale = 1f * ScreenUtils.getScreenWidth() / picture.width
        val height = scale * picture.height
        val emptyHeight = ScreenUtils.getScreenHeight() - height.toInt()
        val translationY = (emptyHeight / 2) - floatMargin
        textFloatBinding.root.translationY = if (translationY >= 0) translationY.toFloat() else 0f
        ComicVideoHelper.reportExposure(activity as ReportTarget, "classical_play", animationInfoWrapper.videoInfo.videoId)
    }

    /**
     * The start time comes from the live player's position if one exists. Otherwise it comes from
     * the history entry for the cartoon id just set on the params, and otherwise it is 0. Inside
     * apply, cartoonId refers to the params' own property.
     */
    fun openVideoDetail(info: PictureVideoInfo?, activity: Activity) {
        val params = TVKVideoDetailActivity.Params().apply {
            cartoonId = info?.cartoonId?.toString() ?: ""
            vid = info?.videoId
            fromId = (activity as ReportTarget).getFromId(if (isVideoVisible()) "top_play" else "auto_play")
            standardHistory = false
            startTime = mediaPlayer?.getCurrentPostion()?.toLong()
                ?: CartoonCollectHistoryFacade.getHistory(cartoonId)?.playTimeFromReading?.toLong() ?: 0L
        }
        JumpHelper.openVideoDetail(activity, params)
    }

    fun isFloatModeOpen(): Boolean {
        return ComicReaderVideoConfig.isOpenFloatMode(comicId)
    }

    /**
     * Moves the player view back into the floating panel, for example after it was shown in
     * another container.
     */
    fun bindVideoPlayerToFloatLayout() {
        LogUtil.info(TAG, "bindVideoPlayerToFloatLayout: ")
        addVideoPlayerToView(videoPlayerBinding.videoLayout)
    }

    /**
     * Hiding runs while the player still exists, so the position is saved before release. Clearing
     * initialized afterwards lets a later initVideo build a new player.
     */
    fun destroy() {
        LogUtil.info(TAG, "destroy: ")
        VideoAnimationUtil.resetViewTransform(videoPlayerBinding.root)
        hideFloatLayout(true)
        videoPlayerBinding.videoLayout.removeAllViews()
        scaledOut = false
        currentVideoId = null
        tvkPlayerView = null
        mediaPlayer?.release()
        mediaPlayer = null

        initialized = false
    }

    /**
     * Used as the scaleIn target offset when the menu is visible.
     */
    private fun getToolbarHeightWithStatusBar(): Float {
        val statusHeight = ScreenNotchUtils.getStatusBarHeight(FrameworkApplication.getInstance())
        val toolbarHeight = activity.resources.getDimensionPixelSize(DimenRes.comic_reader_toolbar_height)
        return toolbarHeight.toFloat() + statusHeight
    }

    fun setFloatTranslationY(translationY: Int) {
        videoPlayerBinding.root.translationY = translationY.toFloat()
    }

    /**
     * The result depends only on the panel's visibility. The other reads have no effect on it.
     */
    fun isVideoVisible(): Boolean {
        videoPlayerBinding.root.translationY
        comicReaderToolBar.bottom
        comicReaderToolBar.translationY
        return videoPlayerBinding.root.visibility == View.VISIBLE
    }

    /**
     * Near a stage change, a fixed notice replaces the summary. Otherwise the summary is rebuilt
     * from the view model's cached info for this video, or cleared if nothing is cached.
     */
    fun updateBottomSummary(info: PictureVideoInfo?, isNextStage: Boolean) {
        if (isNextStage) {
            videoPlayerBinding.textBottomLayout.floatSummary.setText("剧情要进入下阶段啦，即将收起")
        } else {
            videoPlayerBinding.textBottomLayout.floatSummary.text = comicReaderVideoVM.getCachedAnimationInfo(info)?.let { buildPlayingTitle(it, true) }
        }
    }

    /**
     * An empty or null video id does nothing. A new id resets the flag to muted. Playback restarts
     * only if the id differs from the one already loaded, so repeated calls for the same video are
     * cheap. If the reader is loading, playback is paused right away, which also saves history.
     */
    fun startVideo(wrapper: AnimationInfoWrapper?) {
        val videoId = wrapper?.videoInfo?.videoId
        val cid = wrapper?.animationInfo?.let(::getFirstCartoon)?.cid
        LogUtil.debug(TAG, "start: videoId=$videoId currentVideoId=$currentVideoId")
        if (videoId.isNullOrEmpty()) {
            return
        }
        if (lastVideoId != videoId) {
            comicReaderVideoVM.controlsVisible.value = true
            mediaPlayer?.setMute(comicReaderVideoVM.isControlsVisible)
            lastVideoId = videoId
        }
        if (currentVideoId != videoId) {
            startPlayback(cid, videoId)
            videoStatusListener?.invoke()
        }
        if (comicReaderVM.isLoading()) {
            pause()
        }
    }

    /**
     * The toolbar's menu video and the toolbar itself come back only when the strip was actually
     * visible, so repeated calls don't show the toolbar again.
     */
    fun hideTextFloatStyle() {
        LogUtil.info(TAG, "hideTextFloatStyle: ")
        if (textFloatBinding.root.visibility == View.VISIBLE) {
            comicReaderToolBar.playMenuVideo(true)
            comicReaderVM.showToolbar()
        }
        textFloatBinding.root.visibility = View.GONE
    }

    companion object {
        private const val TAG = "ComicReaderVideoHelper"
    }
}
