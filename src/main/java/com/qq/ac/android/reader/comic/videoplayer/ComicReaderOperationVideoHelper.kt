/*
 * Embeds one video player in the comic reader and drives it from the reader's view models. attach
 * must run before anything else, then initVideo builds the player view and media player once.
 * playVideoItem starts playback when the video id changes, and addPlayerToView moves the single
 * view into whichever container is showing. Progress, loading and follow state flow back out
 * through LiveData on ComicReaderOperationVideoVM, and play spans are reported when the
 * short-video listener signals pause or stop. destroy releases the player and clears hasInit so
 * initVideo can build it again.
 */
package com.qq.ac.android.reader.comic.videoplayer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import app.shortvideo.ShortVideoEventListener
import app.player.sdk.VideoUserInfo2
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.reader.comic.data.ComicOperationVideoItem
import com.qq.ac.android.reader.comic.data.TimeSpan
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderOperationVideoVM
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import com.tencent.liteav.play.superplayer.controller.TCVodControllerBase
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView
import com.tencent.liteav.play.superplayer.playerview.TVKPlayerView
import com.tencent.mediaplayer.CMIMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo

class ComicReaderOperationVideoHelper {
    /**
     * Keeps setupPlayer to one run per attach/destroy cycle; destroy resets it to false.
     */
    private var hasInit = false
    /**
     * These lateinit fields are set only by attach, so calling initVideo, resume or playVideoItem
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    private lateinit var comicId: String
    private lateinit var comicReaderVM: ComicReaderViewModel
    private lateinit var comicReaderVideoVM: ComicReaderOperationVideoVM
    private var playerView: TVKPlayerView? = null
    private var mediaPlayer: CMIMediaPlayer? = null
    /**
     * Holds the id given to the last startPlayer. playVideoItem compares against it so the same
     * video is not restarted, and destroy clears it so the next playVideoItem restarts even with
     * the same id.
     */
    private var currentVideoId: String? = null
    private var currentCid: String? = null
    /**
     * Taken from the operation item's videoInfo as a string; the provider returns it as the cover
     * URL and reports send it as item_id and v_id.
     */
    private var cartoonId: String? = null
    /**
     * Unlike currentVideoId, destroy does not clear this, so the reset of playEnabledLive in
     * playVideoItem happens once per distinct video id.
     */
    private var lastVideoId: String? = null
    /**
     * Wall-clock milliseconds at which playback started; a value of zero or below makes
     * reportOnPlayTime skip.
     */
    private var itemStartTime = 0L
    private val playerFactory: CMediaPlayerFactory = CMediaPlayerFactory()

    fun attach(
        activity: Activity,
        comicId: String,
        comicReaderVM: ComicReaderViewModel,
        comicReaderVideoVM: ComicReaderOperationVideoVM
    ) {
        this.activity = activity
        this.comicId = comicId
        this.comicReaderVM = comicReaderVM
        this.comicReaderVideoVM = comicReaderVideoVM
    }

    /**
     * Safe to call repeatedly; only the first call after attach or destroy creates the player.
     */
    fun initVideo() {
        LogUtil.info(TAG, "initVideo: hasInit=$hasInit")
        if (!hasInit) {
            setupPlayer()
            hasInit = true
        }
    }

    /**
     * Passed to the ShortVideoEventListener registered in setupPlayer. Pause and stop both report
     * the span since itemStartTime, and play restarts that span.
     */
    private val videoProvider = object : ShortVideoEventListener.ShortVideoProvider {
        override fun getVideoId(): String? = currentVideoId

        override fun getCoverUrl(): String? = cartoonId

        override fun getNetVideoInfo(): TVKNetVideoInfo? = playerView?.mHelper?.getNetVideoInfo()

        override fun onPlay() {
            LogUtil.debug(TAG, "onPlay")
            setLoadingState(true)
            itemStartTime = System.currentTimeMillis()
        }

        override fun onPause() {
            LogUtil.debug(TAG, "onPause")
            reportOnPlayTime()
        }

        override fun onStop() {
            LogUtil.debug(TAG, "onStop")
            reportOnPlayTime()
        }

        override fun onError() {
        }

        override fun onComplete() {
            LogUtil.debug(TAG, "onComplete")
        }
    }

    fun resume() {
        LogUtil.info(TAG, "resume: ")
        // While the reader is loading, resume does nothing, matching playVideoItem, which pauses
        // in that case.
        if (comicReaderVM.isLoading()) {
            return
        }
        mediaPlayer?.resume()
        setLoadingState(true)
    }

    fun pause() {
        LogUtil.info(TAG, "pause: ")
        hideMediaPlayer()
    }

