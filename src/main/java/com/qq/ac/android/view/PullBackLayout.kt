package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The catalog page's root frame; it holds the Callback the page registers for the pull-to-close steps.
 */
class PullBackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    interface Callback {
        fun onPullStart()
        fun onPullProgress(progress: Float)
        fun onPullRelease()
        fun onPullFinish()
    }
}
