/*
 * Wraps a bound call to useADFreeToBuy on an EvroVikView as a zero-argument function.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UseADFreeToBuy2(obj: Any?) : FunctionReferenceImpl(
    0, obj, EvroVikView::class.java, "useADFreeToBuy", "useADFreeToBuy()V", 0
), Function0<Any?> {

    /**
     * The receiver must be an EvroVikView, or the cast throws.
     */
    override fun invoke() {
        (receiver as EvroVikView).useADFreeToBuy()
    }
}
