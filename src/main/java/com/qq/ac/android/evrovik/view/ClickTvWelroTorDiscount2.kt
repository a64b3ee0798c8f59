package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Calls the same clickTvWelroTorDiscount as ClickTvWelroTorDiscount, as a separate instance.
 */
internal class ClickTvWelroTorDiscount2(obj: Any?) : FunctionReferenceImpl(
    0, obj, EvroVikView::class.java, "clickTvWelroTorDiscount", "clickTvWelroTorDiscount()V", 0
), Function0<Any?> {

    override fun invoke() {
        (receiver as EvroVikView).clickTvWelroTorDiscount()
    }
}
