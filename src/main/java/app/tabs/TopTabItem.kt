package app.tabs

import android.view.View

/**
 * A tab view of TopTabLayout: it animates between its selected and unselected looks and follows
 * the page's pause and resume.
 */
interface TopTabItem {
    var useMiniStyle: Boolean

    fun getView(): View

    fun animateSelect()

    fun animateDeselect()

    fun setSelectedState(selected: Boolean, scale: Float?)

    fun onPause() {
    }

    fun onResume() {
    }

    fun initState(selected: Boolean, scale: Float?) {
    }

    fun onTabSelected() {
    }

    fun onTabUnselected() {
    }

    fun applyDefaultTextColor() {
    }

    fun applyAntiTextColor() {
    }
}
