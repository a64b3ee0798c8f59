/*
 * Diff callback for album media grids that matches items by the entities' own equals.
 */
package com.qq.ac.android.album.data

import androidx.recyclerview.widget.DiffUtil

import com.qq.ac.android.bean.BaseMediaEntity

class AlbumItemCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Pairs that are not both BaseMediaEntity never match. Matched entities never report
        // changed contents.
        return if (oldItem is BaseMediaEntity && newItem is BaseMediaEntity) {
            oldItem == newItem
        } else false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
