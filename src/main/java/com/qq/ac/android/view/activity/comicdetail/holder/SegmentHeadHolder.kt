package com.qq.ac.android.view.activity.comicdetail.holder

import android.view.View
import app.image.ImageLoader2
import com.qq.ac.android.bean.httpresponse.VolumeInfo
import com.qq.ac.android.databinding.ItemChapterSegmentHeadBinding
import com.qq.ac.android.view.activity.comicdetail.adapter.ChapterSegmentAdapter
import com.qq.ac.android.view.expand.recyclerview.HeadHolder
import segment.SegmentHeadItem

/**
 * A volume's header row: its cover, title and discount note, the arrow that shows whether the
 * group is open, and the buy button for a volume that can still be bought, which hands the
 * volume to the adapter's onBuyVolume.
 */
class SegmentHeadHolder(view: View, private val adapter: ChapterSegmentAdapter) : HeadHolder<SegmentHeadItem>(view) {
    private val binding = ItemChapterSegmentHeadBinding.bind(view)

    override fun bind(data: SegmentHeadItem?, expanded: Boolean, position: Int, isFirst: Boolean, isLast: Boolean) {
        val volume = data?.volume
        binding.title.text = volume?.title
        binding.desc.text = data?.discountTips
        binding.desc.visibility = if (data?.discountTips.isNullOrEmpty()) View.GONE else View.VISIBLE
        ImageLoader2.getInstance().load(itemView.context, volume?.volumeCover, binding.pic)
        binding.arrow.isSelected = expanded
        binding.headEmpty.visibility = if (position == 0) View.GONE else View.VISIBLE
        val payState = volume?.getPayState()
        if (payState == VolumeInfo.BUY_WITH_NORMAL || payState == VolumeInfo.BUY_WITH_WELROTOR) {
            binding.pay.visibility = View.VISIBLE
            binding.pay.setOnClickListener { adapter.onBuyVolume(data) }
        } else {
            binding.pay.visibility = View.GONE
            binding.pay.setOnClickListener(null)
        }
    }
}
