package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards to getWelroTorRecommendBookLibView, whose descriptor shows no parameters and an InfoHolder
 * result. A different receiver type fails the cast.
 */
private class DynamicModuleListAdapterHolderMap72(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getWelroTorRecommendBookLibView",
        "getWelroTorRecommendBookLibView()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getWelroTorRecommendBookLibView()
}
