/*
 * Shows a plain section-title row in search results. Each holder is inflated from the title
 * layout, and binding copies the item's title string into its one TextView; the row has no click
 * handling.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.search.bean.SearchTitleItem

class SearchItemTitleDelegate : ItemViewDelegate<SearchTitleItem, SearchItemTitleDelegate.SearchItemTitleViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): SearchItemTitleViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes2.layout_search_title, parent, false)
        return SearchItemTitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchItemTitleViewHolder, item: SearchTitleItem) {
        holder.titleView.text = item.title
    }

    /**
     * The TextView is found once when the holder is created and reused for every later bind.
     */
    class SearchItemTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ViewIds.title)
    }
}
