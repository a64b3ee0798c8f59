/*
 * Renders a section heading row in the search result list by putting the title item's text into a
 * single TextView, with no click handling.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.search.bean.ResultContainerTitle

class ResultContainerTitleDelegate :
    ItemViewDelegate<ResultContainerTitle, ResultContainerTitleDelegate.ContainerTitleHolder>() {

    /**
     * Only the text changes between binds, so recycled holders need nothing reset.
     */
    override fun onBindViewHolder(holder: ContainerTitleHolder, item: ResultContainerTitle) {
        holder.titleView.text = item.titleItem.title
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ContainerTitleHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.search_list_container_title_item, parent, false)
        return ContainerTitleHolder(view)
    }

    class ContainerTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ViewIds.title)
    }
}
