/*
 * Shows the header above the comment list by formatting the item's count into the
 * all_comment_header string resource. The holder finds its single TextView once when the row is
 * inflated, and each bind only resets that text.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.activity.videodetail.data.CommentHeaderItem

class CommentHeaderDelegate : ItemViewDelegate<CommentHeaderItem, CommentHeaderDelegate.CommentHeaderViewHolder>() {
    override fun onBindViewHolder(holder: CommentHeaderViewHolder, item: CommentHeaderItem) {
        // The count is passed as a format argument, so the resource's placeholder decides how the
        // number appears.
        holder.countView.text = holder.itemView.resources.getString(StringRes.all_comment_header, item.count)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CommentHeaderViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_video_detail_comment_header, parent, false)
        return CommentHeaderViewHolder(view)
    }

    class CommentHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val countView:TextView = itemView.findViewById(ViewIds.all_comment_header)
    }
}
