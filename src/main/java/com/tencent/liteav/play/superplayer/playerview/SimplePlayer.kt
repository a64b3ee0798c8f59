/*
 * A video view built on TVKPlayerView that plays through a PlayerHelper, starts muted, pauses when
 * scrolled out of sight or when its activity pauses, and resumes when at least half of it is
 * visible again. It inflates its own layout of mute, cover, fullscreen and loading views, and
 * inserts the helper's video view beneath them. Entering fullscreen saves the current layout
 * params and system UI flags, then swaps in screen-sized params and sets the orientation;
 * backPress restores what was saved. Each playback segment runs from info event 2 or resume()
 * until the next pause, when an optional IReport receives a timing bundle.
 */
package com.tencent.liteav.play.superplayer.playerview

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.lifecycle.LifecycleFragment
import com.qq.ac.android.utils.lifecycle.LifecycleFragmentHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.lib.player.controller.view.PlayerHelper
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import app.webbridge.MuteCallback

class SimplePlayer(context: Context) : TVKPlayerView(context) {

    companion object {
        /**
         * The system sends this action when the volume changes; mVolumeReceiver unmutes the player
         * on any such change, whether the volume went up or down.
         */
        private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        private const val TAG = "SimplePlayer"
    }

    /**
     * Delay in milliseconds before the lifecycle onResume callback checks visibility and resumes.
     */
    private val DELAY: Long = 500

    private var mFullScreen: ImageView? = null
    private var mMute: ImageView? = null
    private var mCover: ImageView? = null
    private var mRoot: ViewGroup? = null
    private var mProgress: ProgressBar? = null
    private var mVideoView: View? = null
    /**
     * Saved on each fullscreen entry; while it is still null, backPress leaves the system UI flags
     * untouched.
     */
    private var mOriginalSystemUiVisibility: Int? = null

    private var mFullScreenClick: View.OnClickListener? = null
    private var mBackClick: View.OnClickListener? = null
    /**
     * Both params are captured by resetFullscreenLayoutParams and put back by backPress, so
     * entering fullscreen must come before leaving it.
     */
    private var mOriginalParams: ViewGroup.LayoutParams? = null
    private var mOriginalParentParams: ViewGroup.LayoutParams? = null
    private var mIReport: IReport? = null
    private var mIsMute: Boolean = true
    /**
     * True while a playback segment is open and not yet reported, so reportVideo sends at most one
     * bundle per segment.
     */
    private var mNeedReportWhenPause: Boolean = false
    /**
     * Only pauses made by doScrollChange set this, so scrolling back resumes only those pauses,
     * never a pause made by the user.
     */
    private var  mPauseByScroll: Boolean = false
    /**
     * A user pause blocks the delayed auto-resume in the lifecycle onResume callback; resume()
     * clears it.
     */
    private var mPauseByUser = false
    private var isFullScreen = false

    private var mStartTime: Long = 0
    /**
     * Set by info event 3 and cleared by info event 2.
     */
    private var mIsComplete: Boolean = false

    private var mIMuteChangeCallback: MuteCallback? = null

    /**
     * Kept in a field so onDetachedFromWindow can remove the same instance that onAttachedToWindow
     * added.
     */
    private val mScrollChangedListener = ViewTreeObserver.OnScrollChangedListener { doScrollChange() }

    /**
     * initView assigns mRoot, mMute, mCover and mHelper, which many members later dereference with
     * !!, so those members need this to have run first.
     */
    override fun initPlayerView(context: Context): View {
        initView()
        return mRoot!!
    }

