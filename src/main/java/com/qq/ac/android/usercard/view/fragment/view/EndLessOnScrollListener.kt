/*
 * Signals through a Lifecycle2 when a RecyclerView has been scrolled to its last item. onScrolled
 * calls start() once the last attached child sits at the adapter's final position, but only while
 * the Lifecycle2 is not already active. When scrolling settles to idle, onScrollStateChanged calls
 * stop().
 */
package com.qq.ac.android.usercard.view.fragment.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.Lifecycle2

open class EndLessOnScrollListener(private val mLinearLayoutManager: LinearLayoutManager?,
                                   private val listener: Lifecycle2) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                try {
                    // Any exception thrown by stop() is caught and dropped, so the scroll callback
                    // itself never fails on it.
                    listener.stop()
                } catch (e: Exception) {

                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // While the Lifecycle2 is active, later scroll events do not call start() again.
        if (listener.isActive()) {
            return
        }
        // The last child held by the layout manager is the last attached view; it is null when
        // there is no layout manager or there are no children.
        val child = if (recyclerView.layoutManager != null) recyclerView.layoutManager!!.getChildAt(recyclerView.layoutManager!!.childCount - 1) else null
        if (child != null) {
            val currentPosition = if (recyclerView.layoutManager != null) {
                recyclerView.layoutManager!!.getPosition(child)
            } else {
                null
            }
            // Reached the last item of the list
            val lastPosition = recyclerView.layoutManager!!.itemCount - 1
            // With itemCount 20, lastPosition is 19, so start() runs only once the view at adapter
            // position 19 is attached.
            if (currentPosition != null && currentPosition == lastPosition) {
                listener.start()
            }
        }
    }
}
