/*
 * Lets the user drag items of a RecyclerView whose adapter implements ReorderableAdapter, and
 * turns taps on items into the adapter's onItemClick. A touch listener registered in init records
 * the adapter position under each touch and feeds the events to a GestureDetector. The
 * ItemTouchHelper callbacks read that position to decide whether a long press may start a drag,
 * and they forward accepted moves to the adapter. Swiping is disabled.
 */
package com.qq.ac.android.hometag.component

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.LogUtil
import reorder.ReorderableAdapter

class DragItemCallback(private val recyclerView: RecyclerView) : ItemTouchHelper.Callback() {
    private val gestureDetector: GestureDetector = GestureDetector(recyclerView.context, GestureListener())
    // 将touch事件的位置记录下来
    private var touchPosition: Int = 0

    override fun getMovementFlags(recyclerView: RecyclerView,
                                  viewHolder: RecyclerView.ViewHolder): Int {
        // All four directions are allowed, which suits a grid; the swipe flags are 0.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
    }

    override fun isLongPressDragEnabled(): Boolean {
        LogUtil.debug(DragItemCallback::class.java.canonicalName,"isLongPressDragEnabled")
         // Besides answering, this puts a reorderable adapter into edit mode if it is not already
         // there, so a long press both starts editing and, when the recorded item is movable,
         // starts the drag; any other adapter gets false.
         return  recyclerView.adapter?.let {
            if (it is ReorderableAdapter) {
                if (!it.isEditing()) {
                    it.onEditModeChanged(true)
                }
            }
            if (it is ReorderableAdapter) {
                it.canMoveItem(touchPosition)
            } else {
                false
            }
        } ?: false

    }

    override fun onMove(recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter
        if (adapter is ReorderableAdapter) {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            LogUtil.debug(DragItemCallback::class.java.canonicalName,"onMove")
            // Equal positions mean nothing moved; otherwise both the dragged slot and the target
            // slot must be movable, so a fixed item can neither be dragged nor displaced.
            return when {
                fromPosition == toPosition -> false
                adapter.canMoveItem(fromPosition) && adapter.canMoveItem(toPosition) -> {
                    adapter.moveItem(fromPosition, toPosition)
                    // The adapter reorders first and the view is notified afterwards, so the move
                    // animation matches the data.
                    adapter.notifyItemMoved(fromPosition, toPosition)
                    // true表示change完成
                    true
                }
                else -> false
            }
        }
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        LogUtil.debug(DragItemCallback::class.java.canonicalName,"onSwiped")
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener{
            override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
            }

            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                val childView = rv.findChildViewUnder(event.x, event.y)
                if (childView != null) {
                    // Despite its name this holds an adapter position; a child without a position
                    // (NO_POSITION) is ignored.
                    val childViewHolder = rv.getChildAdapterPosition(childView)
                    if (childViewHolder != RecyclerView.NO_POSITION) {

                        touchPosition = childViewHolder
                        // 将event交给GestureDetector处理，返回true时手动触发adapter的onItemClick事件
                        if (gestureDetector.onTouchEvent(event)) {
                            (rv.adapter as ReorderableAdapter).onItemClick(touchPosition)
                        }
                    }
                }
                // Returning false means this listener only observes, so scrolling and the drag
                // helper still receive every event.
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

        })
    }

    /**
     * A tap (a finger lifted without a scroll or long press) counts as a click.
     */
    private class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true makes gestureDetector.onTouchEvent report true for the up event of a tap,
         * which is what triggers onItemClick.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    }

    companion object {
    }
}
