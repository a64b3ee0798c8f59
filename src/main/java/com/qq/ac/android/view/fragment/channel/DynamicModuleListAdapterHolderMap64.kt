package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Supplies an InfoHolder by calling getWelroTorGameHolder on the stored receiver each time invoke
 * runs.
 */
private class DynamicModuleListAdapterHolderMap64(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getWelroTorGameHolder",
        "getWelroTorGameHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getWelroTorGameHolder()
}
