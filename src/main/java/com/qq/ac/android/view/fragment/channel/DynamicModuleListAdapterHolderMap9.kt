/*
 * Supplies getTwoSquareHolder as a zero-argument function on a bound adapter, yielding an
 * InfoHolder each time it runs.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMap9(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getTwoSquareHolder",
        "getTwoSquareHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    /**
     * Nothing is cached, so the method runs again on every call.
     */
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getTwoSquareHolder()
}
