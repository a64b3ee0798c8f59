/*
 * Forwards a no-argument callback call to the view's clickLayoutJumpMsg method.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

class ClickLayoutJumpMsg(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.clickLayoutJumpMsg()
    }
}
