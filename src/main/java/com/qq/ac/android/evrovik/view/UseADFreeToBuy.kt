/*
 * Forwards a no-argument callback call to the view's useADFreeToBuy method.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

class UseADFreeToBuy(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.useADFreeToBuy()
    }
}
