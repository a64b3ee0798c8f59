/*
 * Makes getOperateButtonHolder callable as a Function0 that returns the InfoHolder built by the
 * bound DynamicModuleListAdapter.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 0 here must agree with Function0 and with the empty parameter list in the
 * descriptor.
 */
private class DynamicModuleListAdapterHolderMap8(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getOperateButtonHolder",
        "getOperateButtonHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getOperateButtonHolder()
}
