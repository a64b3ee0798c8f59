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

/**
 * Every holder receives the same player view, so only one row shows it at a time; playVideo moves
 * it into this row.
 */
class ShortVideoHolder(
    val binding: FeedShortVideoPlayerItemBinding,
    val player: FeedShortVideoPlayerView
) : RecyclerView.ViewHolder(binding.root), FeedShortVideoPlayerView.OnPlayerCallback {
    private val tag = "ShortVideoHolder"

    private var videoInfo: ShortVideoInfo? = null
    private var extraData: FeedShortVideoExtraData? = null
    private var extraInfoViewModel  = FeedShortVideoExtraInfoViewModel()

    fun playVideo() {
        // Already attached here: returning early skips re-adding the view and re-requesting extra
        // info.
        if (player.parent == binding.playerFrame) {
            LogUtil.debug(tag, "playVideo but player already in playerFrame")
            return
        }
        //将播放器从原父容器中移除
        (player.parent as? ViewGroup)?.removeView(player)
        // addView throws if the view still has a parent, so the removal above must come first.
        binding.playerFrame.addView(player, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        LogUtil.debug(tag, "playVideo and set play data vid ${videoInfo?.vid}")
        // Local copy so the nullable property can be smart-cast.
        val video = videoInfo
        // With no video info the player is still moved here, but nothing is bound to it and no
        // extra info is requested.
        if (video != null) {
            binding.shortVideoMsgView.setVideoPlayer(player.playerView)
            binding.shortVideoMsgView.onPlayerAttached()
            binding.shortVideoLandscapeView.setVideoPlayer(player.playerView)
            binding.shortVideoLandscapeView.onPlayerAttached()
            player.videoInfo = video
            player.setVideoViewUI(video.width, video.height)
            player.setDelegateHolder(this)
            player.updateLayoutForOrientation()


            // Comes after player.videoInfo is set, because the result also goes to the player.
            requestExtraInfo()
        }
    }

    private fun requestExtraInfo() {
        // Missing fields are sent as an empty id and type 0 rather than skipping the request.
        extraInfoViewModel.requestPlayPageExtra(videoInfo?.extraAnimationId?: "",
            videoInfo?.vid?: "", videoInfo?.extraAnimationType?: 0) {
                // A null result is ignored, so earlier extra data stays on screen.
                if (it != null) {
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

        player.setFeedShortVideoExtraData(extraData)

    }

    /**
     * Only stores the item. The player gets it on the next playVideo, so this must be called
     * before that.
     */
    fun setVideoInfo2(item: ShortVideoInfo) {
        this.videoInfo = item
    }

    override fun onCoverShown() {
        binding.shortVideoMsgView.onCoverShown()
        binding.shortVideoLandscapeView.setVisibility(GONE)
    }

    override fun showView() {
        // Shows only the view for the current orientation and leaves the other one as it is.
        if (player.getIsPortrait()) {
            binding.shortVideoMsgView.setVisibility(VISIBLE)
        } else {
            binding.shortVideoLandscapeView.setVisibility(VISIBLE)
        }
        LogUtil.debug(tag, "showView isPortrait: ${player.getIsPortrait()}")
    }

    override fun hidePortraitView() {
        binding.shortVideoMsgView.setVisibility(GONE)
        LogUtil.debug(tag, "hidePortraitView")
    }

    override fun hideLandscape() {
        binding.shortVideoLandscapeView.setVisibility(GONE)
        LogUtil.debug(tag, "hideLandscapeView")
    }

    override fun hideAllView() {
        binding.shortVideoMsgView.setVisibility(GONE)
        binding.shortVideoLandscapeView.setVisibility(GONE)
        LogUtil.debug(tag, "hideAllView")
    }

    override fun switchToPortraitView() {
        binding.shortVideoMsgView.setVisibility(VISIBLE)
        binding.shortVideoLandscapeView.setVisibility(GONE)
        binding.shortVideoLandscapeView.onSwitchToPortrait()
        binding.shortVideoMsgView.onSwitchToPortrait()

    }

    override fun showLandscapeView() {
        binding.shortVideoMsgView.setVisibility(GONE)
        binding.shortVideoLandscapeView.setVisibility(VISIBLE)
        binding.shortVideoLandscapeView.onSwitchToLandscape()
        binding.shortVideoMsgView.onSwitchToLandscape()
    }

    /**
     * Forwarded only while the player is in portrait.
     */
    override fun onPortraitPlay() {
        if (player.getIsPortrait()) {
            binding.shortVideoMsgView.onPortraitPlay()
        }
    }

    override fun onPlaybackStart() {
        binding.shortVideoMsgView.onPlaybackStart()
    }
    override fun onVideoPause() {
        binding.shortVideoMsgView.onVideoPause()
        binding.shortVideoLandscapeView.onVideoPause()
    }

    override fun onVideoResumed() {
        binding.shortVideoMsgView.onVideoResumed()
        binding.shortVideoLandscapeView.onVideoResumed()
    }

    override fun onLandscapeResume() {
        if (!player.getIsPortrait()) {
            binding.shortVideoLandscapeView.onLandscapeResume()
        }
    }

    override fun onVideoStop() {
        binding.shortVideoMsgView.onVideoStop()
        binding.shortVideoLandscapeView.onVideoStop()
    }

    override fun onVideoReset() {
        binding.shortVideoMsgView.onVideoReset()
        binding.shortVideoLandscapeView.onVideoReset()
    }

    override fun onPlayerReleased() {
        binding.shortVideoMsgView.onPlayerReleased()
        binding.shortVideoLandscapeView.onPlayerReleased()
    }

    /**
     * The message view is told first, then the view for the current orientation is made visible.
     */
    override fun onPlayerShow() {
        binding.shortVideoMsgView.onPlayerShow()
        showView()
    }

    /**
     * A login event re-requests extra info, since the result may depend on the login state.
     */
    override fun onExtraInfoEvent(event: LoginEvent) {
        requestExtraInfo()
        binding.shortVideoMsgView.onExtraInfoEvent(event)
    }
}
