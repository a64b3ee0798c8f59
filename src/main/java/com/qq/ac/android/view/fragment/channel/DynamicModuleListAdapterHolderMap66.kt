package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * getWelroTorUnionVipView also returns InfoHolder, per its descriptor. The name string and descriptor
 * must change with it.
 */
private class DynamicModuleListAdapterHolderMap66(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getWelroTorUnionVipView",
        "getWelroTorUnionVipView()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getWelroTorUnionVipView()
}
