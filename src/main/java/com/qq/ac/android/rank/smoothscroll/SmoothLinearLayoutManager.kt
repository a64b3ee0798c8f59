/*
 * A vertical, non-reversed LinearLayoutManager whose smooth scrolls are driven by a
 * RankLinearSmoothScroller that carries the stop listener given at construction.
 */
package com.qq.ac.android.rank.smoothscroll

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SmoothLinearLayoutManager(
    context: Context,
    private val stopListener: RankLinearSmoothScroller.StopListener?
) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    override fun smoothScrollToPosition(
        view: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        // The view is force-unwrapped, so a null RecyclerView throws here, and each call builds a
        // fresh scroller.
        val smoothScroller = RankLinearSmoothScroller(view!!.context, stopListener)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
