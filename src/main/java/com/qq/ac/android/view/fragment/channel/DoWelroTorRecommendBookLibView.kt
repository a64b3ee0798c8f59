/*
 * Calls the adapter's doWelroTorRecommendBookLibView with the same data and index on every invoke.
 * The name and descriptor given to FunctionReferenceImpl must match that method's signature for
 * reflection to resolve it.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wraps the adapter's doWelroTorRecommendBookLibView as a two-argument function bound to that adapter
 * instance.
 */
internal class DoWelroTorRecommendBookLibView(adapter: DynamicModuleListAdapter) : FunctionReferenceImpl(2, adapter, DynamicModuleListAdapter::class.java, "doWelroTorRecommendBookLibView", "doWelroTorRecommendBookLibView(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0), Function2<DynamicViewData, Int, Any?> {
    /**
     * The receiver holds the adapter from the constructor, so casting it back always succeeds.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doWelroTorRecommendBookLibView(data, moduleIndex)
    }
}
