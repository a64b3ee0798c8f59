/*
 * Reports vertical finger travel beyond the paging touch slop to an optional listener while the
 * pager decides whether to intercept touches. A down event records the start point and pointer,
 * and each move measures from a reference point that is reset after every report. Only events
 * reaching onInterceptTouchEvent are measured, so moves handled later by onTouchEvent go
 * unreported.
 */
package com.qq.ac.tuiacmodule.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.core.view.MotionEventCompat
import androidx.core.view.ViewConfigurationCompat

import com.qq.ac.android.view.VerticalViewPager

class AIChatVerticalViewPager : VerticalViewPager {
    constructor(context: Context) : super(context) {
        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchSlop(context)
    }

    private var touchSlop = 0
    private var lastY = 0f
    private var downY = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    private var touchMoveListener: ((deltaY: Int) -> Unit)? = null

    /**
     * Falls back to the event's primary y when the stored pointer cannot be found and the lookup
     * throws.
     */
    private fun getActivePointerY(ev: MotionEvent): Float {
        return try {
            val index = MotionEventCompat.findPointerIndex(ev, activePointerId)
            MotionEventCompat.getY(ev, index)
        } catch (e: Exception) {
            ev.y
        }
    }

    private fun initTouchSlop(context: Context) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration)
    }

    private fun handleMotionEvent(event: MotionEvent?) {
        if (event == null) {
            return
        }
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                downY = lastY
                activePointerId = MotionEventCompat.getPointerId(event, 0)
            }
            MotionEvent.ACTION_MOVE -> {
                val y = getActivePointerY(event)
                val deltaY: Float = y - lastY
                val absDeltaY: Float = Math.abs(deltaY.toDouble()).toFloat()
                if (absDeltaY > touchSlop) {
                    touchMoveListener?.invoke(absDeltaY.toInt())
                    // Resets the reference to one slop past the down point rather than to y, so
                    // each report measures from a fixed point. With slop 16 and downY 100, a move
                    // to 130 reports 30 and sets lastY to 116; a move to 140 then reports 24.
                    lastY = if (deltaY > 0f) {
                        downY + touchSlop
                    } else {
                        downY - touchSlop
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        handleMotionEvent(ev)
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    fun setTouchMoveListener(listener: ((deltaY: Int) -> Unit)?) {
        touchMoveListener = listener
    }
}
