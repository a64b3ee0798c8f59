/*
 * Hides the soft keyboard once a finger drags vertically past the system touch slop from its down
 * point. It always returns false, so the view still receives and handles the whole gesture.
 */
package com.qq.ac.android.richeditor.edittext

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.qq.ac.android.utils.InputMethodUtils
import kotlin.math.abs

class KeyboardHideTouchListener(private val activity: Activity): View.OnTouchListener {

    private var touchStartY: Float = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = event.y
                // Only vertical travel counts; a horizontal drag never hides the keyboard, and
                // every move past the slop repeats the hide call.
                val distance = abs(moveY - touchStartY)
                if (distance > ViewConfiguration.get(activity).scaledTouchSlop) {
                    InputMethodUtils.hideSoftInputFromActivity(activity)
                }
            }
        }
        return false
    }
}
