/*
 * Renders the fixed "add" tile of the publish media grid as a square ImageView of itemSize. Its
 * icon is picked by photoMode: the photo-add icon or the video-add icon. The click listener is
 * passed to ClickItemDelegate, and the tile has no bind logic of its own.
 */
package com.qq.ac.android.community.publish.edit.ui.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.album.data.PlaceholderMediaEntry
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate

class PublishEditAddDelegate(
        private val itemSize: Int,
        private var photoMode: Boolean,
        itemClick: ClickItemDelegate.OnItemClickListener<PlaceholderMediaEntry>
) : ClickItemDelegate<PlaceholderMediaEntry, PublishEditAddDelegate.PublishEditAddHolder>(itemClick) {

    override fun getItemId(item: PlaceholderMediaEntry): Long {
        // The ID is derived only from the type, so every entry with the same type gets the same
        // ID.
        return item.type.toString().hashCode().toLong()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PublishEditAddHolder {
        val imageView = ImageView(context)
        imageView.layoutParams = RecyclerView.LayoutParams(itemSize, itemSize)
        // photoMode is read when each holder is created, so a holder keeps the icon chosen at its
        // creation.
        val pic = if (photoMode) {
            DrawableRes2.publish_album_add
        } else {
            DrawableRes2.publish_album_video_add
        }
        imageView.setImageResource(pic)
        return PublishEditAddHolder(imageView)
    }

    class PublishEditAddHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
