/*
 * Offers getRechargeGiftHolder as a Function0 bound to one adapter, returning that adapter's
 * InfoHolder on each call.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMap62(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getRechargeGiftHolder",
        "getRechargeGiftHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    /**
     * It takes no arguments, so the bound receiver alone decides which adapter builds the holder.
     */
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getRechargeGiftHolder()
}
