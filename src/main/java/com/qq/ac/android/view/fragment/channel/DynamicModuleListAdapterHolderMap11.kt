/*
 * Holds an adapter as the receiver of a zero-argument reference; invoking the reference returns an
 * InfoHolder that the adapter builds.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap11(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getDateCardHolder",
    "getDateCardHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // This runs getComicHomeRankHolder even though the reported name is getDateCardHolder, so
        // a search by that name finds no call.
        return DynamicModuleListAdapter.getComicHomeRankHolder(receiver as DynamicModuleListAdapter)
    }
}
