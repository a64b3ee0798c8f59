/*
 * Binds the adapter into a zero-argument function whose metadata names getScrollW80Holder and
 * whose result is an InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap26(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getScrollW80Holder",
    "getScrollW80Holder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This runs getWelroTorTodayGiftHolder rather than a method named getScrollW80Holder.
        return DynamicModuleListAdapter.getWelroTorTodayGiftHolder(receiver as DynamicModuleListAdapter)
    }
}
