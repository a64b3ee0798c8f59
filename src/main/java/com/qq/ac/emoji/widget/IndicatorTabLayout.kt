/*
 * Builds the panel's page dots as tabs. addIndicatorTab makes or reuses a dot view and applies the
 * configured size and the unselected drawable. A listener set up in init swaps each dot between
 * the selected and unselected drawables as tabs change. The size and drawable setters only affect
 * dots added afterwards, so the panel must call them before adding tabs. removeAllTabs resets the
 * count, so the next build reuses the cached views from index 0.
 */
package com.qq.ac.emoji.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.qq.ac.android.community.emotion.widget.EmojiIndicatorView

/**
 * The emoji panel's page dots, one tab each (as community.emotion.widget.IndicatorTabLayout), whose
 * size and selected/unselected drawables the panel may set for its theme.
 */
class IndicatorTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {
    /**
     * Dot views cached by position; entries are kept across removeAllTabs, so rebuilding a page
     * set of the same size creates no new views.
     */
    private val indicatorViews = SparseArray<View>()
    /**
     * Position of the next dot; it indexes indicatorViews and returns to 0 in removeAllTabs.
     */
    private var indicatorCount = 0
    /**
     * WRAP_CONTENT until the panel sets a pixel size.
     */
    private var indicatorWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var indicatorHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * 0 means no drawable set; applyState then leaves the view's background as it is.
     */
    private var selectedStateRes = 0
    private var unSelectedStateRes = 0

    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                updateTabSelected(tab, true)
            }

            override fun onTabUnselected(tab: Tab?) {
                updateTabSelected(tab, false)
            }

            override fun onTabReselected(tab: Tab?) {
            }
        })
    }

    fun setIndicatorWidth(width: Int) {
        indicatorWidth = width
    }

    fun setIndicatorHeight(height: Int) {
        indicatorHeight = height
    }

    fun setIndicatorSelectedState(drawableRes: Int) {
        selectedStateRes = drawableRes
    }

    fun setIndicatorUnSelectedState(drawableRes: Int) {
        unSelectedStateRes = drawableRes
    }

    fun addIndicatorTab() {
        // Reuses the cached view at this position if one exists, else creates and caches it.
        var indicatorView = indicatorViews.get(indicatorCount)
        if (indicatorView == null) {
            indicatorView = EmojiIndicatorView(context)
            indicatorViews.put(indicatorCount, indicatorView)
        }
        indicatorView.layoutParams = ViewGroup.LayoutParams(indicatorWidth, indicatorHeight)
        // Every new dot starts unselected; TabLayout selects the first tab it adds, and the
        // listener then gives that dot the selected drawable.
        applyState(indicatorView, false)
        indicatorCount++
        val indicatorTab = newTab()
        indicatorTab.customView = indicatorView
        addTab(indicatorTab)
    }

    private fun updateTabSelected(tab: Tab?, isSelected: Boolean) {
        val customView = tab?.customView ?: return
        customView.isSelected = isSelected
        applyState(customView, isSelected)
    }

    private fun applyState(view: View, isSelected: Boolean) {
        // For example, with selectedStateRes set and unSelectedStateRes left at 0, a dot keeps its
        // selected background after being unselected, because nothing replaces it.
        val res = if (isSelected) selectedStateRes else unSelectedStateRes
        if (res != 0) {
            view.setBackgroundResource(res)
        }
    }

    override fun removeAllTabs() {
        super.removeAllTabs()
        // Only the count is reset, so the cached views stay in indicatorViews for reuse.
        indicatorCount = 0
    }

    /** The dots take no touches: the selection follows the pages. */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
