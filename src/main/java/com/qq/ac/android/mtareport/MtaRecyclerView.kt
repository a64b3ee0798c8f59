/*
 * A RecyclerView that reports the first and last visible adapter positions to a listener set with
 * setMtaRecyclerReportListener whenever scrolling comes to rest. reportVisibleRange can also be
 * called directly; it does nothing without a layout manager or with an empty adapter, and only
 * LinearLayoutManager and its subclasses are reported.
 */
package com.qq.ac.android.mtareport

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class MtaRecyclerView : RecyclerView{
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    interface ReportIndexListener{
        fun needReportIndex(firstPosition: Int, lastPosition: Int)
    }

    private var reportListener:ReportIndexListener? = null

    fun reportVisibleRange(){
        // The elvis binds tighter than ==, so a null adapter counts as 0 items and also returns
        // early.
        if (layoutManager == null ||
            adapter?.itemCount?:0 == 0){
            return
        }
        try {
            // A local copy allows the smart cast below, which the mutable layoutManager property
            // would not permit.
            val layoutManager = layoutManager
            if (layoutManager is LinearLayoutManager ){
                // Positions may be RecyclerView.NO_POSITION (-1) when no item is laid out; with no
                // listener set, nothing is reported.
                reportListener?.needReportIndex(layoutManager.findFirstVisibleItemPosition(),layoutManager.findLastVisibleItemPosition())
            }else if (layoutManager is GridLayoutManager){
                reportListener?.needReportIndex(layoutManager.findFirstVisibleItemPosition(),layoutManager.findLastVisibleItemPosition())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Only the idle state triggers a report, so a fling reports once after it stops rather
        // than on every scroll step.
        if (state == RecyclerView.SCROLL_STATE_IDLE){
            reportVisibleRange()
        }
    }

    fun setMtaRecyclerReportListener(mtaRecyclerReportListener: ReportIndexListener){
        // Holds a single listener, so each call replaces the previous one.
        this.reportListener = mtaRecyclerReportListener
    }
}
