/*
 * Binds the adapter into a Function0 whose invoke returns an InfoHolder from a video auto-play
 * builder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap3(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getVideoAutoPlayHolder",
    "getVideoAutoPlayHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The call goes to getVideoAutoPlayListHolder, while the reported name is
        // getVideoAutoPlayHolder.
        return DynamicModuleListAdapter.getVideoAutoPlayListHolder(receiver as DynamicModuleListAdapter)
    }
}
