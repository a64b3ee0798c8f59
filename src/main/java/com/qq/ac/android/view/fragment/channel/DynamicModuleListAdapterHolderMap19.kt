/*
 * Binds the adapter into a zero-argument function that returns its default banner InfoHolder on
 * each invoke.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap19(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getBannerDefaultHolder",
    "getBannerDefaultHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // Here the reported name and the called method match: both are getBannerDefaultHolder.
        return DynamicModuleListAdapter.getBannerDefaultHolder(receiver as DynamicModuleListAdapter)
    }
}
