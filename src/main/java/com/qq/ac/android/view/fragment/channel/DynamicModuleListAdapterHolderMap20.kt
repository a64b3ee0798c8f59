/*
 * Binds the adapter and exposes its small default banner InfoHolder through a no-argument invoke.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature literal is split across two lines and joined with +; the resulting string is
 * unchanged.
 */
class DynamicModuleListAdapterHolderMap20(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getBannerDefaultSmallHolder",
    "getBannerDefaultSmallHolder()" +
        "Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The called method has the same name as the one reported, getBannerDefaultSmallHolder.
        return DynamicModuleListAdapter.getBannerDefaultSmallHolder(receiver as DynamicModuleListAdapter)
    }
}
