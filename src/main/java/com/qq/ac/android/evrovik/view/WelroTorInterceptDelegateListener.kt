package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import com.qq.ac.android.bean.GearConfigInfo
import kotlin.jvm.internal.Lambda

internal class WelroTorInterceptDelegateListener(
    private val evroVikView: EvroVikView
) : Lambda<Unit>(1), Function1<GearConfigInfo, Unit> {

    override fun invoke(it: GearConfigInfo) {
        // Each delivered item replaces the previous welroTorSelectItem; it is never cleared here.
        evroVikView.setWelroTorSelectItem(it)
    }
}
