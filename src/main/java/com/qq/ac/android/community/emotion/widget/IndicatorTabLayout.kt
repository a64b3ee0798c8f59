/*
 * A TabLayout whose tabs each hold an EmojiIndicatorView instead of a label. addIndicatorTab
 * appends one tab, reusing the cached view for that position when one exists. A listener set up in
 * init marks each view selected or unselected as tabs change. removeAllTabs resets the position
 * counter, so later adds reuse the cache from index 0. All touches are intercepted.
 */
package com.qq.ac.android.community.emotion.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

class IndicatorTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : TabLayout(context, attrs) {
    /**
     * Cache of indicator views keyed by tab position; removeAllTabs keeps it, so the views are
     * reused.
     */
    private val indicatorViews = SparseArray<View>()
    /**
     * Position of the next tab added; removeAllTabs sets it back to 0.
     */
    private var indicatorCount = 0

    init {
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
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


    fun addIndicatorTab() {
        var indicatorView = indicatorViews.get(indicatorCount)
        if (indicatorView == null) {
            indicatorView = EmojiIndicatorView(context)
            indicatorViews.put(indicatorCount, indicatorView)
            indicatorView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // For example, after three tabs and a removeAllTabs, the next call takes the cached view
        // at 0 and raises the counter to 1.
        indicatorCount++
        val indicatorTab = newTab()
        indicatorTab.customView = indicatorView
        addTab(indicatorTab)
    }

    private fun updateTabSelected(tab: Tab?, isSelected: Boolean) {
        tab?.let {
            // The cast requires every tab to have been created by addIndicatorTab.
            val customView = tab.customView
            (customView as EmojiIndicatorView).setSelected(isSelected)
        }

    }

    override fun removeAllTabs() {
        super.removeAllTabs()
        indicatorCount = 0
    }

    /**
     * Returning true takes every touch from the children, so tab views never receive taps and
     * cannot be selected by tapping.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
//         强制关闭点击滑动
        return true
    }




}
