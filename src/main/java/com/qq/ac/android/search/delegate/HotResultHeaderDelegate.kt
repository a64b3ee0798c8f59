/*
 * Renders the header row for hot results in a multitype list, whose only view, the tips text, is
 * rebuilt on each bind from the item's search key.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.search.bean.HotResultHeader
import com.qq.ac.android.utils.StringFormatUtils
import app.search.view.ActionDispatcher

class HotResultHeaderDelegate constructor(
    private val itemClickListener: ActionDispatcher
) : ItemViewDelegate<HotResultHeader, HotResultHeaderDelegate.HeaderHolder>() {

    override fun onBindViewHolder(holder: HeaderHolder, item: HotResultHeader) {
        // The search key is inserted into the search_no_description format string. It is also
        // passed to highlightText as the part to mark, tinted with the theme product color.
        holder.tipsView.text = StringFormatUtils.highlightText(
            holder.itemView.resources.getString(StringResourceIds.search_no_description, item.searchKey),
            item.searchKey,
            ContextCompat.getColor(
                holder.itemView.context,
                com.qq.ac.android.utils.ThemeColors.getProductColor()
            )
        )
    }

    /**
     * Inflated without attaching, so RecyclerView decides when the header row joins the list.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): HeaderHolder {
        val root = LayoutInflater.from(context).inflate(LayoutRes2.search_list_hot_header, parent, false)
        return HeaderHolder(root)
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tipsView: TextView = itemView.findViewById(ViewIds.tips_view)
    }
}
