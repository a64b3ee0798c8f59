/*
 * Exposes getSignHome2r43cDefaultHolder of a bound DynamicModuleListAdapter as a Function0 that
 * returns an InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The first argument, 0, is the arity and matches Function0, and the name and descriptor strings
 * must match the target method.
 */
private class DynamicModuleListAdapterHolderMap58(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getSignHome2r43cDefaultHolder",
        "getSignHome2r43cDefaultHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getSignHome2r43cDefaultHolder()
}
