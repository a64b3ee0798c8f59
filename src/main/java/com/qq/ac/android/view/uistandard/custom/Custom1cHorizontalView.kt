/*
 * Shows one item as a single cover cell with its texts, taken from the first child of the data.
 * The cell is built once in either constructor and reused, so setData only refills it and replaces
 * its click listener; an empty list instead gives the card the base view's gone layout params.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.Horizontal1CView

/**
 * One cover with its texts to the right (the list's ONE_VERTICAL_WITH_RIGHT_TEXT_2 rows), laid out
 * like Custom2cHorizontalView with a single cell.
 */
class Custom1cHorizontalView : HomeItemCommonView {

    private var coverWidth = 0
    private lateinit var cell: Horizontal1CView

    constructor(context: Context) : super(context) {
        addCell()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addCell()
    }

    private fun addCell() {
        val margin = ScreenUtils.dpToPxWithContext(context, 12f)
        // 90dp is the cover's width passed to the cell, while the cell itself spans the card less
        // 12dp on each side.
        coverWidth = ScreenUtils.dpToPxWithContext(context, 90f)
        cell = Horizontal1CView(context)
        cell.setWidth(coverWidth)
        val params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.leftMargin = margin
        params.rightMargin = margin
        addView(cell, params)
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        if (childrenData.isEmpty()) {
            setLayoutParams(goneLayoutParams)
            return
        }
        super.setData(childrenData)
        // Only the first child is shown; any further children are ignored.
        val c = childrenData[0]
        val descriptions = c.view?.descriptions
        // A missing picture becomes an empty string, and the first text line falls back to the
        // single description when descriptions has no first entry.
        cell.setMsg(c.view?.pic ?: "", c.view?.title, descriptions?.getOrNull(0) ?: c.view?.description,
            descriptions?.getOrNull(1), descriptions?.getOrNull(2))
        cell.setOnClickListener(ItemClickListener(clickListener, c))
    }
}
