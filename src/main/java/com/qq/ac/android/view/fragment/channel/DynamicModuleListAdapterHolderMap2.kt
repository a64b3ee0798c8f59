/*
 * Turns the adapter into a Function0 whose result is a RecyclerView.ViewHolder that may be null,
 * unlike the InfoHolder-returning siblings.
 */
package com.qq.ac.android.view.fragment.channel

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap2(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getFootHolder",
    "getFootHolder()Landroidx/recyclerview/widget/RecyclerView\$ViewHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): RecyclerView.ViewHolder? {
        // This delegates to getWelroTorTabHolderList even though the metadata names getFootHolder.
        // A null result passes straight through to the caller.
        return DynamicModuleListAdapter.getWelroTorTabHolderList(receiver as DynamicModuleListAdapter)
    }
}
