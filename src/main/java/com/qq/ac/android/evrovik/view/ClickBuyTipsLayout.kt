/*
 * Forwards a no-argument callback call to the view's clickBuyTipsLayout method.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

class ClickBuyTipsLayout(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.clickBuyTipsLayout()
    }
}
