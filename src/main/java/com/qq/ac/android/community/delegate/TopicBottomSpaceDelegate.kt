/*
 * Binds a blank spacer row whose height comes from its TopicBottomSpaceItem, using a plain View
 * with no layout file.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

class TopicBottomSpaceDelegate : ItemViewBinder<TopicBottomSpaceItem, TopicBottomSpaceViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicBottomSpaceViewHolder {
        val view = View(parent.context)
        return TopicBottomSpaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: TopicBottomSpaceViewHolder, item: TopicBottomSpaceItem) {
        // New layout params are set on every bind, so a recycled spacer always takes the current
        // item's height.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height)
    }

}
