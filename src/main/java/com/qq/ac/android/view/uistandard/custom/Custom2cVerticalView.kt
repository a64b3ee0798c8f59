/*
 * Builds a home card with two vertical cover cells side by side and hands the binding of each cell
 * to an A/B test dispatcher. The constructors compute the side margins and gap before the cells
 * are created, because cell width depends on them. setData hides the card for an empty list. It
 * hides the second cell when there is only one item, then dispatches one ABTestParams per bound
 * child together with its item.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.ralratix.subview.SubViewDataReceiver
import app.testgroup.TestGroupDispatcher
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGridWithTitleBackground
import abtest.ABTestParams
import abtest.ControllerGridBinder
import abtest.TestGroupGridBinder

/**
 * 两列竖长方形封面的首页卡片
 */
class Custom2cVerticalView : HomeItemCommonView {

    /**
     * initDimens never sets topMargin or bottomMargin here, so they stay 0 and the first cell has
     * no vertical margins.
     */
    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private var gridWidth = 0
    private var cellWidth = 0
    private var gap = 0

    /**
     * Holds the cell created with i % ITEM_CELL != 0. With ITEM_CELL at 2, that is the right-hand
     * cell.
     */
    private var secondGrid: View? = null

    private var screenWidth = ScreenUtils.getScreenWidth()

    /**
     * Two binders are registered in this order, and the dispatcher receives both the params and
     * the item on every dispatch.
     */
    private val ITEM_TEST_GROUP_BIN = TestGroupDispatcher<ABTestParams>().apply {
        register(TestGroupGridBinder())
        register(ControllerGridBinder())
    }

    constructor(context: Context) : super(context) {
        initDimens()
        addGrids()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDimens()
        addGrids()
    }

    /**
     * The layout matches the other two-column cards: the first cell takes the outer left margin,
     * and the second sits to its right, aligned to its top.
     */
    private fun addGrids() {
        removeAllViews()
        var lastGrid: View? = null

        for (i in 0 until ITEM_CELL) {

            val grid = VerticalGridWithTitleBackground(context)

            val params = RelativeLayout.LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT)

            if (i % ITEM_CELL != 0) {
                params.leftMargin = gap / 2
                params.rightMargin = rightMargin
                if (lastGrid != null) {
                    params.addRule(RIGHT_OF, lastGrid.id)
                    params.addRule(ALIGN_TOP, lastGrid.id)
                }
                secondGrid = grid
            } else {
                params.rightMargin = gap / 2
                params.leftMargin = leftMargin
                params.topMargin = topMargin
                params.bottomMargin = bottomMargin
                if (lastGrid != null) {
                    params.addRule(BELOW, lastGrid.id)
                }
            }

            grid.setWidth(gridWidth)
            grid.tag = i
            grid.id = i + 100

            addView(grid, params)


            lastGrid = grid
        }
    }

    /**
     * This uses the same split as the square card: (screen width - both margins - gap) / 2,
     * truncated later to Int.
     */
    private fun computeGridWidth(): Float {
        val totalWidth = screenWidth - leftMargin - rightMargin - gap
        return totalWidth / 2.0f
    }

    private fun initDimens() {
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        gap = ScreenUtils.dpToPxWithContext(context, 8f)

        gridWidth = computeGridWidth().toInt()
        cellWidth = computeGridWidth().toInt()
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        if (childrenData.isEmpty()) {
            setLayoutParams(goneLayoutParams)
            return
        }
        super.setData(childrenData)
        // INVISIBLE rather than GONE keeps the second cell's space, so a lone first cell keeps its
        // half-width position.
        secondGrid?.visibility = if(childrenData.size < 2) View.INVISIBLE else View.VISIBLE
        // The loop stops at the first child that is not a SubViewDataReceiver or has no matching
        // item, so no later child is bound after that point.
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view !is SubViewDataReceiver || i >= childrenData.size) {
                break
            }

            val c = childrenData[i]

            ITEM_TEST_GROUP_BIN.dispatch(
                ABTestParams(
                    page,
                    moduleId,
                    view,
                    ItemClickListener(clickListener, c)
                ), c
            )
        }
    }

    companion object {
        private const val ITEM_CELL = 2
    }
}
