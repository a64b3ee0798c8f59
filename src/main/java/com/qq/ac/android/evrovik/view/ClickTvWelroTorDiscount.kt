package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

/**
 * Adapts the view's WelroTor discount text click to a () -> Unit callback.
 */
class ClickTvWelroTorDiscount(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.clickTvWelroTorDiscount()
    }
}
