/*
 * Arranges supplied elements into wrapped horizontal rows stacked in this vertical LinearLayout,
 * comparing each element's reported width with the space left in its row. setElements clears old
 * rows and stores the list; layoutElements builds the rows once per list, guarded by
 * layoutStarted, either immediately when the width is known or later from onLayout via post.
 */
package com.qq.ac.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

open class AutoWrapContainerWidget : LinearLayout {

    private val autoWrapElements = ArrayList<AutoWrapElement>()

    private var horizonSpace = 0
    private var verticalSpace = 0
    private var maxLineCount = 1
    private var layoutStarted = false

    constructor(context: Context) : super(context) {
        orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.VERTICAL
    }

    private fun addRow(): LinearLayout {
        val layout = LinearLayout(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Only rows after the first get the vertical gap.
        if (childCount != 0) {
            layoutParams.topMargin = verticalSpace
        }
        addView(layout, layoutParams)
        return layout
    }

    private fun addViewToRow(margin: Int, rowWidget: LinearLayout, widget: View) {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = margin
        rowWidget.addView(widget, layoutParams)
    }

    private fun layoutElements() {
        if (layoutStarted) return
        // Without a width, request another layout pass so onLayout retries the build.
        if (width == 0) {
            post {
                requestLayout()
            }
            return
        }
        layoutStarted = true

        var rowWidget = addRow()
        var lastWidth = width
        rowWidget.orientation = LinearLayout.HORIZONTAL
        autoWrapElements.forEach { element ->
            if (rowWidget.childCount > 0) {
                lastWidth -= horizonSpace
            }
            val viewWidth = element.getViewWidth()
            // E.g. width 300, gap 10, three 120-wide elements: after two, 50 remains, the gap
            // leaves 40, so the third opens a new row with the full 300.
            if (viewWidth > lastWidth) {
                // childCount counts rows; once maxLineCount rows exist, this and all remaining
                // elements are left out.
                if (childCount < maxLineCount) {
                    rowWidget = addRow()
                    lastWidth = width
                } else {
                    return
                }
            }
            addViewToRow(if(rowWidget.childCount == 0) 0 else horizonSpace, rowWidget, element.asView())
            lastWidth -= viewWidth
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (autoWrapElements.isNotEmpty()) {
            post {
                layoutElements()
            }
        }
    }

    fun setElements(autoWrapElementList: List<AutoWrapElement>) {
        // Clearing the guard lets the new list be built even after a previous build.
        layoutStarted = false
        autoWrapElements.clear()
        removeAllViews()
        autoWrapElements.addAll(autoWrapElementList)
        if (width > 0) {
            layoutElements()
        }
    }

    fun setHorizonSpace(space: Int) {
        horizonSpace = space
    }

    fun setVerticalSpace(space: Int) {
        verticalSpace = space
    }

    fun setMaxLineCount(maxLineCount: Int) {
        this.maxLineCount = maxLineCount
    }

    /**
     * Elements report their own width, and that value, not a measured one, decides wrapping.
     */
    interface AutoWrapElement {
        fun asView(): View

        fun getViewWidth(): Int
    }
}
