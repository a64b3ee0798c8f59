/*
 * Wraps the adapter so that code expecting a Function0 can get an InfoHolder from it lazily, one
 * call at a time.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap12(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getTwoVerticalHolder",
    "getTwoVerticalHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This delegates to getCustomHomeTwoHolder; the getTwoVerticalHolder string above is
        // metadata only and is never called.
        return DynamicModuleListAdapter.getCustomHomeTwoHolder(receiver as DynamicModuleListAdapter)
    }
}
