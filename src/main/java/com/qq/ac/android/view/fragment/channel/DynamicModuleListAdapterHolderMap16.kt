/*
 * Binds the adapter so that one call to invoke yields an InfoHolder from its small horizontal
 * builder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap16(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getOneHorizonSmallHolder",
    "getOneHorizonSmallHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The call goes to getSmallHorizonHolder. The getOneHorizonSmallHolder string only labels
        // the reference.
        return DynamicModuleListAdapter.getSmallHorizonHolder(receiver as DynamicModuleListAdapter)
    }
}
