/*
 * Exposes the adapter's W25 scroll InfoHolder builder through a bound, parameterless function
 * object.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap30(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getScrollW25Holder",
    "getScrollW25Holder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This forwards to getScrollW25Holder, the same name the reference reports.
        return DynamicModuleListAdapter.getScrollW25Holder(receiver as DynamicModuleListAdapter)
    }
}
