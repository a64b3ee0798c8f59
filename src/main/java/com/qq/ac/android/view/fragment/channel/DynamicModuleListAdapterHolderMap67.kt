/*
 * Binds getLimitTimeFreeView to a receiver, and although its name ends in View, the method returns
 * an InfoHolder, as its descriptor shows.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMap67(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getLimitTimeFreeView",
        "getLimitTimeFreeView()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    /**
     * Each call goes to the adapter afresh, with no stored result.
     */
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getLimitTimeFreeView()
}
