/*
 * Detects when horizontal scrolling has come to rest. Each scroll change records the new left
 * offset and restarts a 200 ms delayed check. When the check runs, it calls the listener if the
 * offset has not moved, and otherwise posts itself again. The listener is optional, and notifyStop
 * lets callers fire it directly.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**滑动结束监听*/
class ComicLastRecommendScrollView : HorizontalScrollView {

    private var stopListener: ScrollStopListener? = null
    /**
     * Last left offset from onScrollChanged; the handler compares it with getScrollX() to decide
     * whether motion has stopped.
     */
    private var scrollX = 0

    interface ScrollStopListener {
        fun onStop()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setStopListener(stopListener: ScrollStopListener) {
        this.stopListener = stopListener
    }

    fun notifyStop() {
        if (stopListener != null) {
            stopListener!!.onStop()
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollX = l
        // Dropping the pending check moves it to 200 ms after the latest change, so a burst of
        // scroll events yields a single check.
        scrollHandler.removeMessages(0)
        scrollHandler.sendEmptyMessageDelayed(0,200)
    }

    // Polls until the scroll position stops changing, then notifies the listener
    private val scrollHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // For example, an offset of 300 that is still 300 after 200 ms fires onStop; if it is
            // 320, the check is posted again.
            if (scrollX == getScrollX()) {
                if (stopListener != null) {
                    stopListener!!.onStop()
                }
            } else {
                this.sendEmptyMessageDelayed(0, 200)
            }
        }
    }
}
