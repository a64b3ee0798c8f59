/*
 * Base delegate whose full bind sets a click listener on the item view. The listener passes the
 * holder's position and the bound item to an optional listener.
 */
package com.qq.ac.android.thirdlibs.multitype

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

abstract class ClickItemDelegate<T, VH : RecyclerView.ViewHolder> (
    private val listener: OnItemClickListener<T>?,
) :  ItemViewDelegate<T, VH>()  {

    @CallSuper
    override fun onBindViewHolder(holder: VH, item: T) {
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not when the item is bound.
            listener?.onItemClick(holder.adapterPosition, item)
        }
    }

    interface OnItemClickListener<T> {
        fun onItemClick(position: Int, item: T)
    }
}
