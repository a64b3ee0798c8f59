/*
 * Lays out children left to right and wraps them into new rows when the width runs out. onMeasure
 * measures each child, groups the children into rows and records each row's tallest child.
 * onLayout then places children from those stored rows, so a layout pass depends on the rows built
 * by the last measure. Children in a row are horizontalSpacing apart, and rows are verticalSpacing
 * apart.
 */
package com.qq.ac.android.search.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.utils.ScreenUtils

class SearchFlowLayout : ViewGroup {
    constructor(context: Context) :super(context)
    /**
     * Parallel lists: rows[i] holds the views of row i and rowHeights[i] holds its tallest
     * measured child height; onMeasure rebuilds both.
     */
    private val rows: MutableList<List<View>> = mutableListOf()
    private val rowHeights: MutableList<Int> = mutableListOf()
    private var horizontalSpacing = ScreenUtils.dpToPx(6.0f)
    private var verticalSpacing = ScreenUtils.dpToPx(12.0f)

    fun clearRows() {
        rows.clear()
        rowHeights.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentL = paddingLeft
        var currentT = paddingTop

        for (i in rows.indices) {
            val row: List<View> = rows[i]
            val rowHeight = rowHeights[i]

            // Each child is placed at the top of its row, so a shorter child is top-aligned within
            // the row height.
            for (j in row.indices) {
                val child = row[j]
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight

                child.layout(
                    currentL,
                    currentT,
                    currentL + childWidth,
                    currentT + childHeight
                )

                currentL += childWidth + horizontalSpacing
            }

            currentL = paddingLeft
            currentT += rowHeight + verticalSpacing
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Rows from an earlier pass are dropped so that measuring again does not add them twice.
        clearRows()
        val childCount = childCount
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var currentRow: MutableList<View> = mutableListOf()
        var currentRowWidth = 0
        var currentRowHeight = 0
        var totalHeight = 0
        var maxWidth = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            // Padding is passed to getChildMeasureSpec, so a match_parent child is limited to the
            // width inside the padding.
            child.measure(
                getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width),
                getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height)
            )

            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // A child starts a new row when its width plus one trailing spacing would pass
            // widthSize less the horizontal padding. Example: widthSize 300, row width 250, child 40, spacing 12 gives 302, so
            // the child wraps.
            if (currentRow.isNotEmpty() &&
                currentRowWidth + childWidth + horizontalSpacing > widthSize - paddingLeft - paddingRight
            ) {
                // 换行
                rows.add(currentRow)
                rowHeights.add(currentRowHeight)
                totalHeight += currentRowHeight + verticalSpacing
                maxWidth =
                    maxWidth.coerceAtLeast(currentRowWidth + horizontalSpacing)
                currentRow = mutableListOf()
                currentRowWidth = 0
                currentRowHeight = 0
            }

            currentRow.add(child)
            currentRowWidth += childWidth + horizontalSpacing
            currentRowHeight = currentRowHeight.coerceAtLeast(childHeight)

            // The last child closes the final row. With no children the loop never runs, rows stay
            // empty, and outside EXACTLY mode the size is just the padding.
            if (i == childCount - 1) {
                // 添加最后一行
                rows.add(currentRow)
                rowHeights.add(currentRowHeight)
                // Every row, including the last, adds verticalSpacing, so the unconstrained height
                // has one spacing below the final row. Example: two rows of 40 with spacing 36
                // give 40+36+40+36 = 152, plus padding.
                totalHeight += currentRowHeight + verticalSpacing
                maxWidth =
                    maxWidth.coerceAtLeast(currentRowWidth + horizontalSpacing)
            }
        }

        // Outside EXACTLY mode the content size and padding are used, and maxWidth includes the
        // row's trailing spacing.
        val finalWidth = if (widthMode == MeasureSpec.EXACTLY) widthSize else maxWidth + paddingLeft + paddingRight
        // In AT_MOST mode the computed content height is used as is and is not limited to
        // heightSize.
        val finalHeight = if (heightMode == MeasureSpec.EXACTLY) heightSize else totalHeight + paddingTop + paddingBottom

        setMeasuredDimension(finalWidth, finalHeight)
    }

}
