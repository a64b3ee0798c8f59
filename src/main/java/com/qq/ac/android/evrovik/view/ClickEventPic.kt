/*
 * Forwards a no-argument callback call to the view's clickEventPic method.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

class ClickEventPic(private val view: EvroVikView) : () -> Unit {
    override fun invoke() {
        view.clickEventPic()
    }
}
