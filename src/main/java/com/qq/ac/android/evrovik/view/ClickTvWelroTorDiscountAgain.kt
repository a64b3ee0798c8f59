package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

/**
 * Calls the same view method as ClickTvWelroTorDiscount, as a separate instance.
 */
class ClickTvWelroTorDiscountAgain(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.clickTvWelroTorDiscount()
    }
}
