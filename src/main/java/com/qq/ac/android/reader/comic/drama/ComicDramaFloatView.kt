/*
 * Shows a draggable, rounded mini video player that sits in its own WindowManager window, playing
 * one episode at a time by vid and saving watch history as it goes. Construction builds the player
 * and the overlay controls, reads saved history to pick a resume position, and calls startPlay
 * with the view still invisible. startPlay fetches a play URL asynchronously; the success callback
 * stores pay info, resizes the window to landscape or portrait and opens the URL in the
 * PlayerHelper. Player info states then drive the loading spinner, a 500 ms progress loop and the
 * auto-hiding controls. The flags paused, prepared and startTimeSec are shared across pause,
 * resume, completion and saveHistory, and release must be called last to stop the handler loops,
 * the coroutine scope and the player.
 */
package com.qq.ac.android.reader.comic.drama

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.AnimationPlayUrlType
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.AnimationPlayUrlModel
import com.qq.ac.android.reader.comic.data.DramaPlayProgress
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.lib.player.controller.view.PlayerHelper
import com.tencent.liteav.play.superplayer.bean.AcTVKProperties
import com.tencent.mobileqq.pandora.Pandora
import com.tencent.qqlive.module.videoreport.dtreport.api.DTTVKEventListener
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo
import app.log.LogsManager
import app.player.sdk.VideoUserInfo2
import toast.ToastHelper
import videoreport.PlayerParamsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * ComicDramaFloatView —— Reader 内自管理小窗播放视图
 *
 * ## 设计说明
 * - 独立管理 PlayerHelper 与 UI
 * - 小窗尺寸：横版 267×150dp，竖版 150×267dp
 * - 可拖拽
 * - 右上角：关闭按钮
 * - 底部控制栏：暂停/播放按钮 + 细进度条 + 全屏按钮（触发 onFullScreenClick）
 * - 2 秒无交互自动隐藏控件
 */
