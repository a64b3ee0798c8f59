/*
 * Subclasses DragHandler over a ViewAdapter and overrides both drag callbacks with empty bodies,
 * adding no drag behaviour of its own.
 */
package com.qq.ac.android.reader.comic.util

import android.view.MotionEvent
import android.view.View
import drag.DragHandler
import dragview.ViewAdapter

class ComicPageTouchHandler(viewAdapter: ViewAdapter) : DragHandler(viewAdapter) {
    override fun onDragMove(view: View?, dragLen: Float) {}

    override fun onDragRelease(view: View?, dragLen: Float, lastMotionEvent: MotionEvent?) {}
}
