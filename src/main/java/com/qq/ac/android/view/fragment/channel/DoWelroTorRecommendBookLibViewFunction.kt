/*
 * Wraps DynamicModuleListAdapter.doWelroTorRecommendBookLibView as a two-argument function bound
 * to the adapter supplied at construction.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoWelroTorRecommendBookLibViewFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doWelroTorRecommendBookLibView", "doWelroTorRecommendBookLibView(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * A receiver of any other type throws ClassCastException here; otherwise both arguments reach
     * the adapter method unchanged.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doWelroTorRecommendBookLibView(data, moduleIndex)
    }
}
