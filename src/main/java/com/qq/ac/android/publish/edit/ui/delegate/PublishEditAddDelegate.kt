/*
 * Multitype delegate that draws the "add" placeholder tile of the editor's media grid. The tile is
 * a square ImageView with the add icon, and clicks go to the listener handed to ClickItemDelegate.
 */
package com.qq.ac.android.publish.edit.ui.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.album.data.PlaceholderMediaEntry
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate

class PublishEditAddDelegate(
    private val itemSize: Int,
    itemClick: ClickItemDelegate.OnItemClickListener<PlaceholderMediaEntry>
) : ClickItemDelegate<PlaceholderMediaEntry, PublishEditAddDelegate.PublishEditAddHolder>(itemClick) {

    class PublishEditAddHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PublishEditAddHolder {
        val itemView = ImageView(context).apply {
            // The tile is square, with itemSize used as both width and height in pixels.
            layoutParams = RecyclerView.LayoutParams(itemSize, itemSize)
            setImageResource(R.drawable.publish_album_add)
        }
        return PublishEditAddHolder(itemView)
    }

    override fun getItemId(item: PlaceholderMediaEntry): Long {
        // The id comes from the hash of the placeholder's type string, so all placeholders of the
        // same type share one stable id.
        return item.type.toString().hashCode().toLong()
    }
}
