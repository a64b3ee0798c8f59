/*
 * Reports whether a view is at its horizontal start or end by checking whether it can still scroll
 * left (-1) or right (1).
 */
package com.qq.ac.android.reader.comic.util

import android.view.View
import scroll.ScrollChecker

class ViewScrollChecker(override val view: View) : ScrollChecker {
    override fun isAtStart(): Boolean {
        return !view.canScrollHorizontally(-1)
    }

    override fun isAtEnd(): Boolean {
        return !view.canScrollHorizontally(1)
    }
}
