/*
 * Shows a label with a seconds suffix and counts it down once per second through a private Handler
 * whose messages carry the seconds left in their what field. setMsg starts the chain, and each
 * tick decrements the count, redraws the label and posts the next tick until zero fires the end
 * callback. A click removes the pending tick and so stops the countdown. Detaching from the window
 * pauses the chain, and attaching again resumes it.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class CountdownButton : AppCompatTextView {
    private lateinit var defaultText: String
    /**
     * Also the what value of the pending tick message, so removeMessages(remaining) targets
     * exactly that tick.
     */
    private var remaining = 0
    private val interval = 1000L
    private lateinit var endCallback: (() -> Unit)
    private var suspended = false

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    fun setMsg(defaultText: String, remaining: Int, endCallback: () -> Unit, clickCallback: () -> Unit) {
        this.defaultText = defaultText
        this.endCallback = endCallback
        this.remaining = remaining
        text = defaultText + "（${remaining}s）"
        // For example, remaining 3 shows 3s now, then 2s, 1s and 0s one second apart, and
        // endCallback runs at 0.
        handler.sendEmptyMessageDelayed(remaining, interval)
        setOnClickListener {
            onButtonClick(clickCallback, it)
        }
    }

    private fun onButtonClick(clickCallback: () -> Unit, it: View) {
        handler.removeMessages(remaining)
        clickCallback.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (suspended) {
            suspended = false
            handler.sendEmptyMessageDelayed(remaining, interval)
        }
    }

    override fun onDetachedFromWindow() {
        if (handler.hasMessages(remaining)) {
            handler.removeMessages(remaining)
            suspended = true
        }
        super.onDetachedFromWindow()
    }

    // Each message's "what" carries the seconds left before this tick
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            remaining = msg.what - 1
            text = defaultText + "（${remaining}s）"
            if (remaining == 0) {
                endCallback.invoke()
            } else {
                sendEmptyMessageDelayed(remaining, interval)
            }
        }
    }
}
