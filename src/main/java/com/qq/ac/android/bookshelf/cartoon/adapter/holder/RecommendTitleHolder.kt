/*
 * Row holder for the recommendation section header; bindTitle copies the item's title into its
 * single text view.
 */
package com.qq.ac.android.bookshelf.cartoon.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.cartoon.request.bean.RecommendTitleInfo

class RecommendTitleHolder (itemView: View): RecyclerView.ViewHolder(itemView){
    private val titleView = itemView.findViewById<TextView>(ViewIds.title)

    fun bindTitle(info: RecommendTitleInfo) {
        titleView.text = info.title
    }
}
