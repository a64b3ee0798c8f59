/*
 * Exposes the adapter's W40 scroll InfoHolder builder as a Function0 bound to that adapter.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap27(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getScrollW40Holder",
    "getScrollW40Holder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The reported name and the call match: getScrollW40Holder.
        return DynamicModuleListAdapter.getScrollW40Holder(receiver as DynamicModuleListAdapter)
    }
}
