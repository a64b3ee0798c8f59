/*
 * Wraps StaggeredGridLayoutManager for vertical grids: it builds one that moves items between
 * spans to fill gaps, and it reduces the manager's per-span position arrays to single indexes.
 * Each query allocates an int array sized to the span count, lets the manager fill one entry per
 * span, then takes the min, the max or a match. FixStaggeredGridListener is added as a scroll
 * listener. On every scroll it asks the manager, through reflection, whether gaps exist.
 */
package com.qq.ac.android.jectpack.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.log.LogsManager
import com.qq.ac.android.utils.ReflectUtil
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

object StaggeredGridLayoutHelper {
    fun createLayoutManager(spanCount: Int): StaggeredGridLayoutManager {
        val layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        return layoutManager
    }

    fun getFirstVisiblePosition(staggeredGridLayoutManager: StaggeredGridLayoutManager): Int {
        return getFirstVisiblePositionOr(staggeredGridLayoutManager, RecyclerView.NO_POSITION)
    }

    fun getFirstVisiblePositionOr(staggeredGridLayoutManager: StaggeredGridLayoutManager, default: Int): Int {
        val lastPositions = IntArray(staggeredGridLayoutManager.spanCount)
        staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions)
        // Takes the smallest per-span first position. Spans with no visible item report
        // NO_POSITION (-1), so [4, 5, -1] gives -1 and the default is returned. minOrNull is null
        // only when spanCount is 0.
        val visibleItemPosition = lastPositions.minOrNull()
        return if (visibleItemPosition == null || visibleItemPosition < 0) {
            default
        } else {
            visibleItemPosition
        }
    }

    fun getLastVisiblePosition(staggeredGridLayoutManager: StaggeredGridLayoutManager): Int {
        return getLastVisiblePositionOr(staggeredGridLayoutManager, RecyclerView.NO_POSITION)
    }

    fun getLastVisiblePositionOr(staggeredGridLayoutManager: StaggeredGridLayoutManager, default: Int): Int {
        val lastPositions = IntArray(staggeredGridLayoutManager.spanCount)
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions)
        // Takes the largest per-span last position, so [7, 9, -1] yields 9. The default comes back
        // only when every span is negative or there are no spans.
        val visibleItemPosition = lastPositions.maxOrNull()
        return if (visibleItemPosition == null || visibleItemPosition < 0) {
            default
        } else {
            visibleItemPosition
        }
    }

    fun isPositionCompletelyVisible(staggeredGridLayoutManager: StaggeredGridLayoutManager, lastItemPosition: Int): Boolean {
        val lastPositions = IntArray(staggeredGridLayoutManager.spanCount)
        staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions)
        // True when some span's last fully visible position equals lastItemPosition - 1. For
        // example, with 20, a span ending fully visible at 19 matches.
        return lastPositions.any { it == lastItemPosition - 1 }
    }

    class FixStaggeredGridListener(private val layoutManager: StaggeredGridLayoutManager) : RecyclerView.OnScrollListener() {

        /**
         * Looked up once, on the first scroll. A null result leaves isGaped null, so nothing is
         * marked.
         */
        private val checkForGapsMethod by lazy {
            ReflectUtil.findMethodWithParams(StaggeredGridLayoutManager::class.java, "checkForGaps")?.apply {
                isAccessible = true
            }
        }

        private val markMethod by lazy {
            ReflectUtil.findMethodWithParams(RecyclerView::class.java, "markItemDecorInsetsDirty").apply {
                isAccessible = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The lazy lookups run inside this try, so a failed lookup or invoke is only logged. A
            // result that is not a Boolean counts as no gap.
            try {
                // When the layout manager reports gaps, mark item decorations dirty so spans are re-laid out
                val isGaped = checkForGapsMethod?.let { ReflectMonitor.invoke(it, layoutManager) } as? Boolean
                if (isGaped == true) {
                    markMethod?.let { ReflectMonitor.invoke(it, recyclerView) }
                }
            } catch (e: Exception) {
                LogsManager.error("StaggeredGridLayoutHelper", "onScrolled: ${e.stackTraceToString()}")
            }
        }
    }
}
