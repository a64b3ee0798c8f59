/*
 * Presents getInterpretComicsView as a Function0 that yields an InfoHolder from a bound adapter,
 * despite the View in its name.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMap68(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getInterpretComicsView",
        "getInterpretComicsView()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    /**
     * A receiver that is not a DynamicModuleListAdapter makes this cast throw.
     */
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getInterpretComicsView()
}
