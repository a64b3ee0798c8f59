/*
 * Shows an ad cover image as a recommend-list item. Taps are passed to the IndoorsyListView given
 * to the constructor. Tapping the image calls onEventLike. Tapping close calls onEventAction and
 * records the image URL in preferences.
 */
package com.qq.ac.android.community.recommend.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.bean.IndoorsyEvent
import com.qq.ac.android.databinding.LayoutRecommendAdBinding
import com.qq.ac.android.utils.AppPreferences
import app.image.ImageLoader
import ui.view.IndoorsyListView

class RecommendADDelegate(private val iRecommend: IndoorsyListView) : ItemViewDelegate<IndoorsyEvent, RecommendADDelegate.RecommendADVH>() {

    /**
     * Items that are equal by hashCode get the same stable id.
     */
    override fun getItemId(item: IndoorsyEvent): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: RecommendADVH, item: IndoorsyEvent) {
        ImageLoader.from(holder.binding.imageView).displayCover(item.view.pic, holder.binding.imageView)
        holder.binding.imageView.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so it reflects the
            // item's current place in the list.
            iRecommend.onEventLike(item, holder.adapterPosition)
        }
        holder.binding.btnClose.setOnClickListener {
            iRecommend.onEventAction(item, holder.adapterPosition)
            // Appends to a comma-joined list: a stored "a" and pic "b" give "a,b", and an empty
            // stored value gives ",b".
            AppPreferences.setRemoveEventLast("${AppPreferences.getRemoveEventLast()},${item.view.pic}")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecommendADVH {
        val binding = LayoutRecommendAdBinding.inflate(LayoutInflater.from(context), parent, false)
        return RecommendADVH(binding)
    }

    class RecommendADVH(val binding: LayoutRecommendAdBinding) : RecyclerView.ViewHolder(binding.root)
}
