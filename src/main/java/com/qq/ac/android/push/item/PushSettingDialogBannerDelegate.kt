/*
 * Renders a banner row in a MultiType list: the item is a drawable resource id, and binding sets
 * it as the background of a bare View.
 */
package com.qq.ac.android.push.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

class PushSettingDialogBannerDelegate : ItemViewDelegate<Int, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            View(parent.context).apply {
                /**
                 * Match parent on both axes so the background fills the row's whole area.
                 */
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        ) {
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Int) {
        holder.itemView.setBackgroundResource(item)
    }
}
