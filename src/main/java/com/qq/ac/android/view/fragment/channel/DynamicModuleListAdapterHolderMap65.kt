package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Despite the View suffix, getWelroTorDecorationView returns an InfoHolder, as both the descriptor
 * and the Function0 type state.
 */
private class DynamicModuleListAdapterHolderMap65(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getWelroTorDecorationView",
        "getWelroTorDecorationView()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getWelroTorDecorationView()
}
