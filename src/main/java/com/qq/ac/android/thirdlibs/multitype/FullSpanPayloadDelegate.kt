/*
 * Base delegate that sends non-empty payload binds to onBindPayload, one call per payload with its
 * index. Full binds go to onBindViewHolder, which tags the item view with its item. On attach, it
 * sets full span from shouldFullSpan when the item is in a staggered grid.
 */
package com.qq.ac.android.thirdlibs.multitype

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewDelegate

abstract class FullSpanPayloadDelegate<T, VH : RecyclerView.ViewHolder> : ItemViewDelegate<T, VH>() {

    open fun onBindPayload(holder: VH, item: T, payload: Any, index: Int) {

    }

    private fun bindPayloads(holder: VH, item: T, payloads: List<Any>) {
        for (index in payloads.indices) {
            onBindPayload(holder, item, payloads[index], index)
        }
    }

    override fun onBindViewHolder(holder: VH, item: T, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            bindPayloads(holder, item, payloads)
        } else {
            onBindViewHolder(holder, item)
        }
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        // Under other layout managers the cast gives null, and the layout params are left
        // untouched.
        val layoutParams = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        layoutParams?.isFullSpan = shouldFullSpan()
    }

    @CallSuper
    override fun onBindViewHolder(holder: VH, item: T) {
        // Payload binds skip this step, so the tag keeps the item from the last full bind.
        holder.itemView.setTag(R.id.tag_list_item_data, item)
    }

    protected open fun shouldFullSpan(): Boolean {
        return true
    }
}
