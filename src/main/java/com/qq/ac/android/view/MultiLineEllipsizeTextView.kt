/*
 * Draws a drawable over the ellipsis of the last permitted line and makes that spot clickable.
 * onDraw finds the spot, paints the drawable there, and stores its area in hitRect with the
 * ellipsized flag. onTouchEvent reads both, so a tap only counts after a draw has run.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Layout
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class MultiLineEllipsizeTextView : AppCompatTextView {
    interface ClickListener{
        fun onClick()
    }
    private var private_listener : ClickListener? = null
    private var ellipsized = false
    private var ellipsisDrawable : Drawable? = null
    private val hitRect  = Rect()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun fireClick(){
        private_listener?.onClick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout: Layout = layout ?: return
        // This is the index of the last allowed line. With maxLines 3, the index is 2, and a
        // two-line layout fails the check below.
        val num = maxLines - 1
        if (num < 0 || num >= layout.lineCount) {
            ellipsized = false
            return
        }

        if (layout.getEllipsisCount(num) > 0 && ellipsisDrawable != null) {
            // This is where the "..." text starts, in view coordinates. With a line right of 300,
            // a "..." width of 20 and paddingLeft 10, x is 290.
            val x = layout.getLineRight(num) - paint.measureText("...") + paddingLeft
            // Reached only with a non-null ellipsisDrawable, whose bounds must already be set.
            val y = (layout.getLineBaseline(num) - ellipsisDrawable!!.bounds.height()).toFloat()
             // The rect gets the same paddingTop offset as the translate below, so raw touch
             // coordinates can be tested against it.
             hitRect.set(x.toInt(), y.toInt() + paddingTop, (ellipsisDrawable!!.bounds.width() + x).toInt(), (ellipsisDrawable!!.bounds.height() + paddingTop + y).toInt())
            canvas.save()
            canvas.translate(x, y + paddingTop)
            ellipsisDrawable!!.draw(canvas)
            canvas.restore()
            ellipsized = true
        } else {
            ellipsized = false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // The check uses the area and flag from the latest onDraw. Only the lift inside that
            // area is consumed, and every other event goes to the normal TextView handling.
            if (ellipsized && hitRect.contains(event.x.toInt(), event.y.toInt())) {
                fireClick()
                return true
            }

        }
        return super.onTouchEvent(event)
    }
}
