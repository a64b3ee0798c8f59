/*
 * Packages an adapter's doPublicHome2R1D3CDefault as a two-argument function fixed to one adapter
 * instance.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoPublicHome2R1D3CDefaultFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doPublicHome2R1D3CDefault", "doPublicHome2R1D3CDefault(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * Forwards both arguments to the bound adapter.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicHome2R1D3CDefault(data, moduleIndex)
    }
}
