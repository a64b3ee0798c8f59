/*
 * Lets code hold getVerticalNovelListHolder as a function value, so invoking it asks the bound
 * DynamicModuleListAdapter for an InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Renaming the target method means updating both the name string and the descriptor to match.
 */
private class DynamicModuleListAdapterHolderMap63(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getVerticalNovelListHolder",
        "getVerticalNovelListHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getVerticalNovelListHolder()
}
