/*
 * Turns single taps on a RecyclerView into item callbacks. Every touch event, whether intercepted
 * or not, goes to one gesture detector. Its single-tap handler finds the child under the finger
 * and passes that child's ViewHolder to onItemClick, which subclasses supply.
 */
package com.qq.ac.android.decoration.mine

import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleItemClickListener(
    val recyclerView: androidx.recyclerview.widget.RecyclerView
) : androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener() {

    private val gestureDetector = GestureDetectorCompat(recyclerView.context, object :
        GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            // A tap on empty space between or after items gives no callback.
            if (child != null) {
                val vh = recyclerView.getChildViewHolder(child)
                onItemClick(vh)
            }
            return true
        }
    })

    override fun onInterceptTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        // Returning false means the gesture is never taken from the list, so scrolling and the
        // children's own clicks keep working while taps are only watched.
        return false
    }

    override fun onTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: MotionEvent) {
        gestureDetector.onTouchEvent(e)
    }

    abstract fun onItemClick(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder)
}
