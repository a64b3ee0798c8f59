/*
 * Binds video items to holders that all share one TVKPlayerView. Each bind loads the item's cover
 * and moves that single player into the bound holder's frame, so the player ends up in whichever
 * holder was bound most recently.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import app.image.ImageLoader
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.databinding.AnimationPlayerItemBinding
import com.qq.ac.android.utils.LogUtil
import com.tencent.liteav.play.superplayer.playerview.TVKPlayerView

open class VerticalCartoonAdapter(private val player: TVKPlayerView) :
    ItemViewBinder<AnimationInfo.IVideo, VerticalCartoonHolder>() {
    override fun onBindViewHolder(
        holder: VerticalCartoonHolder,
        item: AnimationInfo.IVideo
    ) {
        ImageLoader.withView(holder.binding.cover)
            .displayCover(item.cover, holder.binding.cover)
        LogUtil.d("VerticalCartoonDelegate", "onBindViewHolder: ${item.vid}")
        holder.attachPlayerToFrame()
    }

    /**
     * Every holder receives the same player instance that was passed to this adapter.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = VerticalCartoonHolder(
        AnimationPlayerItemBinding.inflate(inflater, parent, false), player
    )

}
