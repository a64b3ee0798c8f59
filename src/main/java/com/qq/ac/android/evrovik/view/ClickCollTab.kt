package com.qq.ac.android.evrovik.view

/**
 * Forwards a click to the view's coll tab handler; holds the view strongly.
 */
class ClickCollTab(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.clickCollTab()
    }
}
