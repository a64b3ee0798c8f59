/*
 * Shows a highlight overlay over the activity's content area that points at one on-screen view.
 * show() measures that view's screen rectangle, builds the overlay on first use and adds it
 * full-size to android.R.id.content. hide() makes it GONE and detaches it but keeps the instance,
 * so the next show() re-attaches the same overlay. The companion helpers make a RecyclerView
 * item's child view available before handing it to a callback.
 */
package com.qq.ac.android.user.usercenter.view

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.LogsManager

class GuideHighlightView(private val activity: Activity,
                         private val radius: Float,
                         private val color: Int) {
    /**
     * Built once by the first show() and reused afterwards, so later calls keep the first target
     * rectangle and the first content view; a new byView or contentViewId is then ignored.
     */
    private var overlayView: HighlightOverlayView? = null
    val isShowing: Boolean
        get() = _isShowing

    private var _isShowing = false

    fun getContentView() = overlayView?.contentView

    fun hide() {
        LogsManager.debug(TAG, "onShow -- onHide, isShowing = $_isShowing")
        if (_isShowing) {
            overlayView?.visibility = View.GONE
            _isShowing = false
            // Detaches from whatever ViewGroup holds the overlay; only when its parent is not a
            // ViewGroup does it fall back to removing it from the content root.
            overlayView?.apply {
                (parent as? ViewGroup)?.removeView(this)
                    ?: let {
                        val view = activity.findViewById(android.R.id.content) as ViewGroup?
                        view?.removeView(this)
                    }
            }
        }
    }

    fun show(byView: View, contentViewId: Int?) {
        // Either the flag or a still-visible overlay means the overlay is already up, so a second
        // call does nothing.
        if (_isShowing || overlayView?.visibility == View.VISIBLE) return
        _isShowing = true
        overlayView = overlayView ?: run {
            val location = IntArray(2)
            byView.getLocationOnScreen(location)
            val rect = Rect(location[0], location[1], location[0] + byView.width, location[1] + byView.height)
            LogsManager.debug(TAG, "onShow -- start, rect $rect")
            val overlayView = HighlightOverlayView(activity, rect, radius, color)
            val parent = activity.findViewById(android.R.id.content) as ViewGroup
            parent.addView(overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentViewId?.let {
                overlayView.setContentView(it)
            }
            overlayView
        }
        // Covers the reuse path: after hide() removed the overlay it has no parent, so it is added
        // back full-size to the content root.
        overlayView?.let {
            if (it.parent == null) {
                val parent = activity.findViewById(android.R.id.content) as ViewGroup
                parent.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        overlayView?.visibility = View.VISIBLE
        LogsManager.debug(TAG, "onShow -- end")
    }

    /**
     * view 不是马上存在在 recyclerView中的调用方法
     * 处理方式是手动滚到指定
     */
    companion object {
        private const val TAG = "GuideHighlightView"
        /**
         * If the item at position is already bound, the callback runs at once. Otherwise the list
         * scrolls there and tries once more in a posted runnable; if the holder or the view with
         * viewId is still missing then, the callback is never called.
         */
        fun withViewAt(recyclerView: RecyclerView, position: Int, viewId: Int, callback: (View) -> Unit) {
            recyclerView.findViewHolderForAdapterPosition(position)?.also {
                it.itemView.findViewById<View>(viewId)?.let(callback)
            } ?: recyclerView.apply {
                scrollToPosition(position)
                post {
                    invokeOnItemView(recyclerView, position, viewId, callback)
                }
            }
        }

        private fun invokeOnItemView(recyclerView: RecyclerView, position: Int, viewId: Int, callback: (View) -> Unit) {
            recyclerView.findViewHolderForAdapterPosition(position)?.apply {
                itemView.findViewById<View>(viewId)?.let(callback)
            }
        }
    }
}
