/*
 * Builds a fixed set of six VerticalGrid cells, arranged as two rows of three in a RelativeLayout,
 * and binds classification entries into them. Both constructors first compute the margins and the
 * shared cell width, then create all six cells once. Each cell is positioned by rules that point
 * at the previous cell's id. setData later fills as many cells as there are children, hides the
 * rest, and sends cell clicks to mCardClickListener.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.image.ImageLoader2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

/**
 * @Description 分类卡片
 */
class CustomClassifyItemView : RelativeLayout {

    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    /**
     * gridWidth and itemWidth come from the same calculation, so the VerticalGrid's own width
     * always matches its layout-param width.
     */
    private var gridWidth = 0
    private var itemWidth = 0
    private var gridGap = 0

    /**
     * When this is null, grid clicks do nothing.
     */
    var mCardClickListener: ItemClickListener? = null

    private val gridList = ArrayList<VerticalGrid>()

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        loadDimens()
        addGrids()
    }

    constructor(context: Context) : super(context) {
        loadDimens()
        addGrids()
    }


    /**
     * Clears existing children first, so calling it again rebuilds the cells instead of stacking
     * duplicates.
     */
    private fun addGrids() {
        removeAllViews()
        gridList.clear()
        var preGrid: VerticalGrid? = null
        for (index in 0 until GRID_COUNT) {
            val grid = VerticalGrid(context)
            val layoutParams = LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
            // the first grid of each row goes below the previous row, the others to the right of their neighbour
            if (index % ITEM_COUNT_PER_ROW == 0) {
                // The first cell of a row carries the outer left margin, the top margin and the
                // bottom margin, plus half the gap on its right.
                layoutParams.rightMargin = gridGap / 2
                layoutParams.leftMargin = leftMargin
                layoutParams.topMargin = topMargin
                layoutParams.bottomMargin = bottomMargin
                if (preGrid != null) {
                    // preGrid here is the last cell of the previous row. All cells in a row share
                    // the same top, so placing the cell below it starts a new row. Index 0 has no
                    // anchor and sits at the top-left.
                    layoutParams.addRule(BELOW, preGrid.id)
                }
            } else if ((index - 1) % ITEM_COUNT_PER_ROW == 0) {
                layoutParams.rightMargin = gridGap / 2
                layoutParams.leftMargin = gridGap / 2
                if (preGrid != null) {
                    layoutParams.addRule(RIGHT_OF, preGrid.id)
                    layoutParams.addRule(ALIGN_TOP, preGrid.id)
                }
            } else {
                // Last cell of a row takes the outer right margin instead of a half gap.
                layoutParams.rightMargin = rightMargin
                layoutParams.leftMargin = gridGap / 2
                if (preGrid != null) {
                    layoutParams.addRule(RIGHT_OF, preGrid.id)
                    layoutParams.addRule(ALIGN_TOP, preGrid.id)
                }
            }
            grid.setWidth(gridWidth)
            grid.tag = index
            // Ids start at 100 so that BELOW and RIGHT_OF rules can point at earlier cells. Every
            // cell needs a distinct id for those rules to resolve.
            grid.id = index + 100
            gridList.add(grid)
            addView(grid, layoutParams)
            preGrid = grid
        }
    }


    private fun computeGridWidth(): Float {
        // Example with a 1080px screen and density 3: 1080 − 72 − 36 − 36 − 48 = 888, divided by 3
        // gives 296px per cell.
        return (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24f) - leftMargin - rightMargin - gridGap * 2) / ITEM_COUNT_PER_ROW.toFloat()
    }

    /**
     * The margins and gridGap must be set before computeGridWidth runs, because the width formula
     * subtracts them.
     */
    private fun loadDimens() {
        topMargin = ScreenUtils.dpToPxWithContext(context, 16f)
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        bottomMargin = ScreenUtils.dpToPxWithContext(context, 0f)
        gridGap = ScreenUtils.dpToPxWithContext(context, 8f)
        gridWidth = computeGridWidth().toInt()
        itemWidth = computeGridWidth().toInt()
    }

    fun setData(data: DySubViewActionBase) {
        // A null or empty children list hides the whole card.
        if (data.children.isNullOrEmpty()) {
            visibility = GONE
            return
        } else {
            visibility = VISIBLE
        }
        gridList.forEachIndexed { index, verticalGrid ->
            if (index < data.children?.size ?: 0) {
                verticalGrid.visibility = VISIBLE
                val subData = data.children!![index]
                // Writes the cell position back into the child data object itself.
                subData.itemSeq = index
                ImageLoader2.getInstance().load(context, subData.view?.pic, verticalGrid.cover)
                verticalGrid.setMsg(subData.view?.title, subData.view?.description)
                verticalGrid.setTagMsg(subData.view?.tag)
                val icon = subData.view?.icon
                // Only the exact string "1" shows the wait icon. Any other value, including null,
                // clears it with 0.
                if (icon == "1") {
                    verticalGrid.setIcon(DrawableRes2.wait_icon)
                } else {
                    verticalGrid.setIcon(0)
                }
                verticalGrid.setOnClickListener {
                    onGridClicked(this, subData, it)
                }
            } else {
                verticalGrid.visibility = GONE
            }
        }
    }

    fun setData() {

    }

    companion object {

        private const val ITEM_COUNT_PER_ROW = 3

        private const val GRID_COUNT = 6

        /**
         * Passes only the bound child data to the listener; the clicked view is not forwarded.
         */
        private fun onGridClicked(classifyView: CustomClassifyItemView, contentData: DySubViewActionBase, view: View) {
            classifyView.mCardClickListener?.onItemClick(contentData)
        }
    }

    interface ItemClickListener {
        fun onItemClick(data: DySubViewActionBase)
    }

}
