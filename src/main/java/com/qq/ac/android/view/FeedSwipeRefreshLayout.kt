package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The recommend feed's pull-to-refresh container: a SwipeRefreshLayout whose pull can be switched
 * off (a single-video page) and whose refresh is reported to a [RefreshListener].
 */
class FeedSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    fun interface RefreshListener {
        fun onRefresh()
    }

    /** False keeps a pull from starting a refresh. */
    var canRefresh = true
        set(value) {
            field = value
            isEnabled = value
        }

    fun setOnRefreshListener(listener: RefreshListener) {
        super.setOnRefreshListener(OnRefreshListener { listener.onRefresh() })
    }

    fun isRefreshingNow(): Boolean = isRefreshing
}
