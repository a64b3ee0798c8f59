/*
 * Wraps the adapter in a zero-argument reference whose invoke yields the W33 scroll InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap29(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getScrollW33Holder",
    "getScrollW33Holder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This delegates to getScrollW33Holder, which matches the name in the metadata.
        return DynamicModuleListAdapter.getScrollW33Holder(receiver as DynamicModuleListAdapter)
    }
}
