/*
 * Fills a home card with two side-by-side cover cells from the first two children of its data.
 * initDimens must run before addGrids, which sizes every cell from the widths it computes. setData
 * then fills, shows or hides the same two cells in place and gives each its own click listener; an
 * empty list turns the card to the base view's gone layout params.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.HorizontalGrid

/**
 * 两列横长方形封面的首页卡片: one row of two horizontal covers, laid out like Custom2cSquareView.
 */
class Custom2cHorizontalView : HomeItemCommonView {

    private var leftMargin = 0
    private var rightMargin = 0
    private var gap = 0
    private var cellWidth = 0

    private val grids = ArrayList<HorizontalGrid>()

    constructor(context: Context) : super(context) {
        initDimens()
        addGrids()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDimens()
        addGrids()
    }

    private fun initDimens() {
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        gap = ScreenUtils.dpToPxWithContext(context, 8f)
        // The two cells share what is left after both outer margins and one gap: with a width of
        // 1080 and 12dp and 8dp coming to 36 and 24, each cell is (1080 - 36 - 36 - 24) / 2 = 492.
        cellWidth = ((ScreenUtils.getScreenWidth() - leftMargin - rightMargin - gap) / 2.0f).toInt()
    }

    private fun addGrids() {
        // Clearing first keeps a repeat call from stacking a second pair of cells.
        removeAllViews()
        grids.clear()
        for (i in 0 until ITEM_CELL) {
            val grid = HorizontalGrid(context)
            val params = RelativeLayout.LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT)
            if (i == 0) {
                params.leftMargin = leftMargin
                // The gap is split half on each inner side; an odd gap loses one pixel to the
                // integer division.
                params.rightMargin = gap / 2
            } else {
                params.leftMargin = gap / 2
                params.rightMargin = rightMargin
                // The second cell is placed by the first cell's id, set in the first pass, so the
                // first cell must already be in grids.
                params.addRule(RIGHT_OF, grids[0].id)
                params.addRule(ALIGN_TOP, grids[0].id)
            }
            grid.setWidth(cellWidth)
            grid.tag = i
            grid.id = i + 100
            grids.add(grid)
            addView(grid, params)
        }
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        if (childrenData.isEmpty()) {
            setLayoutParams(goneLayoutParams)
            return
        }
        super.setData(childrenData)
        for ((i, grid) in grids.withIndex()) {
            if (i >= childrenData.size) {
                // With a single child the second cell goes invisible rather than gone, so the
                // first keeps its width and place.
                grid.visibility = View.INVISIBLE
                continue
            }
            grid.visibility = View.VISIBLE
            val c = childrenData[i]
            val descriptions = c.view?.descriptions
            grid.setMsg(c.view?.pic ?: "", c.view?.title, descriptions?.getOrNull(0) ?: c.view?.description,
                descriptions?.getOrNull(1), descriptions?.getOrNull(2))
            grid.setTagMsg(c.view?.tag)
            // Only the icon value "1" shows the waiting icon; any other value, null included,
            // clears it.
            grid.setIcon(if (c.view?.icon == "1") DrawableRes2.wait_icon else 0)
            grid.setVipIcon(c.view?.icons?.getOrNull(VIP_ICON_INDEX))
            grid.setVideoIcon(c.view?.icons?.getOrNull(VIDEO_ICON_INDEX))
            grid.setOnClickListener(ItemClickListener(clickListener, c))
        }
    }

    companion object {
        private const val ITEM_CELL = 2
        private const val VIP_ICON_INDEX = 0
        private const val VIDEO_ICON_INDEX = 1
    }
}
