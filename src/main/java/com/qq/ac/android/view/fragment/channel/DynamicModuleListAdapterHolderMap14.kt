/*
 * Captures the adapter as receiver and exposes one of its InfoHolder builders through
 * Function0.invoke with no arguments.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature is split with + only for line length; the two literals join into one constant
 * string.
 */
class DynamicModuleListAdapterHolderMap14(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver, DynamicModuleListAdapter::class.java,
    "getOneVerticalWIthRightTextHolder",
    "getOneVerticalWIthRightTextHolder()" +
        "Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The call goes to getVerticalWithRightTextHolder, not to a method named like the reported
        // one.
        return DynamicModuleListAdapter.getVerticalWithRightTextHolder(receiver as DynamicModuleListAdapter)
    }
}
