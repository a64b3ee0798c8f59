/*
 * Binds an adapter into a Function0 whose invoke returns an InfoHolder; the name and signature
 * passed to the base class only describe the reference.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap10(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getTwoSquareHolder",
    "getTwoSquareHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The call goes to getCustomSquareHolder, not to getTwoSquareHolder, which is the name the
        // reference reports.
        return DynamicModuleListAdapter.getCustomSquareHolder(receiver as DynamicModuleListAdapter)
    }
}
