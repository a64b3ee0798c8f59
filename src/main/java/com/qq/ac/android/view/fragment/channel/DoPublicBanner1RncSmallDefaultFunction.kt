/*
 * Turns DynamicModuleListAdapter.doPublicBanner1RncSmallDefault into a two-argument function bound
 * to the adapter given at construction.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoPublicBanner1RncSmallDefaultFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doPublicBanner1RncSmallDefault", "doPublicBanner1RncSmallDefault(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * Forwards view data and module index to the bound adapter.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicBanner1RncSmallDefault(data, moduleIndex)
    }
}
