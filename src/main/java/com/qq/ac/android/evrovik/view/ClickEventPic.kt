package com.qq.ac.android.evrovik.view

/**
 * Adapts the view's event picture click to a () -> Unit callback.
 */
class ClickEventPic(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.clickEventPic()
    }
}
