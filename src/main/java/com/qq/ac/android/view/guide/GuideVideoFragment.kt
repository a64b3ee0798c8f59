/*
 * Plays the bundled raw guide video at screen width and closes the guide when playback completes,
 * fails or the close button is tapped. onViewCreated binds the views and configures the VideoView;
 * preparedListener sizes the view to the video's aspect ratio once, and onVideoInfo fades it in on
 * the first rendered frame over a white placeholder. onPause and onResume save and restore the
 * playback position, while the completed flag, set on completion or error, stops both from
 * touching the player afterwards. Every exit calls completeGuide.
 */
package com.qq.ac.android.view.guide

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ResourceHelper as ResourceUtil
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils

class GuideVideoFragment : GuideBaseFragment() {

    private var rootView: View? = null
    private var videoView: VideoView? = null
    private var closeButton: View? = null

    /**
     * Last positive playback position in ms, restored by resumeVideo; 0 means start from the
     * beginning.
     */
    private var savedPosition = 0
    /**
     * Guards setPrepareInfo so sizing and the info listener are applied on the first prepare only.
     */
    private var prepared = false
    private var completed = false

    private val logTag = "GuideVideoFragment"


    companion object {

        /**
         * Looks up the raw resource by name; only a positive id counts as present, and the same
         * lookup builds the playback URI in initVideo.
         */
        fun hasVideoResource(context: Context): Boolean {
            // 对应 res/raw/guide
            val resId = ResourceUtil.getResourceId(context, "guide", "raw")
            return resId > 0
        }
    }

    private val completionListener =
        MediaPlayer.OnCompletionListener {
            onPlaybackCompleted(it)
        }

    /**
     * Marks the video done before leaving so later pause or resume calls do nothing.
     */
    private fun onPlaybackCompleted(mp: MediaPlayer) {
        LogUtil.debug(logTag, "MediaPlayer OnCompletion")
        completed = true
        completeGuide()
    }

    // 播放失败回调
    private val errorListener = MediaPlayer.OnErrorListener { mp, what, extra ->
        onPlaybackError(mp, what, extra)
    }

    /**
     * Treated like completion; returning true marks the error as handled, which keeps MediaPlayer
     * from also calling the completion listener.
     */
    private fun onPlaybackError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        LogUtil.debug(logTag, "MediaPlayer OnError")
        completed = true
        completeGuide()
        return true
    }

    /**
     * Seeks only for a positive saved position, so a first resume starts at the beginning; after
     * completion the player is left alone.
     */
    private fun resumeVideo() {
        if (completed) {
            return
        }
        if (savedPosition > 0) {
            videoView?.seekTo(savedPosition)
        }
        LogUtil.debug(logTag, "onVideoResume restart currentPos = $savedPosition")
        videoView?.start()
    }

    /**
     * Closing does not set completed; it only hands off to completeGuide.
     */
    private fun onCloseClick(view: View) {
        completeGuide()
    }

    private val preparedListener = object : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer?) {
            LogUtil.debug(logTag, "MediaPlayer Prepared")
            if (prepared) {
                return
            }
            setPrepareInfo(mp)
            prepared = true
        }
    }

    /**
     * Applies only when the button's params are ConstraintLayout params; otherwise the cast yields
     * null and nothing changes. Pins the button to the parent's top-right, pushed below the status
     * bar or notch.
     */
    private fun adjustCloseButton() {
        val layoutParams = closeButton?.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.run {
            topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            closeButton?.layoutParams = this
        }
    }

    /**
     * Height follows the video's aspect ratio at screen width. Example: a 720x1280 video on a
     * 1080-wide screen gives scale 1280/720 ≈ 1.78 and a 1080x1920 view.
     */
    private fun adjustVideoSize(mp: MediaPlayer) {
        val videoWidth = mp.videoWidth
        val videoHeight = mp.videoHeight
        val screenWidth = ScreenUtils.getScreenWidth()
        val scale = videoHeight * 1.0f / videoWidth
        setVideoSize(screenWidth.toInt(), (screenWidth * scale).toInt())
    }

    private fun setPrepareInfo(mp: MediaPlayer?) {
        LogUtil.debug(logTag, "MediaPlayer setPrepareInfo")
        mp?.setOnInfoListener { mp, what, extra -> onVideoInfo(mp, what, extra) }
        mp?.run(::adjustVideoSize)
        LogUtil.debug(logTag, "MediaPlayer Prepared set video layoutParams")
    }

    /**
     * The white background from initVideo becomes transparent and the view fades from 0 to 1 over
     * 100 ms; fillAfter keeps it opaque after the fade. Other info codes are ignored but still
     * reported as handled.
     */
    private fun onVideoInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // SurfaceView渲染的第一帧
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            LogUtil.debug(logTag, "MediaPlayer Prepared what = $what set AlphaAnimation")
            videoView?.setBackgroundColor(Color.TRANSPARENT)
            val parentAnimation = AlphaAnimation(0.0f, 1.0f)
            parentAnimation.fillAfter = true;
            parentAnimation.duration = 100L
            videoView?.startAnimation(parentAnimation)
        }
        return true
    }

    private fun setVideoSize(width: Int, height: Int) {
        val layoutParams = videoView?.layoutParams
        layoutParams?.width = width
        layoutParams?.height = height
        videoView?.layoutParams = layoutParams
    }

    private fun initVideo() {
        videoView?.setBackgroundColor(Color.WHITE)
        videoView?.setOnPreparedListener(preparedListener)
        val resId = ResourceUtil.getResourceId(context, "guide", "raw");
        videoView?.setVideoURI(Uri.parse("android.resource://${activity?.packageName}/${resId}"))
        // 播放结束
        videoView?.setOnCompletionListener(completionListener)
        videoView?.setOnErrorListener(errorListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Unlike the gender page, the base call runs before inflation and its result is discarded.
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(LayoutRes.fragment_guide_video, container, false)
        return rootView
    }

    override val reportPageId: String get() {
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    private fun releaseResources() {
    }

    /**
     * Falls back to -1 without a view; only positive positions overwrite savedPosition, so an
     * earlier position survives a reading of 0.
     */
    private fun saveCurrentPosition() {
        val currentPosition = videoView?.currentPosition ?: -1
        if (currentPosition > 0) {
            savedPosition = currentPosition
        }
    }

    /**
     * Skipped after completion; otherwise captures the position before pausing so onResume can
     * seek back to it.
     */
    private fun onVideoPause() {
        if (completed) {
            return
        }
        saveCurrentPosition();
        videoView?.pause()
        LogUtil.debug(logTag, "onVideoPause currentPos = $savedPosition")
    }

    override fun onPause() {
        super.onPause()
        onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        resumeVideo()
    }

    /**
     * Binds views from rootView set in onCreateView, positions the close button, then configures
     * the video; playback starts later in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        videoView = rootView?.findViewById(ViewIds.guide_video)
        closeButton = rootView?.findViewById(ViewIds.close_guide)
        adjustCloseButton()
        closeButton?.setOnClickListener(::onCloseClick)
        initVideo()
    }

}
