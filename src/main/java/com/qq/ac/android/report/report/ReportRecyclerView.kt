/*
 * Extends RecyclerView so that, once scrolling comes to rest, it reads the first and last visible
 * adapter positions from the layout manager and passes them to one registered listener.
 * reportVisibleItems is public, so callers can trigger the same report without a scroll.
 */
package com.qq.ac.android.report.report

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class ReportRecyclerView : RecyclerView {
    /**
     * Only one listener is held, and a later set call replaces it; with none set, nothing is
     * reported.
     */
    private var reportListener: ReportRecyclerReportListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Reporting only on SCROLL_STATE_IDLE sends one range per drag or fling rather than one
        // per scrolled frame.
        if (state == SCROLL_STATE_IDLE) {
            reportVisibleItems()
        }
    }

    fun reportVisibleItems() {
        // Without a layout manager, or with a missing or empty adapter, there are no positions to
        // report, so the call returns silently.
        if (layoutManager == null || (adapter?.itemCount ?: 0) == 0) {
            return
        }

        try {
            val layoutManager = layoutManager
            // Positions can be RecyclerView.NO_POSITION (-1) when no child is laid out, and they
            // are passed to the listener unchanged.
            if (layoutManager is LinearLayoutManager) {
                reportListener?.apply {
                    onVisibleRangeChanged(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                }
            } else if (layoutManager is GridLayoutManager) {
                reportListener?.apply {
                    onVisibleRangeChanged(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setRecyclerReportListener(recyclerReportListener: ReportRecyclerReportListener) {
        reportListener = recyclerReportListener
    }

    interface ReportRecyclerReportListener {
        fun onVisibleRangeChanged(firstPosition: Int, lastPosition: Int)
    }
}
