/*
 * Binds each short-video item into a list row whose holder shares the one player view given to
 * this delegate. On bind it loads the cover image, then hands the video, the holder's player and
 * the view model to the row's message and landscape views. It also records the item on the holder,
 * which reads it later in playVideo.
 */
package com.qq.ac.android.view.shortcomicvideo.view.sublist.deletate

import android.view.LayoutInflater
import android.view.ViewGroup
import app.image.ImageLoader
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.databinding.FeedShortVideoPlayerItemBinding
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoPlayerView

open class ShortVideoDelegate(private val player: FeedShortVideoPlayerView, private val viewModel: FeedShortVideoViewModel) : ItemViewBinder<ShortVideoInfo, ShortVideoHolder>() {

    private val TAG = "ShortVideoDelegate"

    private fun bindVideoData(holder: ShortVideoHolder, video: ShortVideoInfo) {

        holder.binding.shortVideoLandscapeView.setData( video, holder.player, viewModel)
        holder.binding.shortVideoMsgView.setData(video, holder.player, viewModel)

        // Only records the item; nothing is attached to the player until playVideo runs on this
        // holder.
        holder.setVideoInfo2(video)
    }

    override fun onBindViewHolder(holder: ShortVideoHolder, item: ShortVideoInfo) {

        ImageLoader.with(holder.player.binding.cover)
            .displayCoverIf(item.cover, holder.player.binding.cover, false)
        LogUtil.debug(TAG, "onBindViewHolder: ${item.vid}")

        bindVideoData(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShortVideoHolder {
        val binding =
            FeedShortVideoPlayerItemBinding.inflate(inflater, parent, false)
        // Every holder gets the same player instance, and a view has at most one parent, so only
        // one row can host it at a time.
        return ShortVideoHolder(
            binding,
            player
        )
    }
}
