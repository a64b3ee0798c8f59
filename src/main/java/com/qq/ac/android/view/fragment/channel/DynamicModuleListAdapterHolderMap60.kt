package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Each invoke calls getWelroTorFeedBackHolder again on the bound adapter. This class keeps no result
 * of its own.
 */
private class DynamicModuleListAdapterHolderMap60(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getWelroTorFeedBackHolder",
        "getWelroTorFeedBackHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getWelroTorFeedBackHolder()
}
