/*
 * Turns the adapter's doPublicHome2R1CVertical into a callable (DynamicViewData, Int) value tied
 * to the adapter passed in, so callers can store it and invoke it later.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoPublicHome2R1CVertical(adapter: DynamicModuleListAdapter) : FunctionReferenceImpl(2, adapter, DynamicModuleListAdapter::class.java, "doPublicHome2R1CVertical", "doPublicHome2R1CVertical(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0), Function2<DynamicViewData, Int, Any?> {
    /**
     * The cast restores the adapter type from the untyped receiver field.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicHome2R1CVertical(data, moduleIndex)
    }
}
