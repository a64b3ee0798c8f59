/*
 * Builds a two-column row of grids with title backgrounds and hands each item to a chain of
 * sub-view binders. Field initializers run first, so the binder chain and the margin fields exist
 * when the init block measures the screen, derives the column width and adds the two grids. Both
 * constructors share that init. setData pairs children with items by position and lets the binder
 * chain fill each grid.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import binder.BinderChain
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGridWithTitleBackground
import subview.DynamicSubView
import subviewbinder.PrimarySubViewBinder
import subviewbinder.SecondarySubViewBinder
import subviewbinder.SubViewBindContext

class Custom2cVerticalView : HomeItemCommonView {
    //左-上
    private var topMargin: Int = 0
    //左-左
    private var leftMargin: Int = 0
    //右-右
    private var rightMargin: Int = 0
    //左-下
    private var bottomMargin: Int = 0
    //覆盖栅格宽度
    private var gridWidth: Int = 0
    //整体宽度
    private var itemWidth: Int = 0
    private var gridGap: Int = 0
    private var screenWidth: Int = 0
    /**
     * Binders are added primary first, then secondary; every bind in setData goes through this
     * chain.
     */
    private val presenters = BinderChain<SubViewBindContext>().apply {
        add(PrimarySubViewBinder())
        add(SecondarySubViewBinder())
    }
    /**
     * Runs after the superclass constructor and before either secondary constructor's body, so the
     * grids exist as soon as the view is constructed.
     */
    init {
        screenWidth = ScreenUtils.getScreenWidth()
        initDimensions()
        buildGrids()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Grid ids are i + 100, so the right grid (i = 1) is placed RIGHT_OF and ALIGN_TOP of the left
     * grid's id 100. initDimensions never sets topMargin or bottomMargin here, so the left grid's
     * vertical margins stay 0.
     */
    private fun buildGrids() {
        removeAllViews()
        var lastView: View? = null
        for (i in 0..1) {
            val grid = VerticalGridWithTitleBackground(getContext())
            val params = RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            //如果是奇数
            if (i % 2 != 0) {
                params.leftMargin = gridGap / 2
                params.rightMargin = rightMargin
                //如果不是第一个
                if (lastView != null) {
                    params.addRule(RelativeLayout.RIGHT_OF, lastView.id)
                    params.addRule(RelativeLayout.ALIGN_TOP, lastView.id)
                }
            } else {//偶数
                params.rightMargin = gridGap / 2
                params.leftMargin = leftMargin
                params.topMargin = topMargin
                params.bottomMargin = bottomMargin
                //如果不是第一个
                if (lastView != null) {
                    params.addRule(RelativeLayout.BELOW, lastView.id)
                }
            }
            grid.setWidth(gridWidth)
            grid.tag = i
            grid.id = i + 100
            addView(grid, params)
            lastView = grid
        }
    }

    private fun computeGridWidth(): Float {
        return (screenWidth - leftMargin - rightMargin - gridGap) / 2f
    }

    private fun initDimensions() {
        leftMargin = ScreenUtils.dp2px(context, 12f)
        rightMargin = ScreenUtils.dp2px(context, 12f)
        gridGap = ScreenUtils.dp2px(context, 8f)
        gridWidth = computeGridWidth().toInt()
        itemWidth = computeGridWidth().toInt()
        val aspectHeight = (screenWidth - ScreenUtils.dp2px(context, 44f)) / 2
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        if (childrenData.isEmpty()) {
            layoutParams = goneLayoutParams
            return
        }
        super.setData(childrenData)

        // Walks the children in order and stops at the first child that is not a DynamicSubView,
        // or once the items run out. With three items, only the two existing children are bound.
        val childCount: Int = getChildCount()
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view is DynamicSubView) {
                if (index < childrenData.size) {
                    val actionData = childrenData[index]
                    // Each bind receives the page, moduleId, the target child and a click listener
                    // paired with that item's data.
                    presenters.bind(
                        SubViewBindContext(
                            getPage(),
                            moduleId,
                            view,
                            HomeItemCommonView.ClickListenerWrapper(clickListener, actionData)
                        ),
                        actionData
                    )
                } else {
                    break
                }
            } else {
                break
            }
        }
    }
}
