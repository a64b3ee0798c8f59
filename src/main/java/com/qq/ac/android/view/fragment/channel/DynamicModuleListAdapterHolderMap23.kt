/*
 * Exposes the adapter's lite banner InfoHolder builder as a parameterless function bound to that
 * adapter.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap23(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getBannerLiteHolder",
    "getBannerLiteHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The reported name and the called method agree here: getBannerLiteHolder.
        return DynamicModuleListAdapter.getBannerLiteHolder(receiver as DynamicModuleListAdapter)
    }
}
