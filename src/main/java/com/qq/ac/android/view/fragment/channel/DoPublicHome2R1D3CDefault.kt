/*
 * Holds one adapter and calls its doPublicHome2R1D3CDefault whenever this Function2 is invoked,
 * passing the module data and index through as given.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name and descriptor strings must match the adapter method for reflection to resolve it.
 */
internal class DoPublicHome2R1D3CDefault(adapter: DynamicModuleListAdapter) : FunctionReferenceImpl(2, adapter, DynamicModuleListAdapter::class.java, "doPublicHome2R1D3CDefault", "doPublicHome2R1D3CDefault(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0), Function2<DynamicViewData, Int, Any?> {
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicHome2R1D3CDefault(data, moduleIndex)
    }
}
