/*
 * Reports the range of visible list items to one optional listener each time scrolling comes to
 * rest. The listener must be set through setMtaRecyclerReportListener, or nothing is reported.
 * Callers can also call reportVisibleItems directly, for example after new data is bound.
 */
package com.qq.ac.android.report.mtareport

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView，在 onScrollStateChanged 中滚动停止时上报可见条目区间
 *
 */
class MtaRecyclerView : RecyclerView {

    private var reportListener: MtaRecyclerReportListener? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            reportVisibleItems()
        }
    }


    fun reportVisibleItems() {
        // Does nothing when there is no layout manager or the adapter is missing or empty.
        if (layoutManager == null || (adapter?.itemCount ?: 0) == 0) {
            return
        }
        try {
            // Layout managers that are not LinearLayoutManager subclasses report nothing.
            when (layoutManager) {
                is LinearLayoutManager -> {
                    // Both positions are inclusive adapter indices and can be
                    // RecyclerView.NO_POSITION (-1) when no item is laid out.
                    reportListener?.onVisibleRangeChanged((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(), (layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
                }
                is GridLayoutManager -> {
                    reportListener?.onVisibleRangeChanged((layoutManager as GridLayoutManager).findFirstVisibleItemPosition(), (layoutManager as GridLayoutManager).findLastVisibleItemPosition())
                }
            }
        } catch (e: Exception) {
            // Exceptions from the layout manager or the listener are printed and swallowed, so
            // reporting never crashes a scroll callback.
            e.printStackTrace()
        }
    }


    fun setMtaRecyclerReportListener(mtaRecyclerReportListener: MtaRecyclerReportListener) {
        // Only one listener is kept, and each call replaces the previous one.
        this.reportListener = mtaRecyclerReportListener
    }

    interface MtaRecyclerReportListener {
        fun onVisibleRangeChanged(firstIndex: Int,  lastIndex: Int)
    }

}
