/*
 * Turns the adapter's getDivideHolder into a Function0 value that produces an InfoHolder from the
 * bound receiver.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMap6(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getDivideHolder",
        "getDivideHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    /**
     * The return type narrows Function0's Any? to InfoHolder, and the result comes straight from
     * getDivideHolder.
     */
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getDivideHolder()
}
