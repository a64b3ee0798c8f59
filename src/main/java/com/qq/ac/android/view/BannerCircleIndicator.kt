/*
 * Draws a row of dot indicators for a banner carousel and implements the banner library's
 * Indicator callbacks. A page-count change updates the shared IndicatorConfig, rebuilds the dots
 * through setCount and restyles them through setCurrentItem; a plain selection only restyles them.
 * The selected dot is 8dp and the others are 6dp, tinted once setIconColor has supplied colours.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import resources.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.themeview.ThemeImageView
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.Indicator

class BannerCircleIndicator : LinearLayout, Indicator {
    private val indicatorViews: ArrayList<ThemeImageView> = ArrayList()
    private var count = 0
    private val config = IndicatorConfig()
    private var selectedColor: Int? = null
    private var unselectedColor: Int? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Bottom gravity lines up the 8dp and 6dp dots along their lower edge.
        gravity = Gravity.BOTTOM
        orientation = HORIZONTAL
    }

    override fun getIndicatorConfig(): IndicatorConfig {
        return config
    }

    override fun getIndicatorView(): View {
        return this
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        config.setCurrentPosition(position)
        setCurrentItem(position)
    }

    override fun onPageChanged(count: Int, currentPosition: Int) {
        config.setIndicatorSize(count)
        config.setCurrentPosition(currentPosition)
        setCount(count)
        setCurrentItem(currentPosition)
    }

    /**
     * One or zero pages show no dots; the count is still stored, so a later larger count rebuilds
     * the row.
     */
    fun setCount(count: Int) {
        if (count <= 1) {
            this.count = count
            indicatorViews.clear()
            removeAllViews()
            return
        }
        // Views are rebuilt only when the count changes; each dot is 8dp square with a 6dp left
        // gap, except the first.
        if (this.count != count) {
            this.count = count
            indicatorViews.clear()
            removeAllViews()
            for (i in 1..count) {
                val circleItem = ThemeImageView(context)
                circleItem.scaleType = ImageView.ScaleType.FIT_XY
                val layoutParams = LayoutParams(
                    ScreenUtils.dpToPxWithContext(context, 8f),
                    ScreenUtils.dpToPxWithContext(context, 8f)
                )
                if (i != 1) {
                    layoutParams.leftMargin = ScreenUtils.dpToPxWithContext(context, 6f)
                }
                indicatorViews.add(circleItem)
                addView(circleItem, layoutParams)
            }
        }
        // Selection resets to the first dot; onPageChanged then replaces it with its own position.
        setCurrentItem(0)
    }

    /**
     * Example: three dots and position 1 give sizes 6dp, 8dp, 6dp. A position outside the range
     * leaves every dot unselected.
     */
    fun setCurrentItem(position: Int) {
        for (i in 0 until indicatorViews.size) {
            val view = indicatorViews.get(i)
            val lp = view.layoutParams
            if (i == position) {
                lp.width = ScreenUtils.dpToPxWithContext(context, 8f)
                lp.height = ScreenUtils.dpToPxWithContext(context, 8f)
                view.setImageResource(R.drawable.circle_select)
                // Colour filters apply only after setIconColor has been called; before that, the
                // drawables keep their own colours.
                selectedColor?.let {
                    view.setColorFilter(it)
                }
            } else {
                lp.width = ScreenUtils.dpToPxWithContext(context, 6f)
                lp.height = ScreenUtils.dpToPxWithContext(context, 6f)
                view.setImageResource(R.drawable.circle_unselect)
                unselectedColor?.let {
                    view.setColorFilter(it)
                }
            }
            view.layoutParams = lp
        }
    }

    /**
     * Only stores the colours; existing dots change on the next setCurrentItem call.
     */
    fun setIconColor(selectedColor: Int, unselectedColor: Int) {
        this.selectedColor = selectedColor
        this.unselectedColor = unselectedColor
    }
}
