package com.qq.ac.emoji.gesture

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Long-press preview on an emotion grid: once [isPreviewing] is set (by the item's long click),
 * the page takes the touch stream, each move reports the cell under the finger to
 * [Callback.onPreview], and lifting or cancelling ends the preview with [Callback.onDismiss].
 */
class PreviewTouchListener(private val callback: Callback) : RecyclerView.OnItemTouchListener {

    interface Callback {
        fun onPreview(view: View)
        fun onDismiss()
    }

    var isPreviewing: Boolean = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (isPreviewing && e.actionMasked != MotionEvent.ACTION_DOWN) {
            onTouchEvent(rv, e)
            return true
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> rv.findChildViewUnder(e.x, e.y)?.let { callback.onPreview(it) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPreviewing = false
                callback.onDismiss()
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
