/*
 * Supplies the fixed "add image" cell in the send-topic image list: each bound cell forwards taps
 * on its background to the ReadingSendTopicView's addImage. The cell carries no per-item state, so
 * binding only attaches the listener.
 */
package com.qq.ac.android.topic.senddialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.ReadingSendTopicView

class AddImageDelegate(
    private val topicView: ReadingSendTopicView,
) : ItemViewDelegate<AddImageItem, AddImageDelegate.AddImageViewHolder>() {

    class AddImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val background: View = itemView.findViewById(ViewIds.background)
    }

    private fun onAddClick(view: View) {
        topicView.addImage()
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup): AddImageViewHolder {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        val view = inflater.inflate(LayoutRes2.chapter_topic_send_image_add, parent, false)
        return AddImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddImageViewHolder, item: AddImageItem) {
        // The AddImageItem is ignored; every bound cell triggers the same action.
        holder.background.setOnClickListener { onAddClick(it) }
    }
}
