/*
 * Sizes a FrameLayout from one child view with the id measure_layout, then measures every other
 * direct child exactly at that size, so backgrounds and overlays stretch to match the text block.
 * If no such view is found, normal FrameLayout measuring is used. The custom path runs inside a
 * trace section, which is closed on each return.
 */
package com.qq.ac.android.view.danmu

import android.content.Context
import android.os.Trace
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resource6.ViewIds

open class DanmuTextLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureLayout = findViewById<ViewGroup?>(ViewIds.measure_layout)
        if (measureLayout == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        Trace.beginSection("DanmuTextLayout-onMeasure")
        // The measuring child gets the parent's own specs with no space already used.
        this.measureChildWithMargins(measureLayout, widthMeasureSpec, 0, heightMeasureSpec, 0)
        val layoutParams = measureLayout.layoutParams as MarginLayoutParams
        var maxWidth =
            measureLayout.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
        var maxHeight =
            measureLayout.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin

        // The minimum sizes and the foreground drawable's minimums can only make the result
        // larger, never smaller.
        maxHeight = Math.max(maxHeight, suggestedMinimumHeight)
        maxWidth = Math.max(maxWidth, suggestedMinimumWidth)
        val drawable = foreground
        if (drawable != null) {
            maxHeight = Math.max(maxHeight, drawable.minimumHeight)
            maxWidth = Math.max(maxWidth, drawable.minimumWidth)
        }

        this.setMeasuredDimension(maxWidth, maxHeight)

        var i = 0
        // count is the last child index, and the loop runs from 0 to it inclusive. With no
        // children it returns right away, after closing the trace section.
        val count = childCount - 1
        if (count < 0) {
            Trace.endSection()
            return
        }

        while (true) {
            val child = this.getChildAt(i)
            if (child != measureLayout) {
                // Each other child gets EXACTLY the final size, and measureChildWithMargins
                // subtracts that child's own margins from it.
                this.measureChildWithMargins(
                    child,
                    MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                    0,
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY),
                    0
                )
            }
            if (i != count) {
                ++i
            } else {
                Trace.endSection()
                return
            }
        }
    }
}
