/*
 * Wraps the adapter in a zero-argument reference that returns an InfoHolder on each invoke.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap32(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getComicRewardPagHolder",
    "getComicRewardPagHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This delegates to getComicRewardHolder; the reported name getComicRewardPagHolder is
        // only a label.
        return DynamicModuleListAdapter.getComicRewardHolder(receiver as DynamicModuleListAdapter)
    }
}
