/*
 * Binds topic video items in a MultiType list: each bind sizes the player from the video's aspect
 * ratio, loads the cover and starts playback of the chosen source. For topics under review, a
 * local file path replaces the vid when MediaUtils reports that file available. Tapping the cover
 * replays the same source. Tapping the player reports "video" through reportMethod and opens the
 * feed recommendation page with the topic as JSON.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.databinding.VideoTopicDetailBinding
import com.qq.ac.android.library.db.facade.TopicBoxFacade
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.VideoHelper
import com.tencent.liteav.play.superplayer.playerview.PlayerVoiceTipHelper
import app.image.ImageLoader
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget as IReport
import toast.ToastUtil2

class TopicVideoDelegate(
    private val iReport: IReport,
    private val reportMethod: (String) -> Unit
) :
    ItemViewBinder<TopicVideoItem, TopicVideoItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicVideoItemViewHolder {
        return TopicVideoItemViewHolder(iReport, VideoTopicDetailBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: TopicVideoItemViewHolder, item: TopicVideoItem) {
        holder.setTopic(item.topic)
        holder.binding.root.visibility = View.VISIBLE
        var topicVideoInfo = item.topic.videoInfo

        // Topics under review go through VideoHelper.fillVideoInfo before the size and cover are
        // read from the video info.
        if (item.topic.isVerifying) {
            VideoHelper.fillVideoInfo(item.topic.topicId, item.topic.videoInfo)
        }
        adjustPlayerSize(topicVideoInfo, holder)
        // 加载封面图
        ImageLoader.withView(holder.binding.pic).displayCover(topicVideoInfo.videoPic, holder.binding.pic)

        // The vid is the default source. For topics under review, it is swapped for a local path
        // only if the availability check passes.
        var video = topicVideoInfo.vid
        if (item.topic.isVerifying) {
            holder.binding.verify.visibility = View.VISIBLE
            val availableVideoVid =
                if (MediaUtils.isUriMode()) {
                    TopicBoxFacade.getTopicVideoFile(item.topic.topicId).absolutePath
                } else {
                    TopicBoxFacade.getDownloadedVideoPath(item.topic.videoInfo?.vid)
                }
            val availableVideoUri = TopicBoxFacade.getTopicVideoUri(item.topic.topicId)
            if (MediaUtils.isFileAvailable(FrameworkApplication.getInstance(), availableVideoVid, availableVideoUri, MediaUtils.isUriMode())) {
                video = availableVideoVid
            }
        } else {
            holder.binding.verify.visibility = View.GONE
        }

        holder.binding.pic.setOnClickListener {
            onPicClick(holder, video)
        }

        // When the network type reads 0, a no_network toast is shown and binding stops there. The
        // cover click is already set, but the player click and autoplay are not.
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showToast(holder.binding.root.resources.getString(R.string.no_network))
            return
        }
        holder.binding.player.setOnClickListener {
            onPlayerClick(holder, item)
        }

        playVideo(holder, video)
    }

    /**
     * 点击封面按钮触发
     */
    private fun onPicClick(holder: TopicVideoItemViewHolder, video: String?) {
        playVideo(holder, video)
    }

    /**
     * 点击播放按钮触发
     */
    private fun onPlayerClick(holder: TopicVideoItemViewHolder, item: TopicVideoItem) {
        reportMethod("video")
        JumpHelper.openFeedRecommend(
            holder.binding.root.context,
            JsonUtils.toJson(item.topic),
            item.topic.report?.traceId ?: ""
        )
    }

    private fun playVideo(holder: TopicVideoItemViewHolder, video: String?) {
        holder.binding.videoIcon.visibility = View.GONE
        PlayerVoiceTipHelper.checkAndTip()
        holder.player.setMute(PlayerVoiceTipHelper.getMute(2))
        // The icon is hidden and the mute state applied even for a null source; only the playback
        // call needs a non-null one.
        video ?: return
        holder.playVideo(video)
    }

    private fun adjustPlayerSize(info: Topic.VideoInfo, holder: TopicVideoItemViewHolder) {
        val screenWidth = ScreenUtils.getScreenWidth()
        val ratio = 1f * info.height / (info.width * 1f)
        // 高宽比限制在 1:2 到 4:3 之间
        var adjustedRatio = when {
            ratio < 0.5f -> 0.5f
            ratio > (4f / 3f) -> 4f / 3f
            else -> ratio
        }
        val lp = holder.binding.player.layoutParams
        lp.width = screenWidth
        lp.height = (screenWidth * adjustedRatio).toInt()
        holder.binding.player.layoutParams = lp
    }
}
