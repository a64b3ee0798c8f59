/*
 * Adapts a View to the drag target interface, reporting an edge as reached when the view cannot
 * scroll any further horizontally in that direction.
 */
package com.qq.ac.android.reader.comic.util

import android.view.View
import dragview.ViewAdapter as ScrollTarget

class ScrollBoundsChecker(
    private val targetView: View
) : ScrollTarget {

    override fun getView(): View {
        return targetView
    }

    override fun isAtRightEdge(): Boolean {
        return !targetView.canScrollHorizontally(1)
    }

    override fun isAtLeftEdge(): Boolean {
        return !targetView.canScrollHorizontally(-1)
    }
}
