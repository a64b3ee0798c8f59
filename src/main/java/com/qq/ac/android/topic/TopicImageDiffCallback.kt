/*
 * Tells DiffUtil whether two list items of mixed types match: image items match by their media
 * path and compare contents with equals, while add-image items always match one another.
 */
package com.qq.ac.android.topic

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.qq.ac.android.topic.senddialog.AddImageItem
import com.qq.ac.android.topic.senddialog.TopicSendImageItem

class TopicImageDiffCallback: DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem.javaClass != newItem.javaClass -> false
            oldItem is TopicSendImageItem && newItem is TopicSendImageItem -> TextUtils.equals(oldItem.imageMediaEntity.path, newItem.imageMediaEntity.path)
            oldItem is AddImageItem && newItem is AddImageItem -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is TopicSendImageItem && newItem is TopicSendImageItem) {
            oldItem == newItem
        } else {
            // Matched items other than two image items count as unchanged.
            true
        }
    }
}
