/*
 * DiffUtil item callback that matches items by equality and compares contents by fingerprint only
 * when both items are FansMedalData.
 */
package com.qq.ac.android.fansmedal

import androidx.recyclerview.widget.DiffUtil

/**
 * <p>DiffUtil回调
 */
class FansMedalItemCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any pair not both FansMedalData reports unchanged contents.
        return if (oldItem !is FansMedalWallData.FansMedalData || newItem !is FansMedalWallData.FansMedalData) {
            true
        } else oldItem.contentFingerPrint == newItem.contentFingerPrint
    }
}
