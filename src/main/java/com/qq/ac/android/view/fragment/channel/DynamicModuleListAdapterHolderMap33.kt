/*
 * Binds the adapter into a Function0 that returns an InfoHolder, with metadata naming
 * getHomeRankHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap33(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    DynamicModuleListAdapter::class.java,
    "getHomeRankHolder",
    "getHomeRankHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
    0
),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The call goes to getHomeRankListHolder. The receiver cast happens here on every invoke,
        // so the wrong receiver type fails at call time.
        return DynamicModuleListAdapter.getHomeRankListHolder(receiver as DynamicModuleListAdapter)
    }
}
