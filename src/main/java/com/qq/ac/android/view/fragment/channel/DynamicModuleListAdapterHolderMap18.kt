/*
 * Binds the adapter into a Function0 that returns an InfoHolder, with metadata naming
 * getTwoHorizonHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap18(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getTwoHorizonHolder",
    "getTwoHorizonHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The call is routed to getCustom2cSquareListHolder. The receiver is cast on each invoke,
        // so a receiver of the wrong type fails only here.
        return DynamicModuleListAdapter.getCustom2cSquareListHolder(receiver as DynamicModuleListAdapter)
    }
}
