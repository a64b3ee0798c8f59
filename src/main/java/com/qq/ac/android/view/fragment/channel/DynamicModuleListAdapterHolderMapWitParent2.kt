/*
 * Wraps getScrollPicHolder as a Function1 that takes the parent ViewGroup and returns the bound
 * adapter's InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import android.view.ViewGroup
import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMapWitParent2(boundReceiver: Any?) :
    FunctionReferenceImpl(
        1,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getScrollPicHolder",
        "getScrollPicHolder(Landroid/view/ViewGroup;)Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function1<ViewGroup, Any?> {
    /**
     * The parent goes straight to getScrollPicHolder, and the cast throws if the bound object is
     * not the adapter.
     */
    override fun invoke(parent: ViewGroup): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getScrollPicHolder(parent)
}