@SuppressLint("ViewConstructor")
class ComicDramaFloatView(
    context: Context,
    private val animationId: Int,
    private var currentVid: String,
    private val refPageId: String,
    private val refModId: String,
    initialVidSeq: Int
) : FrameLayout(context) {

    /**
     * Sizes are in dp and pass through dp() before they reach WindowManager.LayoutParams; the two
     * orientations swap width and height.
     */
    companion object {
        private const val TAG = "ComicDramaFloatView"

        /** 横版小窗宽度 dp */
        private const val FLOAT_W_LANDSCAPE = 267
        /** 横版小窗高度 dp */
        private const val FLOAT_H_LANDSCAPE = 150

        /** 竖版小窗宽度 dp */
        private const val FLOAT_W_PORTRAIT = 150
        /** 竖版小窗高度 dp */
        private const val FLOAT_H_PORTRAIT = 267

        /** 自动隐藏控件的延迟（毫秒） */
        private const val AUTO_HIDE_DELAY_MS = 2000L
        /** 进度刷新间隔（毫秒） */
        private const val PROGRESS_UPDATE_INTERVAL_MS = 500L
    }

    // ============================================================
    // 回调
    // ============================================================

    /** 点击全屏按钮 */
    var onFullScreenClick: (() -> Unit)? = null

    /** 点击关闭按钮 */
    var onCloseClick: (() -> Unit)? = null

    /** 播放完成回调 */
    var onPlayComplete: (() -> Unit)? = null


    /** 小窗恢复播放时触发 */
    var onResumePlay: (() -> Unit)? = null

    // ============================================================
    // 协程作用域
    // ============================================================

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // ============================================================
    // 播放器（自持独立 PlayerHelper）
    // ============================================================

    private val playerController: PlayerHelper = PlayerHelper(context)

    /**
     * True from pausePlayback until resumePlayback; startPlay clears it. showControls and
     * scheduleHide read it to keep the control bar hidden and the hide timer off while paused.
     */
    private var paused = false
    /**
     * Gates onPlayerChanged: while false, a prepared video is started automatically. Completion
     * sets it to true, and startPlay sets it back to false.
     */
    private var prepared = false

    /**
     * Epoch seconds when the current watch span began; 0 means no span is running, so saveHistory
     * sends no play-time report.
     */
    private var startTimeSec: Long = 0L
    /**
     * Orientation from the last successful URL response. The default of false means an error
     * before any success sizes the window to portrait.
     */
    private var landscape = false

    /** 拖拽开始时的窗口坐标与触摸坐标 */
    private var windowStartX = 0
    /**
     * Window position and raw touch position captured on ACTION_DOWN; each move is measured from
     * these, not from the previous move event.
     */
    private var windowStartY = 0
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f

    /** 当前播放集 vid_seq（切集时同步更新） */
    private var vidSeq: Int = initialVidSeq

    /**
     * 付费类型，随 playUrlInfo 更新（供 saveHistory 上报）
     */
    private var payType: Int = 0

    /**
     * 解锁类型，随 playUrlInfo 更新
     */
    private var unlockType: String = ""

    // ============================================================
    // UI 子视图
    // ============================================================

    /**
     * 播放上报参数中补充 vid、解锁类型和动画 id
     */
    private val dataProvider  = object : PlayerParamsProvider(){
        // Reads currentVid and unlockType when the report is built, so a later episode switch
        // through playVideo is reflected without recreating the listener.
        override fun formatStartParams(
            tvkNetVideoInfo: TVKNetVideoInfo?,
            flag: Boolean
        ): MutableMap<String, Any>? {
            // When the base implementation returns null, nothing is added and null is passed back.
            val info = super.formatStartParams(tvkNetVideoInfo, flag)
            if (info != null) {
                info["vid"] = currentVid
                info["unlock_type"] = unlockType
                info["animation_id"] = animationId.toString()
            }
            return info
        }
    }
    /**
     * Wraps dataProvider so the player's event reporting picks up the extra fields; it is
     * registered on the media player in the first init block.
     */
    private val playerListener: ITVKPlayerEventListener = DTTVKEventListener.create(dataProvider)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay above videoView: initVideoView has to run before getVideoView is read.
     */
    init {
        setupBackground()
        playerController.initVideoView()
        // If getMediaPlayer returns null, the safe call skips registration and the report listener
        // is never attached.
        playerController.getMediaPlayer()?.addPlayerEventListener(playerListener)
        playerController.setAxis(0)
        playerController.setLoopback(false)
    }

    private val videoView: View = (playerController.getVideoView() as View).also {
        it.setBackgroundColor(Color.BLACK)
    }

    /** 解析 + 初始加载 loading，居中 */
    private val loadingBar: ProgressBar = ProgressBar(context)

    /** 底部细进度条 */
    private val progressBar: ProgressBar =
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            // Progress is kept in thousandths of the duration; refreshProgress scales position
            // into 0..1000.
            max = 1000
            progressDrawable = context.getDrawable(DrawableRes2.bg_drama_float_progress)
        }

    /** 顶部关闭按钮 */
    private val closeButton: ImageView = ImageView(context).apply {
        setImageResource(DrawableRes2.ic_drama_float_close)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /** 底部左侧暂停/播放按钮 */
    private val pauseButton: ImageView = ImageView(context).apply {
        setImageResource(DrawableRes2.ic_drama_float_pause)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /** 底部右侧全屏按钮 */
    private val fullscreenButton: ImageView = ImageView(context).apply {
        setImageResource(DrawableRes2.ic_drama_float_fullscreen)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /** 暂停时中央播放按钮 */
    private val centerPlayButton: ImageView = ImageView(context).apply {
        setImageResource(DrawableRes2.ic_drama_float_center_play)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /** 底部控制栏（暂停键 + 进度条 + 全屏键） */
    private val controlBar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    // ============================================================
    // 自动隐藏控件
    // ============================================================

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted by scheduleHide and removed by scheduleHide, pausePlayback and release.
     */
    private val hideControlsRunnable = Runnable { hideControls() }
    /**
     * Reposts itself every 500 ms until removed. Completion and release remove it, and states 1
     * and 2 restart it.
     */
    private val progressUpdateRunnable = object : Runnable {
        override fun run() {
            refreshProgress()
            handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS)
        }
    }

    /**
     * Placed after every view and the handler are initialized, because buildLayout, bindPlayer and
     * the click bindings all touch them.
     */
    init {
        buildLayout()
        bindPlayer()
        setupDrag()
        bindClicks()

        // 是否从历史记录续播
        val history = CartoonCollectHistoryFacade.getValidHistory(animationId.toString())
        // Resumes only when the saved record belongs to the same vid. The stored play time is the
        // millisecond position that saveHistory writes as a string.
        val initPositionMs = if (history != null && history.getId() == currentVid) {
            history.getPlayTime().toLong()
        } else {
            0L
        }

        // 先隐藏，拿到视频尺寸并调整窗口后再显示
        visibility = View.INVISIBLE
        // The window is added at 0×0 and the view stays INVISIBLE until startPlay sizes the
        // window, on success or in the pay-intercept or error callback.
        startPlay(animationId, currentVid, initPositionMs)
    }

    // ============================================================
    // 工具
    // ============================================================

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    // ============================================================
    // 控件自动隐藏
    // ============================================================

    private fun hideControls() {
        // Fades the close button and control bar over 200 ms. centerPlayButton is left alone, so
        // the paused play button stays visible.
        listOf(closeButton, controlBar).forEach { view ->
            view.animate().alpha(0f).setDuration(200).withEndAction { hideView(view) }.start()
        }
    }

    /**
     * Alpha is restored after GONE so that the next showControls makes the view fully opaque
     * again, not invisible at alpha 0.
     */
    private fun hideView(view: View) {
        view.visibility = View.GONE
        view.alpha = 1f
    }

    // ============================================================
    // Setup
    // ============================================================

    private fun setupBackground() {
        // clipToOutline clips the video child to the 10 dp rounded corners of this background.
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.BLACK)
            cornerRadius = dp(10).toFloat()
        }
        clipToOutline = true
    }

    private fun setupDrag() {
        setOnTouchListener { _, event -> handleDrag(event) }
    }

    /**
     * Returning false on ACTION_DOWN when the view is not in a WindowManager window gives up the
     * whole gesture. Touches consumed by child buttons never reach this listener.
     */
    private fun handleDrag(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                windowStartX = (layoutParams as? WindowManager.LayoutParams)?.x ?: return false
                windowStartY = (layoutParams as? WindowManager.LayoutParams)?.y ?: return false
                touchDownRawX = event.rawX
                touchDownRawY = event.rawY
                // 触摸即显示控件
                showControls()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val params = layoutParams as? WindowManager.LayoutParams ?: return false
                // Offset is absolute from the down point. For example, a window at x=100 dragged
                // 50 px right moves to x=150, clamped so the window stays fully on screen.
                params.x = (windowStartX + (event.rawX - touchDownRawX).toInt())
                    .coerceIn(0, resources.displayMetrics.widthPixels - width)
                params.y = (windowStartY + (event.rawY - touchDownRawY).toInt())
                    .coerceIn(0, resources.displayMetrics.heightPixels - height)
                getWindowManager()?.updateViewLayout(this, params)
                return true
            }
            // Both lift and cancel restart the auto-hide countdown from full visibility.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                showControls()
                return true
            }
        }
        return false
    }

    private fun bindClicks() {
        // 全屏按钮：触发回调
        fullscreenButton.setOnClickListener { onFullScreenClicked() }

        // 关闭：触发回调
        closeButton.setOnClickListener { onCloseClicked() }

        // 暂停/播放
        pauseButton.setOnClickListener { onPauseClicked() }

        // 中央播放（暂停后显示）
        centerPlayButton.setOnClickListener { onCenterPlayClicked() }
    }

    /** 点击全屏按钮 */
    private fun onFullScreenClicked() {
        // History is saved before startTimeSec is cleared, so the report covers the span up to
        // this click and no second report is sent for it.
        saveHistory()
        startTimeSec = 0L
        onFullScreenClick?.invoke()
    }

    /** 点击关闭按钮 */
    private fun onCloseClicked() {
        onCloseClick?.invoke()
    }

    /** 点击暂停/播放按钮 */
    private fun onPauseClicked() {
        // Toggles on paused, so the same button both pauses and resumes.
        if (paused) {
            resumePlayback()
        } else {
            pausePlayback()
        }
    }

    /** 点击中央播放按钮 */
    private fun onCenterPlayClicked() {
        resumePlayback()
    }

    /**
     * Children are stacked in the order they are added, with later ones drawn on top: video,
     * gradients, spinner, control bar, close button, center play button.
     */
    private fun buildLayout() {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // 顶部渐变（增强关闭按钮可见性）
        View(context).apply {
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0x66000000, 0x00000000)
            )
        }.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.TOP)) }

        // 底部渐变（增强进度条可见性）
        View(context).apply {
            background = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(0x80000000.toInt(), 0x00000000)
            )
        }.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, dp(56), Gravity.BOTTOM)) }

        // 中央 loading（解析 + 初始加载）
        addView(loadingBar, LayoutParams(dp(32), dp(32), Gravity.CENTER))

        // 底部控制栏：左(暂停) + 中(进度条) + 右(全屏)
        pauseButton.let { btn ->
            val lp = LinearLayout.LayoutParams(dp(20), dp(20)).apply { gravity = Gravity.CENTER_VERTICAL }
            controlBar.addView(btn, lp)
        }
        progressBar.let { bar ->
            val lp = LinearLayout.LayoutParams(0, dp(4), 1f).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = dp(4); marginEnd = dp(4)
            }
            controlBar.addView(bar, lp)
        }
        fullscreenButton.let { btn ->
            val lp = LinearLayout.LayoutParams(dp(20), dp(20)).apply { gravity = Gravity.CENTER_VERTICAL }
            controlBar.addView(btn, lp)
        }
        addView(controlBar, LayoutParams(LayoutParams.MATCH_PARENT, dp(24), Gravity.BOTTOM).apply {
            marginStart = dp(10); marginEnd = dp(10); bottomMargin = dp(10)
        })

        // 右上角关闭按钮
        addView(closeButton, LayoutParams(dp(20), dp(20), Gravity.TOP or Gravity.END).apply {
            marginEnd = dp(8); topMargin = dp(8)
        })

        // 中央：暂停时显示的播放按钮
        addView(centerPlayButton, LayoutParams(dp(44), dp(44), Gravity.CENTER))

        // Start state: spinner shown and all controls hidden until the player reports state 1 or
        // 2.
        loadingBar.visibility = VISIBLE
        controlBar.visibility = GONE
        closeButton.visibility = GONE
        centerPlayButton.visibility = GONE
    }

    // ============================================================
    // Player
    // ============================================================

    private fun bindPlayer() {
        // The info callback is posted to the view's thread before it touches any views.
        playerController.setInfoListener { state ->
            post { handlePlayerState(state) }
        }

        // Runs on every prepare, so each URL opened by startPlay auto-starts unless prepared has
        // already been set.
        playerController.setPreparedListener { onPlayerChanged() }

        playerController.setCompletionListener {
            // Setting prepared here stops a later prepare from auto-starting until startPlay
            // resets it.
            prepared = true
            // Stopping the loop leaves the progress bar at its last value.
            handler.removeCallbacks(progressUpdateRunnable)
            post { saveHistory() }
            // Invoked directly, not posted, unlike the saveHistory call above it.
            onPlayComplete?.invoke()
        }

        // Only the spinner is hidden here; this path does not resize the window or change
        // visibility.
        playerController.setErrorListener { error ->
            LogsManager.error(TAG, "player error: $error")
            post { loadingBar.visibility = GONE }
        }
    }

    /**
     * State 0 shows the loading spinner. States 1 and 2 hide it and start the progress loop. Only
     * state 2 stamps startTimeSec (and resumePlayback after a pause), which gates and times the
     * play-time report in saveHistory.
     */
    private fun handlePlayerState(state: Int) {
        when (state) {
            0 -> {
                loadingBar.visibility = VISIBLE
                controlBar.visibility = GONE  // 加载中统一隐藏控件
            }
            1, 2 -> {
                if (state == 2) {
                    startTimeSec = System.currentTimeMillis() / 1000
                }
                // 播放中：先隐藏 loading，由 showControls 统一决策控件显示
                loadingBar.visibility = GONE
                // Removing before posting keeps a single loop running when states 1 and 2 arrive
                // more than once.
                handler.removeCallbacks(progressUpdateRunnable)
                handler.post(progressUpdateRunnable)
                showControls()
            }
        }
    }

    /**
     * prepared is false from startPlay until completion, so every prepared video in that span is
     * started automatically, unless playback was paused while its URL was loading.
     */
    private fun onPlayerChanged() {
        if (!prepared) {
            playerController.start()
        }
    }

    // ============================================================
    // 控件自动隐藏
    // ============================================================

    private fun showControls() {
        // 只显示关闭和控制栏，中央播放按钮保持原状态
        closeButton.visibility = VISIBLE

        // While paused the control bar stays hidden and only the close button reappears; the
        // center play button is left to pausePlayback and resumePlayback.
        if (!paused) {
            controlBar.visibility = VISIBLE
        }

        // 每次显示控件后重置计时器
        scheduleHide()
    }

    /**
     * Any earlier pending hide is cancelled, so the countdown restarts from 2 s on every call.
     */
    private fun scheduleHide() {
        handler.removeCallbacks(hideControlsRunnable)
        // 只有播放时才自动隐藏
        if (!paused) {
            handler.postDelayed(hideControlsRunnable, AUTO_HIDE_DELAY_MS)
        }
    }

    // ============================================================
    // 播放控制
    // ============================================================

    private fun pausePlayback() {
        // saveHistory runs before startTimeSec is cleared, so du measures the span up to the
        // pause.
        playerController.pause()
        paused = true
        saveHistory()
        startTimeSec = 0L

        // 停止自动隐藏任务
        handler.removeCallbacks(hideControlsRunnable)

        controlBar.visibility = GONE
        closeButton.visibility = GONE
        centerPlayButton.visibility = VISIBLE
    }


    /**
     * onResumePlay fires before the player restarts, letting callers react before playback
     * continues.
     */
    private fun resumePlayback() {
        // 恢复播放前先通知外部
        onResumePlay?.invoke()

        playerController.start()
        paused = false
        // The pause cleared startTimeSec after its report, so the watch span restarts here.
        startTimeSec = System.currentTimeMillis() / 1000
        centerPlayButton.visibility = GONE
        scheduleHide()
    }

    /**
     * Writes a history record for currentVid and, when a watch span is running, a play-time
     * report. Callers that switch vid must call it before changing currentVid.
     */
    private fun saveHistory() {
        val posMs = playerController.getPosition()
        val totalMs = playerController.getDuration()
        // A position of 0 or less saves nothing and sends no report.
        if (posMs <= 0) return
        val history = CartoonHistory().apply {
            setCartoonId(animationId.toString())
            setPlayTime(posMs.toString())
            setLength(totalMs.toString())
            setType("v_cloud")
            setAnimationType(CartoonHistory.ANIMATIN_TYPE_SHORT)
            setPlayVid(currentVid)
            setId(currentVid)
            setLastPlayTime((System.currentTimeMillis() / 1000).toString())
            setOpFlag(1)
        }
        CartoonCollectHistoryFacade.saveHistory(history)
        LogsManager.debug(TAG, "saveHistory vid=$currentVid posMs=$posMs")
        // The report is sent only after state 2 or resumePlayback has set startTimeSec. du is the
        // elapsed wall-clock seconds; for example, started at 1000s and saved at 1090s gives du=90.
        if (this@ComicDramaFloatView.startTimeSec > 0) {
            val extend = Bundle().apply {
                putString("item_id", this@ComicDramaFloatView.currentVid)
                putString("vid", this@ComicDramaFloatView.currentVid)
                putString("v_id", this@ComicDramaFloatView.currentVid)
                putLong("du", System.currentTimeMillis() / 1000 - this@ComicDramaFloatView.startTimeSec)
                // Integer division truncates, so posMs 65400 is reported as cur=65.
                putLong("cur", posMs / 1000)
                putLong("total", totalMs / 1000)
                putString("unlock_type", this@ComicDramaFloatView.unlockType)
                putInt("pay_type", this@ComicDramaFloatView.payType)
                putString("ref_page_id", this@ComicDramaFloatView.refPageId)
                putString("ref_mod_id", this@ComicDramaFloatView.refModId)
            }
            BeaconReporter.reportPlayTime("ComicDramaFloat", extend)
        }
    }

    // ============================================================
    // 拉取播放地址 + startPlay
    // ============================================================

    private fun startPlay(animationId: Int, vid: String, positionMs: Long) {
        // Clears the per-episode state: the next prepare auto-starts, no report is sent until
        // state 2, and the paused UI is dropped.
        prepared = false
        startTimeSec = 0

        paused = false
        centerPlayButton.visibility = GONE

        loadingBar.visibility = VISIBLE
        controlBar.visibility = GONE

        // All three callbacks return early when vid no longer equals currentVid, so a response for
        // an episode replaced by playVideo during loading is discarded.
        AnimationPlayUrlModel().getPlayUrlByVid(
            scope, vid,
            callback = { playUrlInfo ->
                if (vid != currentVid) return@getPlayUrlByVid
                val playUrl = playUrlInfo?.url
                if (playUrl.isNullOrEmpty()) {
                    // An empty URL still sizes and shows the window using the last orientation, so
                    // the view does not stay invisible.
                    LogsManager.error(TAG, "startPlay vid=$vid: empty url")
                    loadingBar.visibility = GONE
                    resizeWindow(landscape)
                    visibility = VISIBLE
                    ToastHelper.showErrorToast("播放失败，请稍后再试")
                    return@getPlayUrlByVid
                }

                // 更新付费类型（供 saveHistory 使用）
                unlockType = playUrlInfo.unlockType ?: ""
                payType = when (playUrlInfo.type) {
                    // payType is 0 for a full URL, 1 for a trial, and 2 for any other type.
                    AnimationPlayUrlType.PLAY_URL_TYPE_FULL -> 0
                    AnimationPlayUrlType.PLAY_URL_TYPE_PAY_TRY -> 1
                    else -> 2
                }

                // 根据实际视频宽高调整窗口
                val width = playUrlInfo.size?.width?.toIntOrNull() ?: 0
                val height = playUrlInfo.size?.height?.toIntOrNull() ?: 0
                landscape = width > 0 && height > 0 && width > height
                post {
                    // Landscape only when both dimensions are positive and width is larger. For
                    // example, 1920×1080 gives a 267×150 dp window, while square or missing sizes
                    // give portrait.
                    resizeWindow(landscape)
                    // 切换大小后恢复可见
                    visibility = VISIBLE
                }

                val userInfo = VideoUserInfo2().apply {
                    // Login fields come from LoginManager; the login type maps to "wx" or "qq",
                    // and any other type maps to an empty string.
                    val lm = LoginManager.instance
                    setOpenKey(lm.getOpenKey())
                    setUserAccount(lm.getUserAccount())
                    setOpenId(lm.getOpenId())
                    setAppId(lm.getLoginAppId())
                    val loginType = when (lm.getCurrentLoginType()) {
                        LoginType.WX -> "wx"
                        LoginType.QQ -> "qq"
                        else -> ""
                    }
                    setLoginType(loginType)
                }
                playerController.openUrl(
                    userInfo,
                    vid,
                    playUrl,
                    AcTVKProperties().apply {
                        // These ids go to the player properties as well as to the saveHistory
                        // report.
                        setPageId("ComicDramaFloat")
                        setRefPageId(refPageId)
                        setRefModId(refModId)
                    },
                    "fhd",
                    positionMs,
                    0
                )
                if (paused) prepared = true
            },
            onPayIntercept = { code, _ ->
                if (vid != currentVid) return@getPlayUrlByVid
                LogsManager.debug(TAG, "startPlay vid=$vid: pay intercept, code=$code")

                loadingBar.visibility = GONE
                // 付费拦截同样恢复 FloatView
                resizeWindow(landscape)
                visibility = VISIBLE
                ToastHelper.showErrorToast("该内容需要付费，请购买后观看")
            },
            onError = { code, errorMsg ->
                if (vid != currentVid) return@getPlayUrlByVid
                LogsManager.error(TAG, "startPlay vid=$vid: error code=$code msg=$errorMsg")
                loadingBar.visibility = GONE
                // 错误时也恢复 FloatView
                resizeWindow(landscape)
                visibility = VISIBLE
                ToastHelper.showErrorToast("播放失败，请稍后再试")
            }
        )
    }
    // ============================================================
    // 进度刷新
    // ============================================================

    private fun refreshProgress() {
        // Reads duration and position on each tick. For example, 30000 ms into 120000 ms gives 250
        // of 1000, a quarter-filled bar.
        val duration = playerController.getDuration()
        val pos = playerController.getPosition()
        // A duration of 0 or less shows 0, which also avoids dividing by zero before the duration
        // is known.
        val progress = if (duration > 0) (pos * 1000 / duration).toInt() else 0
        progressBar.progress = progress
    }

    // ============================================================
    // 窗口尺寸调整
    // ============================================================

    private fun getWindowManager(): WindowManager? =
        Pandora.getSystemService(context, Context.WINDOW_SERVICE) as? WindowManager

    /** 根据 landscape 状态更新小窗尺寸 */
    private fun resizeWindow(landscape: Boolean) {
        // Does nothing when the view is not in a WindowManager window, no WindowManager is
        // available, or the size already matches.
        val params = layoutParams as? WindowManager.LayoutParams ?: return
        val wm = getWindowManager() ?: return
        val newW = if (landscape) dp(FLOAT_W_LANDSCAPE) else dp(FLOAT_W_PORTRAIT)
        val newH = if (landscape) dp(FLOAT_H_LANDSCAPE) else dp(FLOAT_H_PORTRAIT)
        if (params.width == newW && params.height == newH) return

        // 保持右边缘位置不变
        val newX = (params.x + params.width - newW).coerceIn(
            0, resources.displayMetrics.widthPixels - newW
        )
        // Keeps the right edge where it was. The first resize comes from a 0-width window, so
        // x=1000 with a new width of 734 px gives x=266, clamped to the screen.
        params.x = newX
        params.y = params.y.coerceIn(0, resources.displayMetrics.heightPixels - newH)
        params.width = newW
        params.height = newH
        wm.updateViewLayout(this, params)
    }

    // ============================================================
    // 外部接口
    // ============================================================

    /** 未暂停时暂停播放 */
    fun pauseIfPlaying() {
        // Checks the state first, so a duplicate call does not save history again or fire
        // onResumePlay.
        if (!paused) {
            pausePlayback()
        }
    }

    /** 暂停时恢复播放 */
    fun resumeIfPaused() {
        if (paused) {
            resumePlayback()
        }
    }

    /** 切换到指定 vid 播放（小窗内部切集） */
    fun playVideo(vid: String, vidSeq: Int = 0) {
        // saveHistory reads currentVid, so it must run before the switch to record the outgoing
        // episode.
        saveHistory()
        currentVid = vid
        this.vidSeq = vidSeq
        // A switched-to episode always starts at 0 ms; only the constructor consults saved
        // history.
        startPlay(animationId, vid, 0L)
    }

    /** 获取当前播放进度 */
    fun getCurrentProgress(): DramaPlayProgress? {
        // Returns null only when both values are 0 or less; seconds are truncated by integer
        // division.
        val posMs = playerController.getPosition()
        val totalMs = playerController.getDuration()
        if (posMs <= 0 && totalMs <= 0) return null
        return DramaPlayProgress(
            animationId = animationId,
            vid = currentVid,
            episodeSeq = vidSeq,
            positionSec = (posMs / 1000).toInt(),
            durationSec = (totalMs / 1000).toInt()
        )
    }

    /** 销毁释放资源 */
    fun release() {
        // History is saved while the player can still report its position, before anything is torn
        // down.
        saveHistory()
        // Passing null clears every pending callback on this handler, including the hide timer and
        // the progress loop.
        handler.removeCallbacksAndMessages(null)
        // Cancels coroutines started in scope, which is the scope passed to getPlayUrlByVid.
        scope.cancel()
        playerController.release()
    }

}
