/*
 * Binds an adapter receiver into a zero-argument reference that returns an InfoHolder when it is
 * invoked.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap22(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getBannerCloseInHolder",
    "getBannerCloseInHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The call runs getBannerLoseInHolder; the reported name is the differently spelled
        // getBannerCloseInHolder.
        return DynamicModuleListAdapter.getBannerLoseInHolder(receiver as DynamicModuleListAdapter)
    }
}
