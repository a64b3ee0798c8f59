/*
 * Extends LinearSmoothScroller to log when a smooth scroll starts and stops, and to tell an
 * optional StopListener once it stops.
 */
package com.qq.ac.android.rank.smoothscroll

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import com.qq.ac.android.utils.LogUtil

class RankLinearSmoothScroller(context: Context, private val listener: StopListener?) :
    LinearSmoothScroller(context) {

    interface StopListener {
        fun onScrollStopped()
    }

    override fun onStart() {
        super.onStart()
        LogUtil.info(TAG, "onStart: ")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.info(TAG, "onStop: ")
        // Runs after super.onStop(), so the base scroller has already done its own stop work.
        listener?.onScrollStopped()
    }

    private companion object {
        private const val TAG: String = "RankLinearSmoothScroller"
    }
}
