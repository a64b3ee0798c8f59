/*
 * A base delegate that sends each non-empty payload to onPayloadBound and otherwise does a full
 * bind. Full binds tag the item view with its item, and staggered-grid items take their span from
 * isFullSpan when attached.
 */
package com.qq.ac.android.thirdlibs.multitype

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewDelegate
import app.resources4.IdResources

abstract class PayloadItemDelegate<T : Any, VH : RecyclerView.ViewHolder> : ItemViewDelegate<T, VH>() {

    open fun onPayloadBound(holder: VH, item: T, payload: Any, position: Int) {
        //ignore
    }

    private fun dispatchPayloads(holder: VH, item: T, payloads: List<Any>) {
        // The last argument is the payload's index in the list, not the adapter position.
        payloads.forEachIndexed { i, p ->
            onPayloadBound(holder, item, p, i)
        }
    }

    protected open fun isFullSpan(): Boolean {
        return true
    }

    override fun onBindViewHolder(holder: VH, item: T, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            dispatchPayloads(holder, item, payloads)
        } else {
            onBindViewHolder(holder, item)
        }
    }

    /**
     * Subclasses must call super so the view carries its item; payload-only rebinds skip this and
     * keep the earlier tag.
     */
    @CallSuper
    override fun onBindViewHolder(holder: VH, item: T) {
        holder.itemView.setTag(IdResources.tag_list_item_data, item)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
            it.isFullSpan = isFullSpan()
        }
    }
}
