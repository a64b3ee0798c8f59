/*
 * Lets DiffUtil compare a list that mixes item types. Two items count as the same entry only when
 * equals holds. The contents of episode and flower pairs are then compared by the fields that
 * drive their display, and every other pair is treated as unchanged.
 */
package com.qq.ac.android.view.activity.videodetail.component

import androidx.recyclerview.widget.DiffUtil
import com.qq.ac.android.view.activity.videodetail.data.EpisodesItem
import com.qq.ac.android.view.activity.videodetail.data.FlowerItem

class VideoDetailItemCallback: DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // If an item type keeps the default equals, a new instance with the same data counts as a
        // different item and is removed and inserted rather than rebound.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is EpisodesItem && newItem is EpisodesItem) {
            return areEpisodesContentsTheSame(oldItem, newItem)
        }

        if (oldItem is FlowerItem && newItem is FlowerItem) {
            return areFlowerContentsTheSame(oldItem, newItem)
        }

       // Any other type lands here, and returning true means it is never rebound for a content
       // change.
       return true
    }

    private fun areEpisodesContentsTheSame(oldItem: EpisodesItem, newItem: EpisodesItem): Boolean {
        // Only the list and the two selected numbers decide whether an episodes row rebinds.
        return oldItem.cartoonList == newItem.cartoonList &&
                oldItem.selectedSeasonNo == newItem.selectedSeasonNo &&
                oldItem.selectedCartoonNo == newItem.selectedCartoonNo;
    }

    private fun areFlowerContentsTheSame(oldItem: FlowerItem, newItem: FlowerItem): Boolean {
        return oldItem.flowerList == newItem.flowerList && oldItem.selectedFlowerNo == newItem.selectedFlowerNo;
    }
}
