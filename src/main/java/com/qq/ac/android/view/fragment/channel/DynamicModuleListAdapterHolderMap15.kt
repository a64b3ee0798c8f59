/*
 * Exposes the adapter's large horizontal InfoHolder builder as a no-argument function object bound
 * to that adapter.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap15(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getOneHorizonBigHolder",
    "getOneHorizonBigHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This delegates to getBigHorizonHolder, while the reference reports
        // getOneHorizonBigHolder as its name.
        return DynamicModuleListAdapter.getBigHorizonHolder(receiver as DynamicModuleListAdapter)
    }
}
