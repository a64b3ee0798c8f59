/*
 * Lets the list slide itself down by up to 81 dp when the user drags down while the first item is
 * fully visible, slide back up on upward drags, and snap fully open or shut on release.
 * onTouchEvent stores the raw Y on down, passes each move delta to handleTranslate, then snaps and
 * clears the anchor on up or cancel. The event always goes on to the superclass, so normal
 * scrolling runs alongside the slide.
 */
package com.qq.ac.android.evrovik.dq.pay

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ReportRecyclerView

class TranslateRecyclerView : ReportRecyclerView {
    private var lastTouchY = 0f
    val maxTranslate = ScreenUtils.dpToPx(81f).toFloat()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun canTranslateUp(): Boolean {
        return translationY < maxTranslate
    }

    private fun canTranslateDown(): Boolean {
        return translationY > 0
    }

    private fun snapTranslation() {
        // Halfway rule: at 3x density maxTranslate is 243 px, so a release at 130 px snaps to 243
        // and a release at 100 px snaps to 0.
        translationY = if (translationY > maxTranslate / 2) {
            maxTranslate
        } else {
            0f
        }
    }

    private fun handleTranslate(event: MotionEvent): Boolean {
        val delta = (event.rawY.toInt() - lastTouchY).toFloat()
        // Zero marks that no down event has set an anchor since the last release, so this move is
        // ignored.
        if (lastTouchY == 0f) {
            return false
        }
        val layoutManager = layoutManager as LinearLayoutManager
        if ((layoutManager).findFirstCompletelyVisibleItemPosition() == 0 && delta > 0 && canTranslateUp()) {
            //下滑
            translationY = (translationY + delta).coerceAtMost(maxTranslate)
            return true
        } else if (delta < 0 && canTranslateDown()) {
            //上滑
            translationY = (translationY + delta).coerceAtLeast(0f)
            return true
        }
        return false
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                lastTouchY = e.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                handleTranslate(e)
                // The anchor moves after each event, so every delta is measured from the previous
                // move and not from the down point.
                lastTouchY = e.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                snapTranslation()
                lastTouchY = 0f
            }
        }
        return super.onTouchEvent(e)
    }
}
