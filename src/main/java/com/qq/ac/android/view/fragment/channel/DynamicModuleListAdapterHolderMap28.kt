/*
 * Binds the adapter so that invoke, taking no arguments, returns its W40 lite scroll InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap28(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getScrollW40LiteHolder",
    "getScrollW40LiteHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This forwards to getScrollW40LiteHolder, the same name the reference reports.
        return DynamicModuleListAdapter.getScrollW40LiteHolder(receiver as DynamicModuleListAdapter)
    }
}
