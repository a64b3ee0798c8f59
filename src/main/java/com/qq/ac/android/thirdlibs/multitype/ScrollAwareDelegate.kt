package com.qq.ac.android.thirdlibs.multitype

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * 当Item所在的视图树滚动时回调 [onItemScrolled]。
 */
abstract class ScrollAwareDelegate<T, VH : RecyclerView.ViewHolder> : FullSpanPayloadDelegate<T, VH>() {

    private var viewTreeObserver: ViewTreeObserver? = null
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Prevents a second listener when both bind and attach register.
     */
    private var listening = false

    private fun registerScrollListener(holder: VH) {
        if (listening) return
        val listener = ViewTreeObserver.OnScrollChangedListener {
            // The observer is kept from the first scroll so it can be removed from it too, even if
            // the view's observer changes later.
            viewTreeObserver = holder.itemView.viewTreeObserver
            onItemScrolled(holder)
        }
        scrollListener = listener
        holder.itemView.viewTreeObserver.addOnScrollChangedListener(listener)
        listening = true
    }

    /**
     * Removes the listener from both the current and the captured observer, and clears the flag so
     * the next attach registers again.
     */
    private fun unregisterScrollListener(holder: VH) {
        holder.itemView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        listening = false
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