    /**
     * Seeks the current video to [progress], in milliseconds (the seek bar's scale); the player
     * view takes seconds.
     */
    fun seekTo(progress: Int) {
        // The float divisor keeps the fraction, for example 2500 becomes 2.5f rather than 2.
        playerView?.seekTo(progress / 1000f)
    }

    fun destroy() {
        LogUtil.info(TAG, "destroy: ")
        // The progress callback is detached before the view reference is dropped, so it no longer
        // writes to feedVideoLive.
        currentVideoId = null
        playerView?.setPlayProgressCallback(null)
        playerView = null
        mediaPlayer?.release()
        mediaPlayer = null
        hasInit = false
    }

    private fun setupPlayer() {
        // The view must exist before the media player, because createMediaPlayer is given it. The
        // event listener is attached to the player inside the view's helper.
        playerView = createPlayerView(activity)
        playerView?.mVodControllerSmall?.setTopLayoutVisibility(View.GONE)
        playerView?.mVodControllerLargeBase?.setTopLayoutVisibility(View.GONE)
        playerView?.mVodControllerSmall?.onBlockVolumeOperation(true)
        playerView?.mVodControllerLargeBase?.onBlockVolumeOperation(true)

        // One callback is shared by both controllers, so a single tap on either size toggles play
        // and pause.
        val tapCallback = TCVodControllerBase.OnPerformSingleTapCallback {
            togglePlayPause()
        }
        playerView?.mVodControllerLargeBase?.setOnPerformSingleTapCallback(tapCallback)
        playerView?.mVodControllerSmall?.setOnPerformSingleTapCallback(tapCallback)
        playerView?.updateShowBottomLayout(false)

        val callback = object : TVKPlayerView.IPlayProgressCallback {
            override fun updateProgress(current: Long, total: Long) {
                // TimeSpan takes total first, then current; each progress tick replaces
                // feedVideoLive's value.
                val value = TimeSpan(total, current)
                comicReaderVideoVM.feedVideoLive.value = value
            }
        }
        playerView?.setPlayProgressCallback(callback)
        playerView?.mHelper?.getMediaPlayer()?.addPlayerEventListener(ShortVideoEventListener(videoProvider))

        mediaPlayer = playerFactory.createMediaPlayer(activity, playerView)
        // On completion the same video restarts from position 0, so it loops. If currentVideoId is
        // null, as after destroy, the listener returns without restarting.
        mediaPlayer!!.setOnCompletionListener {
            startPlayer(
                currentCid,
                currentVideoId ?: return@setOnCompletionListener,
                comicReaderVideoVM.getCurrentAnimationInfo()?.playUrl,
                0f
            )
        }
        mediaPlayer!!.setOnControllerClickListener(buildControllerClickListener())
        // The initial mute state comes straight from isPlayEnabled on the video view model.
        mediaPlayer?.setMute(comicReaderVideoVM.isPlayEnabled())
    }

    private fun createPlayerView(context: Context): TVKPlayerView {
        // The factory result is cast, so a view that is not a TVKPlayerView throws
        // ClassCastException here.
        return (playerFactory.createVideoView(context, 1) as TVKPlayerView)
            .apply {
                val uiConfig = SuperPlayerView.UIConfig.defaultConfig()
                uiConfig.showUnionVip = false
                uiConfig.showCollect = false
                // Playback is allowed off Wi-Fi, and the back, fullscreen, danmu, collect and
                // union-VIP controls are hidden.
                uiConfig.playWithUnWifi = true
                uiConfig.showBack = false
                uiConfig.showFullScreen = false
                uiConfig.showDanmu = false
                setUIConfig(uiConfig)
            }
    }

