/*
 * Wraps the adapter so that each invoke returns the InfoHolder from its V-card banner builder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap25(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getBannerVCardHolder",
    "getBannerVCardHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This forwards to getBannerVCardHolder, which matches the reported name.
        return DynamicModuleListAdapter.getBannerVCardHolder(receiver as DynamicModuleListAdapter)
    }
}
