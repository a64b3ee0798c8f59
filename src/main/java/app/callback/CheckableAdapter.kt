/*
 * Tracks checked state for a RecyclerView adapter's items, which the subclass supplies through
 * getItem and which must implement Checkable. Each check, uncheck or toggle call changes an item's
 * state, adjusts checkedCount and notifies the wrapped adapter so rows rebind with the given
 * payload. In single-choice mode checkedPosition remembers the one checked row and range calls do
 * nothing. In multi-choice mode ranges walk every position. dispatchCheckedItems collects the
 * checked items and hands them to the ListResultCallback.
 */
package app.callback

import android.widget.Checkable

import androidx.recyclerview.widget.RecyclerView

/**
 * 多选RecyclerAdapter
 */
abstract class CheckableAdapter(private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
    /**
     * Updated step by step by each call rather than recounted from the items.
     */
    var checkedCount = 0
        private set
    private var singleChoice = false
    private var listener: ListResultCallback? = null
    /**
     * -1 means no row is checked in single-choice mode.
     */
    private var checkedPosition = -1
    fun checkAll(payload: Any? = null) {
        checkRange(0, itemCount(), payload)
    }

    fun checkItem(position: Int, payload: Any? = null) {
        if (adapter == null) {
            return
        }
        val obj = getItem(position) ?: return
        if (obj !is Checkable) {
            return
        }
        if (singleChoice) {
            // Picking the row that is already checked unchecks it, so single choice acts like a
            // toggle.
            if (position == checkedPosition) {
                obj.isChecked = false
                checkedPosition = -1
                checkedCount--
                adapter.notifyItemChanged(position, payload)
            } else {
                when (checkedPosition) {
                    -1 ->                             //当前没有被选中
                        if (checkedPosition == -1) {
                            obj.isChecked = true
                            checkedPosition = position
                            checkedCount++
                            adapter.notifyItemChanged(position, payload)
                        }
                    else -> {
                        //当前有被选中
                        val preObj = getItem(checkedPosition) ?: return
                        if (preObj !is Checkable) {
                            return
                        }
                        // Switching rows unchecks the previous one first, and checkedCount stays
                        // at one because one item is unchecked and another checked.
                        preObj.isChecked = false
                        adapter.notifyItemChanged(checkedPosition, payload)
                        obj.isChecked = true
                        checkedPosition = position
                        adapter.notifyItemChanged(position, payload)
                    }
                }
            }
        } else {
            // Multi-choice counts only an item that was unchecked, so calling checkItem twice on
            // one row adds one.
            if (!obj.isChecked) checkedCount++
            obj.isChecked = true
            adapter.notifyItemChanged(position, payload)
        }
    }

    /**
     * params payload 同[RecyclerView.Adapter.notifyItemChanged]中payload
     */
    fun checkRange(positionStart: Int, itemCount: Int, payload: Any?) {
        setRangeChecked(positionStart, itemCount, payload, true)
    }

    fun dispatchCheckedItems() {
        // With nothing checked the listener is not called at all, not even with an empty list.
        if (checkedCount > 0) {
            val result: MutableList<Any> = ArrayList(checkedCount)
            if (singleChoice) {
                val obj = getItem(checkedPosition)
                if (obj is Checkable && obj.isChecked) {
                    result.add(obj)
                }
            } else {
                val count = itemCount()
                for (i in 0 until count) {
                    val obj = getItem(i)
                    if (obj is Checkable && obj.isChecked) {
                        result.add(obj)
                    }
                }
            }
            listener?.onDataLoaded(result)
        }
    }

    fun setListener(listener: ListResultCallback?) {
        this.listener = listener
    }

    fun toggle(position: Int, payload: Any? = null) {
        val obj = getItem(position)
        if (obj !is Checkable) {
            return
        }
        obj.toggle()
        // The count moves by one in the direction of the new state.
        if (obj.isChecked) {
            checkedCount++
        } else {
            checkedCount--
        }
        adapter.notifyItemChanged(position, payload)
    }

    fun uncheckAll(payload: Any? = null) {
        uncheckRange(0, itemCount(), payload)
    }

    fun uncheckRange(positionStart: Int, itemCount: Int, payload: Any?) {
        setRangeChecked(positionStart, itemCount, payload, false)
    }

    /**
     * Null or non-Checkable items are skipped by every operation here.
     */
    protected abstract fun getItem(position: Int): Any?
    private fun itemCount(): Int {
        return adapter.itemCount
    }

    private fun setRangeChecked(
        positionStart: Int, itemCount: Int,
        payload: Any?, isChecked: Boolean
    ) {
        if (singleChoice) {
            return
        }
        // For positionStart 2 and itemCount 3, last is 4, which must be below the adapter's item
        // count or the call does nothing.
        val last = positionStart + itemCount - 1
        if (positionStart < 0 || itemCount <= 0 || last >= adapter.itemCount) return
        for (i in positionStart..last) {
            val obj = getItem(i)
            if (obj is Checkable) {
                if (isChecked) {
                    // Only items whose state actually changes touch the count.
                    if (!obj.isChecked) {
                        obj.isChecked = true
                        checkedCount++
                    }
                } else {
                    if (obj.isChecked) {
                        obj.isChecked = false
                        checkedCount--
                    }
                }
            }
        }
        // One range notification covers all positions, even those whose state did not change.
        adapter.notifyItemRangeChanged(positionStart, itemCount, payload)
    }
}
