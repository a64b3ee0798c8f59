/*
 * A list row that hosts a player view shared with other rows and keeps this row's portrait message
 * view and landscape view in step with it. setVideoInfo2 should run before playVideo, which moves
 * the player into this row's frame, wires both overlay views to it and requests extra page data.
 * That data is applied only if the row and the player still match the request when it returns. The
 * player then drives the listener overrides and the other hooks, which toggle overlay visibility
 * and refresh play/pause state.
 */
package com.qq.ac.android.view.shortcomicvideo.view.sublist.deletate

import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.event3.LoginEvent
import com.qq.ac.android.databinding.FeedShortVideoPlayerItemBinding
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.shortcomicvideo.bean.FeedShortVideoExtraData
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoExtraInfoViewModel
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoPlayerView

class ShortVideoHolder(
    val binding: FeedShortVideoPlayerItemBinding,
    val player: FeedShortVideoPlayerView
) : RecyclerView.ViewHolder(binding.root), FeedShortVideoPlayerView.PlayerListener {
    private val tag = "ShortVideoHolder"

    /**
     * Set on every bind; if it is null, playVideo still moves the player here but wires nothing to
     * it.
     */
    private var videoInfo: ShortVideoInfo? = null
    /**
     * Holds the last non-null extra result accepted for this row; only the request callback
     * replaces it.
     */
    private var extraData: FeedShortVideoExtraData? = null
    private var extraInfoViewModel  = FeedShortVideoExtraInfoViewModel()

    fun playVideo() {
        // Repeated calls do nothing once the player sits here, so the views are not rewired and no
        // second extra request is sent.
        if (player.parent == binding.playerFrame) {
            LogUtil.debug(tag, "playVideo but player already in playerFrame")
            return
        }
        //将播放器从原父容器中移除
        (player.parent as? ViewGroup)?.removeView(player)
        binding.playerFrame.addView(player, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        LogUtil.debug(tag, "playVideo and set play data vid ${videoInfo?.vid}")
        val video = videoInfo
        if (video != null) {
            binding.shortVideoMsgView.setVideoPlayer(player.getPlayerView())
            binding.shortVideoMsgView.attachProcessListener()
            binding.shortVideoLandscapeView.setVideoPlayer(player.getPlayerView())
            binding.shortVideoLandscapeView.onStart()
            player.setVideoInfo(video)
            player.setVideoViewUI(video.width, video.height)
            player.setDelegateHolder(this)
            player.refreshLayoutByOrientation()


            // Runs after the player is attached, because the callback drops any result unless the
            // player is still in this frame.
            requestExtraInfo()
        }
    }

    private fun requestExtraInfo() {
        // Captures the video at request time; the callback compares it by reference, so a rebind
        // to another item makes the result stale.
        val requested = videoInfo
        // Missing ids become empty strings and a missing type becomes 0.
        extraInfoViewModel.getPlayPageExtra(videoInfo?.extraAnimationId?: "",
            videoInfo?.vid?: "", videoInfo?.extraAnimationType?: 0) {
                // A null result is ignored, so earlier extra data stays on screen.
                // A result for a video this holder or the player no longer shows is dropped.
                if (it != null && videoInfo === requested && player.parent == binding.playerFrame) {
                    this.extraData = it
                    this.setPageViewData()
                }
        }
    }

    private fun setPageViewData() {
        if (extraData == null) {
            LogUtil.debug(tag, "setPageViewData but pageInfo is null")
            return
        }

        LogUtil.debug(tag, "setPageViewData: ${extraData?.extraCartoonId} ${extraData?.extraVideoId}")
        binding.shortVideoMsgView.setExtraPageInfo(extraData)
        binding.shortVideoLandscapeView.setExtraPageInfo(extraData)

        // The player receives the same extra data as both overlay views.
        player.setFeedShortVideoExtraData(extraData)

    }

    /**
     * Only stores the item; playVideo and requestExtraInfo read it later.
     */
    fun setVideoInfo2(item: ShortVideoInfo) {
        this.videoInfo = item
    }

    /**
     * Hides the landscape view but leaves the message view's visibility unchanged.
     */
    fun onCoverShown() {
        binding.shortVideoMsgView.updatePlayPause()
        binding.shortVideoLandscapeView.setVisibility(GONE)
    }

    /**
     * Shows only the view for the current orientation and never hides the other one; hiding is
     * left to the hide and switch callbacks.
     */
    override fun onLayoutChanged() {
        if (player.getIsPortrait()) {
            binding.shortVideoMsgView.setVisibility(VISIBLE)
        } else {
            binding.shortVideoLandscapeView.setVisibility(VISIBLE)
        }
        LogUtil.debug(tag, "showView isPortrait: ${player.getIsPortrait()}")
    }

    override fun onPortraitViewHidden() {
        binding.shortVideoMsgView.setVisibility(GONE)
        LogUtil.debug(tag, "hidePortraitView")
    }

    override fun onLandscapeHidden() {
        binding.shortVideoLandscapeView.setVisibility(GONE)
        LogUtil.debug(tag, "hideLandscapeView")
    }

    override fun onAllViewsHidden() {
        binding.shortVideoMsgView.setVisibility(GONE)
        binding.shortVideoLandscapeView.setVisibility(GONE)
        LogUtil.debug(tag, "hideAllView")
    }

    override fun onSwitchedToPortrait() {
        binding.shortVideoMsgView.setVisibility(VISIBLE)
        binding.shortVideoLandscapeView.setVisibility(GONE)
        binding.shortVideoLandscapeView.onOrientationChanged()
        binding.shortVideoMsgView.updatePlayPause()

    }

    override fun onLandscapeEntered() {
        binding.shortVideoMsgView.setVisibility(GONE)
        binding.shortVideoLandscapeView.setVisibility(VISIBLE)
        binding.shortVideoLandscapeView.onOrientationChanged()
        binding.shortVideoMsgView.updatePlayPause()
    }

    /**
     * Refreshes only in portrait; onLandscapeResume covers the landscape case.
     */
    fun onPortraitPlay() {
        if (player.getIsPortrait()) {
            binding.shortVideoMsgView.updatePlayPause()
        }
    }

    fun onPlaybackStart() {
        binding.shortVideoMsgView.updatePlayPause()
    }
    /**
     * Pause, playing, stop and reset all refresh both views in the same way.
     */
    override fun onVideoPause() {
        binding.shortVideoMsgView.updatePlayPause()
        binding.shortVideoLandscapeView.refreshPlayPause()
    }

    override fun onVideoPlaying() {
        binding.shortVideoMsgView.updatePlayPause()
        binding.shortVideoLandscapeView.refreshPlayPause()
    }

    fun onLandscapeResume() {
        if (!player.getIsPortrait()) {
            binding.shortVideoLandscapeView.refreshPlayPause()
        }
    }

    override fun onVideoStop() {
        binding.shortVideoMsgView.updatePlayPause()
        binding.shortVideoLandscapeView.refreshPlayPause()
    }

    fun onVideoReset() {
        binding.shortVideoMsgView.updatePlayPause()
        binding.shortVideoLandscapeView.refreshPlayPause()
    }

    /**
     * Undoes what playVideo attached: the message view's process listener and the landscape view's
     * start.
     */
    fun onPlayerReleased() {
        binding.shortVideoMsgView.releaseProcessListener()
        binding.shortVideoLandscapeView.onStop()
    }

    /**
     * Refreshes play state first, then shows the view that matches the current orientation.
     */
    fun onPlayerShow() {
        binding.shortVideoMsgView.updatePlayPause()
        onLayoutChanged()
    }

    /**
     * Fetches extra data again for the current video before passing the event on; the result still
     * has to pass the same check on video and player.
     */
    override fun onPlayerEvent2(event: LoginEvent) {
        requestExtraInfo()
        binding.shortVideoMsgView.handleEvent(event)
    }
}
