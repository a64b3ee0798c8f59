/*
 * Binds AnimationInfo.IVideo items in a multitype list. Each row inflates
 * AnimationPlayerItemBinding, and every bind loads the item's cover and then asks the holder to
 * attach the single TVKPlayerView given to the constructor.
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

/**
 * The same player instance is passed to every holder this binder creates.
 */
open class VerticalCartoonDelegate(private val player: TVKPlayerView) :
    ItemViewBinder<AnimationInfo.IVideo, VerticalCartoonHolder>() {

    override fun onBindViewHolder(holder: VerticalCartoonHolder, item: AnimationInfo.IVideo) {
        ImageLoader.with(holder.binding.cover).displayCover(item.cover, holder.binding.cover)
        LogUtil.debug("VerticalCartoonDelegate", "onBindViewHolder: ${item.vid}")
        holder.attachPlayerToFrame()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): VerticalCartoonHolder {
        // attachToRoot is false because the list adds the row view to the parent itself.
        return VerticalCartoonHolder(
            AnimationPlayerItemBinding.inflate(
                inflater,
                parent,
                false
            ), player
        )
    }
}
