/*
 * Wraps the adapter so that a Function0 caller can get the home card banner InfoHolder without
 * holding an adapter type.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap21(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getBannerHomeCardHolder",
    "getBannerHomeCardHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This forwards to getBannerHomeCardHolder, which is the same name the reference reports.
        return DynamicModuleListAdapter.getBannerHomeCardHolder(receiver as DynamicModuleListAdapter)
    }
}
