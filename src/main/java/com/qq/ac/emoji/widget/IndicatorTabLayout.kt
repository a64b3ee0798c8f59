package com.qq.ac.emoji.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

/**
 * The emoji panel's page dots: one tab a page, each a view of the set size whose background is the
 * selected or the unselected drawable. Selection changes from code only (the panel follows its pager).
 */
class IndicatorTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {
    /** Dot views are kept by index and reused after removeAllTabs. */
    private val indicatorViews = SparseArray<View>()
    private var indicatorCount = 0
    private var indicatorWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var indicatorHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var selectedRes = 0
    private var unSelectedRes = 0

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

    fun setIndicatorSelectedState(resId: Int) {
        selectedRes = resId
    }

    fun setIndicatorUnSelectedState(resId: Int) {
        unSelectedRes = resId
    }

    fun addIndicatorTab() {
        var indicatorView = indicatorViews.get(indicatorCount)
        if (indicatorView == null) {
            indicatorView = View(context)
            indicatorViews.put(indicatorCount, indicatorView)
        }
        indicatorView.layoutParams = ViewGroup.LayoutParams(indicatorWidth, indicatorHeight)
        indicatorCount++
        val indicatorTab = newTab()
        indicatorTab.customView = indicatorView
        addTab(indicatorTab)
        updateTabSelected(indicatorTab, indicatorTab.isSelected)
    }

    private fun updateTabSelected(tab: Tab?, isSelected: Boolean) {
        val view = tab?.customView ?: return
        val res = if (isSelected) selectedRes else unSelectedRes
        if (res != 0) {
            view.setBackgroundResource(res)
        }
        view.isSelected = isSelected
    }

    override fun removeAllTabs() {
        super.removeAllTabs()
        indicatorCount = 0
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true
}
