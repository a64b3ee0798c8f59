/*
 * Forwards list-diff callbacks to the matching notify methods of a paging adapter, logging each
 * call with the adapter's current item count. Change notifications are dropped while the attached
 * RecyclerView is computing layout. Inserts, moves and removals are always forwarded.
 */
package com.qq.ac.android.reader.comic.adapter

import androidx.recyclerview.widget.ListUpdateCallback
import com.qq.ac.android.jectpack.paging.PagingDataMultiTypeAdapter
import com.qq.ac.android.utils.LogUtil

class ComicListUpdateCallback constructor(
    private val adapter: PagingDataMultiTypeAdapter<*>
) : ListUpdateCallback {
    private val tag = "ComicListUpdateCallback"

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        LogUtil.info(tag, "onChanged: position=$position count=$count itemCount=${adapter.getItemCount()}")
        // RecyclerView throws if notified during layout computation, so the change is skipped in
        // that case and is not replayed later.
        if (isRecyclerComputingLayout()) return
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        LogUtil.info(tag, "onInserted: position=$position count=$count itemCount=${adapter.getItemCount()}")
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        LogUtil.info(tag, "onMoved: fromPosition=$fromPosition toPosition=$toPosition itemCount=${adapter.getItemCount()}")
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        LogUtil.info(tag, "onRemoved: position=$position count=$count itemCount=${adapter.getItemCount()}")
        adapter.notifyItemRangeRemoved(position, count)
    }

    private fun isRecyclerComputingLayout(): Boolean {
        // With no attached RecyclerView this reports false, so the change is forwarded.
        return adapter.recyclerView?.isComputingLayout ?: false
    }
}
