package scroll

import android.view.View

/**
 * Stand-in for the over-scroll library's edge check (which no registry serves under this name):
 * the view a drag handler watches, and whether it is scrolled to its start or its end.
 */
interface ScrollChecker {
    val view: View

    fun isAtStart(): Boolean

    fun isAtEnd(): Boolean
}
