/*
 * Paints fixed-width separator bars for a RecyclerView from onDraw, using one anti-aliased paint
 * whose colour is set once in init. onDraw takes the vertical path when the constructor's
 * orientation equals VERTICAL, and the horizontal path for any other value. Both paths read each
 * visible child's decorated bounds into one shared Rect. They then fill a bar dividerWidth pixels
 * thick that ends at the child's trailing edge, so the bar overlaps the item's own area rather
 * than sitting in added space.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.utils.ScreenUtils
import kotlin.math.roundToInt

open class CustomDividerItemDecoration(content: Context?, orientation: Int) : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()
    private val bounds = Rect()
    /**
     * Bar thickness in pixels, converted once from 5dp; each bar covers the last dividerWidth
     * pixels before an item's bottom or right edge.
     */
    private var dividerWidth = ScreenUtils.dpToPx(5f)
    /**
     * skipLast and skipFirst start true and are read only by drawVertical, so the horizontal path
     * draws a bar for every child.
     */
    private var skipLast = true
    private var skipFirst = true
    private var orientation = VERTICAL
    private fun drawHorizontal(canvas: Canvas, view: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int
        // Here left and right hold the vertical span of the bars. With clipToPadding the span is
        // inset by top and bottom padding, and the canvas is clipped to the padded box so bars
        // stop at the padding.
        if (view.clipToPadding) {
            left = view.paddingTop
            right = view.height - view.paddingBottom
            canvas.clipRect(
                view.paddingLeft, left, view.width - view
                    .paddingRight, right
            )
        } else {
            left = 0
            right = view.height
        }
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            // The !! holds because onDraw returns before reaching this method when the layout
            // manager is null.
            view.layoutManager!!.getDecoratedBoundsWithMargins(
                child,
                bounds
            )
            // The bar's right edge is the item's right edge plus its rounded translationX, so bars
            // move with items during animations. For example, a right edge of 300 with
            // dividerWidth 15 fills x from 285 to 300.
            val bottom = bounds.right + child.translationX.roundToInt()
            val top = bottom - dividerWidth
            canvas.drawRect(
                top.toFloat(), left.toFloat(), bottom.toFloat(),
                right.toFloat(), paint
            )
        }
        // Undoes the clip from the matching save so later drawing on this canvas is not clipped.
        canvas.restore()
    }

    private fun drawVertical(canvas: Canvas, view: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int
        if (view.clipToPadding) {
            left = view.paddingLeft
            right = view.width - view.paddingRight
            canvas.clipRect(
                left, view.paddingTop, right, view
                    .height - view.paddingBottom
            )
        } else {
            left = 0
            right = view.width
        }
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            // getChildAdapterPosition gives -1 for a child with no adapter position, and this
            // position decides the skipping below.
            val position = view.getChildAdapterPosition(child)
            // The else means position 0 never reaches the last-item test. With a null adapter the
            // count is 0, so the last-item test compares against -1 and matches only children
            // without a position.
            if (skipFirst && position == 0) {
                continue
            } else if (skipLast) {
                val adapter = view.adapter
                val count = adapter?.itemCount ?: 0
                if (position == count - 1) {
                    continue
                }
            }
            view.getDecoratedBoundsWithMargins(child, bounds)
            // Example: a decorated bottom of 240, translationY 0.6 rounding to 1, and a width of
            // 15 give a bar from y=226 to 241.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - dividerWidth
            canvas.drawRect(
                left.toFloat(), top.toFloat(), right.toFloat(),
                bottom.toFloat(), paint
            )
        }
        canvas.restore()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no layout manager nothing is drawn, which also guards the !! in drawHorizontal.
        if (parent.layoutManager == null) {
            return
        }
        if (orientation == VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    companion object {
        /**
         * The only orientation value compared anywhere; every other integer selects horizontal
         * bars.
         */
        val VERTICAL = 1
    }

    init {
        paint.isAntiAlias = true
        // With a null context the colour falls back to a fixed RGB value instead of the resource
        // colour.
        val color = content?.resources?.getColor(ColorRes2.line_color_default) ?: Color.rgb(244, 244, 244)
        paint.color = color
        this.orientation = orientation
    }
}
