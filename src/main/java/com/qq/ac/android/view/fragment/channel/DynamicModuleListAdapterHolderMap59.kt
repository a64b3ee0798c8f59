/*
 * Binds getNewUserSignedInHolder to a given receiver so callers can get an InfoHolder through a
 * plain Function0.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterHolderMap59(boundReceiver: Any?) :
    FunctionReferenceImpl(
        0,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "getNewUserSignedInHolder",
        "getNewUserSignedInHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ), Function0<Any?> {
    /**
     * The receiver must be a DynamicModuleListAdapter, and any other object makes this cast throw.
     */
    override fun invoke(): DynamicModuleListAdapter.InfoHolder =
        (receiver as DynamicModuleListAdapter).getNewUserSignedInHolder()
}
