/*
 * Binds the adapter into a Function0 that returns an InfoHolder, described by the long
 * getBannerHomeW100CanSlideHasBgHolder name.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap24(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getBannerHomeW100CanSlideHasBgHolder",
    "getBannerHomeW100CanSlideHasBgHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The actual call is the shorter getBannerW100Holder. If the receiver is not a
        // DynamicModuleListAdapter, this cast throws when the function is called.
        return DynamicModuleListAdapter.getBannerW100Holder(receiver as DynamicModuleListAdapter)
    }
}
