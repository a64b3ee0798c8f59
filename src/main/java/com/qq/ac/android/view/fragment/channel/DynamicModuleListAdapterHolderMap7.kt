/*
 * Wraps getTitleHolder of a bound DynamicModuleListAdapter as a zero-argument function that
 * produces an InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMap7(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getTitleHolder",
        "getTitleHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    /**
     * Every invoke forwards to getTitleHolder, and the wrapper itself holds only the receiver.
     */
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getTitleHolder()
}
