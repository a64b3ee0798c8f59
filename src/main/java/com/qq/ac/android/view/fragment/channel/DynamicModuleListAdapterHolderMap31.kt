/*
 * Binds the adapter so that a Function0 caller gets an InfoHolder, with metadata naming
 * getScrollW16Holder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap31(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getScrollW16Holder",
    "getScrollW16Holder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The call runs getWelroTorUnionSlideHolder, not a method named getScrollW16Holder.
        return DynamicModuleListAdapter.getWelroTorUnionSlideHolder(receiver as DynamicModuleListAdapter)
    }
}