    private fun startPlayer(
        cid: String?,
        videoId: String,
        playUrl: String?,
        startTime: Float? = null
    ) {
        // startTime is in seconds and startPosition is sent in milliseconds. For example, null
        // gives 0f and then 0, and 1.5f becomes 1500.
        val startPosition = startTime ?: 0f
        val model = SuperPlayerModel()
        model.uin = VideoLoginManager.getFakedUin()
        model.vuid = VideoLoginManager.getVideoUid()
        model.isUnionVip = VideoLoginManager.isVip() == true
        model.vussesion = VideoLoginManager.getVideoSessionKey()
        model.accessToken = VideoLoginManager.getAccessToken()
        model.openId = VideoLoginManager.getOpenid()
        // mainLogin is set only for WX or QQ login; other login types leave the model's default.
        if (VideoLoginManager.loginType == LoginType.WX) {
            model.mainLogin = "wx"
        } else if (VideoLoginManager.loginType == LoginType.QQ) {
            model.mainLogin = "qq"
        }
        model.loginAppId = VideoLoginManager.getLoginAppId()
        model.videoId = videoId
        model.cid = cid
        model.startPosition = startPosition * 1000
        model.videoId = videoId
        model.cartoonId = cartoonId
        model.comicId = comicId

        // With no chapter loaded, an empty chapter id is sent.
        val chapterId = comicReaderVM.chapterLiveData.value?.chapterId ?: ""
        model.chapterId = chapterId
        model.mtaInfo = SuperPlayerModel.MtaInfo().apply {
            // The attached activity must implement ReportTarget; every cast in this class throws
            // ClassCastException otherwise.
            fromId = (activity as ReportTarget).getFromId("auto_play")
        }
        model.playUrl = playUrl

        model.setUpTvkProperties(
            (activity as ReportTarget).reportPageId,
            (activity as ReportTarget).reportPageId
        )
        model.acTVKProperties.setRefModId(READING_REFMOD_ID)
        model.acPageId = (activity as ReportTarget).reportPageId
        model.iReport = (activity as ReportTarget)
        mediaPlayer?.start(model)

        // The bookkeeping runs after start, so currentVideoId, currentCid and the play-span start
        // all describe the model just started.
        currentVideoId = videoId
        currentCid = cid
        itemStartTime = System.currentTimeMillis()
    }

    fun playVideoItem(operationItem: ComicOperationVideoItem?, animationInfo: AnimationInfo?) {
        val videoId = operationItem?.videoInfo?.videoId
        val cid = animationInfo?.animationId
        val playUrl = animationInfo?.playUrl
        LogUtil.debug(
            TAG,
            "start: videoId=$videoId currentVideoId=$currentVideoId, playUrl = $playUrl"
        )
        // A null or empty video id returns before any state changes, so cartoonId and lastVideoId
        // keep their values.
        if (videoId.isNullOrEmpty()) {
            return
        }
        cartoonId = operationItem?.videoInfo?.cartoonId?.toString()

        // A newly seen video resets playEnabledLive to true and applies that value through
        // setMute.
        if (lastVideoId != videoId) {
            comicReaderVideoVM.playEnabledLive.value = true
            mediaPlayer?.setMute(comicReaderVideoVM.isPlayEnabled())
            lastVideoId = videoId
        }

        // The same id leaves the running playback untouched, so repeated calls while scrolling do
        // not restart it.
        if (currentVideoId != videoId) {
            startPlayer(cid, videoId, playUrl)
        }

        // The video starts (or keeps) loading but is paused while the reader itself is loading.
        if (comicReaderVM.isLoading()) {
            pause()
        }
    }

    fun toggleMute() {
        // A null value counts as true, so the first toggle yields false. For example, true becomes
        // false and setMute(false) is called.
        val rawMute = comicReaderVideoVM.playEnabledLive.value
        var isMute = !(rawMute ?: true)
        LogsManager.debug(TAG, "toggleMuteState -- isMute = $isMute, isRawMute = $rawMute")
        comicReaderVideoVM.playEnabledLive.value = isMute
        mediaPlayer?.setMute(isMute)
    }

    private fun buildControllerClickListener(): CMIMediaPlayer.OnControllerClickListener {
        return object : CMIMediaPlayer.OnControllerClickListener {
            override fun onStart(player: CMIMediaPlayer?) {
            }

            override fun onPause(player: CMIMediaPlayer?) {
                setLoadingState(false)
            }

            override fun onResume(player: CMIMediaPlayer?) {
                setLoadingState(true)
            }

            override fun onPlayNext(player: CMIMediaPlayer?) {
            }

            override fun onPlayVideo(player: CMIMediaPlayer?, videoId: String?, title: String?) {
            }

            override fun onFullScreenClick(player: CMIMediaPlayer?) {
            }

            override fun onBackClick(player: CMIMediaPlayer?) {
            }

            override fun onBackOnFullScreenClick(player: CMIMediaPlayer?) {
            }

            override fun doCollect(isCollected: Boolean) {
            }

            override fun doUnionVip() {
            }

            override fun seekTo(currentTime: Float, player: CMIMediaPlayer?) {
            }

            override fun onPlayRetry(player: CMIMediaPlayer?) {
                // Retry does nothing while playing, resumes a paused player, and otherwise
                // restarts the current video from startPlayer's default position 0. It uses
                // mediaPlayer!!, so it throws if the player was released.
                if (mediaPlayer!!.isPlaying()) {
                    return
                }
                if (mediaPlayer!!.isPausing()) {
                    mediaPlayer!!.start()
                } else {
                    startPlayer(
                        currentCid,
                        currentVideoId ?: return,
                        comicReaderVideoVM.getCurrentAnimationInfo()?.playUrl
                    )
                }
            }

            override fun onShareClick(player: CMIMediaPlayer?) {
            }

            override fun onDanmuSendClick(player: CMIMediaPlayer?) {
            }

            /**
             * Any volume change sets playEnabledLive to false without calling setMute.
             */
            override fun onVolumeChange(volume: Float) {
                comicReaderVideoVM.playEnabledLive.value = false
            }
        }
    }

