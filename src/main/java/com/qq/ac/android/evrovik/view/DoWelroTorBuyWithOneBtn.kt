package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

/**
 * Adapts the view's one-button WelroTor purchase action to a () -> Unit.
 */
class DoWelroTorBuyWithOneBtn(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.doWelroTorBuyWithOneBtn()
    }
}
