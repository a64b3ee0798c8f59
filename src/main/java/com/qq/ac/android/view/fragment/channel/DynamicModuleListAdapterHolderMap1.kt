/*
 * Turns a DynamicModuleListAdapter into a zero-argument function; each invoke asks that adapter
 * for a RecyclerView.ViewHolder that may be null.
 */
package com.qq.ac.android.view.fragment.channel

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap1(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        DynamicModuleListAdapter::class.java,
        "getHeadHolder",
        "getHeadHolder()Landroidx/recyclerview/widget/RecyclerView\$ViewHolder;",
        0
    ),
    Function0<Any?> {
    override fun invoke(): RecyclerView.ViewHolder? {
        // The reference reports its name as getHeadHolder, but this call runs
        // getChannelEndRefreshFooter. If the receiver is not the adapter, this cast throws
        // ClassCastException when the function is called, not when it is built.
        return DynamicModuleListAdapter.getChannelEndRefreshFooter(receiver as DynamicModuleListAdapter)
    }
}
