/*
 * Adapts a TagSortData list item into a full-span row holding a TagSortView. The tab click and tab
 * state listeners given to the constructor are handed to each bound view.
 */
package com.qq.ac.android.tag.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.tag.delegate.data.TagSortData
import com.qq.ac.android.tag.view.TagSortView
import com.qq.ac.android.thirdlibs.multitype.FullSpanPayloadDelegate

class TagSortDelegate(private val tabSelectedListener: TagSortView.TabClickListener?, private val tabStateChangedListener: TagSortView.OnTabStateChangedListener) : FullSpanPayloadDelegate<TagSortData, TagSortDelegate.TagSortVH>() {
    override fun getItemId(item: TagSortData): Long {
        // The item id is the item's hashCode, widened to Long.
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TagSortVH {
        return TagSortVH(TagSortView(context))
    }

    override fun onBindViewHolder(holder: TagSortVH, item: TagSortData) {
        super.onBindViewHolder(holder, item)
        // Listeners are set on every bind rather than at creation, so a recycled holder always
        // carries this delegate's listeners.
        holder.tagSortView.setTabClickListener(tabSelectedListener).setOnTabStataChangedListener(tabStateChangedListener)
    }

    class TagSortVH(val tagSortView: TagSortView) : RecyclerView.ViewHolder(tagSortView)
}
