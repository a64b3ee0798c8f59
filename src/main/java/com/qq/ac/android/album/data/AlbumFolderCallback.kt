/*
 * Diff callback for album folder lists that matches ImageBucket rows by bucketId.
 */
package com.qq.ac.android.album.data

import androidx.recyclerview.widget.DiffUtil

import com.qq.ac.android.bean.ImageBucket

class AlbumFolderCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any pair that is not two ImageBuckets counts as the same item. Contents never differ, so
        // matched rows are never rebound.
        return if (oldItem is ImageBucket && newItem is ImageBucket) {
            oldItem.bucketId == newItem.bucketId
        } else true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
