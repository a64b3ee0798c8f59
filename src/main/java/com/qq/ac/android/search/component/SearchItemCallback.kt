/*
 * Compares list items for a DiffUtil diff: items that are equal count as the same, and matched
 * items are never reported as changed.
 */
package com.qq.ac.android.search.component

import androidx.recyclerview.widget.DiffUtil

class SearchItemCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any pair that passed the equality check is treated as unchanged, so no field comparison
        // happens here.
        return true
    }
}
