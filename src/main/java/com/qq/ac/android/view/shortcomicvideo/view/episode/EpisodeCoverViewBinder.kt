/*
 * Binds one episode cover cell in a multitype list: the cover image, the episode label, an
 * optional pay badge and a playing overlay. Taps on the whole cell go to the callback passed in at
 * construction. Each bind sets every view's visibility explicitly, so a recycled holder never
 * keeps the previous item's badge or overlay.
 */
package com.qq.ac.android.view.shortcomicvideo.view.episode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.R
import com.qq.ac.android.bean.AnimationPlayUrlType
import com.qq.ac.android.databinding.ItemEpisodeCoverBinding
import drama.item.EpisodeCoverItem

class EpisodeCoverViewBinder(
    private val onEpisodeClick: (EpisodeCoverItem) -> Unit
) : ItemViewBinder<EpisodeCoverItem, EpisodeCoverViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_episode_cover, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: EpisodeCoverItem) {
        val binding = holder.binding

        ImageLoader.with(holder.itemView.context)
            .displayCover(item.coverUrl, binding.ivEpisodeCover)

        // 优先用 seqNoDesc（纯数字时拼接），其次用 seqNo 拼接，最后空
        binding.tvSeqNo.text = when {
            // isDigit accepts any Unicode digit, not only ASCII 0-9, so such text is also wrapped.
            !item.seqNoDesc.isNullOrEmpty() && item.seqNoDesc!!.all { it.isDigit() } -> "第${item.seqNoDesc}集"
            !item.seqNoDesc.isNullOrEmpty() -> item.seqNoDesc
            item.seqNo.isNotEmpty() -> "第${item.seqNo}集"
            else -> ""
        }

        when {
            // Branch order matters: payType 2 always gets the first badge whatever its
            // playUrlType; 4 or 5 get the other badge only when playUrlType isn't
            // PLAY_URL_TYPE_FULL, and otherwise no badge shows.
            item.payType == 2 -> {
                binding.ivPayBadge.setImageResource(R.drawable.short_video_tag_welrotor_vip)
                binding.ivPayBadge.visibility = View.VISIBLE
            }
            (item.payType == 4 || item.payType == 5)
                    && item.playUrlType != AnimationPlayUrlType.PLAY_URL_TYPE_FULL -> {
                binding.ivPayBadge.setImageResource(R.drawable.short_video_tag_pay)
                binding.ivPayBadge.visibility = View.VISIBLE
            }
            else -> binding.ivPayBadge.visibility = View.GONE
        }

        binding.flPlayingOverlay.visibility = if (item.isPlaying) View.VISIBLE else View.GONE

        // The listener captures this bind's item, so rebinding the holder replaces it with the new
        // item.
        holder.itemView.setOnClickListener { onEpisodeClick(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder and reused across every bind.
         */
        val binding = ItemEpisodeCoverBinding.bind(view)
    }
}
