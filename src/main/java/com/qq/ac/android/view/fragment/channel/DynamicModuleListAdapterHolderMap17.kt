/*
 * Wraps an adapter receiver in a zero-argument reference; invoking it returns the InfoHolder that
 * the adapter produces.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap17(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getOneHorizon2R1CHolder",
    "getOneHorizon2R1CHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This runs getBgBigPicHolder, not getOneHorizon2R1CHolder, so code that reads the
        // reference's name sees a different method from the one that runs.
        return DynamicModuleListAdapter.getBgBigPicHolder(receiver as DynamicModuleListAdapter)
    }
}
