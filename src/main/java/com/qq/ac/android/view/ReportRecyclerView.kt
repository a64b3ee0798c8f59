package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet

/**
 * The reporting list that layouts and screens name in this package: the visible range reporting of
 * [com.qq.ac.android.report.report.ReportRecyclerView], handed to a [RecyclerReportListener].
 */
open class ReportRecyclerView : com.qq.ac.android.report.report.ReportRecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setRecyclerReportListener(listener: RecyclerReportListener) {
        setRecyclerReportListener(object : ReportRecyclerReportListener {
            override fun onVisibleRangeChanged(firstPosition: Int, lastPosition: Int) {
                listener.onReport(firstPosition, lastPosition)
            }
        })
    }

    /** Reports the items now visible to the listener (as after scrolling settles). */
    fun checkReport() {
        reportVisibleItems()
    }

    /** Reports the items now visible, for a list whose items were just replaced. */
    fun recycleViews() {
        reportVisibleItems()
    }

    fun interface RecyclerReportListener {
        fun onReport(first: Int, last: Int)
    }
}
