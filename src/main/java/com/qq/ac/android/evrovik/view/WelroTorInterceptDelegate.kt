package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import com.qq.ac.android.bean.GearConfigInfo

/**
 * Passes each selected GearConfigInfo straight to the view's WelroTor selection.
 */
class WelroTorInterceptDelegate(private val view: EvroVikView) : (GearConfigInfo) -> Unit {
    override fun invoke(item: GearConfigInfo) {
        view.setWelroTorSelectItem(item)
    }
}
