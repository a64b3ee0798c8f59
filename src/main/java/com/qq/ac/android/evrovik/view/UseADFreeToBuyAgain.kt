/*
 * Forwards a no-argument callback call to useADFreeToBuy, like UseADFreeToBuy does.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

class UseADFreeToBuyAgain(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.useADFreeToBuy()
    }
}
