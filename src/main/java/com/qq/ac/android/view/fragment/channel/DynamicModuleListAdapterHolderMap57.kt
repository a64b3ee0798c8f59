/*
 * Wraps the adapter's getFeeds1r3cBookListHolder as a no-argument function that yields an
 * InfoHolder from whatever receiver it was bound to.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMap57(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getFeeds1r3cBookListHolder",
        "getFeeds1r3cBookListHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    /**
     * Calls the method anew on each invoke, and nothing is cached here.
     */
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getFeeds1r3cBookListHolder()
}
