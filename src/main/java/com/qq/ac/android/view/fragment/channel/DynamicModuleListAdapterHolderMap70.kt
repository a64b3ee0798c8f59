/*
 * Exposes getBgCustom2R1D3CView through a Function0 bound to one adapter, and its descriptor gives
 * no parameters and an InfoHolder result.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMap70(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getBgCustom2R1D3CView",
        "getBgCustom2R1D3CView()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    /**
     * Casts the stored receiver, then returns the holder unchanged.
     */
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getBgCustom2R1D3CView()
}