    private val mVolumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (VOLUME_CHANGED_ACTION == action) {
                setMute(false)
            }
        }
    }

    init {
        // Playback starts muted, and the button shows the mute icon.
        setMute(true)
        mVodControllerSmall.visibility = View.GONE
        isFirstSetFullVideo = false
        // The view must hold focus for the key listener to get KEYCODE_BACK, and back is consumed
        // only while in fullscreen.
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
                backPress()
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Keeps the icon, the helper's mute state, mIsMute and the external callback in step, in that
     * order.
     */
    override fun setMute(isMute: Boolean) {
        mMute!!.setImageResource(if (isMute) DrawableRes2.mute else DrawableRes2.voice)
        mHelper!!.setMuted(isMute)
        mIsMute = isMute
        mIMuteChangeCallback?.onMuteChanged(isMute)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering in onDetachedFromWindow pairs the two across each
        // attach and detach.
        ReceiverMonitor.registerReceiver(context,mVolumeReceiver, IntentFilter(VOLUME_CHANGED_ACTION))
        viewTreeObserver.addOnScrollChangedListener(mScrollChangedListener)
        registerLifeCycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // pause(false) records the pause as not made by the user, so a later lifecycle resume can
        // restart playback.
        pause(false)
        ReceiverMonitor.unregisterReceiver(context,mVolumeReceiver)
        viewTreeObserver.removeOnScrollChangedListener(mScrollChangedListener)
    }

    private fun initView() {
        val root = LayoutInflater.from(context).inflate(LayoutRes2.simple_player, null)
        // The inflated root must be a FrameLayout, or this cast throws.
        mRoot = root as FrameLayout
        mMute = mRoot!!.findViewById(ViewIds.mute)
        mCover = mRoot!!.findViewById(ViewIds.cover)
        mFullScreen = mRoot!!.findViewById(ViewIds.full_screen)
        mProgress = mRoot!!.findViewById(ViewIds.loading)
        mMute!!.setOnClickListener {
            setMute(!mHelper!!.isMuted())
        }
        // Tapping the player resumes it when paused and makes a user pause when playing; in any
        // other state a tap does nothing.
        setOnClickListener {
            if (isPausing) {
                resume()
            } else if (isPlaying) {
                pause(true)
            }
        }
        mFullScreen!!.setOnClickListener { v ->
            doFullscreenClick(v)
        }
        // Runs last because initPlayer adds the video view into mRoot.
        initPlayer()
    }

    //若不可见则暂停
    private fun doScrollChange() {
        // A playing view pauses once no pixel is visible; a view paused by scrolling resumes only
        // when more than half its area shows, e.g. 400x300 measured needs a visible area above
        // 60000.
        if (isPlaying) {
            if (!isShow(0)) {
                mPauseByScroll = true
                pause(false)
            }
        } else if (isPausing && mPauseByScroll && isShow(measuredHeight * measuredWidth / 2)) {
            mPauseByScroll = false
            resume()
        }
    }

    /**
     * True only when isShowing is true, some part is on screen, and the visible area is strictly
     * greater than area; passing 0 means any visible pixel.
     */
    private fun isShow(area: Int): Boolean {
        if (!isShowing) {
            return false
        }
        val rect = Rect()

        val b = getGlobalVisibleRect(rect)

        if (!b) {
            return false
        }

        val result = rect.width() * rect.height() > area
        return result
    }

    fun setCoverBitmap(bitmap: Bitmap?) {
        mCover!!.setImageBitmap(bitmap)
    }

    /**
     * The video view and the cover get the same size; a view that is null is skipped, and
     * assigning the params back triggers a new layout.
     */
    fun setPlayerSize(width: Int, height: Int) {
        val videoLayoutParams = mVideoView?.layoutParams
        val coverLayoutParams = mCover?.layoutParams
        videoLayoutParams?.width = width
        videoLayoutParams?.height = height
        mVideoView?.layoutParams = videoLayoutParams
        coverLayoutParams?.width = width
        coverLayoutParams?.height = height
        mCover?.layoutParams = coverLayoutParams
    }

    fun setFullScreenClickListener(listener: View.OnClickListener) {
        mFullScreenClick = listener
    }

    fun setBackClickListener(listener: View.OnClickListener) {
        mBackClick = listener
    }

    fun setMuteChangeCallback(callback: MuteCallback) {
        mIMuteChangeCallback = callback
    }

    /**
     * The public pause counts as a user pause.
     */
    override fun pause() {
        pause(true)
    }

    /**
     * Does nothing when not playing, so neither the report nor mPauseByUser changes; the report is
     * sent after the underlying pause.
     */
    private fun pause(pauseByUser: Boolean) {
        if (!isPlaying) {
            return
        }
        super.pause()
        reportVideo()
        mPauseByUser = pauseByUser
    }

    /**
     * Each call starts a new report segment and resets its timer.
     */
    override fun resume() {
        super.resume()
        mPauseByUser = false
        //for report
        mStartTime = System.currentTimeMillis()
        mNeedReportWhenPause = true
    }

    override fun pressBack() {
        super.pressBack()
        backPress()
    }

    /**
     * Ignored outside fullscreen. It undoes doFullscreenClick: play mode 1, back callback,
     * fullscreen flag cleared, orientation, saved params, then saved system UI.
     */
    private fun backPress() {
        if (isFullScreen) {
            mVodController.onRequestPlayMode(1)
            if (mBackClick != null) {
                mBackClick!!.onClick(this)
            }
            val activity = context as Activity
            // setFlags(0, FLAG_FULLSCREEN) clears only that flag and leaves the other window flags
            // as they are.
            activity.window.setFlags(
                0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            rotateScreenOrientation(2)
            (parent as ViewGroup).layoutParams = mOriginalParentParams
            layoutParams = mOriginalParams
            exitFullScreen()
            isFullScreen = false
            showCustomControllerView()
            if (mOriginalSystemUiVisibility != null) {
                val activity1 = context as Activity
                activity1.window.decorView.systemUiVisibility = mOriginalSystemUiVisibility!!
            }
        }
    }

    private val isVerticalVideo: Boolean
        get() = isPortraitVideo

    /**
     * The originals must be saved before they are replaced, because backPress restores them.
     * Reflection needs both LayoutParams classes to have an (int, int) constructor; otherwise this
     * throws.
     */
    private fun resetFullscreenLayoutParams() {
        mOriginalParentParams = (parent as ViewGroup).layoutParams
        mOriginalParams = layoutParams
        // Build MATCH_PARENT params of the same LayoutParams subclasses via reflection
        val parentParams = mOriginalParentParams!!.javaClass.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
        ).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) as ViewGroup.LayoutParams
        val params = mOriginalParams!!.javaClass.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType
        ).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) as ViewGroup.LayoutParams
        // In portrait mode the screen size is used as it is. In landscape, width and height are
        // swapped to match the rotated screen, e.g. a 1080x2340 screen gives 2340x1080.
        if (isVerticalVideo) {
            mVodControllerLargeBase = mVodControllerPortraitLarge
            parentParams.width = ScreenUtils.getScreenWidth()
            parentParams.height = ScreenUtils.getScreenHeight()
            params.width = ScreenUtils.getScreenWidth()
            params.height = ScreenUtils.getScreenHeight()
            rotateScreenOrientation(2)
            mVodControllerLargeBase.setMinimumWidth(params.width)
            mVodControllerLargeBase.setMinimumHeight(params.height)
        } else {
            mVodControllerLargeBase = mVodControllerLarge
            parentParams.width = ScreenUtils.getScreenHeight()
            parentParams.height = ScreenUtils.getScreenWidth()
            params.width = ScreenUtils.getScreenHeight()
            params.height = ScreenUtils.getScreenWidth()
            rotateScreenOrientation(1)
            mVodControllerLargeBase.setMinimumWidth(params.width)
            mVodControllerLargeBase.setMinimumHeight(params.height)
        }
        (parent as ViewGroup).layoutParams = parentParams
        layoutParams = params
    }

    private fun hideControllerView() {
        // Posted, so the hide runs after the current UI message finishes.
        mFullScreen!!.post {
            mFullScreen!!.visibility = View.GONE
            mMute!!.visibility = View.GONE
        }
    }

    private fun showCustomControllerView() {
        mMute!!.visibility = View.VISIBLE
        mFullScreen!!.visibility = View.VISIBLE
    }

    private fun hideCustomControllerView() {
        mMute!!.visibility = View.GONE
        mFullScreen!!.visibility = View.GONE
    }

    private fun initPlayer() {
        // The prepared listener starts playback at once and notifies mPlayerViewCallback.
        mHelper = PlayerHelper(context).apply {
            setMode(2)
            init()
            setAxis(1)
            setLoopback(true)
            setPreparedListener {
                mHelper!!.start()
                mPlayerViewCallback?.onStart()
            }
            setInfoListener(iInfo)
        }
        mHelper?.setNetVideoInfoListener {
            parseAndSetQuality(it)
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        mVideoView = mHelper!!.videoView as View
        mVideoView!!.setBackgroundColor(Color.TRANSPARENT)
        // Index 0 places the video under the cover, the buttons and the progress bar, which are
        // drawn on top of it.
        mRoot!!.addView(mVideoView, 0, params)
    }

    /**
     * Each access builds a new listener. Its events are posted to the view's handler before they
     * change views or report fields.
     */
    private val iInfo: PlayerHelper.InfoListener
        get() = PlayerHelper.InfoListener { what: Int ->
            post {
                when (what) {
                    0 -> showLoading()
                    1 -> hideLoading()
                    2 -> {
                        hideLoading()
                        mStartTime = System.currentTimeMillis()
                        mNeedReportWhenPause = true
                        mIsComplete = false
                    }
                    3 -> mIsComplete = true
                }
            }
    }

    private fun hideLoading() {
        mCover!!.visibility = View.GONE
        mProgress!!.visibility = View.GONE
        // The custom buttons come back only outside fullscreen, because fullscreen hides them on
        // purpose.
        if (!isFullScreen) {
            showCustomControllerView()
        }
    }

    private fun showLoading() {
        mProgress!!.visibility = View.VISIBLE
        hideControllerView()
    }

    /**
     * When no Activity can be found, no lifecycle listener is added, and activity pauses then
     * won't pause playback.
     */
    private fun registerLifeCycle() {
        val activity : Activity? = LifecycleFragmentHelper.getActivity(this)
        if (activity != null) {
            LifecycleFragmentHelper.addListener(activity, "SimplePlayer", object : LifecycleFragment.LifecycleListener {
                override fun onStart() {
                }

                override fun onResume() {
                    postDelayed({
                        // After DELAY, playback resumes unless the user paused it or half the view
                        // is no longer visible.
                        if (!mPauseByUser && isShow(measuredHeight * measuredWidth / 2)) {
                            resume()
                        }
                    }, DELAY)
                }

                override fun onPause() {
                    pause(false)
                }

                override fun onStop() {
                }

                override fun onDestroy() {
                    resetPlayer()
                }
            })
        }
    }

    /**
     * The order matters. The fullscreen flag is set and the layout resized before the callback and
     * the mode change. System UI is saved before hide-navigation is added, so backPress can
     * restore it.
     */
    private fun doFullscreenClick(view: View) {
        val activity = context as Activity
        activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        resetFullscreenLayoutParams()
        if (mFullScreenClick != null) {
            mFullScreenClick!!.onClick(view)
        }
        mVodControllerLargeBase.updateLiveLoadingState(false)
        mVodController.onRequestPlayMode(2)
        val activity1 = context as Activity
        mOriginalSystemUiVisibility = activity1.window.decorView.systemUiVisibility
        val activity2 = context as Activity
        // OR-ing keeps the existing flags and adds only hide-navigation.
        activity2.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or mOriginalSystemUiVisibility!!
        isFullScreen = true
        hideCustomControllerView()
        fullScreen()
    }

    fun setReportCallback(callback: IReport) {
        mIReport = callback
    }

    /**
     * Sends v_id, cur, du and total, where du is wall-clock seconds since the segment began, e.g.
     * 12500 ms later gives 12.5, and total is the duration as a string.
     */
    private fun reportVideo() {
        if (mIReport != null && mNeedReportWhenPause) {
            mNeedReportWhenPause = false
            val bundle = Bundle()
            bundle.putString("v_id", mCurrentSuperPlayerModel.videoId)
            bundle.putFloat("cur", currentPlaybackTime)
            bundle.putDouble("du", (System.currentTimeMillis() - mStartTime) / 1000.0)

            bundle.putString("total", "${duration}")
            mIReport!!.report(bundle)
        }
    }

    /**
     * Receives one bundle for each finished playback segment.
     */
    interface IReport {
        fun report(bundle: Bundle)
    }

}
