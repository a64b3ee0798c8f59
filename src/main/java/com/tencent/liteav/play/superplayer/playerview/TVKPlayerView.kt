/*
 * Plays videos through a PlayerHelper that wraps an ITVKMediaPlayer, and keeps the base
 * SuperPlayerView's small, large and portrait controllers and a pay-authorization task in step
 * with it. initPlayerView creates the helper and registers its listeners. playWithMode(model)
 * resets the controllers and calls openMedia; the net-video-info callback then fills the quality
 * list and starts authorization, the prepared callback starts playback through checkNetWorkState,
 * and info states start or stop a 500 ms Timer that posts progress to the UI thread. Most
 * callbacks are posted to the UI thread and return early when the helper is released or
 * mCurrentSuperPlayerModel is null, and showError nulls that model. Work that waits for payment or
 * login is kept in flags (mShouldPayVideo, mShouldPaySwitchDefinition,
 * waitingForReplayWhenResume), which resume() or the login event act on.
 */
package com.tencent.liteav.play.superplayer.playerview

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.VideoLoginManager
import loginevent.PlayerLoginEvent
import com.qq.ac.android.library.manager.login.event.LoginSate
import com.qq.ac.android.library.manager.viedoauth.VideoAuthDelegate
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DisplayUtils
import com.qq.ac.android.utils.LogUtil
import app.player.sdk.PlayerAuthManager
import app.player.sdk.VideoUserInfo2
import app.webbridge.PayPageHost
import com.qq.ac.lib.player.controller.view.PlayerHelper
import com.tencent.liteav.play.superplayer.SuperPlayerGlobalConfig
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import com.tencent.liteav.play.superplayer.bean.TCVideoQuality
import com.tencent.liteav.play.superplayer.bean.TVKVideoQuality
import com.tencent.liteav.play.superplayer.controller.TCVodControllerBase
import com.tencent.liteav.play.utils.SuperPlayerUtil
import com.tencent.paysdk.api.IAuthTask
import com.tencent.paysdk.vipauth.ResultInfo
import com.tencent.paysdk.vipauth.requestdata.VideoAuthRequestData
import com.tencent.paysdk.vipauth.responsedata.VideoPreAuthResponse
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo
import com.tencent.qqlive.tvkplayer.api.TVKProperties

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class TVKPlayerView : SuperPlayerView {
    /**
     * Type keys the pay page passes to closePage, show, hide and setH5LayoutParams to pick the
     * toast, pay-button or pay-panel container; any other value, or null, matches no branch and
     * does nothing.
     */
    internal val TOAST = "toast"
    internal val PAY_BUTTON = "payButton"
    internal val PAY_PANEL = "payPanel"
    /**
     * Created in init() by VideoAuthDelegate around iAuthTask and cleared by resetPlayer and
     * openMedia. The net-info and timeout callbacks tell it about try-play, and callbackPrepared
     * tells it that playback started. Being lateinit, any read before init() throws.
     */
    private lateinit var mIAuthTask: IAuthTask
    /**
     * Chosen by playVideoWithFullState; fullScreen and openMedia turn it into axis mode 2 when
     * true and 0 when false.
     */
    private var isSwitchVideoFull = false
    /**
     * Set by the completion callback and reset by openMedia; while it is true, seekTo reopens the
     * video at the seek point instead of seeking in the finished one.
     */
    private var playComplete = false
    /**
     * True from info state 0 until state 1 or 2 arrives; the error listener shows an error only
     * while it is true.
     */
    private var isBuffering = false
    private var mVideoView: FrameLayout? = null
    /**
     * Null until initPlayerView runs, and calls here go through ?. or a null check, so they are
     * skipped before then. ScheduleTimerRunnable reads the play position through it directly.
     */
    var mHelper: PlayerHelper? = null
    /**
     * True from resume() until pause(); onFollowStateChange replays at once when it is true and
     * otherwise defers through waitingForReplayWhenResume.
     */
    private var isPlayerResume = false
    /**
     * Set by onFollowStateChange while the player is not resumed; the next resume() replays,
     * clears it and returns before the helper is restarted.
     */
    private var waitingForReplayWhenResume = false
    private var firstEnter = true

    /**
     * Rebuilt on every net-info callback that passes its guards and handed to the pay page through
     * getVideoInfo; null before the first such callback.
     */
    private var mVideoInfo: PlayerAuthManager.VideoInfoBean? = null

    /**
     * Replaced together by scheduleTimer and dropped together by cancelTimer, both synchronized on
     * this view, because the Timer runs its task on its own background thread.
     */
    private var mTimerTask: TimerTask? = null
    private var mTimer: Timer? = null
    /**
     * Set when authorization answers that the video must be paid for; resume() clears it and
     * replays once VideoLoginManager.vipState is 2.
     */
    private var mShouldPayVideo = false
    /**
     * Set together with mTargetDefinition when a user who is not VIP picks a VIP definition.
     * resume() re-runs onQualitySelect with the target once vipState is 2, and onQualitySelect
     * clears both once it is past its first two checks.
     */
    private var mShouldPaySwitchDefinition = false
    private var mTargetDefinition: TCVideoQuality? = null

    /**
     * The host that the authorization task calls back into: it supplies mVideoInfo and the three
     * containers, shows, hides and sizes them by type key, and pauses, resumes or replays
     * playback.
     */
    private val iAuthTask = object : PayPageHost {
        override fun getVideoInfo(): PlayerAuthManager.VideoInfoBean? {
            return mVideoInfo
        }

        // Marks the cached VIP info with state 2, the value resume() checks, before the fresh user
        // info arrives; with no cached info, only the request is sent.
        override fun onVideoPayFinish(errCode: Int, cid: String?, vid: String?, msg: String?, source: String?) {
            val userInfo = VideoLoginManager.vipInfo
            userInfo?.vipState = 2
            VideoLoginManager.requestVideoUserInfo()
        }

        // Without a network it hides the pay views and shows the error state instead of reopening.
        // Otherwise it restarts the current model from 0 and then calls interceptReplay on the
        // view callback, if one is set.
        override fun replayVideo(isTry: Boolean) {
            LogUtil.debug("replayVideo")
            val netWorkManager = NetworkStateManager.getInstance()
            if (!netWorkManager.isNetworkAvailable()) {
                hideAllUnPay()
                mCurrentController.setAutoPause(true)
                mCurrentController.showError()
                return
            }
            if (mCurrentSuperPlayerModel == null) {
                return
            }

            // playWithMode reads startPosition, so the reopened video starts at its beginning
            // rather than where the preview stopped.
            mCurrentSuperPlayerModel.startPosition = 0f

            replay()
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.interceptReplay()
            }
        }

        override fun pause() {
            this@TVKPlayerView.onPause()
        }

        override fun resume() {
            startPlay()
        }

        override fun closePage(type: String?) {
            LogUtil.debug("closePage")
            when (type) {
                TOAST -> hideToastContainer()
                PAY_BUTTON -> hidePayButton()
                PAY_PANEL -> hidePayPanel()
            }
        }

        override fun hideBackButton(type: String?) {
            LogUtil.debug("hideButton")
        }

        // Width and height arrive in dp and are converted to pixels, and the container is shown
        // before it is resized; for example, PAY_BUTTON with 120 x 40 becomes dp2px(120f) x
        // dp2px(40f).
        override fun setH5LayoutParams(type: String?, width: Int, height: Int) {
            LogUtil.debug("setH5LayoutParams")
            when (type) {
                TOAST -> {
                    showToastContainer()
                    val layoutParams = mToastContainer.layoutParams
                    layoutParams.width = DisplayUtils.dp2px(width.toFloat())
                    layoutParams.height = DisplayUtils.dp2px(height.toFloat())
                    mToastContainer.layoutParams = layoutParams
                }
                PAY_BUTTON -> {
                    showPayButton()
                    val layoutParams = mPayButtonContainer.layoutParams
                    layoutParams.width = DisplayUtils.dp2px(width.toFloat())
                    layoutParams.height = DisplayUtils.dp2px(height.toFloat())
                    mPayButtonContainer.layoutParams = layoutParams
                }
                PAY_PANEL -> {
                    showPayPanel()
                    val layoutParams = mPayPanelContainer.layoutParams
                    layoutParams.width = DisplayUtils.dp2px(width.toFloat())
                    layoutParams.height = DisplayUtils.dp2px(height.toFloat())
                    mPayPanelContainer.layoutParams = layoutParams
                }

            }
        }

        override fun show(type: String?) {
            when (type) {
                PAY_PANEL -> showPayPanel()
                PAY_BUTTON -> showPayButton()
                TOAST -> showToastContainer()
            }

        }

        override fun hide(type: String?) {
            when (type) {
                PAY_PANEL -> hidePayPanel()
                PAY_BUTTON -> hidePayButton()
                TOAST -> hideToastContainer()
            }

        }

        // These hand the pay page the view groups it renders into, the same containers that show,
        // hide and setH5LayoutParams toggle and resize.
        override fun getToastContainer(): ViewGroup {
            return mToastContainer
        }

        override fun getPayPanelContainer(): ViewGroup {
            return mPayPanelContainer
        }

        override fun getPayButtonContainer(): ViewGroup {
            return mPayButtonContainer
        }

    }


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }


    /**
     * Last seek position per videoId, in the seconds seekTo receives truncated to Long (12.7 is
     * stored as 12); emptied when playback completes.
     */
    private var bufferProgressMap = HashMap<String, Long>()

    /**
     * A vid with no recorded seek gives 0.
     */
    fun getBufferingProgress(vid: String): Long {
        return if (bufferProgressMap[vid] != null) {
            bufferProgressMap[vid]!!
        } else {
            0
        }
    }

    /**
     * After the base reset, it stops the helper, clears the authorization task and stops the
     * progress timer, so no tick reaches the reset controllers.
     */
    override fun resetPlayer() {
        super.resetPlayer()
        mHelper?.stop()
        mIAuthTask.clear()
        cancelTimer()

    }

    /**
     * Runs from each constructor. It clears mHavePlayWithUnWifi, so mobile-data playback needs a
     * new confirmation, listens for network changes and creates mIAuthTask from iAuthTask.
     */
    fun init(context: Context) {
        mHavePlayWithUnWifi = false
        NetworkStateManager.getInstance().addListener(this)
        mIAuthTask = VideoAuthDelegate.createAuthTask(iAuthTask)
    }

    /**
     * Cancels the timer that is current at the call, at once, so a timer scheduled afterwards
     * keeps running.
     */
    @Synchronized
    internal fun cancelTimer() {
        if (this@TVKPlayerView.mTimer != null) {
            mTimer!!.cancel()
            this@TVKPlayerView.mTimer = null
        }
        if (this@TVKPlayerView.mTimerTask != null) {
            this@TVKPlayerView.mTimerTask!!.cancel()
            mTimerTask = null
        }
    }

    override fun onMirrorChange(isMirror: Boolean) {

    }

    override fun onHWAcceleration(isAccelerate: Boolean) {

    }

    override fun onSnapshot() {

    }

    override fun onPlayEvent(event: Int, param: Bundle) {

    }

    override fun initVodPlayer(context: Context) {
    }

    /**
     * Null until initPlayerView has created the helper.
     */
    val tvkPlayer: ITVKMediaPlayer?
        get() = mHelper?.getMediaPlayer()

    /**
     * Reopens mCurrentSuperPlayerModel, so any startPosition or quality that callers set just
     * before (seekTo, playWithUnWifi, the try-play timeout) takes effect; with a null model,
     * playWithMode only logs an error.
     */
    internal fun replay() {
        playWithMode(mCurrentSuperPlayerModel)
    }


    override fun release() {
        super.release()
        VideoAuthDelegate.removeAuthTask(iAuthTask)
    }

    /**
     * Nulling the model makes the posted callbacks and replay paths that check it return early
     * until playWithMode sets a new one.
     */
    override fun showError() {
        LogUtil.debug("SuperPlayerView", "showError")
        mVodControllerLargeBase.showError()
        mVodControllerSmall.showError()
        mCurrentSuperPlayerModel = null
    }

    /**
     * The network check comes after playWithMode, so without a network the media is still opened,
     * but the controller is set to auto-pause.
     */
    override fun onReplayVideo() {
        if (mCurrentSuperPlayerModel == null) {
            return
        }
        mCurrentSuperPlayerModel.startPosition = 0f
        playWithMode(mCurrentSuperPlayerModel)
        val netWorkManager = NetworkStateManager.getInstance()
        if (!netWorkManager.isNetworkAvailable()) {
            mCurrentController.setAutoPause(true)
        }
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onReplayVideo()
        }
    }

    override fun setMute(mute: Boolean) {
        mHelper?.setMuted(mute)
    }

    /**
     * The video view goes in at index 0, so controller views added at index 1 by addControlView
     * draw above it; all listeners are registered before the view is returned.
     */
    override fun initPlayerView(context: Context): View {
        mHelper = PlayerHelper(context)
        mHelper?.init()
        mHelper?.setLoopback(false)
        mVideoView = mHelper?.getVideoView() as FrameLayout
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        addView(mVideoView, 0, params)
        setOnCompletionListener()
        setOnVideoPreparedListener()
        setOnInfoListener()
        setPermissionTimeout()
        setOnNetVideoInfoListener()
        setOnErrorListener()
        return mVideoView!!
    }

    /**
     * Fires when the helper's try-play window runs out. It moves startPosition to the end of the
     * preview, so a later replay() opens there: a previewDurationSec of 360 gives 360000 ms, and
     * no preview info gives 0. It then ends try-play on the auth task, reports the play end and
     * shows the pay panel and the callback's intercept.
     */
    private fun setPermissionTimeout() {
        mHelper?.setPermissionTimeoutListener(object : PlayerHelper.PermissionTimeoutListener {
            override fun onPermissionTimeout() {
                post {
                    if (mHelper != null && mHelper!!.isReleased()) {
                        return@post
                    }
                    if (mCurrentSuperPlayerModel == null) {
                        return@post
                    }
                    mCurrentSuperPlayerModel.startPosition = (preViewVideo?.previewDurationSec?.toFloat()
                            ?: 0f) * 1000

                    mIAuthTask.finishTryPlay()
                    SuperPlayerReport.onPlayVideoEnd(mCurrentSuperPlayerModel, this@TVKPlayerView)
                    showPayPanel()
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.showVideoIntercept()
                    }
                }
            }
        })
    }

    /**
     * Returns without a timer once the helper is released. It cancels any running timer first, so
     * calls from info states 1 and 2 or from resume() leave a single timer ticking every 500 ms,
     * starting now.
     */
    @Synchronized
    internal fun scheduleTimer() {
        if (mHelper != null && mHelper!!.isReleased()) {
            return
        }
        if (this@TVKPlayerView.mTimer != null) {
            mTimer!!.cancel()
            this@TVKPlayerView.mTimer = null
        }
        if (this@TVKPlayerView.mTimerTask != null) {
            mTimerTask!!.cancel()
            mTimerTask = null
        }
        //定时器执行部分
        mTimer = Timer()
        // run() executes on the Timer thread, so each tick posts its work to the UI thread: the
        // controller update and the progress callback, which gets raw milliseconds (0 without a
        // helper).
        mTimerTask = object : TimerTask() {
            override fun run() {
                post(ScheduleTimerRunnable(this@TVKPlayerView))
                post { playProgressCallback?.updateProgress(mHelper?.getPosition() ?: 0L, mHelper?.getDuration() ?: 0L) }
            }
        }
        // A scheduling failure is only logged, leaving playback without progress ticks until the
        // next scheduleTimer.
        try {
            if (mTimer != null) {
                mTimer!!.schedule(mTimerTask, 0, 500)

            }
        } catch (e: Exception) {
            Log.e("SuperPlayerView", Log.getStackTraceString(e))
        }

    }

    /**
     * Set by a try-play net-info callback and read by the permission timeout for the preview
     * length.
     */
    var preViewVideo: TVKNetVideoInfo? = null
    /**
     * Each callback is posted to the UI thread. It refreshes the aspect ratio, the union-VIP
     * entry, the try-play state, mVideoInfo and the qualities, then starts authorization.
     */
    private fun setOnNetVideoInfoListener() {
        mHelper?.setNetVideoInfoListener(object : PlayerHelper.NetVideoInfoListener {
            override fun onNetVideoInfo(videoInfo: TVKNetVideoInfo) {
                post {
                    //如果不是播放状态或者播放完了，都不执行
                    if (mHelper != null && mHelper!!.isReleased()
                            || mCurrentSuperPlayerModel == null) {
                        return@post
                    }
                    val previewDu = videoInfo.previewDurationSec
                    val payCh = videoInfo.payCh

                    LogUtil.debug("SuperPlayerView", "previewDu=$previewDu,payCh=$payCh,needPay=${videoInfo.needPay}")
                    mCurrentSuperPlayerModel.respect = videoInfo.getWHRadio()
                    setVideoStyle()
                    mVodControllerLargeBase.resetView()
                    // An st of 2 both hides the union VIP entry and rules out try-play below; a
                    // model already marked union VIP also hides the entry.
                    mUIConfig.showUnionVip = videoInfo.st != 2 && !mCurrentSuperPlayerModel.isUnionVip
                    setUIConfig(mUIConfig)

                    // Try-play needs an st other than 2 and a positive preview length: st 1 with
                    // 300 s is try-play, st 2 with 300 s is not, and st 1 with 0 is not.
                    val isTryPlay = videoInfo.st != 2 && videoInfo.previewDurationSec > 0

                    if (isTryPlay) {
                        mIAuthTask.startTryPlay()
                        preViewVideo = videoInfo
                    }
                    //设置视频信息
                    mVideoInfo = PlayerAuthManager.VideoInfoBean()
                    mVideoInfo?.let {
                        it.vid = videoInfo.vid
                        it.title = videoInfo.title
                        it.preTime = videoInfo.previewDurationSec.toLong()
                        //解析清晰度
                        parseAndSetQuality(videoInfo)

                    }
                    // A callback that arrives after onQualitySelect set this flag still refreshes
                    // the qualities, but it skips authorization once and clears the flag;
                    // openMedia also clears it, so a newly opened video is not held back by an old
                    // switch.
                    if (netVideoCallbackWithSwitchDef) {
                        netVideoCallbackWithSwitchDef = false
                        return@post
                    }
                    //开始权益验证
                    startVideoAuth(isTryPlay)
                }

            }
        })
    }

    private var netVideoCallbackWithSwitchDef = false
    /**
     * Entries with an empty fnName are dropped from the list, so three definitions with one
     * unnamed give two items; the current definition becomes mDefaultVideoQuality even when it is
     * unnamed.
     */
    fun parseAndSetQuality(videoInfo: TVKNetVideoInfo) {
        val defnList = videoInfo.definitionList
        val qualities = ArrayList<TCVideoQuality>()
        val curDefInfo = videoInfo.curDefinition
        for (info in defnList) {
            if (!TextUtils.isEmpty(info.fnName)) {
                val qualityItem = TVKVideoQuality()
                qualityItem.mDefn = info.defn
                qualityItem.levelTitle = info.fnName
                qualityItem.levelP = info.defnRate
                qualityItem.size = info.fileSize
                qualityItem.isVip = info.isVip
                qualities.add(qualityItem)
            }
        }
        val qualityItem = TVKVideoQuality()
        qualityItem.mDefn = curDefInfo.defn
        qualityItem.levelTitle = curDefInfo.fnName
        qualityItem.levelP = curDefInfo.defnRate
        qualityItem.size = curDefInfo.fileSize
        qualityItem.isVip = curDefInfo.isVip
        mDefaultVideoQuality = qualityItem
        setQuality(qualities, qualityItem)
    }

    /**
     * Reads mCurrentSuperPlayerModel without a null check; the net-info callback checks it before
     * calling. A non-empty playerSource2 is passed as source2. Only onShouldPay changes state: it
     * sets mShouldPayVideo, so that resume() replays once the user is VIP, and shows the try-play
     * toast when previewing. Success and failure are only logged.
     */
    internal fun startVideoAuth(canTryPlay: Boolean) {
        val playerSource2 = mCurrentSuperPlayerModel.playerSource2
        if (!TextUtils.isEmpty(playerSource2)) {
            mIAuthTask.setSourceParams(mutableMapOf("source2" to playerSource2))
        }

        mIAuthTask.startVideoAuth(object : IAuthTask.IVideoAuth {
            override fun onShouldPay(info: ResultInfo<VideoAuthRequestData?, VideoPreAuthResponse?>?) {
                LogUtil.debug("SuperPlayerView", "鉴权支付")
                mShouldPayVideo = true
                //可试看时需要显示toast提示
                if (canTryPlay) {
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.showTryPlayToast()
                    }
                }

            }

            override fun onSuccess(info: ResultInfo<VideoAuthRequestData?, VideoPreAuthResponse?>?) {
                LogUtil.debug("SuperPlayerView", "鉴权成功")

            }

            override fun onFailed(info: ResultInfo<VideoAuthRequestData?, VideoPreAuthResponse?>?) {
                LogUtil.debug("SuperPlayerView", "鉴权失败")
            }
        })
    }

    /**
     * Feeds the list to the large and small controllers; their default comes from
     * mDefaultVideoQuality, which parseAndSetQuality sets to qualityItem just before calling this.
     */
    private fun setQuality(qualities: ArrayList<TCVideoQuality>, qualityItem: TVKVideoQuality) {
        mVideoQulities = qualities
        mVodControllerLargeBase.setVideoQualityList(qualities)
        mVodControllerSmall.setVideoQualityList(qualities)

        mVodControllerSmall.setDefaultQulity(mDefaultVideoQuality)
        mVodControllerLargeBase.setDefaultQuality(mDefaultVideoQuality)
        mVodControllerLargeBase.updateVideoQuality(qualityItem)
    }

    /**
     * Posted to the UI thread. A user pause keeps playback from starting here; otherwise
     * checkNetWorkState decides whether to start or to prompt about mobile data.
     */
    private fun setOnVideoPreparedListener() {
        mHelper?.setPreparedListener(object : PlayerHelper.PreparedListener {
            override fun onPrepared(mediaPlayer: ITVKMediaPlayer?) {
                post {
                    if (mHelper != null && mHelper!!.isReleased()) {
                        return@post
                    }
                    if (!pauseByUser) {
                        checkNetWorkState()
                    }
                }
            }
        })
    }

    /**
     * Called from both start paths before the helper is started: the controllers show the playing
     * state, mCurrentPlayState becomes 1, the view callback gets onStart and the auth task is told
     * that playback began.
     */
    private fun callbackPrepared() {

        mVodControllerSmall.onShowFirstFrame(true)
        mVodControllerSmall.updatePlayState(true)
        mVodControllerLargeBase.updatePlayState(true)
        mVodControllerSmall.updateReplay(false)
        mVodControllerLargeBase.updateReplay(false)
        mCurrentPlayState = 1
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onStart()
        }
        mIAuthTask.startPlay()
    }

    /**
     * Not posted to the UI thread, unlike the other listeners. It reports the play end, marks
     * completion so that seekTo reopens instead of seeking, and drops all saved seek positions.
     */
    private fun setOnCompletionListener() {
        mHelper?.setCompletionListener(object : PlayerHelper.CompletionListener {
            override fun onCompletion() {
                if (mHelper != null && mHelper!!.isReleased()) {
                    return
                }
                SuperPlayerReport.onPlayVideoEnd(mCurrentSuperPlayerModel, this@TVKPlayerView)
                playComplete = true
                LogUtil.debug("SuperPlayerView", "setOnCompletionListener playComplete: $playComplete")
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onEnd()
                }
                bufferProgressMap.clear()
            }
        })
    }

    /**
     * Buffering stops the progress timer, shows loading and sets auto-pause. Resume and first
     * frame restart the timer and show playing, and only resume clears auto-pause. Other state
     * values are ignored.
     */
    private fun setOnInfoListener() {
        mHelper?.setInfoListener(object : PlayerHelper.InfoListener {
            override fun onInfo(state: Int) {

                post {
                    if (mHelper != null && mHelper!!.isReleased()) {
                        return@post
                    }
                    // 0：缓冲中，1：恢复播放，2：首帧渲染
                    when (state) {
                        0 -> {
                            cancelTimer()
                            setPlayerLoading()
                            isBuffering = true
                            mCurrentController.setAutoPause(true)
                        }

                        1 -> {
                            scheduleTimer()
                            setPlayerPlaying()
                            isBuffering = false
                            mCurrentController.setAutoPause(false)
                        }

                        2 -> {
                            scheduleTimer()
                            setPlayerPlaying()
                            if (mPlayerViewCallback != null) {
                                mPlayerViewCallback.onShowFirstFrame()
                            }
                            isBuffering = false
                        }

                    }
                }
            }
        })

    }

    /**
     * Posted, so the controller change runs after the current UI message; both controllers hide
     * the replay button and show loading.
     */
    internal fun setPlayerLoading() {
        post {
            mVodControllerSmall.updateReplay(false)
            mVodControllerLargeBase.updateReplay(false)
            mVodControllerSmall.updateLiveLoadingState(true)
            mVodControllerLargeBase.updateLiveLoadingState(true)
        }
    }

    /**
     * Also posted; on both controllers it clears loading, shows playing and hides the replay
     * button, and it hides the pause view on the large one.
     */
    internal fun setPlayerPlaying() {
        post {
            mVodControllerSmall.updateLiveLoadingState(false)
            mVodControllerLargeBase.updateLiveLoadingState(false)
            mVodControllerSmall.updatePlayState(true)
            mVodControllerLargeBase.updatePlayState(true)
            mVodControllerSmall.updateReplay(false)
            mVodControllerLargeBase.updateReplay(false)
            mVodControllerLargeBase.hidePauseView()
        }
    }

    /**
     * Resets the small, large and portrait controllers for the new model, builds the login info
     * from the model and opens the video at the start position chosen below. A null model only
     * logs an error.
     */
    override fun playWithMode(superPlayerModel: SuperPlayerModel?) {
        "SuperPlayerView".let { tag ->
            if (superPlayerModel == null) {
                LogUtil.error(tag, "playWithMode error superPlayerModel is null")
                return
            }
            isShowingRp = false
            hideStateView()
            mCurrentSuperPlayerModel = superPlayerModel
            mCurrentPlaybackTime = superPlayerModel.startPosition
            mShowSeekToast = false
            mSetSeek = false
            mCurrentPlayState = 0
            mVodControllerSmall.updateReplay(false)
            mVodControllerLarge.updateReplay(false)
            mVodControllerPortraitLarge.updateReplay(false)
            mVodControllerSmall.updateLiveLoadingState(true)
            mVodControllerLarge.updateLiveLoadingState(true)
            mVodControllerPortraitLarge.updateLiveLoadingState(true)
            mVodControllerSmall.resetView()
            mVodControllerLarge.resetView()
            mVodControllerPortraitLarge.resetView()
            mVodControllerSmall.onShowFirstFrame(false)
            // Whole seconds from the millisecond start position: 12345 becomes 12.0.
            mCurrentPosition = (superPlayerModel.startPosition / 1000).toInt().toFloat()
            mVodControllerSmall.updatePlayType(1)
            mVodControllerLarge.updatePlayType(1)
            mVodControllerPortraitLarge.updatePlayType(1)
            mVodControllerSmall.updateTitle(superPlayerModel.title)
            mVodControllerLarge.updateTitle(superPlayerModel.title)
            mVodControllerPortraitLarge.updateTitle(superPlayerModel.title)
            mVodControllerSmall.updateVideoLogo(showVideoLogo(superPlayerModel))
            mVodControllerLarge.updateVideoLogo(showVideoLogo(superPlayerModel))
            mVodControllerPortraitLarge.updateVideoLogo(showVideoLogo(superPlayerModel))
            superPlayerModel.imageInfo.let {
                mVodControllerLarge.updateVttAndImages(it)
                mVodControllerPortraitLarge.updateVttAndImages(it)
            }
            mVodControllerLarge.updateKeyFrameDescInfo(superPlayerModel.keyFrameDescInfos)
            mVodControllerPortraitLarge.updateKeyFrameDescInfo(superPlayerModel.keyFrameDescInfos)
            mVodControllerLarge.haveNextVideo(superPlayerModel.haveNextVideo)
            mVodControllerPortraitLarge.haveNextVideo(superPlayerModel.haveNextVideo)

            var userInfo = VideoUserInfo2()

            userInfo.apply {
                setUserAccount(superPlayerModel.uin)
                setMainLogin(superPlayerModel.mainLogin)
                setVuid(superPlayerModel.vuid)
                setVusession(superPlayerModel.vussesion)
                setAccessToken(superPlayerModel.accessToken)
                setOpenId(superPlayerModel.openId)

                setLoginAppId(superPlayerModel.loginAppId)
            }
            // With skip-title on, the later of startPosition and skipStartPosition wins and the
            // end skip is passed on. Start 0 with a skip start of 90000 opens at 90000, and start
            // 120000 opens at 120000. With skip-title off, the end skip is 0.
            var startPosition = superPlayerModel.startPosition
            var skipEndPosition = 0F

            if (isSwitchSkipTitle()) {
                startPosition = if (superPlayerModel.skipStartPosition > superPlayerModel.startPosition) {
                    superPlayerModel.skipStartPosition
                } else {
                    superPlayerModel.startPosition
                }
                skipEndPosition = superPlayerModel.skipEndPosition
            }

            openMedia(userInfo, superPlayerModel.cid, superPlayerModel.videoId, superPlayerModel.acTVKProperties, startPosition, skipEndPosition)

            LogUtil.debug(tag, "start player startPos: $startPosition skipEnd:$skipEndPosition")
        }
    }

    /**
     * An error is shown only while buffering; errors during normal play are ignored here.
     * showError then nulls the model.
     */
    private fun setOnErrorListener() {
        mHelper?.setErrorListener(object : PlayerHelper.ErrorListener {
            override fun onError(state: String) {
                //如果不是播放状态或者播放完了，都不执行
                if (mHelper != null && mHelper!!.isReleased()) {
                    return
                }
                if (isBuffering) {
                    showError()
                }
            }

        })
    }

    /**
     * Maps the quality label to the TVK definition name, so "720P" gives "shd"; a null label, no
     * model or an unlisted label gives "hd".
     */
    private fun getTVKQuality(): String {
        when (getQuality()) {
            "HDR" -> return "hdr10"
            "270P" -> return "sd"
            "480P" -> return "hd"
            "720P" -> return "shd"
            "1080P" -> return "fhd"
        }
        return "hd"
    }

    /**
     * The model's quality wins; an empty one falls back to the saved preference, which
     * switchDefinition writes.
     */
    private fun getQuality(): String? {
        if (mCurrentSuperPlayerModel == null) {
            return null
        }
        return if (!TextUtils.isEmpty(mCurrentSuperPlayerModel.quality)) {
            mCurrentSuperPlayerModel.quality
        } else {
            AppPreferences.getVideoPlayerLevelSelect()
        }
    }

    /**
     * A replay deferred by the login event takes priority and returns before the helper starts.
     * Otherwise playback and the timer restart. Then a pending VIP definition switch is retried,
     * returning early so mShouldPayVideo stays set; failing that, a paid video that was waiting
     * for VIP is reopened.
     */
    override fun resume() {
        isPlayerResume = true
        if (waitingForReplayWhenResume) {
            replay()
            waitingForReplayWhenResume = false
            return
        }

        if (isShowing) {
            SuperPlayerReport.onPlayVideoStart(mCurrentSuperPlayerModel)
        }
        if (mHelper != null) {
            mHelper!!.start()
        }
        scheduleTimer()
        pauseByUser = false
        setPlayUI()
        if (VideoLoginManager.vipState == 2 && mShouldPaySwitchDefinition && mTargetDefinition != null) {
            onQualitySelect(mTargetDefinition!!)
            return
        }
        if (VideoLoginManager.vipState == 2 && mShouldPayVideo) {
            mShouldPayVideo = false
            replay()
        }

    }

    private fun setPlayUI() {
        if (mVodControllerLargeBase != null) {
            mVodControllerLargeBase.updatePlayState(true)
        }
        if (mVodControllerSmall != null) {
            mVodControllerSmall.updatePlayState(true)
        }
    }

    /**
     * Reports the play end only if it was playing, then pauses the base player, the helper and the
     * progress timer.
     */
    override fun pause() {
        isPlayerResume = false
        if (isPlaying()) {
            SuperPlayerReport.onPlayVideoEnd(mCurrentSuperPlayerModel, this)
        }
        super.pause()
        if (mHelper != null) {
            mHelper!!.pause()
        }
        cancelTimer()
    }

    override fun isPlaying(): Boolean {
        return mHelper?.isPlaying() ?: false
    }

    override fun isPausing(): Boolean {
        return mHelper?.isPausing() ?: false
    }

    /**
     * Helper times are in milliseconds, and both getters return seconds: 125000 gives 125.0, and
     * no helper gives 0.
     */
    override fun getDuration(): Float {
        return (mHelper?.getDuration()?.toFloat() ?: 0f) / 1000
    }

    override fun getCurrentPlaybackTime(): Float {

        return (mHelper?.getPosition()?.toFloat() ?: 0f) / 1000
    }

    /**
     * A paused player already reported its end in pause(), so only a stop that is not paused
     * reports it here.
     */
    override fun stopPlay() {
        if (!isPausing()) {
            SuperPlayerReport.onPlayVideoEnd(mCurrentSuperPlayerModel, this)
        }
        if (mHelper != null) {
            mHelper!!.stop()
        }
    }

    /**
     * After the base switch, it re-applies the axis chosen through playVideoWithFullState, then
     * tells the view callback.
     */
    override fun fullScreen() {
        super.fullScreen()
        // 2：铺满，0：自适应
        val vrViewMode = if (isSwitchVideoFull()) 2 else 0
        if (mHelper != null) {
            mHelper!!.setAxis(vrViewMode)
        }
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.fullScreen()
        }
    }

    /**
     * Requesting the current mode does nothing. mPlayMode changes only when no branch returns
     * early, so missing layout params, a disabled float window or a missing overlay permission
     * leave the old mode in place.
     */
    override fun playWithMode(playMode: Int) {
        if (mPlayMode == playMode) {
            return
        }
        mVodControllerSmall.toolControllerHide()
        mVodControllerLargeBase.toolControllerHide()
        "SuperPlayerView".let { tag ->
            // 1：窗口，2：全屏，3：悬浮窗
            when (playMode) {

                1 -> {
                    LogUtil.info(tag, "requestPlayMode Window")
                    // From float mode it pauses and removes the float controller window. From full
                    // screen it swaps the large controller for the small one and restores the
                    // window layout and rotation. Both then reach exitFullScreen unless they
                    // returned early.
                    if (mPlayMode == 3) {
                        val intent = Intent()
                        intent.action = "cn.kuwo.player.action.SHORTCUT"
                        intent.setPackage(mContext.packageName)
                        if (intent.resolveActivity(mContext.packageManager) != null) {
                            mContext.startActivity(intent)
                        }
                        pause()
                        if (mLayoutParamWindowMode == null) return
                        mWindowManager.removeView(mVodControllerFloat)
                    } else if (mPlayMode == 2) {
                        if (mLayoutParamWindowMode == null) return
                        removeView(mVodControllerLargeBase)
                        addControlView(mVodControllerSmall, mVodControllerSmallParams)
                        setLayoutParams(mLayoutParamWindowMode)
                        rotateScreenOrientation(2)
                        mVodControllerLargeBase.toolControllerHide()
                        mCurrentController = mVodControllerSmall

                        if (mPlayerViewCallback != null) {
                            mPlayerViewCallback.onBackOnFullScreenClick()
                        }
                    }
                    exitFullScreen()
                }
                2 -> {
                    LogUtil.info(tag, "requestPlayMode FullScreen")
                    if (mLayoutParamFullScreenMode == null) return
                    // The small controller is swapped for the large one at index 1 above the
                    // video. Portrait videos get rotation 2 and others get 1, then fullScreen
                    // applies the axis.
                    removeView(mVodControllerSmall)
                    addControlView(mVodControllerLargeBase, mVodControllerLargeParams)
                    setLayoutParams(mLayoutParamFullScreenMode)
                    if (isPortraitVideo) {
                        rotateScreenOrientation(2)
                    } else {
                        rotateScreenOrientation(1)
                    }
                    mCurrentController = mVodControllerLargeBase
                    mVodControllerLargeBase.toolControllerShow()
                    mVodControllerLargeBase.onHideMsgDelay()
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onFullScreenClick()
                    }
                    fullScreen()

                }
                3 -> {
                    LogUtil.info(tag, "requestPlayMode Float :${Build.MANUFACTURER}")
                    val config = SuperPlayerGlobalConfig.getInstance()
                    if (!config.enableFloatWindow) return
                    // From Android M, an overlay window needs the draw-over-apps permission, so
                    // without it the settings screen opens and the mode stays unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.mContext)) {
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        intent.data = Uri.parse("package:" + this.mContext.getPackageName())
                        this.mContext.startActivity(intent)
                        return
                    } else {
                        this.pause()
                        // Playback pauses and the float controller is added as an overlay window
                        // at the configured rectangle. Android O and later require
                        // TYPE_APPLICATION_OVERLAY for such windows, and earlier versions use
                        // TYPE_SYSTEM_ALERT. The flags let touches outside it reach other windows
                        // and keep key focus away from it.
                        this.mWindowManager = (this.mContext.getApplicationContext()
                                .getSystemService(Context.WINDOW_SERVICE) as WindowManager?)!!
                        this.mWindowParams = WindowManager.LayoutParams()
                        this.mWindowParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        } else {
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                        }
                        this.mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        this.mWindowParams.format = PixelFormat.TRANSLUCENT
                        this.mWindowParams.gravity = Gravity.LEFT or Gravity.TOP
                        val rect = config.floatViewRect
                        this.mWindowParams.x = rect.x
                        this.mWindowParams.y = rect.y
                        this.mWindowParams.width = rect.width
                        this.mWindowParams.height = rect.height
                        this.mWindowManager.addView(this.mVodControllerFloat, this.mWindowParams)
                    }
                }
            }
            mPlayMode = playMode
        }
    }

    private fun addControlView(child: TCVodControllerBase, params: ViewGroup.LayoutParams) {
        addView(child, 1, params)
    }

    /**
     * Window mode with a portrait video resets the axis to 0 after the base handles the request.
     */
    override fun requestPlayMode(requestPlayMode: Int) {
        super.requestPlayMode(requestPlayMode)
        if (requestPlayMode == 1 && isPortraitVideo && mHelper != null) {
            mHelper!!.setAxis(0)
        }
    }

    /**
     * position is in seconds and is first saved per video. After completion the video reopens at
     * position × 1000 ms; otherwise the helper seeks to whole seconds, so 12.7 seeks to 12000.
     */
    override fun seekTo(position: Float) {
        if (mCurrentSuperPlayerModel == null) {
            return
        }
        //记录拖动时间节点
        bufferProgressMap[mCurrentSuperPlayerModel.videoId] = position.toLong()
        if (playComplete) {
            if (mCurrentSuperPlayerModel != null) {
                mCurrentSuperPlayerModel.startPosition = position * 1000
            }
            replay()
        } else {
            mHelper?.seekTo(position.toInt() * 1000)
        }
    }

    override fun onSpeedChange(speedLevel: Float) {
        if (mHelper != null) {
            mHelper!!.setPlaySpeed(speedLevel)
        }
    }

    /**
     * No model, or a quality with the current levelP, does nothing. Only TVK qualities act: the
     * switch flag is set first, and nothing more happens unless the helper is playing or paused. A
     * VIP quality for a user not known to be VIP (isVip() returning null counts as not) is saved
     * for resume() and the membership page opens; otherwise the definition switches.
     */
    override fun onQualitySelect(quality: TCVideoQuality?) {
        if (mCurrentSuperPlayerModel == null) {
            return
        }
        if (quality?.levelP?.equals(mDefaultVideoQuality?.levelP) == true) {
            return
        }
        mShouldPaySwitchDefinition = false
        mTargetDefinition = null
        if (quality is TVKVideoQuality) {
            netVideoCallbackWithSwitchDef = true
            if (mHelper == null || !mHelper!!.isPlaying() && !mHelper!!.isPausing()) {
                return
            }
            if (quality.isVip == 1) {
                if (VideoLoginManager.isVip() != true) {
                    mShouldPaySwitchDefinition = true
                    mTargetDefinition = quality
                    // The page gets the model's page id as refer and its video id as context_id,
                    // each empty when null.
                    val map = java.util.HashMap<String, String>()
                    map["refer"] = mCurrentSuperPlayerModel.acPageId ?: ""
                    map["mod_id"] = "v_club"
                    map["context_id"] = mCurrentSuperPlayerModel.videoId ?: ""
                    VideoAuthDelegate.openWithParams(context, "https://m.comic.example/event/multipleClub/coop.html", map)
                } else {
                    switchDefinition(quality)
                }
            } else {
                switchDefinition(quality)
            }
        }
    }

    /**
     * Saves levelP as the preferred level, so getQuality uses it for later models that have no
     * quality of their own; only the large controller's quality display is updated.
     */
    private fun switchDefinition(quality: TVKVideoQuality) {
        mHelper?.switchDefinition(quality.mDefn)
        mDefaultVideoQuality = quality
        AppPreferences.setVideoPlayerLevelSelect(quality.levelP)
        mVodControllerLargeBase.updateVideoQuality(quality)
        mSelectQuality = quality.levelP
        mVodControllerLargeBase.showToast("正在为您切换" + quality.levelTitle + "清晰度")
    }

    /**
     * Reopens at the current helper position in milliseconds with quality "270P", which
     * getTVKQuality maps to "sd"; the model keeps that quality for later replays.
     */
    override fun playWithUnWifi() {
        if (mCurrentSuperPlayerModel == null) {
            return
        }
        mCurrentSuperPlayerModel.startPosition = mHelper?.getPosition()?.toFloat() ?: 0f
        mCurrentSuperPlayerModel.quality = "270P"
        replay()
    }

    /**
     * The 270P entry is set on the controllers first. On mobile data, playback starts only if
     * mHavePlayWithUnWifi or the UI config allows it; otherwise the mobile-data view is shown and
     * nothing starts. Any other network starts through playWithWifi.
     */
    override fun checkNetWorkState() {
        LogUtil.debug("SuperPlayerView", "checkNetWorkState")
        setQualityWithMobileNet()
        val netWorkManager = NetworkStateManager.getInstance()
        if (netWorkManager.isMobileNetwork()) {
            if (!mHavePlayWithUnWifi && !mUIConfig.playWithUnWifi) {
                showUnWifiView()
            } else {
                playWithMobileNetWork()
            }
        } else {
            playWithWifi()
        }
    }

    /**
     * Does nothing unless the view is showing. It clears mHavePlayWithUnWifi, so the next check
     * asks again unless the UI config allows mobile data, then starts playback and toasts the
     * quality in use.
     */
    private fun playWithMobileNetWork() {
        if (isShowing) {
            mHavePlayWithUnWifi = false
            callbackPrepared()
            if (mHelper != null) {
                mHelper!!.start()
            }
            if (mDefaultVideoQuality != null) {
                mCurrentController.showToast("正在使用流量播放" + mDefaultVideoQuality.levelTitle + "清晰度")
            }
        }
    }

    /**
     * Also gated on isShowing; it reports the play start and shows the replay toast before
     * starting the helper.
     */
    private fun playWithWifi() {
        if (isShowing) {
            mHavePlayWithUnWifi = false
            callbackPrepared()
            showRePlayToast()
            SuperPlayerReport.onPlayVideoStart(mCurrentSuperPlayerModel)
        } else {
            return
        }
        if (mHelper != null) {
            mHelper!!.start()
        }
    }

    /**
     * A null or empty quality list leaves the controllers unchanged; otherwise all three get the
     * 270P entry that SuperPlayerUtil picks from the list.
     */
    private fun setQualityWithMobileNet() {
        if (mVideoQulities != null && !mVideoQulities.isEmpty()) {
            val defaultVideoQuality = SuperPlayerUtil.get270PQuality(mVideoQulities)
            mVodControllerLarge.setVideo270PQuality(defaultVideoQuality, 0.toFloat())
            mVodControllerPortraitLarge.setVideo270PQuality(defaultVideoQuality, 0.toFloat())
            mVodControllerSmall.setVideo270PQuality(defaultVideoQuality, 0.toFloat())
        }
    }

    /**
     * Resets the per-video flags before opening, so callbacks for the new video start clean. A
     * portrait video in window mode forces axis 0; otherwise the full-switch choice sets 2 or 0.
     * The helper is stopped before openVideoFull, which takes the positions as Long (90000.6
     * becomes 90000) and the definition from getTVKQuality.
     */
    private fun openMedia(userInfo: VideoUserInfo2, cid: String, vid: String,
                          tvkProperties: TVKProperties?, startPosition: Float, skipEndPosition: Float) {
        isShowing = true
        if (mIAuthTask != null) {
            mIAuthTask.clear()
        }
        playComplete = false
        netVideoCallbackWithSwitchDef = false
        if (isPortraitVideo && playMode == 1) {
            mHelper?.setAxis(0)
        } else {
            val mode = if (isSwitchVideoFull()) 2 else 0
            mHelper?.setAxis(mode)
        }

        pauseByUser = false;
        mHelper?.stop()
        mHelper?.openVideoFull(userInfo, vid, cid, tvkProperties, getTVKQuality(), startPosition.toLong(), skipEndPosition.toLong())
        hideAllUnPay()
    }

    private fun isSwitchVideoFull(): Boolean {
        return isSwitchVideoFull
    }

    private fun isSwitchSkipTitle(): Boolean {
        return AppPreferences.isSwitchSkipTitle()
    }

    /**
     * Registration lasts only while the view is attached, because onDetachedFromWindow
     * unregisters; login events are not received while it is detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    /**
     * Acts only on a login success by a VIP user while the pay panel shows: it reopens the video
     * at once if the player is resumed, or leaves the replay for the next resume().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowStateChange(event: PlayerLoginEvent) {
        if (event.state == LoginSate.LOGIN_SUCCESS && VideoLoginManager.isVip() == true && isShowingPayPanel()) {
            if (isPlayerResume) {
                replay()
            } else {
                waitingForReplayWhenResume = true
            }
        }
    }

    /**
     * True only when the pay panel frame has a parent and is visible.
     */
    private fun isShowingPayPanel(): Boolean {
        return if (mPayPanelFrame.parent != null && mPayPanelFrame.visibility == View.VISIBLE) {
            true
        } else false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no model nothing changes; otherwise both the helper and the model get the new login
     * info.
     */
    fun updateUserInfo(userInfo: VideoUserInfo2) {
        if (mCurrentSuperPlayerModel == null) {
            return
        }
        mHelper?.updateUserInfo(userInfo)
        mCurrentSuperPlayerModel.updateUserInfo(userInfo)
    }

    /**
     * Applies the axis at once, stores the choice for fullScreen and openMedia, and syncs the
     * switch on both large controllers.
     */
    override fun playVideoWithFullState(isSwitchVideoFull: Boolean) {
        val vrViewMode = if (isSwitchVideoFull) 2 else 0
        if (mHelper != null) {
            mHelper!!.setAxis(vrViewMode)
        }
        this.isSwitchVideoFull = isSwitchVideoFull
        mVodControllerLarge.setFullSwitchChecked(this.isSwitchVideoFull)
        mVodControllerPortraitLarge.setFullSwitchChecked(this.isSwitchVideoFull)
    }

    override fun detachViewFromParent(child: View) {
        super.detachViewFromParent(child)
    }

    override fun detachViewFromParent(index: Int) {
        super.detachViewFromParent(index)
    }

    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
    }

    override fun detachViewsFromParent(start: Int, count: Int) {
        super.detachViewsFromParent(start, count)
    }

    override fun removeDetachedView(child: View, animate: Boolean) {
        super.removeDetachedView(child, animate)
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
    }

    /** Told the play position and the duration (ms) on each progress tick. */
    interface IPlayProgressCallback {
        fun updateProgress(current: Long, total: Long)
    }

    /**
     * Null until set; each tick then posts a runnable that does nothing.
     */
    private var playProgressCallback: IPlayProgressCallback? = null

    fun setPlayProgressCallback(callback: IPlayProgressCallback?) {
        playProgressCallback = callback
    }

    /** The episode's duration as the detail page has it before playback; kept for that page. */
    private var episodeDuration = 0L

    fun setDuration(duration: Long) {
        episodeDuration = duration
    }

    /** The video type, which the controllers read (getCartoonType) for their quality entries. */
    fun setCartoonType(cartoonType: Int) {
        mVodControllerLarge.setCartoonType(cartoonType)
        mVodControllerPortraitLarge.setCartoonType(cartoonType)
        mVodControllerSmall.setCartoonType(cartoonType)
    }

    /** Whether the detail page set this view up as its new-style video view. */
    private var isNewVideoView = false

    fun setNewVideoView() {
        isNewVideoView = true
    }

    /** The windowed size the detail page lays the player out at. */
    fun setFixedSize(width: Int, height: Int) {
        // Without layout params, as before the view has been added to a parent, nothing changes.
        val params = layoutParams ?: return
        params.width = width
        params.height = height
        layoutParams = params
    }

    /** The membership intercept page sits in the pay panel's container: show or remove the panel. */
    fun showWelroTorIntercept(show: Boolean) {
        if (show) showPayPanel() else hidePayPanel()
    }
}
