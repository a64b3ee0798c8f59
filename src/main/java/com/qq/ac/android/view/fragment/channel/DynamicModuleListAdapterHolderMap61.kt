/*
 * Packages getDiscountButtonHolder, called on a stored receiver, as a zero-argument function
 * returning an InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * FunctionReferenceImpl keeps boundReceiver, and invoke reads it back as receiver.
 */
private class DynamicModuleListAdapterHolderMap61(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getDiscountButtonHolder",
        "getDiscountButtonHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getDiscountButtonHolder()
}