    private fun setLoadingState(isShow: Boolean) {
        comicReaderVideoVM.loadingLive.value = isShow
    }

    private fun reportOnPlayTime() {
        // This skips reporting when no play span has been recorded yet.
        if (itemStartTime <= 0) {
            LogsManager.debug(TAG, "reportOnPlayTime return itemStartTime is 0")
            return
        }
        val bundle = Bundle()
        bundle.putString("item_id", cartoonId)
        bundle.putString("vid", currentVideoId)
        bundle.putString("v_id", cartoonId)
        // cur is the player's position and du is the elapsed wall time in seconds, for example
        // 12500 ms gives 12.5.
        bundle.putFloat("cur", mediaPlayer?.getCurrentPostion() ?: 0f)
        bundle.putDouble(
            "du", (System.currentTimeMillis() - itemStartTime) / 1000.0
        )
        bundle.putString("total", mediaPlayer?.duration?.toString() ?: "0")
        bundle.putString("ref_page_id", (activity as ReportTarget).reportPageId)
        bundle.putString("ref_mod_id", READING_REFMOD_ID)
        BeaconReporter.reportPlayTime("ComicReadingPage", bundle)
    }

    /**
     * Pushes the current login credentials to the player view. It does nothing before initVideo,
     * and login types other than WX or QQ send an empty mainLogin.
     */
    fun syncUserInfo() {
        val userInfo = VideoUserInfo2().apply {
            setOpenKey(LoginManager.getOpenKey())
            setMainLogin(
                when (VideoLoginManager.loginType) {
                    LoginType.WX -> "wx"
                    LoginType.QQ -> "qq"
                    else -> ""
                }
            )
            setVuid(VideoLoginManager.getVideoUid())
            setVusession(VideoLoginManager.getVideoSessionKey())
            setAccessToken(VideoLoginManager.getAccessToken())
            setOpenId(VideoLoginManager.getOpenid())
            setLoginAppId(VideoLoginManager.getLoginAppId())
        }
        playerView?.updateUserInfo(userInfo)
    }

    fun addPlayerToView(container: ViewGroup) {
        val playerParent = playerView?.parent
        // Returns early when the view is already in this container or no player has been built.
        if (container == playerParent || playerView == null) return

        LogUtil.info(
            TAG, "addVideoPlayerToView: "
                    + " container=${container.hashCode()}"
                    + " playerParent=${playerParent?.hashCode() ?: 0}"
        )
        // A view can have only one parent, so it is removed from the old one first; addView would
        // otherwise throw IllegalStateException.
        if (playerParent is ViewGroup) {
            playerParent.removeView(playerView)
        }

        val width: Int = ScreenUtils.getScreenWidth()
        // The player takes the full screen width, and -2 is ViewGroup.LayoutParams.WRAP_CONTENT
        // for the height.
        container.addView(playerView, width, -2)
    }

    fun togglePlayPause() {
        // Pausing clears loadingLive and sets followStateLive to true; resuming sets
        // followStateLive to false and leaves loadingLive alone.
        if (mediaPlayer?.isPlaying() == true) {
            mediaPlayer?.pause()
            setLoadingState(false)
            comicReaderVideoVM.followStateLive.value = true
        } else {
            mediaPlayer?.resume()
            comicReaderVideoVM.followStateLive.value = false
        }
    }

    private fun hideMediaPlayer() {
        LogUtil.info(TAG, "hideMediaPlayer: ")
        mediaPlayer?.pause()
    }

    fun setPlayerMode(mode: Int) {
        playerView?.mHelper?.setMode(mode)
    }

    /**
     * Uses the activity passed in rather than the attached one, and tags the jump with the
     * ac_comicsvideo module under its report page id.
     */
    fun handleAction(activity: Activity, action: ViewAction) {
        PubJumpType.startToJump(
            activity, action,
            BeaconReportUtil.joinPageMod(
                (activity as ReportTarget).reportPageId,
                "ac_comicsvideo"
            )
        )
    }

    companion object {
        private const val TAG = "ComicReaderOperationVideoHelper"
        private const val READING_REFMOD_ID = "ac_comicsvideo_reading"
    }
}
