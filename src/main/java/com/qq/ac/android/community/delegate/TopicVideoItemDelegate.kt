/*
 * Binds the video row of a topic detail list. On each bind it sizes the player to the screen
 * width, loads the cover and picks the play source. By default that source is the video id, and
 * for topics still under verification it is a local file when one can be reached. Tapping the
 * cover plays the video. With a network, the player also opens a feed on tap, and playback starts
 * at once. Without a network, only a toast is shown.
 */
package com.qq.ac.android.community.delegate

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ralratix.beacon.ReportTarget
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.databinding.VideoTopicDetailBinding
import com.qq.ac.android.library.db.facade.TopicBoxFacade
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.utils.VideoHelper
import com.qq.ac.android.utils.ScreenUtils
import com.tencent.liteav.play.superplayer.playerview.PlayerVoiceTipHelper
import app.image.ImageLoader
import app.dialog2.JumpHelper
import toast.ToastHelper

/**
 * Delegate for topic video
 */
class TopicVideoItemDelegate(private val iReport: ReportTarget, private val reportMethod: (String) -> Unit) :
    ItemViewBinder<TopicVideoItem, TopicVideoItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicVideoItemViewHolder {
        val binding = VideoTopicDetailBinding.inflate(inflater, parent, false)
        return TopicVideoItemViewHolder(iReport, binding)
    }

    override fun onBindViewHolder(holder: TopicVideoItemViewHolder, item: TopicVideoItem) {
        // The holder is given the topic before any view work.
        holder.setTopic(item.topic)
        //初始化播放视频内容
        holder.binding.root.visibility = View.VISIBLE
        // videoInfo is read as a non-null Topic.VideoInfo below for sizing and the cover.
        var videoInfo = item.topic.videoInfo
        if (item.topic.isVerifying) {
            // For topics under verification, fillVideoInfo gets the same videoInfo object before
            // it is used for sizing and the cover.
            VideoHelper.fillVideoInfo(item.topic.topicId, item.topic.videoInfo)
        }
        adjustPlayerSize(videoInfo, holder)
        ImageLoader.with(holder.binding.pic).loadImage(videoInfo.videoPic, holder.binding.pic)
        // The video id is the default play source. It is replaced only by a reachable local file
        // in the verifying branch.
        var playPath = videoInfo.vid
        if (item.topic.isVerifying) {
            holder.binding.verify.visibility = View.VISIBLE
            var topicVideoPath: String?
            if (MediaUtils.isFeatureDisabled()) {
                // The feature flag chooses between the topic's video file and a downloaded-video
                // path looked up by video id.
                topicVideoPath = TopicBoxFacade.getTopicVideoFile(item.topic.topicId).absolutePath
            } else {
                topicVideoPath = TopicBoxFacade.getDownloadedVideoPath(item.topic.videoInfo?.vid)
            }
            val uri: Uri? = TopicBoxFacade.getTopicVideoUri(item.topic.topicId)
            // The local path is used only when MediaUtils reports it, or the topic's content Uri,
            // as accessible. Otherwise playback falls back to the video id.
            if (MediaUtils.isMediaAccessible(
                    FrameworkApplication.getInstance(), topicVideoPath, uri, MediaUtils.isFeatureDisabled()
                )
            ) {
                playPath = topicVideoPath
            }
        } else {
            holder.binding.verify.visibility = View.GONE
        }
        // The cover always plays the chosen source on tap, even when offline.
        holder.binding.pic.setOnClickListener {
            playVideo(holder, playPath)
        }
        // a network type of 0 means there is no network
        if (NetworkStateManager.getInstance().netType == 0) {
            // Offline, no player listener is set and autoplay is skipped, so a recycled holder may
            // keep a listener from an earlier bind.
            ToastHelper.showDefaultToast(holder.binding.root.resources.getString(StringResourceIds.no_network))
        } else {
            holder.binding.player.setOnClickListener {
                // Reports the "video" module, then opens a feed with the topic serialized to JSON
                // and its trace id, or an empty string when there is no report.
                reportMethod("video")
                JumpHelper.openFeedRecommend(
                    holder.binding.root.context,
                    JsonUtils.toJson(item.topic),
                    item.topic.report?.traceId ?: "",
                )
            }
            playVideo(holder, playPath)
        }
    }

    /**
     * Sets the player to full screen width and a height from the video's height/width ratio,
     * clamped to 0.5 to 4/3. A 1080x1920 (w x h) video on a 1080 px screen gives ratio 1.78,
     * clamped to 1.33, so the height is 1440. A 1920x1080 video gives 0.5625, so the height is
     * 607. A 3840x1080 video gives 0.28, clamped to 0.5, so the height is 540. Zero width with a
     * positive height divides to infinity and clamps to 4/3.
     */
    private fun adjustPlayerSize(videoInfo: Topic.VideoInfo, holder: TopicVideoItemViewHolder) {
        val screenWidth = ScreenUtils.getScreenWidth()
        var ratio = videoInfo.height * 1f / (videoInfo.width * 1f)
        if (ratio < 0.5f) {
            ratio = 0.5f
        } else if (ratio > 4f / 3f) {
            ratio = 4f / 3f
        }
        val playerHeight = (screenWidth * ratio).toInt()
        val layoutParam = holder.binding.player.layoutParams
        layoutParam.width = screenWidth
        layoutParam.height = playerHeight
        // The resized params are set back on the player, so the player takes the new
        // size.
        holder.binding.player.layoutParams = layoutParam
    }


    /**
     * Hides the play icon and applies the mute setting before the null check, so a null url still
     * changes those views without playing anything.
     */
    private fun playVideo(holder: TopicVideoItemViewHolder, url: String?) {
        holder.binding.videoIcon.visibility = View.GONE
        PlayerVoiceTipHelper.checkAndTip()
        holder.player.setMute(PlayerVoiceTipHelper.getMute(2))
        if (url == null) {
            return
        }
        holder.playVideo(url)
    }

    companion object
}
