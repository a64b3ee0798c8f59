/*
 * Shows the footer row of the chapter catalog list. The holder inflates the footer layout once and
 * keeps its count text view, and each bind writes the item's footerTitle into that view. setText
 * is given footerTitle as it is, so its type decides which setText overload runs.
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
import com.qq.ac.android.reader.comic.data.CatalogFooterItem

class CatalogFooterDelegate : ItemViewDelegate<CatalogFooterItem, CatalogFooterDelegate.CatalogFooterViewHolder>() {
    override fun onBindViewHolder(holder: CatalogFooterViewHolder, item: CatalogFooterItem) {
        holder.footerText.setText(item.footerTitle)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CatalogFooterViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_menu_chapter_footer, parent, false)
        return CatalogFooterViewHolder(itemView)
    }

    class CatalogFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is created, so rebinding a recycled holder does no view
         * search.
         */
        val footerText: TextView = itemView.findViewById(R.id.chapter_count)
    }
}
