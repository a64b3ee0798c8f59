/*
 * Shows a volume heading row in the chapter catalog list. The holder inflates the volume layout
 * once and keeps its title view, and each bind writes the title of the item's comicVolumeInfo into
 * it, so rows that are recycled between volumes only change their text.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.data.CatalogVolumeItem

class CatalogVolumeDelegate : ItemViewDelegate<CatalogVolumeItem, CatalogVolumeDelegate.CatalogVolumeViewHolder>() {
    override fun onBindViewHolder(holder: CatalogVolumeViewHolder, item: CatalogVolumeItem) {
        holder.volumeTitle.setText(item.comicVolumeInfo.title)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CatalogVolumeViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_menu_chapter_volume, parent, false)
        return CatalogVolumeViewHolder(itemView)
    }

    class CatalogVolumeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Found once per holder, not on every bind.
         */
        val volumeTitle: TextView = itemView.findViewById(R.id.tv_volume_title)
    }
}
