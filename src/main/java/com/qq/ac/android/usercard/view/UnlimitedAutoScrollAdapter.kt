/*
 * Wraps a fixed item list for UnlimitedAutoScrollRecyclerView. While canScroll is set it reports
 * Int.MAX_VALUE positions and maps each one back onto the list by remainder; otherwise it shows
 * the list once.
 */
package com.qq.ac.android.usercard.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.autoscroll.UnlimitedAutoScrollData

class UnlimitedAutoScrollAdapter<T>(
    private val recyclerView: UnlimitedAutoScrollRecyclerView,
    private val viewHolderFactory: (ViewGroup, Int) -> RecyclerView.ViewHolder,
    private val viewHolderBinder: (RecyclerView.ViewHolder, UnlimitedAutoScrollData<T>, Boolean) -> Unit,
    val items: List<UnlimitedAutoScrollData<T>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = if (recyclerView.canScroll) {
        Int.MAX_VALUE
    } else {
        items.size
    }

    override fun getItemViewType(position: Int) = items[position.rem(items.size)].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The flag is true at the last item of each cycle, and only while scrolling. Example: with
        // 3 items, positions 2, 5 and 8 get items[2] and true.
        viewHolderBinder(holder, items[position.rem(items.size)], recyclerView.canScroll && position.rem(items.size) == items.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolderFactory(parent, viewType)

}
