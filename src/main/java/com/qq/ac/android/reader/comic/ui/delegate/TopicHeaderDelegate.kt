/*
 * Supplies a fixed header row for the reader's topic section by inflating a layout. Binding sets
 * nothing, so every header looks the same whatever item it holds.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.reader.comic.data.TopicHeaderItem

class TopicHeaderDelegate :
    ItemViewDelegate<TopicHeaderItem, TopicHeaderDelegate.TopicHeaderHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TopicHeaderHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_comic_reader_topic_header, parent, false)
        return TopicHeaderHolder(view)
    }

    override fun onBindViewHolder(holder: TopicHeaderHolder, item: TopicHeaderItem) {

    }

    class TopicHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
