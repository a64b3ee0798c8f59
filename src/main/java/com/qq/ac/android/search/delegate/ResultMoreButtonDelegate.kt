/*
 * Turns a "more" row in search results into a jump to a full list screen, picked by the button
 * type and carrying the current search key. Nothing is drawn from the item, and the click listener
 * is the only binding.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.JumpHelper
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.search.activity.ComicSearchActivity
import com.qq.ac.android.search.bean.ResultMoreButton
import com.qq.ac.android.view.activity.SearchCartoonListActivity
import com.qq.ac.android.view.activity.SearchComicListActivity

class ResultMoreButtonDelegate :
    ItemViewDelegate<ResultMoreButton, ResultMoreButtonDelegate.MoreButtonHolder>() {

    override fun onBindViewHolder(holder: MoreButtonHolder, item: ResultMoreButton) {
        // The listener is replaced on every bind and captures this item, so a recycled holder
        // always opens the list for its current key.
        holder.itemView.setOnClickListener {
            val intent = Intent()
            intent.setClass(
                holder.itemView.context, when (item.moreButtonBean.type) {
                    1 -> SearchComicListActivity::class.java
                    2 -> SearchCartoonListActivity::class.java
                    else -> ComicSearchActivity::class.java
                }
            )

            // Every target receives the key under the same extra name.
            intent.putExtra("SEARCH_KEY", item.searchKey)
            JumpHelper.startActivitySafely(holder.itemView.context, intent)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): MoreButtonHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.search_list_more_btn_item, parent, false)
        return MoreButtonHolder(view)
    }

    /**
     * The holder keeps no view references, since the layout needs no per-item content.
     */
    class MoreButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
