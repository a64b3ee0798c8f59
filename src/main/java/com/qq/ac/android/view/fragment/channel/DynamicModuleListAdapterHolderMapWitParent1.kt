/*
 * Binds getRankAndClassifyHolder to an adapter as a one-argument function that, given a parent
 * ViewGroup, returns a RankAndClassifyFooterHolder rather than an InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import android.view.ViewGroup
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 1 matches Function1 and the single ViewGroup parameter in the descriptor.
 */
private class DynamicModuleListAdapterHolderMapWitParent1(boundReceiver: Any?) :
    FunctionReferenceImpl(
        1,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getRankAndClassifyHolder",
        "getRankAndClassifyHolder(Landroid/view/ViewGroup;)Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$RankAndClassifyFooterHolder;",
        0
    ), Function1<ViewGroup, Any?> {
    /**
     * The parent is passed through unchanged.
     */
    override fun invoke(parent: ViewGroup): DynamicModuleListAdapter.RankAndClassifyFooterHolder =
        (receiver as DynamicModuleListAdapter).getRankAndClassifyHolder(parent)
}
