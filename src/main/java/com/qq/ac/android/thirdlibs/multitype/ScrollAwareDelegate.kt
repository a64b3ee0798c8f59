package com.qq.ac.android.thirdlibs.multitype

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * 当Item所在的视图树滚动时回调 [onItemScrolled]。
 */
abstract class ScrollAwareDelegate<T, VH : RecyclerView.ViewHolder> : FullSpanPayloadDelegate<T, VH>() {

    private val viewTreeObservers = HashMap<VH, ViewTreeObserver>()
    /**
     * One listener per holder; prevents a second listener when both bind and attach register.
     */
    private val scrollListeners = HashMap<VH, ViewTreeObserver.OnScrollChangedListener>()

    private fun registerScrollListener(holder: VH) {
        if (scrollListeners.containsKey(holder)) return
        val listener = ViewTreeObserver.OnScrollChangedListener {
            // The observer is kept from the first scroll so it can be removed from it too, even if
            // the view's observer changes later.
            viewTreeObservers[holder] = holder.itemView.viewTreeObserver
            onItemScrolled(holder)
        }
        scrollListeners[holder] = listener
        holder.itemView.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    /**
     * Removes the holder's listener from both the current and the captured observer, and forgets it so
     * the next attach registers again.
     */
    private fun unregisterScrollListener(holder: VH) {
        val scrollListener = scrollListeners.remove(holder)
        holder.itemView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        viewTreeObservers.remove(holder)?.removeOnScrollChangedListener(scrollListener)
    }

    override fun onBindViewHolder(holder: VH, item: T) {
        super.onBindViewHolder(holder, item)
        registerScrollListener(holder)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        registerScrollListener(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        unregisterScrollListener(holder)
    }

    open fun onItemScrolled(holder: VH) {
    }
}
