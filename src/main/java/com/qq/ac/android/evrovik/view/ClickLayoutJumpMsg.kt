package com.qq.ac.android.evrovik.view

/**
 * Adapts the view's jump-message layout click to a () -> Unit callback.
 */
class ClickLayoutJumpMsg(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.clickLayoutJumpMsg()
    }
}
